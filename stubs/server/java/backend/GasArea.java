package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gas-station area, both sides of buying fuel.
 *
 * <p>The station (level 3): certification (gasStationCertification, reviewed through /api/admin/auditGas as the
 * platform staff's console would: approve 0 not submitted, 4 under review, 1 passed, 2 refused), the prices it
 * sells at (addGasPrice/editGas/delGas, read back by getProductList), its sales (getOilOrderList type 2), the
 * pump (a prepaid order's code: getCodeDetail then payOrder; a driver's pay code: getDriverOilDetail then
 * onSiteVerification), refunds of what it collected on site (refundOilMoney), its bank cards and withdrawals
 * (gasWithdrawal*). Its wallet balance is the account's "money"; every movement writes a ledger row.
 *
 * <p>The driver (level 1): certified stations selling an oil (getOilList), a station's prices (getShopDetail),
 * paying from the oil balance ("oil_money") for a prepaid order with a code (prepay, oilOrder), its orders
 * (getOilOrderList type 1, getOilOrderDetail), and the pay code shown at the pump (getDriverOilNumber, polled with
 * getOilBillStatus). Online payment (the cashier page) is a payment service and is not offered: prepay always
 * answers balance payment.
 *
 * <p>Orders: status 0 unused (a prepaid code not yet checked), 1 used; pay_status 1 prepaid from the balance,
 * 2 collected on site. A price row's "spec" is the oil's name, its oil_number_id the gas type (seed gasTypes).
 */
final class GasArea {

    /** A driver's pay code is good for this long (seconds); the app polls its status at this interval. */
    static final int PAY_CODE_SECONDS = 60;
    static final int PAY_CODE_POLL_SECONDS = 3;
    static final BigDecimal MIN_WITHDRAWAL = new BigDecimal("1.00");
    static final BigDecimal MAX_WITHDRAWAL = new BigDecimal("50000.00");

    private GasArea() {
    }

    static Table stations() {
        return Store.get().table("gas_stations");
    }

    static Table prices() {
        return Store.get().table("gas_prices");
    }

    static Table orders() {
        return Store.get().table("oil_orders");
    }

    static Table payCodes() {
        return Store.get().table("oil_pay_codes");
    }

    static Table cards() {
        return Store.get().table("gas_bank_cards");
    }

    static Table withdrawals() {
        return Store.get().table("gas_withdrawals");
    }

    static final String[] CERT_FIELDS = {"name", "user_name", "id_num", "id_card", "id_card_back", "business_pic",
            "kh_pic", "danger_pic", "logo", "address"};

    static void register(Router r) {
        // ------------------------------------------------------------ certification

        r.on("/api/gas_station/gasStationCertification", req -> {
            Rec u = station(req);
            Rec st = stationOf(u);
            if (st.i("approve") == 4) {
                throw ApiError.of("认证审核中，请耐心等待");
            }
            if (st.i("approve") == 1) {
                throw ApiError.of("加油站已认证");
            }
            String[] what = {"加油站名称", "负责人姓名", "身份证号", "身份证正面照片", "身份证反面照片", "营业执照",
                    "开户许可证", "危险化学品经营许可证", "加油站logo", "加油站地址"};
            for (int i = 0; i < CERT_FIELDS.length; i++) {
                req.need(CERT_FIELDS[i], what[i]);
            }
            if (!req.str("id_num").matches("\\d{17}[\\dXx]")) {
                throw ApiError.of("身份证号格式有误");
            }
            for (String f : CERT_FIELDS) {
                st.put(f, req.str(f));
            }
            st.put("lng", req.str("lng"));
            st.put("lat", req.str("lat"));
            st.put("approve", 4);
            st.put("reason", "");
            st.put("submit_time", Util.now());
            u.put("approve", 4);
            u.put("name", req.str("name"));
            u.put("user_name", req.str("user_name"));
            return Result.of(null).msg("提交成功，等待审核");
        });

        // The platform staff's review of a submitted station: status 1 passes, 2 refuses (with a reason).
        r.on("/api/admin/auditGas", req -> {
            long uid = req.needId("user_id", "加油站");
            Rec u = Store.get().users().need(uid, "加油站");
            Rec st = stationOf(u);
            if (st.i("approve") != 4) {
                throw ApiError.of("该加油站没有待审核的认证");
            }
            int status = req.intv("status", 0);
            if (status != 1 && status != 2) {
                throw ApiError.of("审核结果有误");
            }
            st.put("approve", status);
            st.put("reason", status == 2 ? req.str("reason", "资料不符") : "");
            u.put("approve", status);
            u.put("is_approve", status == 1 ? 1 : 0);
            return Result.of(null).msg("审核完成");
        });

        r.on("/api/gas_station/gasDetail", req -> {
            Rec u = req.has("user_id") ? Store.get().users().need(req.longv("user_id", 0), "加油站") : req.user();
            Rec st = stationOf(u);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            for (String f : CERT_FIELDS) {
                d.put(f, st.s(f));
            }
            d.put("lat", st.s("lat"));
            d.put("lng", st.s("lng"));
            d.put("approve", st.i("approve"));
            d.put("reason", st.s("reason"));
            return d;
        });

        // ------------------------------------------------------------ prices

        r.on("/api/gas_station/addGasPrice", req -> {
            Rec u = approvedStation(req);
            Map<String, Object> type = gasType(req.intv("oil_number_id", 0));
            BigDecimal price = positive(req, "price", "平台价格");
            BigDecimal stationPrice = req.has("station_price") ? positive(req, "station_price", "油站价格") : price;
            if (price.compareTo(stationPrice) > 0) {
                throw ApiError.of("平台价格不能高于油站价格");
            }
            long sid = u.id();
            int oilId = ((Number) type.get("oil_number_id")).intValue();
            if (prices().first(p -> p.l("store_id") == sid && p.i("oil_number_id") == oilId) != null) {
                throw ApiError.of("该油品已发布，请在列表中修改价格");
            }
            prices().insert(Rec.of("store_id", sid, "oil_number_id", oilId, "spec", String.valueOf(type.get("name")),
                    "unit", String.valueOf(type.get("unit")), "price", Rec.fmt(price),
                    "station_price", Rec.fmt(stationPrice), "add_time", Util.now()));
            return Result.of(null).msg("发布成功");
        });

        r.on("/api/gas_station/editGas", req -> {
            Rec u = station(req);
            Rec p = ownPrice(u, req);
            BigDecimal price = positive(req, "price", "平台价格");
            BigDecimal stationPrice = req.has("station_price") ? positive(req, "station_price", "油站价格") : price;
            if (price.compareTo(stationPrice) > 0) {
                throw ApiError.of("平台价格不能高于油站价格");
            }
            p.setMoney("price", price);
            p.setMoney("station_price", stationPrice);
            return Result.of(null).msg("修改成功");
        });

        r.on("/api/gas_station/delGas", req -> {
            Rec u = station(req);
            Rec p = ownPrice(u, req);
            prices().remove(p.id());
            return Result.of(null).msg("删除成功");
        });

        // The prices of a station (store_id is the station's user id; the signed-in station when absent).
        r.on("/api/gas_station/getProductList", req -> {
            long sid = req.has("store_id") ? req.longv("store_id", 0) : req.user().id();
            List<Object> out = new ArrayList<Object>();
            for (Rec p : prices().where(x -> x.l("store_id") == sid)) {
                out.add(productOf(p));
            }
            return out;
        });

        // ------------------------------------------------------------ the driver finds a station

        // Certified stations that sell the oil (spec is its oil_number_id; empty or 0 is any), nearest first.
        r.on("/api/gas_station/getOilList", req -> {
            int spec = req.intv("spec", 0);
            double lat = num(req.str("lat"));
            double lng = num(req.str("lng"));
            List<Rec> found = new ArrayList<Rec>();
            for (Rec st : stations().where(s -> s.i("approve") == 1)) {
                long sid = st.l("user_id");
                List<Rec> ps = prices().where(p -> p.l("store_id") == sid && (spec <= 0 || p.i("oil_number_id") == spec));
                if (ps.isEmpty()) {
                    continue;
                }
                Rec g = shopOf(st, lat, lng);
                List<Object> list = new ArrayList<Object>();
                for (Rec p : ps) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    // the list's adapter looks the gas type up by spec, so here spec is the oil_number_id
                    m.put("spec", String.valueOf(p.i("oil_number_id")));
                    m.put("oil_number_id", p.i("oil_number_id"));
                    m.put("price", p.s("price"));
                    m.put("station_price", p.s("station_price"));
                    list.add(m);
                }
                g.put("price", list);
                found.add(g);
            }
            found.sort((a, b) -> Double.compare(num(a.s("juli")), num(b.s("juli"))));
            return Util.page(found, req);
        });

        r.on("/api/gas_station/getShopDetail", req -> {
            long sid = req.needId("store_id", "加油站");
            Rec st = stations().first(s -> s.l("user_id") == sid);
            if (st == null || st.i("approve") != 1) {
                throw ApiError.of("加油站不存在");
            }
            Rec g = shopOf(st, num(req.str("lat")), num(req.str("lng")));
            List<Object> list = new ArrayList<Object>();
            for (Rec p : prices().where(x -> x.l("store_id") == sid)) {
                list.add(productOf(p));
            }
            g.put("price", list);
            List<Object> fast = new ArrayList<Object>();
            for (String a : new String[]{"100", "200", "300", "500", "800", "1000"}) {
                fast.add(a);
            }
            g.put("fastAmount", fast);
            return g;
        });

        // ------------------------------------------------------------ the driver pays for a prepaid order

        // Balance payment only (the cashier page is a payment service): the oil balance and whether a pay
        // password is set, after checking that the station sells this oil.
        r.on("/api/gas_station/prepay", req -> {
            Rec u = req.user();
            sellingPrice(req.longv("store_id", 0), req.intv("spec", 0));
            positive(req, "money", "加油金额");
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("type", 0);
            d.put("is_password_pay", u.s("pay_password").isEmpty() ? 0 : 1);
            d.put("oilMoney", Rec.fmt(u.money("oil_money")));
            d.put("url", "");
            return d;
        });

        // Pays from the oil balance after the pay password: a prepaid order with a code to show at the pump.
        r.on("/api/gas_station/oilOrder", req -> {
            Rec u = req.user();
            Rec p = sellingPrice(req.longv("store_id", 0), req.intv("spec", 0));
            BigDecimal money = positive(req, "money", "加油金额");
            AccountArea.checkPayPassword(u, req.str("paypwd"));
            if (u.money("oil_money").compareTo(money) < 0) {
                throw ApiError.of("油气余额不足");
            }
            u.addMoney("oil_money", money.negate());
            Rec o = newOrder(u, p, money);
            o.put("status", 0);
            o.put("pay_status", 1);
            o.put("code", newCode());
            o.put("jy_time", "");
            WaybillArea.addLedger(u, 2, money, "加油预付（" + o.s("store_name") + " " + o.s("spec") + "）", 0)
                    .put("oil_order", o.s("oil_order"));
            return Result.of(Rec.of("oil_order", o.s("oil_order"), "code", o.s("code"))).msg("购买成功");
        });

        // type 1: the signed-in driver's orders; type 2: the signed-in station's. status -1 all, 0 unused,
        // 1 used; start_time/end_time (yyyy-MM-dd) on the order time. extra: how many and their net amount.
        r.on("/api/gas_station/getOilOrderList", req -> {
            Rec u = req.user();
            long uid = u.id();
            int type = req.intv("type", u.i("level") == 3 ? 2 : 1);
            int status = req.intv("status", -1);
            String from = req.str("start_time");
            String to = req.str("end_time");
            List<Rec> mine = Table.newestFirst(orders().where(o ->
                    (type == 2 ? o.l("store_id") == uid : o.l("user_id") == uid)
                            && (status < 0 || o.i("status") == status)
                            && (from.isEmpty() || o.s("add_time").substring(0, 10).compareTo(from) >= 0)
                            && (to.isEmpty() || o.s("add_time").substring(0, 10).compareTo(to) <= 0)));
            BigDecimal total = BigDecimal.ZERO;
            for (Rec o : mine) {
                total = total.add(o.money("money")).subtract(o.money("refund_gas_money"));
            }
            Map<String, Object> extra = new LinkedHashMap<String, Object>();
            extra.put("total", String.valueOf(mine.size()));
            extra.put("money", Rec.fmt(total));
            return Result.of(Util.copies(Util.page(mine, req))).extra(extra);
        });

        r.on("/api/gas_station/getOilOrderDetail", req -> {
            Rec u = req.user();
            String no = req.need("oil_order", "订单号");
            Rec o = orders().first(x -> x.s("oil_order").equals(no));
            if (o == null || (o.l("user_id") != u.id() && o.l("store_id") != u.id())) {
                throw ApiError.of("订单不存在");
            }
            return o.copy();
        });

        // ------------------------------------------------------------ at the pump: a prepaid order's code

        // The station reads a scanned code: the order it belongs to (used or not), at this station only.
        r.on("/api/gas_station/getCodeDetail", req -> {
            Rec u = station(req);
            return orderByCode(u, req.need("code", "券码")).copy();
        });

        // The station checks the code (sent as "id"; an order id is taken too): the order is used and what the
        // driver prepaid goes to the station's balance.
        r.on("/api/gas_station/payOrder", req -> {
            Rec u = station(req);
            String code = req.need("id", "券码");
            Rec o;
            try {
                o = orderByCode(u, code);
            } catch (ApiError e) {
                long id = req.longv("id", 0);
                o = id > 0 ? orders().get(id) : null;
                if (o == null || o.l("store_id") != u.id() || o.i("pay_status") != 1) {
                    throw e;
                }
            }
            if (o.i("status") != 0) {
                throw ApiError.of("该券码已使用");
            }
            o.put("status", 1);
            o.put("jy_time", Util.now());
            u.addMoney("money", o.money("money"));
            WaybillArea.addLedger(u, 1, o.money("money"), "油品核销（" + o.s("user_name") + " " + o.s("spec") + "）", 0)
                    .put("oil_order", o.s("oil_order"));
            return Result.of(null).msg("核销成功");
        });

        // ------------------------------------------------------------ at the pump: the driver's pay code

        // A new pay code for the signed-in driver ("zh-" marks it for the station's scanner); the older one
        // stops working.
        r.on("/api/driver/getDriverOilNumber", req -> {
            Rec u = req.user();
            long uid = u.id();
            for (Rec old : payCodes().where(c -> c.l("user_id") == uid && c.l("order_id") == 0)) {
                old.put("expires", 0L);
            }
            String code = "zh-" + uid + Util.digits(12);
            payCodes().insert(Rec.of("code", code, "user_id", uid, "order_id", 0L,
                    "expires", System.currentTimeMillis() + PAY_CODE_SECONDS * 1000L, "add_time", Util.now()));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("code", code);
            d.put("effective_time", PAY_CODE_SECONDS);
            d.put("polling_time", PAY_CODE_POLL_SECONDS);
            return d;
        });

        // The driver polls its code: status 1 with the collection once a station has collected with it.
        r.on("/api/driver/getOilBillStatus", req -> {
            Rec u = req.user();
            String code = req.need("code", "付款码");
            Rec c = payCodes().first(x -> x.s("code").equals(code));
            if (c == null || c.l("user_id") != u.id()) {
                throw ApiError.of("付款码无效");
            }
            Rec o = c.l("order_id") > 0 ? orders().get(c.l("order_id")) : null;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("status", o == null ? 0 : 1);
            d.put("driver_name", o == null ? "" : o.s("user_name"));
            d.put("jy_time", o == null ? "" : o.s("jy_time"));
            d.put("money", o == null ? "" : o.s("money"));
            d.put("num", o == null ? "" : o.s("num"));
            d.put("price", o == null ? "" : o.s("price"));
            d.put("spec", o == null ? "" : String.valueOf(o.i("oil_number_id")));
            return d;
        });

        // The station reads a driver's pay code: the driver, the oil balance and this station's prices (spec is
        // the oil_number_id there).
        r.on("/api/gas_station/getDriverOilDetail", req -> {
            Rec u = station(req);
            Rec c = livePayCode(req.need("code", "付款码"));
            Rec d = Store.get().users().need(c.l("user_id"), "司机");
            long sid = u.id();
            List<Object> oil = new ArrayList<Object>();
            for (Rec p : prices().where(x -> x.l("store_id") == sid)) {
                oil.add(Rec.of("spec", String.valueOf(p.i("oil_number_id")), "price", p.s("price")));
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("user_id", d.id());
            m.put("driver_name", AccountArea.displayName(d));
            m.put("tel", d.s("phone"));
            m.put("cph", plate(d));
            m.put("oil_money", Rec.fmt(d.money("oil_money")));
            m.put("oil", oil);
            return m;
        });

        // The station collects on site against the driver's pay code: the amount moves from the driver's oil
        // balance to the station's balance, at the station's own price for that oil.
        r.on("/api/gas_station/onSiteVerification", req -> {
            Rec u = station(req);
            Rec c = livePayCode(req.need("code", "付款码"));
            if (req.has("user_id") && req.longv("user_id", 0) != c.l("user_id")) {
                throw ApiError.of("付款码与司机不符");
            }
            Rec driver = Store.get().users().need(c.l("user_id"), "司机");
            Rec p = sellingPrice(u.id(), req.intv("spec", 0));
            BigDecimal money = positive(req, "money", "收款金额");
            if (driver.money("oil_money").compareTo(money) < 0) {
                throw ApiError.of("收款金额超过司机油气可用余额");
            }
            driver.addMoney("oil_money", money.negate());
            u.addMoney("money", money);
            Rec o = newOrder(driver, p, money);
            o.put("status", 1);
            o.put("pay_status", 2);
            o.put("code", c.s("code"));
            o.put("jy_time", Util.now());
            c.put("order_id", o.id());
            WaybillArea.addLedger(driver, 2, money, "加油付款（" + o.s("store_name") + " " + o.s("spec") + "）", 0)
                    .put("oil_order", o.s("oil_order"));
            WaybillArea.addLedger(u, 1, money, "现场收款（" + o.s("user_name") + " " + o.s("spec") + "）", 0)
                    .put("oil_order", o.s("oil_order"));
            return Result.of(null).msg("收款成功");
        });

        // ------------------------------------------------------------ refunds

        // Refunds (part of) an order collected on site, once: back from the station's balance to the driver's
        // oil balance.
        r.on("/api/gas_station/refundOilMoney", req -> {
            Rec u = station(req);
            long id = req.needId("id", "订单");
            Rec o = orders().get(id);
            if (o == null || o.l("store_id") != u.id()) {
                throw ApiError.of("订单不存在");
            }
            if (o.i("pay_status") != 2) {
                throw ApiError.of("该订单不支持退款");
            }
            if (!o.s("refund_time").isEmpty()) {
                throw ApiError.of("该订单已退款");
            }
            BigDecimal money = positive(req, "refundMoney", "退款金额");
            if (money.compareTo(o.money("money")) > 0) {
                throw ApiError.of("最多可退" + o.s("money") + "元");
            }
            if (u.money("money").compareTo(money) < 0) {
                throw ApiError.of("账户余额不足，无法退款");
            }
            Rec driver = Store.get().users().need(o.l("user_id"), "司机");
            u.addMoney("money", money.negate());
            driver.addMoney("oil_money", money);
            o.setMoney("refund_gas_money", money);
            o.put("refund_time", Util.now());
            WaybillArea.addLedger(u, 2, money, "加油退款（" + o.s("user_name") + "）", 0).put("oil_order", o.s("oil_order"));
            WaybillArea.addLedger(driver, 1, money, "加油退款（" + o.s("store_name") + "）", 0)
                    .put("oil_order", o.s("oil_order"));
            return Result.of(null).msg("退款成功");
        });

        // ------------------------------------------------------------ bank cards

        r.on("/api/gas_station/getGasBankList", req -> {
            long uid = station(req).id();
            return Util.copies(cards().where(c -> c.l("user_id") == uid));
        });

        r.on("/api/gas_station/addGasBank", req -> {
            Rec u = station(req);
            String person = req.need("person_name", "持卡人姓名");
            String number = req.need("bank_number", "银行卡号").replace(" ", "");
            String bank = req.need("bank_name", "开户银行");
            if (!number.matches("\\d{12,19}")) {
                throw ApiError.of("银行卡号格式有误");
            }
            boolean known = false;
            for (Object b : ConfigArea.seedList("banks")) {
                if (bank.equals(String.valueOf(((Map<?, ?>) b).get("bank_name")))) {
                    known = true;
                }
            }
            if (!known) {
                throw ApiError.of("(" + bank + ")平台暂不支持，请更换");
            }
            long uid = u.id();
            if (cards().first(c -> c.l("user_id") == uid && c.s("bank_number").equals(number)) != null) {
                throw ApiError.of("该银行卡已添加");
            }
            boolean first = cards().first(c -> c.l("user_id") == uid) == null;
            Rec c = cards().insert(Rec.of("user_id", uid, "person_name", person, "bank_number", number,
                    "bank_name", bank, "status", first ? 1 : 0, "add_time", Util.now()));
            c.put("id", String.valueOf(c.id()));
            return Result.of(null).msg("添加成功");
        });

        r.on("/api/gas_station/deleteGasBank", req -> {
            Rec u = station(req);
            Rec c = ownCard(u, req);
            cards().remove(c.id());
            if (c.i("status") == 1) {
                long uid = u.id();
                Rec next = cards().first(x -> x.l("user_id") == uid);
                if (next != null) {
                    next.put("status", 1);
                }
            }
            return Result.of(null).msg("删除成功");
        });

        r.on("/api/gas_station/setDefaultBank", req -> {
            Rec u = station(req);
            Rec c = ownCard(u, req);
            long uid = u.id();
            for (Rec other : cards().where(x -> x.l("user_id") == uid)) {
                other.put("status", 0);
            }
            c.put("status", 1);
            return Result.of(null).msg("设置成功");
        });

        // ------------------------------------------------------------ withdrawals

        r.on("/api/gas_station/gasWithdrawalExplain", req -> {
            Rec u = station(req);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("desc", "单笔提现金额" + Rec.fmt(MIN_WITHDRAWAL) + "元至" + Rec.fmt(MAX_WITHDRAWAL)
                    + "元，提交后平台审核，审核通过后打款到所选银行卡");
            d.put("is_pay_password", u.s("pay_password").isEmpty() ? 0 : 1);
            d.put("max_money", Rec.fmt(MAX_WITHDRAWAL));
            d.put("min_money", Rec.fmt(MIN_WITHDRAWAL));
            d.put("money", Rec.fmt(u.money("money")));
            return d;
        });

        // Takes the amount off the balance at once; the request waits for review (status 1) until paid (2).
        r.on("/api/gas_station/gasWithdrawal", req -> {
            Rec u = station(req);
            String number = req.need("bank_number", "银行卡");
            long uid = u.id();
            Rec card = cards().first(c -> c.l("user_id") == uid && c.s("bank_number").equals(number));
            if (card == null) {
                throw ApiError.of("请选择已添加的银行卡");
            }
            BigDecimal money = positive(req, "money", "提现金额");
            if (money.compareTo(MIN_WITHDRAWAL) < 0) {
                throw ApiError.of("提现金额不能低于" + Rec.fmt(MIN_WITHDRAWAL));
            }
            if (money.compareTo(MAX_WITHDRAWAL) > 0) {
                throw ApiError.of("提现金额不能大于" + Rec.fmt(MAX_WITHDRAWAL));
            }
            AccountArea.checkPayPassword(u, req.str("password"));
            if (u.money("money").compareTo(money) < 0) {
                throw ApiError.of("提现金额超过可用余额");
            }
            u.addMoney("money", money.negate());
            withdrawals().insert(Rec.of("user_id", uid, "bank_name", card.s("bank_name"),
                    "person_name", card.s("person_name"), "bank_number", card.s("bank_number"),
                    "money", Rec.fmt(money), "status", 1, "add_time", Util.now()));
            WaybillArea.addLedger(u, 2, money, "余额提现（" + card.s("bank_name") + "）", 0);
            return Result.of(null).msg("提现申请已提交");
        });

        // status 0 all, 1 under review, 2 paid, 3 refused.
        r.on("/api/gas_station/gasWithdrawalList", req -> {
            long uid = station(req).id();
            int status = req.intv("status", 0);
            List<Rec> mine = Table.newestFirst(withdrawals().where(w ->
                    w.l("user_id") == uid && (status <= 0 || w.i("status") == status)));
            return Util.copies(Util.page(mine, req));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in account, which must be a gas station (level 3). */
    static Rec station(Request req) {
        Rec u = req.user();
        if (u.i("level") != 3) {
            throw ApiError.of("仅加油站账号可以操作");
        }
        return u;
    }

    static Rec approvedStation(Request req) {
        Rec u = station(req);
        if (stationOf(u).i("approve") != 1) {
            throw ApiError.of("请先完成加油站认证");
        }
        return u;
    }

    /** The station's certification record, created empty (approve 0) on first use. */
    static Rec stationOf(Rec u) {
        long uid = u.id();
        Rec st = stations().first(s -> s.l("user_id") == uid);
        if (st == null) {
            st = new Rec();
            st.put("user_id", uid);
            for (String f : CERT_FIELDS) {
                st.put(f, "");
            }
            st.put("lng", "");
            st.put("lat", "");
            st.put("approve", 0);
            st.put("reason", "");
            stations().insert(st);
        }
        return st;
    }

    static Map<String, Object> gasType(int oilNumberId) {
        for (Object o : ConfigArea.seedList("gasTypes")) {
            Map<?, ?> t = (Map<?, ?>) o;
            if (((Number) t.get("oil_number_id")).intValue() == oilNumberId) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (Map.Entry<?, ?> e : t.entrySet()) {
                    m.put(String.valueOf(e.getKey()), e.getValue());
                }
                return m;
            }
        }
        throw ApiError.of("请选择油气类型");
    }

    static BigDecimal positive(Request req, String name, String what) {
        req.need(name, what);
        BigDecimal v = req.money(name);
        if (v.signum() <= 0) {
            throw ApiError.of(what + "需大于0");
        }
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static Rec ownPrice(Rec u, Request req) {
        Rec p = prices().get(req.needId("id", "油品"));
        if (p == null || p.l("store_id") != u.id()) {
            throw ApiError.of("油品不存在");
        }
        return p;
    }

    static Rec ownCard(Rec u, Request req) {
        Rec c = cards().get(req.needId("bank_id", "银行卡"));
        if (c == null || c.l("user_id") != u.id()) {
            throw ApiError.of("银行卡不存在");
        }
        return c;
    }

    /** The price row of a certified station for this oil, or a refusal. */
    static Rec sellingPrice(long storeId, int oilNumberId) {
        Rec st = stations().first(s -> s.l("user_id") == storeId);
        if (st == null || st.i("approve") != 1) {
            throw ApiError.of("加油站不存在");
        }
        Rec p = prices().first(x -> x.l("store_id") == storeId && x.i("oil_number_id") == oilNumberId);
        if (p == null) {
            throw ApiError.of("该油品已下架");
        }
        return p;
    }

    static Map<String, Object> productOf(Rec p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", p.id());
        m.put("oil_number_id", p.i("oil_number_id"));
        m.put("spec", p.s("spec"));
        m.put("unit", p.s("unit"));
        m.put("price", p.s("price"));
        m.put("station_price", p.s("station_price"));
        return m;
    }

    /** A station as the driver's lists show it, with its distance from (lat, lng) when given. */
    static Rec shopOf(Rec st, double lat, double lng) {
        Rec g = new Rec();
        g.put("user_id", st.l("user_id"));
        g.put("name", st.s("name"));
        g.put("address", st.s("address"));
        g.put("logo", st.s("logo"));
        g.put("lat", st.s("lat"));
        g.put("lng", st.s("lng"));
        double km = 0;
        if ((lat != 0 || lng != 0) && !st.s("lat").isEmpty() && !st.s("lng").isEmpty()) {
            km = distanceKm(lat, lng, num(st.s("lat")), num(st.s("lng")));
        }
        double rounded = Math.round(km * 10) / 10.0;
        g.put("juli", rounded);
        // at 40 km/h in town
        g.put("juliTime", String.valueOf(Math.max(1, Math.round(km * 60 / 40))));
        return g;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new order of this driver at the price row's station: its number, the amount and the litres it buys. */
    static Rec newOrder(Rec driver, Rec p, BigDecimal money) {
        Rec st = stations().first(s -> s.l("user_id") == p.l("store_id"));
        BigDecimal price = p.money("price");
        Rec o = new Rec();
        o.put("user_id", driver.id());
        o.put("user_name", AccountArea.displayName(driver));
        o.put("user_car", plate(driver));
        o.put("store_id", p.l("store_id"));
        o.put("store_name", st.s("name"));
        o.put("address", st.s("address"));
        o.put("logo", st.s("logo"));
        o.put("lat", num(st.s("lat")));
        o.put("lng", num(st.s("lng")));
        o.put("oil_number_id", String.valueOf(p.i("oil_number_id")));
        o.put("spec", p.s("spec"));
        o.put("price", p.s("price"));
        o.put("money", Rec.fmt(money));
        o.put("num", money.divide(price, 2, RoundingMode.DOWN).toPlainString());
        o.put("qrcode", "");
        o.put("refund_gas_money", "0.00");
        o.put("refund_time", "");
        o.put("add_time", Util.now());
        orders().insert(o);
        o.put("id", String.valueOf(o.id()));
        o.put("oil_order", "YQ" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format("%04d", o.id() % 10000));
        return o;
    }

    /** A 12-digit code no order holds yet. */
    static String newCode() {
        while (true) {
            String c = Util.digits(12);
            if (c.charAt(0) != '0' && orders().first(o -> o.s("code").equals(c)) == null) {
                return c;
            }
        }
    }

    /** The prepaid order of this code at this station, or a refusal. */
    static Rec orderByCode(Rec station, String code) {
        Rec o = orders().first(x -> x.s("code").equals(code) && x.i("pay_status") == 1);
        if (o == null) {
            throw ApiError.of("券码无效");
        }
        if (o.l("store_id") != station.id()) {
            throw ApiError.of("该券码不是本站的订单");
        }
        return o;
    }

    /** A driver's pay code that is still good: issued, not replaced or expired, not used. */
    static Rec livePayCode(String code) {
        Rec c = payCodes().first(x -> x.s("code").equals(code));
        if (c == null) {
            throw ApiError.of("付款码无效");
        }
        if (c.l("order_id") > 0) {
            throw ApiError.of("付款码已使用，请司机刷新付款码");
        }
        if (c.l("expires") < System.currentTimeMillis()) {
            throw ApiError.of("付款码已过期，请司机刷新付款码");
        }
        return c;
    }

    /** The plate of the driver's main car (or its first car), "" without one. */
    static String plate(Rec driver) {
        long uid = driver.id();
        List<Rec> cars = Store.get().table("cars").where(c -> c.l("user_id") == uid);
        for (Rec c : cars) {
            if (c.i("is_zhu") == 1) {
                return c.s("cph");
            }
        }
        return cars.isEmpty() ? "" : cars.get(0).s("cph");
    }
}
