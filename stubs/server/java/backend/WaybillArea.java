package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Waybills. A main waybill (table "waybills", id = add_id / main_id) is what a consignor ships: opened with a
 * fixed-price cargo or by an approved quote (CargoArea). A driver takes part of it with driver/receivingOrders,
 * which opens a sub waybill (table "sub_waybills", id = yund_id / sub_id) and lowers the main's sy_weight. The
 * sub waybill then moves through its statuses:
 * <pre>
 *   0 awaiting pickup --takeGoods--> 3 in transport --arrive--> 4 awaiting check --owner/check--> 5 awaiting
 *   settlement --owner/payDriver--> 6 settled;   0/2 --refuseOrders--> 1 cancelled
 * </pre>
 * Paying moves the freight (zyf) from the consignor's wallet balance to the driver's, after the consignor's pay
 * password, and writes a ledger row for each side (table "ledger"); every step adds an action-log row
 * (table "action_log"). A main waybill's status is computed from its sub waybills (0 none taken, 2 taken,
 * 3 in transport, 4 all delivered); its "closed" flag stops further taking (fully taken, or its quote withdrawn).
 */
final class WaybillArea {

    private WaybillArea() {
    }

    static Table mains() {
        return Store.get().table("waybills");
    }

    static Table subs() {
        return Store.get().table("sub_waybills");
    }

    static Table ledger() {
        return Store.get().table("ledger");
    }

    static Table actionLog() {
        return Store.get().table("action_log");
    }

    static final String[] MAIN_FROM_CARGO = {"ship_address", "detail_address", "to_address", "to_detail_address",
            "name", "phone", "con_name", "con_phone", "startLongitude", "startLatitude", "endLongitude", "endLatitude",
            "goods", "car_load", "danwei", "models", "chechang", "type", "types", "hpic", "hpic2", "remark", "date",
            "xh_time", "last_time", "last_xh_time"};

    /** Opens a main waybill for a cargo: at this unit price and weight, for anyone or one assigned driver. */
    static Rec openMain(Rec owner, Rec cargo, BigDecimal danjia, BigDecimal weight, long assignUserId) {
        Rec m = new Rec();
        for (String f : MAIN_FROM_CARGO) {
            m.put(f, cargo.s(f));
        }
        m.put("user_id", owner.id());
        m.put("company_name", owner.s("company_name"));
        m.put("source_id", cargo.id());
        m.setMoney("danjia", danjia);
        m.setMoney("huo_price", danjia);
        m.setMoney("unit_price", danjia);
        m.setMoney("weight", weight);
        m.setMoney("sy_weight", weight);
        m.setMoney("price", danjia.multiply(weight));
        m.put("assign_user_id", assignUserId);
        m.put("is_advance", 0);
        m.put("is_bidding", 0);
        m.put("qrcode", 1);
        m.put("pause", 0);
        m.put("closed", 0);
        m.put("add_time", Util.now());
        mains().insert(m);
        m.put("main_id", m.id());
        log(m.id(), 0, owner, "发布运单，重量" + m.s("weight") + m.s("danwei") + "，运价" + m.s("danjia") + "元");
        return m;
    }

    static void register(Router r) {
        r.on("/api/driver/receivingOrders", WaybillArea::receive);

        // The driver gives up a sub waybill that has not been picked up yet.
        r.on("/api/driver/refuseOrders", req -> {
            Rec u = req.user();
            Rec s = ownSub(req, "id", u);
            int st = s.i("status");
            if (st != 0 && st != 2) {
                throw ApiError.of("运单已开始运输，不能取消");
            }
            s.put("status", 1);
            s.put("cancel_reason", req.str("desc"));
            s.put("cancel_time", Util.now());
            Rec m = mains().get(s.l("main_id"));
            if (m != null) {
                m.setMoney("sy_weight", m.money("sy_weight").add(s.money("kg")));
                if (m.i("closed") == 1 && m.money("sy_weight").signum() > 0 && m.i("closed_by_taking") == 1) {
                    m.put("closed", 0);
                }
                Rec g = CargoArea.grabs().get(m.l("grab_id"));
                if (g != null && g.i("status") == 4) {
                    g.put("status", 1);
                    g.put("sub_id", "0");
                }
            }
            log(s.l("main_id"), s.id(), u, "司机取消接单" + (req.has("desc") ? "：" + req.str("desc") : ""));
            return Result.of(null).msg("已取消");
        });

        r.on("/api/driver/takeGoods", req -> {
            Rec u = req.user();
            Rec s = ownSub(req, "id", u);
            if (s.i("status") != 0 && s.i("status") != 2) {
                throw ApiError.of("当前状态不能提货");
            }
            s.put("status", 3);
            s.put("th_time", Util.now());
            s.put("fh_pic", req.str("pic"));
            s.put("pic", req.str("pic"));
            s.put("take_loc", req.str("loc"));
            log(s.l("main_id"), s.id(), u, "司机提货，开始运输");
            return Result.of(null).msg("提货成功");
        });

        r.on("/api/driver/arrive", req -> {
            Rec u = req.user();
            Rec s = ownSub(req, "id", u);
            if (s.i("status") != 3) {
                throw ApiError.of("运单不在运输中");
            }
            BigDecimal unload = req.has("unloading_weight") ? req.money("unloading_weight") : s.money("kg");
            if (unload.signum() < 0) {
                throw ApiError.of("卸货重量有误");
            }
            s.put("status", 4);
            s.put("dd_time", Util.now());
            s.put("xh_pic", req.str("pic"));
            s.put("shd", req.str("shd"));
            s.put("xh_img", req.str("xh_img"));
            s.put("arrive_loc", req.str("loc"));
            s.setMoney("unloading_weight", unload);
            log(s.l("main_id"), s.id(), u, "司机到达，上传回单，卸货" + s.s("unloading_weight") + "吨");
            return Result.of(null).msg("回单上传成功");
        });

        r.on("/api/driver/receipt", req -> {
            Rec u = req.user();
            Rec s = visibleSub(req.needId("id", "运单"), u);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("pic", s.s("xh_pic").isEmpty() ? s.s("pic") : s.s("xh_pic"));
            d.put("shd", s.s("shd"));
            d.put("xh_img", s.s("xh_img"));
            return d;
        });

        // The consignor checks the delivery: received weight (shkg) and the freight to pay (zyf; by default
        // the smaller of loaded and received weight times the unit price).
        r.on("/api/owner/check", req -> {
            Rec u = req.user();
            Rec s = ownerSub(req.needId("yund_id", "运单"), u);
            if (s.i("status") != 4) {
                throw ApiError.of("运单不在待审核状态");
            }
            BigDecimal shkg = req.has("shkg") ? req.money("shkg") : s.money("unloading_weight");
            BigDecimal zyf = req.has("zyf") ? req.money("zyf")
                    : shkg.min(s.money("kg")).multiply(s.money("danjia"));
            if (zyf.signum() < 0) {
                throw ApiError.of("运费有误");
            }
            s.setMoney("shkg", shkg);
            s.setMoney("zyf", zyf);
            s.put("status", 5);
            s.put("check_time", Util.now());
            log(s.l("main_id"), s.id(), u, "货主审核通过，应付运费" + s.s("zyf") + "元");
            return Result.of(null).msg("审核成功");
        });

        r.on("/api/owner/getPayInfo", req -> payInfo(req));
        r.on("/api/owner/getPayFleetInfo", req -> payInfo(req));

        r.on("/api/owner/payDriver", req -> {
            Rec u = req.user();
            Rec s = ownerSub(req.needId("yund_id", "运单"), u);
            if (s.i("status") == 6) {
                throw ApiError.of("运单已结算");
            }
            if (s.i("status") != 5) {
                throw ApiError.of("运单未审核，不能支付");
            }
            AccountArea.checkPayPassword(u, req.str("password"));
            Rec driver = Store.get().users().get(s.l("user_id"));
            if (driver == null) {
                throw ApiError.of("司机账号不存在");
            }
            BigDecimal zyf = s.money("zyf");
            AccountArea.transfer(u, driver, zyf);
            s.put("status", 6);
            s.put("is_pay", 1);
            s.put("pay_time", Util.now());
            addLedger(u, 2, zyf, "支付运费", s.id());
            addLedger(driver, 1, zyf, "运费收入", s.id());
            log(s.l("main_id"), s.id(), u, "货主支付运费" + Rec.fmt(zyf) + "元");
            return Result.of(null).msg("支付成功");
        });

        r.on("/api/driver/getBillDetail", req -> {
            Rec u = req.userOrNull();
            Rec m = mains().need(req.needId("id", "运单"), "运单");
            Rec v = mainView(m);
            String yund = req.str("yund_id");
            if (!yund.isEmpty() && !"0".equals(yund)) {
                Rec s = subs().need(Long.parseLong(yund), "运单");
                if (s.l("main_id") != m.id()) {
                    throw ApiError.of("运单不匹配");
                }
                if (u != null && u.id() != s.l("user_id") && u.id() != s.l("owner_id")) {
                    throw ApiError.of("无权查看该运单");
                }
                Rec sv = subView(s);
                sv.remove("id");
                v.putAll(sv);
                v.put("yund_id", s.id());
            }
            return v;
        });

        // The driver's sub waybills with one status (0 awaiting pickup, 3 in transport, …).
        r.on("/api/driver/orderList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            return subViews(subs().where(s -> s.l("user_id") == u.id() && (type < 0 || s.i("status") == type)));
        });
        r.on("/api/driver/orderSubList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            return Util.page(subViews(subs().where(s -> s.l("user_id") == u.id() && (type < 0 || s.i("status") == type))), req);
        });
        r.on("/api/driver/searchDriverBillList", req -> {
            Rec u = req.user();
            String field = req.str("field");
            return subViews(subs().where(s -> s.l("user_id") == u.id() && matches(s, field)));
        });
        r.on("/api/driver/getBillCountTotal", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("toBeTransportedNumber", count(u, "user_id", 0, 2));
            d.put("transportNumber", count(u, "user_id", 3));
            d.put("auditNumber", count(u, "user_id", 4));
            d.put("pendingSettlementNumber", count(u, "user_id", 5));
            d.put("alreadySettledNumber", count(u, "user_id", 6));
            return d;
        });

        // The consignor's sub waybills: type = status (-1 all), optionally of one main waybill and a date range.
        r.on("/api/owner/getBillList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            long mainId = req.longv("main_id", 0);
            String from = req.str("time");
            String to = req.str("endTime");
            List<Rec> l = subs().where(s -> s.l("owner_id") == u.id() && (type < 0 || s.i("status") == type)
                    && (mainId <= 0 || s.l("main_id") == mainId) && inRange(s.s("add_time"), from, to));
            BigDecimal kg = BigDecimal.ZERO;
            BigDecimal money = BigDecimal.ZERO;
            for (Rec s : l) {
                kg = kg.add(s.money("kg"));
                money = money.add(s.money("zyf").signum() > 0 ? s.money("zyf") : s.money("price"));
            }
            Map<String, Object> extra = new LinkedHashMap<String, Object>();
            extra.put("desc", "共" + l.size() + "单，" + Rec.fmt(kg) + "吨，运费" + Rec.fmt(money) + "元");
            extra.put("total", l.size());
            return Result.of(Util.page(subViews(l), req)).extra(extra);
        });
        r.on("/api/owner/searchBillList", req -> {
            Rec u = req.user();
            String field = req.str("field");
            return Util.page(subViews(subs().where(s -> s.l("owner_id") == u.id() && matches(s, field))), req);
        });
        r.on("/api/owner/getBillCount", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("toBeTransported", count(u, "owner_id", 0, 2));
            d.put("transit", count(u, "owner_id", 3));
            d.put("audit", count(u, "owner_id", 4));
            d.put("pendingSettlement", count(u, "owner_id", 5));
            d.put("alreadySettledNumber", count(u, "owner_id", 6));
            return d;
        });

        r.on("/api/owner/actionLog", req -> {
            Rec u = req.user();
            long addId = req.longv("add_id", 0);
            long yund = req.longv("yund_id", 0);
            List<Rec> l = actionLog().where(a -> (yund > 0 ? a.l("yund_id") == yund : a.l("add_id") == addId));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec a : Table.newestFirst(l)) {
                out.add(Rec.of("add_time", a.s("add_time"), "content", a.s("content"), "user_name", a.s("user_name")));
            }
            return out;
        });

        // The contract of a sub waybill (hth): type 0 the driver's, 1 the consignor's view of it.
        r.on("/api/driver/getLink", req -> {
            long hth = req.needId("hth", "合同编号");
            Rec s = subs().need(hth, "合同");
            String url = contractUrl(req, s);
            return Result.of(Rec.of("url", url)).top("url", url);
        });

        // The contract page itself, filled from the sub waybill when one is named.
        r.on("/pages/contract.html", req -> {
            long id = req.longv("sub_id", req.longv("hth", 0));
            Rec s = id > 0 ? subs().get(id) : null;
            if (s == null) {
                return Store.get().serveFile("/pages/contract.html");
            }
            return Reply.text(200, "text/html; charset=utf-8", contractHtml(s));
        });
    }

    private static Object receive(Request req) {
        Rec u = req.user();
        Rec m = mains().need(req.needId("add_id", "运单"), "运单");
        if (m.i("closed") == 1 || m.i("pause") != 0) {
            throw ApiError.of(m.i("pause") != 0 ? "运单已暂停接单" : "运单已关闭");
        }
        if (m.l("user_id") == u.id()) {
            throw ApiError.of("不能承接自己发布的运单");
        }
        if (m.l("assign_user_id") > 0 && m.l("assign_user_id") != u.id()) {
            throw ApiError.of("该运单已指派给其他司机");
        }
        Rec open = subs().first(s -> s.l("main_id") == m.id() && s.l("user_id") == u.id()
                && s.i("status") != 1 && s.i("status") < 4);
        if (open != null) {
            throw ApiError.of("您已承接该运单，请先完成运输");
        }
        BigDecimal kg = req.has("kg") ? req.money("kg") : m.money("sy_weight");
        if (kg.signum() <= 0) {
            throw ApiError.of("接单重量须大于0");
        }
        if (kg.compareTo(m.money("sy_weight")) > 0) {
            throw ApiError.of("剩余可接重量不足，剩余" + m.s("sy_weight") + m.s("danwei"));
        }
        long carId = req.longv("car_leixing", req.longv("car_id", 0));
        if (carId <= 0) {
            throw ApiError.of("请选择车辆");
        }
        Rec car = driverCar(u, carId);
        Rec s = new Rec();
        for (String f : MAIN_FROM_CARGO) {
            s.put(f, m.s(f));
        }
        s.put("main_id", m.id());
        s.put("add_id", m.id());
        s.put("user_id", u.id());
        s.put("owner_id", m.l("user_id"));
        s.put("company_name", m.s("company_name"));
        s.put("car_id", carId);
        s.put("cph", car.s("cph"));
        s.put("sj_name", AccountArea.displayName(u));
        s.put("sjxm", AccountArea.displayName(u));
        s.put("sj_phone", u.s("phone"));
        s.put("mobile", u.s("phone"));
        s.setMoney("kg", kg);
        s.put("danjia", m.s("danjia"));
        s.put("unit_price", m.s("danjia"));
        s.put("huo_price", m.s("danjia"));
        s.setMoney("price", kg.multiply(m.money("danjia")));
        s.put("zyf", "0.00");
        s.put("shkg", "0.00");
        s.put("unloading_weight", "0.00");
        s.put("status", 0);
        s.put("is_pay", 0);
        s.put("th_time", "");
        s.put("dd_time", "");
        s.put("pic", "");
        s.put("shd", "");
        s.put("xh_img", "");
        s.put("add_time", Util.now());
        subs().insert(s);
        s.put("sub_id", s.id());
        m.setMoney("sy_weight", m.money("sy_weight").subtract(kg));
        if (m.money("sy_weight").signum() <= 0) {
            m.put("closed", 1);
            m.put("closed_by_taking", 1);
        }
        Rec g = CargoArea.grabs().get(m.l("grab_id"));
        if (g != null) {
            g.put("status", 4);
            g.put("sub_id", String.valueOf(s.id()));
        }
        log(m.id(), s.id(), u, "司机接单，重量" + s.s("kg") + "吨");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("sub_id", s.id());
        d.put("url", contractUrl(req, s));
        return Result.of(d).msg("接单成功");
    }

    /** The driver's own car (table "cars" of the certification area), refused when missing or someone else's. */
    static Rec driverCar(Rec driver, long carId) {
        Rec car = Store.get().table("cars").get(carId);
        if (car == null || car.i("del") != 0) {
            throw ApiError.of("车辆不存在，请先添加车辆");
        }
        if (car.l("user_id") != driver.id()) {
            throw ApiError.of("车辆不属于当前账号");
        }
        return car;
    }

    private static Object payInfo(Request req) {
        Rec u = req.user();
        Rec s = ownerSub(req.needId("yund_id", "运单"), u);
        if (s.i("status") != 5 && s.i("status") != 6) {
            throw ApiError.of("运单未审核");
        }
        Rec driver = Store.get().users().get(s.l("user_id"));
        Rec card = null;
        if (driver != null) {
            long did = driver.id();
            List<Rec> cards = Store.get().table("bank_cards").where(c -> c.l("user_id") == did);
            for (Rec c : cards) {
                if (card == null || c.i("status") == 1) {
                    card = c;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("yund_id", String.valueOf(s.id()));
        d.put("user_id", s.l("user_id"));
        d.put("cph", s.s("cph"));
        d.put("zyf", s.s("zyf"));
        d.put("true_name", card != null ? card.s("true_name") : (driver == null ? "" : AccountArea.displayName(driver)));
        d.put("yinhang", card != null ? card.s("bank_number") : "平台钱包");
        d.put("name", card != null ? card.s("bank_name") : "平台钱包");
        d.put("bank", "平台钱包");
        d.put("account", u.s("cloudAcc"));
        d.put("total_money", u.s("money"));
        return d;
    }

    // ---------------------------------------------------------------- views and helpers

    /** Everything the main-waybill beans read (WaybillList, FleetWaybill, WaybillDetailBean). */
    static Rec mainView(Rec m) {
        Rec v = m.copy();
        v.put("main_id", m.id());
        v.put("add_id", m.id());
        v.put("sub_id", "0");
        Rec owner = Store.get().users().get(m.l("user_id"));
        Rec assignee = m.l("assign_user_id") > 0 ? Store.get().users().get(m.l("assign_user_id")) : null;
        v.put("assign_user_name", assignee == null ? "" : AccountArea.displayName(assignee));
        v.put("company_name", owner == null ? "" : owner.s("company_name"));
        v.put("car_price", m.s("danjia"));
        v.put("status", mainStatus(m));
        return v;
    }

    /** 0 nobody has taken it, 2 taken (awaiting pickup), 3 a load in transport, 4 every load delivered. */
    static int mainStatus(Rec m) {
        long id = m.id();
        List<Rec> l = subs().where(s -> s.l("main_id") == id && s.i("status") != 1);
        if (l.isEmpty()) {
            return 0;
        }
        boolean transit = false;
        boolean waiting = false;
        for (Rec s : l) {
            transit |= s.i("status") == 3;
            waiting |= s.i("status") == 0 || s.i("status") == 2;
        }
        if (transit) {
            return 3;
        }
        if (waiting || m.money("sy_weight").signum() > 0) {
            return 2;
        }
        return 4;
    }

    /** Everything the sub-waybill beans read (ProductDriverBean, OwnerDriverList, WaybillFollowBean, …). */
    static Rec subView(Rec s) {
        Rec v = s.copy();
        int st = s.i("status");
        v.put("sub_id", s.id());
        v.put("yund_id", s.id());
        v.put("hTsn", s.id());
        v.put("money_bill", s.money("zyf").signum() > 0 ? s.s("zyf") : s.s("price"));
        v.put("pay_money", s.s("zyf"));
        v.put("price_auto", s.s("price"));
        v.put("is_check_button", st == 4 ? 1 : 0);
        v.put("is_pay_button", st == 5 ? 1 : 0);
        v.put("is_transfer_order", 0);
        String[] text = statusText(st);
        v.put("error_status_text", text[0]);
        v.put("error_status_color", text[1]);
        v.put("error_status_icon", "");
        v.put("error_status_detail", st == 1 ? s.s("cancel_reason") : "");
        v.put("ys_status", st);
        Rec m = mains().get(s.l("main_id"));
        v.put("weight", m == null ? s.s("kg") : m.s("weight"));
        v.put("sy_weight", m == null ? "0.00" : m.s("sy_weight"));
        v.put("qrcode", m == null ? 0 : m.i("qrcode"));
        return v;
    }

    static List<Rec> subViews(List<Rec> l) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec s : Table.newestFirst(l)) {
            out.add(subView(s));
        }
        return out;
    }

    static String[] statusText(int st) {
        switch (st) {
            case 0:
                return new String[]{"待提货", "#D0AB83"};
            case 1:
                return new String[]{"已取消", "#999999"};
            case 2:
                return new String[]{"待运输", "#D0AB83"};
            case 3:
                return new String[]{"运输中", "#635C5E"};
            case 4:
                return new String[]{"待审核", "#38894F"};
            case 5:
                return new String[]{"待结算", "#F34F85"};
            case 6:
                return new String[]{"已结算", "#666666"};
            default:
                return new String[]{"结算失败", "#FE4848"};
        }
    }

    private static Rec ownSub(Request req, String param, Rec driver) {
        Rec s = subs().need(req.needId(param, "运单"), "运单");
        if (s.l("user_id") != driver.id()) {
            throw ApiError.of("无权操作该运单");
        }
        return s;
    }

    private static Rec ownerSub(long id, Rec owner) {
        Rec s = subs().need(id, "运单");
        if (s.l("owner_id") != owner.id()) {
            throw ApiError.of("无权操作该运单");
        }
        return s;
    }

    private static Rec visibleSub(long id, Rec u) {
        Rec s = subs().need(id, "运单");
        if (s.l("owner_id") != u.id() && s.l("user_id") != u.id()) {
            throw ApiError.of("无权查看该运单");
        }
        return s;
    }

    private static int count(Rec u, String who, int... statuses) {
        int n = 0;
        for (Rec s : subs().all()) {
            if (s.l(who) != u.id()) {
                continue;
            }
            for (int st : statuses) {
                if (s.i("status") == st) {
                    n++;
                }
            }
        }
        return n;
    }

    private static boolean matches(Rec s, String field) {
        if (field == null || field.isEmpty()) {
            return true;
        }
        for (String k : new String[]{"goods", "ship_address", "to_address", "cph", "sj_name", "mobile"}) {
            if (s.s(k).contains(field)) {
                return true;
            }
        }
        return String.valueOf(s.id()).equals(field) || String.valueOf(s.l("main_id")).equals(field);
    }

    /** add_time (yyyy-MM-dd HH:mm:ss) within [from, to] by date; an empty bound is open. */
    static boolean inRange(String addTime, String from, String to) {
        String day = addTime.length() >= 10 ? addTime.substring(0, 10) : addTime;
        if (!from.isEmpty() && day.compareTo(from.length() >= 10 ? from.substring(0, 10) : from) < 0) {
            return false;
        }
        return to.isEmpty() || day.compareTo(to.length() >= 10 ? to.substring(0, 10) : to) <= 0;
    }

    static void log(long addId, long yundId, Rec who, String content) {
        actionLog().insert(Rec.of("add_id", addId, "yund_id", yundId, "user_id", who == null ? 0 : who.id(),
                "user_name", who == null ? "平台" : AccountArea.displayName(who), "content", content,
                "add_time", Util.now()));
    }

    /** A ledger row: type 1 income, 2 expense; money is the amount, balance what is left after it. */
    static Rec addLedger(Rec user, int type, BigDecimal money, String title, long yundId) {
        return ledger().insert(Rec.of("user_id", user.id(), "type", type,
                "money", Rec.fmt(money.setScale(2, RoundingMode.HALF_UP)), "title", title, "yund_id", yundId,
                "balance", user.s("money"), "add_time", Util.now()));
    }

    static String contractUrl(Request req, Rec s) {
        return req.base() + "/pages/contract.html?sub_id=" + s.id();
    }

    private static String contractHtml(Rec s) {
        Rec owner = Store.get().users().get(s.l("owner_id"));
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><title>运输合同</title></head><body>");
        b.append("<h1>运输合同</h1>");
        b.append("<p>合同编号：").append(s.id()).append("　运单号：").append(s.l("main_id")).append("</p>");
        b.append("<p>托运人：").append(esc(owner == null ? "" : AccountArea.displayName(owner))).append("</p>");
        b.append("<p>承运人：").append(esc(s.s("sj_name"))).append("（").append(esc(s.s("sj_phone"))).append("）车牌 ")
                .append(esc(s.s("cph"))).append("</p>");
        b.append("<p>货物：").append(esc(s.s("goods"))).append("，").append(s.s("kg")).append(esc(s.s("danwei")))
                .append("，运价 ").append(s.s("danjia")).append(" 元</p>");
        b.append("<p>自 ").append(esc(s.s("ship_address"))).append(" ").append(esc(s.s("detail_address")))
                .append(" 至 ").append(esc(s.s("to_address"))).append(" ").append(esc(s.s("to_detail_address"))).append("</p>");
        b.append("<p>承运人按约定装货、运输并交付，托运人验收后经平台支付运费。</p>");
        b.append("<p>签订时间：").append(s.s("add_time")).append("</p></body></html>");
        return b.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
