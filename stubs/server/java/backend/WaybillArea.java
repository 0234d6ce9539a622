package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Waybills. A main waybill (table "waybills", id = add_id / main_id) is what a consignor ships: opened with a
 * fixed-price cargo or by an approved quote (CargoArea). A driver takes part of it with driver/receivingOrders,
 * which opens a sub waybill (table "sub_waybills", id = yund_id / sub_id) and lowers the main's sy_weight. The
 * sub waybill then moves through its statuses:
 * <pre>
 *   0 awaiting pickup --takeGoods--> 3 in transport --arrive--> 4 awaiting check --owner/check--> 5 awaiting
 *   settlement --owner/payDriver--> 6 settled;   0/2 --refuseOrders--> 1 cancelled
 * </pre>
 * Paying moves the freight (zyf), less a prepayment the consignor already paid on it (advance_money), from the
 * consignor's wallet balance to the driver's, after the consignor's pay password, and writes a ledger row for each side (table "ledger"); every step adds an action-log row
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
        MainWaybills.register(r);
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

        r.on("/api/owner/getPayInfo", req -> {
            Rec u = req.user();
            return payInfo(u, ownerSub(req.needId("yund_id", "运单"), u));
        });
        // The fleet's variant (level 7): also a sub waybill of a main a consignor assigned to the fleet.
        r.on("/api/owner/getPayFleetInfo", req -> {
            Rec u = req.user();
            return payInfo(u, FleetArea.fleetSub(req.needId("yund_id", "运单"), u));
        });

        r.on("/api/owner/payDriver", req -> {
            Rec u = req.user();
            Rec s = ownerSub(req.needId("yund_id", "运单"), u);
            if (s.i("status") == 6) {
                throw ApiError.of("运单已结算");
            }
            if (s.i("status") != 5) {
                throw ApiError.of("运单未审核，不能支付");
            }
            if (WalletArea.advances().first(a -> a.l("yund_id") == s.id() && a.i("status") == 1) != null) {
                throw ApiError.of("该运单有待审核的预付申请，请先审核");
            }
            AccountArea.checkPayPassword(u, req.str("password"));
            Rec driver = Store.get().users().get(s.l("user_id"));
            if (driver == null) {
                throw ApiError.of("司机账号不存在");
            }
            // A prepayment the consignor already paid (OwnerArea's paymentReview) comes off the freight.
            BigDecimal zyf = due(s);
            // The main waybill's oil share (setUpOil, in percent) goes to the driver's oil balance, the rest to cash.
            Rec m = mains().get(s.l("main_id"));
            BigDecimal oil = m == null || m.i("is_oil") != 1 ? BigDecimal.ZERO
                    : zyf.multiply(BigDecimal.valueOf(m.i("proportion_oil_price"))).divide(BigDecimal.valueOf(100), 2, java.math.RoundingMode.DOWN);
            AccountArea.transfer(u, driver, zyf);
            if (oil.signum() > 0) {
                driver.addMoney("money", oil.negate());
                driver.addMoney("oil_money", oil);
            }
            s.put("status", 6);
            s.put("is_pay", 1);
            s.put("pay_time", Util.now());
            s.setMoney("paid_money", zyf);
            addLedger(u, 2, zyf, "支付运费", s.id());
            addLedger(driver, 1, zyf, "运费收入", s.id());
            log(s.l("main_id"), s.id(), u, "货主支付运费" + Rec.fmt(zyf) + "元"
                    + (s.money("advance_money").signum() > 0 ? "（已预付" + s.s("advance_money") + "元）" : ""));
            return Result.of(null).msg("支付成功");
        });

        r.on("/api/driver/getBillDetail", req -> {
            Rec u = req.userOrNull();
            Rec m = mains().need(req.needId("id", "运单"), "运单");
            Rec v = mainView(m);
            String yund = req.str("yund_id");
            if (yund.isEmpty() || "0".equals(yund)) {
                // The main waybill alone: the detail screens (startCountDown) read an empty sub_id as no sub
                // waybill; the lists keep "0", which their rows parse as a number.
                v.put("sub_id", "");
            } else {
                Rec s = subs().need(Long.parseLong(yund), "运单");
                if (s.l("main_id") != m.id()) {
                    throw ApiError.of("运单不匹配");
                }
                if (u != null && u.id() != s.l("user_id") && u.id() != s.l("owner_id")
                        && u.id() != m.l("assign_user_id")) {
                    throw ApiError.of("无权查看该运单");
                }
                Rec sv = subView(s);
                sv.remove("id");
                v.putAll(sv);
                v.put("yund_id", s.id());
                v.put("weight", s.s("kg"));
            }
            return v;
        });

        // The driver's sub waybills with one status (0 awaiting pickup, 3 in transport, …; -1 every status the
        // driver's lists label, so not the cancelled ones); the callers take the list only with this message.
        // The waybill tab sends "page" (from 0); the other callers send none and get them all.
        r.on("/api/driver/orderList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            List<Rec> l = subViews(subs().where(s -> s.l("user_id") == u.id() && driverTab(type, s.i("status"))));
            return Result.of(req.has("page") ? MainWaybills.pageFrom0(l, req) : l).msg("数据返回成功");
        });
        r.on("/api/driver/orderSubList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            return Util.page(subViews(subs().where(s -> s.l("user_id") == u.id() && driverTab(type, s.i("status")))), req);
        });
        // The driver's finished (delivered) sub waybills, with the driver's own weight: type 0 not yet settled,
        // 1 settled, none all; "time" (epoch milliseconds) a day of taking, "list" a search text; page from 0.
        r.on("/api/driver/orderHistoryList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            String day = req.has("time") ? Util.format(req.longv("time", 0)) : "";
            List<Rec> l = subViews(subs().where(s -> s.l("user_id") == u.id() && s.i("status") >= 4
                    && (type < 0 || (s.i("status") == 6) == (type == 1)) && matches(s, req.str("list"))
                    && inRange(s.s("add_time"), day, day)));
            for (Rec v : l) {
                v.put("weight", v.s("kg"));
            }
            return MainWaybills.pageFrom0(l, req);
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
            return Result.of(Util.page(subViews(l), req)).extra(summary(l));
        });
        // DriverListActivity's tabs: the sub waybills of one main waybill (id; none or -1 for all the consignor's)
        // in one status (type; 0 awaiting pickup also holds 2, taken and not yet loaded), a page at a time.
        r.on("/api/owner/getWayBill", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            long mainId = req.longv("id", 0);
            List<Rec> l = subs().where(x -> x.l("owner_id") == u.id() && (mainId <= 0 || x.l("main_id") == mainId)
                    && (type < 0 || x.i("status") == type || (type == 0 && x.i("status") == 2)));
            return Rec.of("list", Util.page(subViews(l), req));
        });
        // The consignor's sub waybills matching field, filtered by status (type, -1 all) and date (time) as
        // getBillList.
        r.on("/api/owner/searchBillList", req -> {
            Rec u = req.user();
            String field = req.str("field");
            int type = req.intv("type", -1);
            String from = req.str("time");
            List<Rec> l = subs().where(s -> s.l("owner_id") == u.id() && matches(s, field)
                    && (type < 0 || s.i("status") == type) && inRange(s.s("add_time"), from, ""));
            return Result.of(Util.page(subViews(l), req)).extra(summary(l));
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

        // ---------------------------------------------------------------- approval (ShenPi) of freight
        // A delivered sub waybill (status 4 on) of the consignor waits for its amounts to be checked
        // (approve_status 1, 待审核); submitApplication stores the checked amounts (company, money = the amount
        // settled, bill_money = the amount with tax) and, with status 2, leaves it to be submitted (待提交);
        // batchSubmitApplicationBill submits one or more of them for approval (3, 已提交, with the page of the
        // application in apply_url).
        r.on("/api/owner/getWechatBillList", req -> {
            Rec u = req.user();
            int status = req.intv("status", 0);
            String field = req.str("field");
            String[] range = req.str("time").split("\\s+-\\s+");
            String from = range.length == 2 ? range[0].trim() : "";
            String to = range.length == 2 ? range[1].trim() : "";
            List<Rec> l = subs().where(x -> x.l("owner_id") == u.id() && x.i("status") >= 4
                    && (status <= 0 || approveStatus(x) == status) && matches(x, field)
                    && inRange(x.s("add_time"), from, to));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec x : Util.page(subViews(l), req)) {
                Rec sx = subs().get(x.l("sub_id"));
                x.put("approve_status", approveStatus(sx));
                x.put("apply_url", approveStatus(sx) == 3 ? req.base() + "/pages/approval.html?sub_id=" + sx.id() : "");
                if (!sx.s("approve_bill_money").isEmpty()) {
                    x.put("money_bill", sx.s("approve_bill_money"));
                    x.put("price", sx.s("approve_money"));
                }
                x.put("title", "运单" + sx.l("main_id") + "-" + sx.id());
                x.put("content", sx.s("goods") + " " + sx.s("cph"));
                out.add(x);
            }
            return Rec.of("list", out);
        });
        r.on("/api/owner/freightTemplateDetail", req -> {
            Rec u = req.user();
            Rec x = ownerSub(req.needId("id", "运单"), u);
            Rec v = subView(x);
            Rec m = mains().get(x.l("main_id"));
            for (String k : new String[]{"is_cost", "loading_charge", "unloading_charge", "insurance_expense",
                    "information_cost", "deposit_charge"}) {
                v.put(k, m == null || m.s(k).isEmpty() ? "0" : m.s(k));
            }
            Rec driver = Store.get().users().get(x.l("user_id"));
            Rec card = null;
            for (Rec c : Store.get().table("bank_cards").where(bc -> bc.l("user_id") == x.l("user_id"))) {
                if (card == null || c.i("status") == 1) {
                    card = c;
                }
            }
            v.put("sjxm", driver == null ? x.s("sj_name") : AccountArea.displayName(driver));
            v.put("user_name", AccountArea.displayName(u));
            v.put("company_name", u.s("company_name").isEmpty() ? AccountArea.displayName(u) : u.s("company_name"));
            v.put("bank_number", card == null ? "" : card.s("yinhang"));
            v.put("bank_name", card == null ? "" : card.s("name"));
            BigDecimal unload = x.money("unloading_weight");
            v.put("loss_weight", Rec.fmt(unload.signum() > 0 ? x.money("kg").subtract(unload).max(BigDecimal.ZERO) : BigDecimal.ZERO));
            v.put("unit_price", x.s("danjia"));
            v.put("price", x.money("zyf").signum() > 0 ? x.s("zyf") : x.s("price"));
            v.put("apply_time", x.s("approve_time"));
            v.put("approve_status", approveStatus(x));
            return v;
        });
        r.on("/api/owner/submitApplication", req -> {
            Rec u = req.user();
            Rec x = ownerSub(req.needId("yund_id", "运单"), u);
            if (x.i("status") < 4) {
                throw ApiError.of("运单未卸货，不能核对");
            }
            if (approveStatus(x) == 3) {
                throw ApiError.of("运单已提交审批");
            }
            int status = req.intv("status", 2);
            if (status != 1 && status != 2) {
                throw ApiError.of("状态有误");
            }
            approvalAmounts(x, req.money("money"), req.money("bill_money"));
            x.put("approve_company", req.str("company"));
            x.put("approve_status", status);
            x.put("approve_time", Util.now());
            log(x.l("main_id"), x.id(), u, "核对运费：实结" + x.s("approve_money") + "元，含税" + x.s("approve_bill_money") + "元");
            return Result.of(null).msg("提交成功");
        });
        r.on("/api/owner/batchSubmitApplicationBill", req -> {
            Rec u = req.user();
            List<Rec> picked = new ArrayList<Rec>();
            for (String part : req.str("yund_id").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (part.isEmpty()) {
                    continue;
                }
                long id;
                try {
                    id = Long.parseLong(part);
                } catch (NumberFormatException e) {
                    throw ApiError.of("运单编号有误：" + part);
                }
                Rec x = ownerSub(id, u);
                if (x.i("status") < 4) {
                    throw ApiError.of("运单" + x.l("main_id") + "-" + x.id() + "未卸货");
                }
                if (approveStatus(x) == 3) {
                    throw ApiError.of("运单" + x.l("main_id") + "-" + x.id() + "已提交审批");
                }
                picked.add(x);
            }
            if (picked.isEmpty()) {
                throw ApiError.of("请选择运单");
            }
            for (Rec x : picked) {
                // one waybill may carry its amounts in the request; a batch keeps those checked before
                if (picked.size() == 1 && req.has("money") && req.has("bill_money")) {
                    approvalAmounts(x, req.money("money"), req.money("bill_money"));
                } else if (x.s("approve_bill_money").isEmpty()) {
                    BigDecimal freight = x.money("zyf").signum() > 0 ? x.money("zyf") : x.money("price");
                    approvalAmounts(x, freight, freight);
                }
                x.put("approve_company", req.str("company"));
                x.put("approve_status", 3);
                x.put("approve_submit_time", Util.now());
                log(x.l("main_id"), x.id(), u, "提交运费审批，实结" + x.s("approve_money") + "元");
            }
            return Result.of(null).msg("已提交" + picked.size() + "个运单");
        });
        r.on("/pages/approval.html", req -> {
            Rec x = subs().need(req.needId("sub_id", "运单"), "运单");
            String html = "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><title>运费审批</title></head><body>"
                    + "<h1>运费审批</h1><p>运单：" + x.l("main_id") + "-" + x.id() + "</p><p>申请单位：" + esc(x.s("approve_company"))
                    + "</p><p>实结金额：" + x.s("approve_money") + " 元，含税金额：" + x.s("approve_bill_money") + " 元</p><p>提交时间："
                    + x.s("approve_submit_time") + "</p></body></html>";
            return Reply.text(200, "text/html; charset=utf-8", html);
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
        Rec m = liveMain(req.needId("add_id", "运单"));
        if (m.l("transfer_from_user") == u.id()) {
            throw ApiError.of("不能承接自己转出的运单");
        }
        if (m.i("closed") == 1 || m.i("pause") != 0) {
            throw ApiError.of(m.i("pause") != 0 ? "运单已暂停接单" : "运单已关闭");
        }
        if (m.l("user_id") == u.id()) {
            throw ApiError.of("不能承接自己发布的运单");
        }
        // Assigned to one driver, or to a fleet: then its agreed members take it with a member car.
        long fleetId = m.l("assign_user_id");
        if (fleetId > 0 && fleetId != u.id() && !fleetMember(fleetId, u.id(), null)) {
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
        if (fleetId > 0 && fleetId != u.id() && !fleetMember(fleetId, u.id(), car.s("cph"))) {
            throw ApiError.of("车辆" + car.s("cph") + "不是该车队的车辆");
        }
        Rec bid = null;
        if (req.longv("bidding_id", 0) > 0) {
            bid = Store.get().table("bids").need(req.longv("bidding_id", 0), "竞价");
            if (bid.l("user_id") != u.id() || bid.l("add_id") != m.id() || bid.i("status") != 1
                    || bid.i("is_receiving") == 2 || (!bid.s("yund_id").isEmpty() && !"0".equals(bid.s("yund_id")))) {
                throw ApiError.of("竞价不可用于接单");
            }
        } else if (m.i("is_bidding") == 1 && m.money("danjia").signum() <= 0) {
            throw ApiError.of("竞价运单请先参与竞价");
        }
        Rec s = createSub(m, u, car, kg);
        if (bid != null) {
            s.put("danjia", bid.s("price"));
            s.put("unit_price", bid.s("price"));
            s.put("huo_price", bid.s("price"));
            s.setMoney("price", kg.multiply(bid.money("price")));
            bid.put("is_receiving", 1);
            bid.put("yund_id", String.valueOf(s.id()));
            s.put("bidding_id", bid.id());
        }
        Rec g = CargoArea.grabs().get(m.l("grab_id"));
        if (g != null) {
            g.put("status", 4);
            g.put("sub_id", String.valueOf(s.id()));
        }
        settleTransfer(m, s, u);
        log(m.id(), s.id(), u, "司机接单，重量" + s.s("kg") + "吨");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("sub_id", s.id());
        d.put("url", contractUrl(req, s));
        return Result.of(d).msg("接单成功");
    }

    /**
     * Opens a sub waybill of this main for the driver and car at kg, lowering the main's remaining weight
     * (closing it when nothing is left). Status 0, awaiting pickup.
     */
    static Rec createSub(Rec m, Rec u, Rec car, BigDecimal kg) {
        Rec s = new Rec();
        for (String f : MAIN_FROM_CARGO) {
            s.put(f, m.s(f));
        }
        s.put("main_id", m.id());
        s.put("add_id", m.id());
        s.put("user_id", u.id());
        s.put("owner_id", m.l("user_id"));
        s.put("company_name", m.s("company_name"));
        s.put("car_id", car.id());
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
        // The time (epoch seconds) by which the load must start, else the app shows it cancelled: the
        // config's del_bill_time (minutes) after taking.
        long minutes = (long) CargoArea.num(String.valueOf(ConfigArea.seedMap("config").get("del_bill_time")));
        s.put("expireTime", System.currentTimeMillis() / 1000 + minutes * 60);
        subs().insert(s);
        s.put("sub_id", s.id());
        m.setMoney("sy_weight", m.money("sy_weight").subtract(kg));
        if (m.money("sy_weight").signum() <= 0) {
            m.put("closed", 1);
            m.put("closed_by_taking", 1);
        }
        return s;
    }

    /** A main waybill that exists and is not deleted. */
    static Rec liveMain(long id) {
        Rec m = mains().get(id);
        if (m == null || m.i("deleted") == 1) {
            throw ApiError.of("运单不存在");
        }
        return m;
    }

    /**
     * Taking a transfer waybill (opened by driver/transferOrder) moves that load off the sub waybill it came
     * from: its weight drops by what was taken, and a sub left with nothing is closed as transferred.
     */
    static void settleTransfer(Rec m, Rec taken, Rec u) {
        Rec from = m.l("transfer_bill") > 0 ? subs().get(m.l("transfer_bill")) : null;
        if (from == null) {
            return;
        }
        BigDecimal left = from.money("kg").subtract(taken.money("kg"));
        from.setMoney("kg", left.max(BigDecimal.ZERO));
        from.setMoney("price", from.money("kg").multiply(from.money("danjia")));
        if (left.signum() <= 0) {
            from.put("status", 1);
            from.put("cancel_reason", "已转单给" + AccountArea.displayName(u) + "（" + taken.s("cph") + "）");
            from.put("cancel_time", Util.now());
        }
        log(from.l("main_id"), from.id(), u, "转单承接，" + taken.s("kg") + "吨转至运单" + m.id() + "-" + taken.id());
    }

    /** An agreed member of the fleet (FleetArea's fleet_members), with this plate unless cph is null. */
    static boolean fleetMember(long fleetId, long driverId, String cph) {
        return FleetArea.members().first(x -> x.l("owner_id") == fleetId && x.l("user_id") == driverId
                && x.i("status") == 2 && (cph == null || x.s("cph").equalsIgnoreCase(cph))) != null;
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

    /** What the pay screen shows of checked sub waybill s to the payer u. */
    private static Object payInfo(Rec u, Rec s) {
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
        d.put("zyf", s.i("status") == 6 && !s.s("paid_money").isEmpty() ? s.s("paid_money") : Rec.fmt(due(s)));
        d.put("total_zyf", s.s("zyf"));
        d.put("advance_money", Rec.fmt(s.money("advance_money")));
        d.put("true_name", card != null ? card.s("true_name") : (driver == null ? "" : AccountArea.displayName(driver)));
        d.put("yinhang", card != null ? card.s("yinhang") : "平台钱包");
        d.put("name", card != null ? card.s("name") : "平台钱包");
        d.put("bank", "平台钱包");
        d.put("account", u.s("cloudAcc"));
        d.put("total_money", u.s("money"));
        return d;
    }

    /** 1 awaiting the check of its amounts, 2 checked and awaiting submission, 3 submitted for approval. */
    static int approveStatus(Rec s) {
        return s.i("approve_status") == 0 ? 1 : s.i("approve_status");
    }

    /** The checked amounts of an approval: the amount settled may not be above the amount with tax. */
    private static void approvalAmounts(Rec s, BigDecimal money, BigDecimal billMoney) {
        if (money.signum() <= 0 || billMoney.signum() <= 0) {
            throw ApiError.of("请填写含税金额和实结金额");
        }
        if (money.compareTo(billMoney) > 0) {
            throw ApiError.of("含税金额应大于实结金额");
        }
        s.setMoney("approve_money", money);
        s.setMoney("approve_bill_money", billMoney);
    }

    /**
     * What is still to pay on a checked sub waybill: its freight (zyf) less the prepayment the consignor already
     * paid on it (advance_money), never below 0.
     */
    static BigDecimal due(Rec s) {
        return s.money("zyf").subtract(s.money("advance_money")).max(BigDecimal.ZERO);
    }

    // ---------------------------------------------------------------- views and helpers

    /** Everything the main-waybill beans read (WaybillList, FleetWaybill, WaybillDetailBean). */
    static Rec mainView(Rec m) {
        Rec v = m.copy();
        long id = m.id();
        v.put("main_id", m.id());
        v.put("add_id", m.id());
        v.put("sub_id", "0");
        Rec owner = Store.get().users().get(m.l("user_id"));
        Rec assignee = m.l("assign_user_id") > 0 ? Store.get().users().get(m.l("assign_user_id")) : null;
        v.put("assign_user_name", assignee == null ? "" : AccountArea.displayName(assignee));
        v.put("company_name", owner == null ? "" : owner.s("company_name"));
        if (m.s("car_price").isEmpty()) {
            v.put("car_price", m.s("danjia"));
        }
        v.put("status", mainStatus(m));
        v.put("pause", m.i("pause"));
        v.put("is_carload", m.i("is_carload"));
        v.put("is_advance", m.i("is_advance"));
        v.put("is_bidding", m.i("is_bidding"));
        v.put("area", m.i("area"));
        v.put("selected", false);
        v.put("hTsn", String.valueOf(m.id()));
        v.put("group_bill_id", m.s("group_bill_id"));
        v.put("goods_price", m.s("goods_price").isEmpty() ? "0" : m.s("goods_price"));
        v.put("is_oil", m.s("is_oil").isEmpty() ? "0" : m.s("is_oil"));
        v.put("proportion_oil_price", m.s("proportion_oil_price").isEmpty() ? "0" : m.s("proportion_oil_price"));
        v.put("transfer_bill", m.s("transfer_bill").isEmpty() ? "0" : m.s("transfer_bill"));
        v.put("is_pay", 0);
        v.put("payment_tax", m.i("payment_tax"));
        v.put("qrcode", qrPicture(m));
        boolean taken = !subs().where(x -> x.l("main_id") == id && x.i("status") != 1).isEmpty();
        v.put("is_update_address", taken ? 0 : 1);
        v.put("address_text", taken ? "已有司机接单，不能修改地址" : "");
        v.remove("deleted");
        dropBlankNumbers(v);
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
        v.put("is_transfer_order", s.i("is_transfer_order"));
        String[] text = statusText(st);
        v.put("error_status_text", text[0]);
        v.put("error_status_color", text[1]);
        v.put("error_status_icon", "");
        v.put("error_status_detail", st == 1 ? s.s("cancel_reason") : "");
        v.put("ys_status", st);
        Rec m = mains().get(s.l("main_id"));
        v.put("weight", m == null ? s.s("kg") : m.s("weight"));
        v.put("sy_weight", m == null ? "0.00" : m.s("sy_weight"));
        v.put("qrcode", m == null ? "0" : qrPicture(m));
        dropBlankNumbers(v);
        return v;
    }

    /** Numeric bean fields (coordinates, sj_id) that were never given are left out rather than sent as "". */
    static void dropBlankNumbers(Rec v) {
        for (String k : new String[]{"startLongitude", "startLatitude", "endLongitude", "endLatitude", "sj_id"}) {
            if (v.s(k).isEmpty()) {
                v.remove(k);
            }
        }
    }

    /** The summary the follow and search lists show under their filters (extra.desc), and the count (extra.total). */
    static Map<String, Object> summary(List<Rec> l) {
        BigDecimal kg = BigDecimal.ZERO;
        BigDecimal money = BigDecimal.ZERO;
        for (Rec s : l) {
            kg = kg.add(s.money("kg"));
            money = money.add(s.money("zyf").signum() > 0 ? s.money("zyf") : s.money("price"));
        }
        Map<String, Object> extra = new LinkedHashMap<String, Object>();
        extra.put("desc", "共" + l.size() + "单，" + Rec.fmt(kg) + "吨，运费" + Rec.fmt(money) + "元");
        extra.put("total", l.size());
        return extra;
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

    /** The link a waybill's QR code carries (main_id, and the assignee of an assigned one), as the scanners read it. */
    static String codeContent(String base, Rec m) {
        String content = base + "/bill?action=waybill&main_id=" + m.id();
        return m.l("assign_user_id") > 0 ? content + "&assign_user_id=" + m.l("assign_user_id") : content;
    }

    /**
     * What the qrcode fields of the views carry, as the app reads them: "0" when the waybill is not taken by QR
     * code, else the path of a served picture of its code.
     */
    static String qrPicture(Rec m) {
        if (m.i("qrcode") == 0) {
            return "0";
        }
        String content = codeContent("https://api.freight.example", m);
        String key = "files/qrcode_" + Integer.toHexString(content.hashCode()) + ".png";
        if (!Store.get().hasFile(key)) {
            try {
                BitMatrix bits = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
                for (int y = 0; y < bits.getHeight(); y++) {
                    for (int x = 0; x < bits.getWidth(); x++) {
                        img.setRGB(x, y, bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                Store.get().putFile(key, png.toByteArray(), null);
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }

    /** The statuses SubWaybillAdapter labels: type -1 lists all of them, another type its own. */
    private static boolean driverTab(int type, int st) {
        return type < 0 ? st != 1 && st != 2 : st == type;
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

    /**
     * The consignor's main waybills (table "waybills"): publishing (owner/releaseWayBill, the address-book form
     * releaseWayNewBillV3, editWayBill), the lists (owner/searchBill, getOwnerBill, fleet/searchBill; pages count
     * from 0 there), pause/resume, delete, the QR code to take it (getBillCode), the consignor's assignment of a
     * driver (admin/assignDriverBill), the driver's transfer of a load and change of car, the export of sub
     * waybills (user/getBillId, user/downExcel) and the star rating (driver/getStar).
     * List tabs (type): 3 ongoing (not finished, not paused), 4 finished, 7 paused; none for all.
     */
    static final class MainWaybills {

        private MainWaybills() {
        }

        /** What a consignor's form may set on a main waybill, by the names the app sends. */
        static final String[] FORM_FIELDS = {"ship_address", "detail_address", "to_address", "to_detail_address",
                "name", "phone", "con_name", "con_phone", "startLongitude", "startLatitude", "endLongitude",
                "endLatitude", "goods", "car_load", "danwei", "models", "chechang", "type", "hpic", "hpic2", "remark",
                "date", "xh_time", "last_xh_time", "last_time", "sj_id", "distance", "is_road", "goods_price",
                "road_consumption", "loading_charge", "unloading_charge", "information_cost", "insurance_expense",
                "deposit_charge"};

        static final String[] INT_FIELDS = {"is_advance", "is_bidding", "qrcode", "is_cost", "is_carload",
                "payment_tax"};

        static final String[] ADDRESS_FIELDS = {"ship_address", "detail_address", "to_address", "to_detail_address",
                "startLongitude", "startLatitude", "endLongitude", "endLatitude"};

        static void register(Router r) {
            r.on("/api/owner/releaseWayBill", req -> publish(req, null));
            r.on("/api/owner/releaseWayNewBillV3", req -> publish(req, null));
            r.on("/api/owner/editWayBill", req -> {
                Rec u = req.user();
                return publish(req, ownMain(req.needId("id", "运单"), u));
            });

            r.on("/api/owner/searchBill", MainWaybills::ownerList);
            r.on("/api/owner/getOwnerBill", MainWaybills::ownerList);
            // A fleet's waybills: those assigned to it and those it published itself.
            r.on("/api/fleet/searchBill", req -> {
                Rec u = req.user();
                return list(req, m -> m.l("assign_user_id") == u.id() || m.l("user_id") == u.id());
            });

            // type 1 pauses (drivers can no longer take it), 0 resumes.
            r.on("/api/owner/pauseOrder", req -> {
                Rec u = req.user();
                Rec m = ownMain(req.needId("id", "运单"), u);
                int type = req.intv("type", -1);
                if (type != 0 && type != 1) {
                    throw ApiError.of("操作类型有误");
                }
                if (type == m.i("pause")) {
                    throw ApiError.of(type == 1 ? "运单已暂停" : "运单未暂停");
                }
                m.put("pause", type);
                Rec c = m.l("source_id") > 0 ? CargoArea.cargo().get(m.l("source_id")) : null;
                if (c != null && c.i("huo_price_type") == 1) {
                    c.put("pause", type);
                }
                log(m.id(), 0, u, type == 1 ? "暂停运单" : "恢复运单");
                return Result.of(null).msg(type == 1 ? "已暂停" : "已恢复");
            });

            // Only a waybill nobody has taken can be deleted.
            r.on("/api/owner/delBill", req -> {
                Rec u = req.user();
                Rec m = ownMain(req.needId("id", "运单"), u);
                if (mainStatus(m) != 0) {
                    throw ApiError.of("运单已有司机接单，不能删除");
                }
                m.put("deleted", 1);
                m.put("closed", 1);
                Rec c = m.l("source_id") > 0 ? CargoArea.cargo().get(m.l("source_id")) : null;
                if (c != null && c.i("huo_price_type") == 1 && c.l("add_id") == m.id()) {
                    c.put("deleted", 1);
                }
                log(m.id(), 0, u, "删除运单");
                return Result.of(null).msg("删除成功");
            });

            r.on("/api/driver/getBillCode", MainWaybills::billCode);
            r.on("/api/admin/assignDriverBill", MainWaybills::assign);
            r.on("/api/driver/isReceiving", MainWaybills::answerWonBid);
            r.on("/api/owner/getBiddingWaybillList", MainWaybills::bidsOfOwner);
            r.on("/api/owner/appoint", MainWaybills::appoint);
            r.on("/api/driver/transferOrder", MainWaybills::transfer);
            r.on("/api/driver/updateCarBill", MainWaybills::changeCar);

            r.on("/api/driver/getChangeCarRecord", req -> {
                Rec u = req.user();
                Rec s = subs().need(req.needId("yund_id", "运单"), "运单");
                if (s.l("user_id") != u.id() && s.l("owner_id") != u.id()) {
                    throw ApiError.of("无权查看该运单");
                }
                return Util.copies(Table.newestFirst(carChanges().where(c -> c.l("yund_id") == s.id())));
            });

            // The sub waybill ids of this account (as consignor or as driver) in one status, from a date on.
            r.on("/api/user/getBillId", req -> {
                Rec u = req.user();
                int type = req.intv("type", -1);
                String from = req.str("time");
                List<Long> ids = new ArrayList<Long>();
                for (Rec s : subs().all()) {
                    if ((s.l("owner_id") == u.id() || s.l("user_id") == u.id())
                            && (type < 0 || s.i("status") == type) && inRange(s.s("add_time"), from, "")) {
                        ids.add(s.id());
                    }
                }
                return ids;
            });

            r.on("/api/user/downExcel", MainWaybills::downExcel);

            // The account's rating: the mean of the stars others gave it on comments about its waybills (one
            // decimal), 5.0 while there are none. Sent as a plain value, as the loopj callers read optString("data").
            r.on("/api/driver/getStar", req -> {
                Rec u = req.user();
                BigDecimal sum = BigDecimal.ZERO;
                int n = 0;
                for (Rec c : Store.get().table("comments").all()) {
                    if (c.l("user_id") == u.id() || c.i("star") <= 0) {
                        continue;
                    }
                    Rec s = subs().get(c.l("sub_id"));
                    Rec m = mains().get(c.l("add_id"));
                    boolean aboutMe = s != null ? (s.l("user_id") == u.id() || s.l("owner_id") == u.id())
                            : m != null && m.l("user_id") == u.id();
                    if (aboutMe) {
                        sum = sum.add(BigDecimal.valueOf(Math.min(5, c.i("star"))));
                        n++;
                    }
                }
                BigDecimal star = n == 0 ? new BigDecimal("5") : sum.divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP);
                return star.setScale(1, RoundingMode.HALF_UP).toPlainString();
            });
        }

        static Table carChanges() {
            return Store.get().table("car_changes");
        }

        private static Rec ownMain(long id, Rec u) {
            Rec m = liveMain(id);
            if (m.l("user_id") != u.id()) {
                throw ApiError.of("无权操作该运单");
            }
            if (m.l("transfer_bill") > 0) {
                throw ApiError.of("转单运单由转出司机发起，不能修改、暂停或删除");
            }
            return m;
        }

        // ------------------------------------------------------------ publishing

        /** Publishes a new main waybill (old == null) or edits one. */
        private static Object publish(Request req, Rec old) {
            Rec u = req.user();
            Rec f = new Rec();
            for (String k : FORM_FIELDS) {
                if (req.params.containsKey(k)) {
                    f.put(k, req.str(k));
                }
            }
            fillAddress(f, u, req.str("from_address_id"), "ship_address", "detail_address", "name", "phone",
                    "startLongitude", "startLatitude");
            fillAddress(f, u, req.str("to_address_id"), "to_address", "to_detail_address", "con_name", "con_phone",
                    "endLongitude", "endLatitude");
            Rec m = old != null ? old : new Rec();
            if (old != null) {
                boolean taken = mainStatus(old) != 0;
                for (String k : ADDRESS_FIELDS) {
                    if (taken && f.containsKey(k) && !same(f.s(k), old.s(k))) {
                        throw ApiError.of("已有司机接单，不能修改地址");
                    }
                }
            }
            for (String k : FORM_FIELDS) {
                if (f.containsKey(k) || old == null) {
                    m.put(k, f.s(k));
                }
            }
            for (String k : INT_FIELDS) {
                if (req.has(k) || old == null) {
                    m.put(k, req.intv(k, k.equals("qrcode") ? 1 : 0));
                }
            }
            for (String[] need : new String[][]{{"ship_address", "装货地"}, {"to_address", "卸货地"}, {"goods", "货物名称"}}) {
                if (m.s(need[0]).isEmpty()) {
                    throw ApiError.of("请填写" + need[1]);
                }
            }
            if (m.s("danwei").isEmpty()) {
                m.put("danwei", "吨");
            }
            BigDecimal weight = req.has("weight") ? req.money("weight") : (old != null ? old.money("weight") : BigDecimal.ZERO);
            if (weight.signum() <= 0) {
                throw ApiError.of("货物重量须大于0");
            }
            // Per ton (huo_price, or danjia from the older forms) or, for a whole-vehicle load, per vehicle.
            boolean perCar = m.i("is_carload") == 1;
            BigDecimal carPrice = req.has("car_price") ? req.money("car_price") : (old != null ? old.money("car_price") : BigDecimal.ZERO);
            BigDecimal perTon = req.money("huo_price").signum() > 0 ? req.money("huo_price") : req.money("danjia");
            if (old != null && !req.has("huo_price") && !req.has("danjia")) {
                perTon = old.money("huo_price");
            }
            BigDecimal danjia = perCar ? carPrice.divide(weight, 2, RoundingMode.HALF_UP) : perTon;
            if ((perCar ? carPrice : perTon).signum() <= 0 && m.i("is_bidding") != 1) {
                throw ApiError.of("请填写运价");
            }
            if (perCar && carPrice.signum() < 0 || !perCar && perTon.signum() < 0) {
                throw ApiError.of("运价有误");
            }
            BigDecimal takenKg = BigDecimal.ZERO;
            if (old != null) {
                for (Rec s : subs().where(x -> x.l("main_id") == old.id() && x.i("status") != 1)) {
                    takenKg = takenKg.add(s.money("kg"));
                }
                if (weight.compareTo(takenKg) < 0) {
                    throw ApiError.of("重量不能少于已接单重量" + Rec.fmt(takenKg) + m.s("danwei"));
                }
            }
            m.setMoney("weight", weight);
            m.setMoney("sy_weight", weight.subtract(takenKg));
            if (m.s("car_load").isEmpty()) {
                m.put("car_load", Rec.fmt(weight));
            }
            m.setMoney("danjia", danjia);
            m.setMoney("unit_price", danjia);
            m.setMoney("huo_price", perCar ? BigDecimal.ZERO : perTon);
            m.setMoney("car_price", perCar ? carPrice : BigDecimal.ZERO);
            m.setMoney("price", perCar ? carPrice : perTon.multiply(weight));
            if (m.i("is_cost") != 1) {
                for (String k : new String[]{"loading_charge", "unloading_charge", "information_cost",
                        "insurance_expense", "deposit_charge"}) {
                    m.put(k, "0");
                }
            }
            if (m.s("goods_price").isEmpty()) {
                m.put("goods_price", "0");
            }
            if (m.i("is_advance") != 1) {
                m.put("payment_tax", 0);
            }
            long assign = req.has("assign_user_id") ? req.longv("assign_user_id", 0) : (old != null ? old.l("assign_user_id") : 0);
            if (assign > 0 && Store.get().users().get(assign) == null) {
                throw ApiError.of("指派的车队不存在");
            }
            m.put("assign_user_id", assign);
            if (old == null) {
                m.put("user_id", u.id());
                m.put("company_name", u.s("company_name"));
                m.put("source_id", 0);
                m.put("pause", 0);
                m.put("closed", 0);
                m.put("deleted", 0);
                m.put("add_time", Util.now());
                mains().insert(m);
                m.put("main_id", m.id());
                log(m.id(), 0, u, "发布运单，重量" + m.s("weight") + m.s("danwei") + "，运价" + m.s("danjia") + "元");
                return Result.of(Rec.of("id", m.id(), "main_id", m.id())).msg("发布成功");
            }
            m.put("closed", m.money("sy_weight").signum() > 0 ? 0 : 1);
            m.put("closed_by_taking", m.i("closed"));
            log(m.id(), 0, u, "修改运单，重量" + m.s("weight") + m.s("danwei") + "，运价" + m.s("danjia") + "元");
            return Result.of(Rec.of("id", m.id(), "main_id", m.id())).msg("修改成功");
        }

        private static boolean same(String a, String b) {
            if (a.equals(b)) {
                return true;
            }
            try {
                return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        /**
         * A form that names an address-book entry (from_address_id / to_address_id; table "addresses" of the
         * address area: province, city, area, detail, name, phone, lng, lat) takes the place, contact and
         * coordinates from it where the form sends none.
         */
        private static void fillAddress(Rec f, Rec u, String addressId, String where, String detail, String name,
                                        String phone, String lng, String lat) {
            if (addressId.isEmpty() || "0".equals(addressId)) {
                return;
            }
            long id;
            try {
                id = Long.parseLong(addressId);
            } catch (NumberFormatException e) {
                throw ApiError.of("地址有误");
            }
            Rec a = Store.get().table("addresses").get(id);
            if (a == null || a.i("deleted") == 1 || (a.l("user_id") > 0 && a.l("user_id") != u.id())) {
                throw ApiError.of("地址不存在，请重新选择");
            }
            String[][] map = {{where, a.s("province") + "-" + a.s("city") + "-" + a.s("area")}, {detail, a.s("detail")},
                    {name, a.s("name")}, {phone, a.s("phone")}, {lng, a.s("lng")}, {lat, a.s("lat")}};
            for (String[] kv : map) {
                if (f.s(kv[0]).isEmpty()) {
                    f.put(kv[0], kv[1]);
                }
            }
        }

        // ------------------------------------------------------------ lists

        private static Object ownerList(Request req) {
            Rec u = req.user();
            return list(req, m -> m.l("user_id") == u.id());
        }

        /** Main waybills of this filter, a tab (type) and a number or text (yundan), newest first, page from 0. */
        private static List<Rec> list(Request req, Table.Filter who) {
            int type = req.intv("type", -1);
            String q = req.str("yundan");
            List<Rec> l = mains().where(m -> m.i("deleted") == 0 && who.test(m) && inTab(m, type) && matchesMain(m, q));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec m : Table.newestFirst(l)) {
                out.add(mainView(m));
            }
            return pageFrom0(out, req);
        }

        static boolean inTab(Rec m, int type) {
            int st = mainStatus(m);
            switch (type) {
                case 3:
                    return m.i("pause") == 0 && st != 4;
                case 4:
                    return st == 4;
                case 7:
                    return m.i("pause") == 1;
                default:
                    return type <= 0 || st == type;
            }
        }

        private static boolean matchesMain(Rec m, String q) {
            if (q.isEmpty()) {
                return true;
            }
            if (String.valueOf(m.id()).equals(q)) {
                return true;
            }
            for (String k : new String[]{"goods", "ship_address", "to_address", "name", "con_name"}) {
                if (m.s(k).replace("-", "").contains(q)) {
                    return true;
                }
            }
            return false;
        }

        /** One page where "page" counts from 0 (these screens send 0 first, then 1, 2, …), 10 a page. */
        static List<Rec> pageFrom0(List<Rec> all, Request req) {
            int page = Math.max(0, req.intv("page", 0));
            int size = req.intv("pageSize", req.intv("limit", 10));
            if (size <= 0) {
                size = 10;
            }
            List<Rec> out = new ArrayList<Rec>();
            for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
                out.add(all.get(i));
            }
            return out;
        }

        // ------------------------------------------------------------ QR code, assignment, transfer, car change

        /**
         * The waybill as its QR page shows it, with qrcode_content (a link carrying main_id, which the scanners
         * read). For a sub waybill that is being transferred, the code is the transfer waybill's.
         */
        private static Object billCode(Request req) {
            Rec u = req.user();
            Rec m = liveMain(req.needId("id", "运单"));
            Rec v = mainView(m);
            long yund = req.longv("yund_id", 0);
            Rec codeMain = m;
            if (yund > 0) {
                Rec s = subs().need(yund, "运单");
                if (s.l("main_id") != m.id()) {
                    throw ApiError.of("运单不匹配");
                }
                if (s.l("user_id") != u.id() && s.l("owner_id") != u.id()) {
                    throw ApiError.of("无权查看该运单");
                }
                Rec sv = subView(s);
                sv.remove("id");
                sv.remove("weight");
                sv.remove("sy_weight");
                v.putAll(sv);
                v.put("sub_id", s.id());
                v.put("yund_id", s.id());
                Rec t = s.l("transfer_bill_id") > 0 ? mains().get(s.l("transfer_bill_id")) : null;
                if (t != null && t.i("deleted") == 0) {
                    codeMain = t;
                    v.put("transfer_bill_id", String.valueOf(t.id()));
                    v.put("transfer_bill", String.valueOf(s.id()));
                    v.put("weight", t.s("weight"));
                    v.put("sy_weight", t.s("sy_weight"));
                }
            } else if (m.l("user_id") != u.id() && m.l("assign_user_id") != u.id()) {
                throw ApiError.of("无权查看该运单的接单码");
            }
            if (codeMain.i("qrcode") == 0 && codeMain == m) {
                throw ApiError.of("该运单未开启扫码接单");
            }
            v.put("qrcode_content", codeContent(req.base(), codeMain));
            return v;
        }

        /**
         * The bids drivers made on this consignor's bidding waybills (BiddingWaybillBean rows), of one waybill
         * (add_id; the search box sends a waybill number in its place) or of all, by status (0 awaiting the
         * choice, 1 chosen, 2 refused or lost), newest first. The app's consignor screens no longer ask for them
         * (ConBiddingWaybillFragment's getBiddingWaybillList and appoint only toast "接口已停止使用"): the
         * consignor looks at the bids and picks one on the web console, for which this route and owner/appoint
         * stand in, named after those methods.
         */
        private static Object bidsOfOwner(Request req) {
            Rec u = req.user();
            long addId = req.longv("add_id", 0);
            int status = req.intv("status", -1);
            List<Rec> l = Store.get().table("bids").where(b -> {
                Rec m = mains().get(b.l("add_id"));
                return m != null && m.l("user_id") == u.id() && (addId <= 0 || b.l("add_id") == addId)
                        && (status < 0 || (status == 2 ? b.i("status") >= 2 : b.i("status") == status));
            });
            List<Rec> out = new ArrayList<Rec>();
            for (Rec b : Table.newestFirst(l)) {
                Rec v = b.copy();
                v.put("id", String.valueOf(b.id()));
                v.put("add_id", String.valueOf(b.l("add_id")));
                out.add(v);
            }
            return Util.page(out, req);
        }

        /**
         * The consignor decides on one bid (id): status 1 chooses it (the other bids still awaiting a choice on
         * that waybill lose, status 2), status 2 refuses it. The chosen driver then accepts (driver/isReceiving)
         * and takes the waybill at the bid's price (driver/receivingOrders with bidding_id).
         */
        private static Object appoint(Request req) {
            Rec u = req.user();
            Rec b = Store.get().table("bids").need(req.needId("id", "竞价"), "竞价");
            Rec m = mains().get(b.l("add_id"));
            if (m == null || m.l("user_id") != u.id()) {
                throw ApiError.of("无权操作该竞价");
            }
            if (b.i("status") != 0) {
                throw ApiError.of("该竞价已处理");
            }
            int status = req.intv("status", 0);
            if (status != 1 && status != 2) {
                throw ApiError.of("操作类型有误");
            }
            if (status == 1 && (m.i("closed") != 0 || m.i("deleted") == 1)) {
                throw ApiError.of("运单已关闭");
            }
            b.put("status", status);
            b.put("examine_time", Util.now());
            if (status == 1) {
                for (Rec o : Store.get().table("bids").where(x -> x.l("add_id") == m.id() && x.i("status") == 0)) {
                    o.put("status", 2);
                    o.put("examine_time", Util.now());
                }
            }
            log(m.id(), 0, u, status == 1 ? "货主选定" + b.s("driver_name") + "的竞价，单价" + b.s("price") + "元"
                    : "货主拒绝" + b.s("driver_name") + "的竞价");
            return Result.of(null).msg(status == 1 ? "已选定" : "已拒绝");
        }

        /**
         * The driver answers a won bid (table "bids" of the bidding area, status 1): type 1 accepts (the app then
         * takes the waybill with driver/receivingOrders and this bidding_id, at the bid's price), type 2 declines
         * (the bid ends as failed by the driver).
         */
        private static Object answerWonBid(Request req) {
            Rec u = req.user();
            Rec b = Store.get().table("bids").need(req.needId("id", "竞价"), "竞价");
            if (b.l("user_id") != u.id()) {
                throw ApiError.of("无权操作该竞价");
            }
            if (b.i("status") != 1) {
                throw ApiError.of(b.i("status") == 0 ? "货主尚未选定竞价" : "竞价已结束");
            }
            if (b.i("is_receiving") != 0) {
                throw ApiError.of(b.i("is_receiving") == 1 ? "已接受该竞价" : "已拒绝该竞价");
            }
            int type = req.intv("type", 0);
            if (type != 1 && type != 2) {
                throw ApiError.of("操作类型有误");
            }
            b.put("is_receiving", type);
            b.put("receiving_time", Util.now());
            if (type == 2) {
                b.put("status", 2);
            }
            log(b.l("add_id"), 0, u, type == 1 ? "司机接受竞价结果，单价" + b.s("price") + "元" : "司机放弃中标运单");
            return Result.of(null).msg(type == 1 ? "已接受，请确认接单" : "已拒绝");
        }

        /** The consignor (or the fleet the waybill is assigned to) hands part of it to a driver and car. */
        private static Object assign(Request req) {
            Rec u = req.user();
            Rec m = liveMain(req.needId("add_id", "运单"));
            if (m.l("user_id") != u.id() && m.l("assign_user_id") != u.id()) {
                throw ApiError.of("无权指派该运单");
            }
            if (m.i("pause") != 0) {
                throw ApiError.of("运单已暂停，请先恢复");
            }
            if (m.i("closed") == 1) {
                throw ApiError.of("运单已关闭");
            }
            Rec driver = Store.get().users().get(req.needId("driver_id", "司机"));
            if (driver == null || driver.i("level") != 1) {
                throw ApiError.of("司机不存在");
            }
            long carId = req.needId("car_id", "车辆");
            Rec car = driverCar(driver, carId);
            BigDecimal kg = req.has("kg") ? req.money("kg") : m.money("sy_weight");
            if (kg.signum() <= 0) {
                throw ApiError.of("派单重量须大于0");
            }
            if (kg.compareTo(m.money("sy_weight")) > 0) {
                throw ApiError.of("剩余可派重量不足，剩余" + m.s("sy_weight") + m.s("danwei"));
            }
            Rec open = subs().first(s -> s.l("main_id") == m.id() && s.l("user_id") == driver.id()
                    && s.i("status") != 1 && s.i("status") < 4);
            if (open != null) {
                throw ApiError.of("该司机已承接此运单，尚未完成运输");
            }
            Rec s = createSub(m, driver, car, kg);
            s.put("assigned_by", u.id());
            log(m.id(), s.id(), u, "指派司机" + AccountArea.displayName(driver) + "（" + car.s("cph") + "），重量"
                    + s.s("kg") + m.s("danwei"));
            return Result.of(Rec.of("sub_id", s.id())).msg("指派成功");
        }

        /**
         * The driver hands weight of his load on to another truck: a transfer waybill (a main waybill of the same
         * consignor, route and price, qrcode on) opens for it, and whoever takes it lowers this sub waybill's load.
         */
        private static Object transfer(Request req) {
            Rec u = req.user();
            Rec s = subs().need(req.needId("yund_id", "运单"), "运单");
            if (s.l("user_id") != u.id()) {
                throw ApiError.of("无权操作该运单");
            }
            int st = s.i("status");
            if (st != 0 && st != 2 && st != 3) {
                throw ApiError.of("当前状态不能转单");
            }
            BigDecimal w = req.has("weight") ? req.money("weight") : s.money("kg");
            if (w.signum() <= 0) {
                throw ApiError.of("转单重量须大于0");
            }
            if (w.compareTo(s.money("kg")) > 0) {
                throw ApiError.of("转单重量不能超过运单重量" + s.s("kg"));
            }
            Rec pending = s.l("transfer_bill_id") > 0 ? mains().get(s.l("transfer_bill_id")) : null;
            if (pending != null && pending.i("deleted") == 0 && pending.i("closed") == 0) {
                pending.put("deleted", 1);
                pending.put("closed", 1);
            }
            Rec orig = mains().get(s.l("main_id"));
            Rec t = orig == null ? new Rec() : orig.copy();
            t.remove("id");
            t.remove("grab_id");
            t.setMoney("weight", w);
            t.setMoney("sy_weight", w);
            t.setMoney("price", w.multiply(s.money("danjia")));
            t.put("danjia", s.s("danjia"));
            t.put("user_id", s.l("owner_id"));
            t.put("assign_user_id", 0);
            t.put("qrcode", 1);
            t.put("pause", 0);
            t.put("closed", 0);
            t.put("closed_by_taking", 0);
            t.put("deleted", 0);
            t.put("is_bidding", 0);
            t.put("transfer_bill", s.id());
            t.put("transfer_main_bill", s.l("main_id"));
            t.put("transfer_from_user", u.id());
            t.put("add_time", Util.now());
            mains().insert(t);
            t.put("main_id", t.id());
            s.put("transfer_bill_id", t.id());
            s.put("is_transfer_order", 1);
            log(s.l("main_id"), s.id(), u, "司机发起转单，" + Rec.fmt(w) + "吨，转单运单" + t.id());
            log(t.id(), 0, u, "由运单" + s.l("main_id") + "-" + s.id() + "转出");
            return Result.of(Rec.of("transfer_bill_id", t.id(), "main_id", t.id())).msg("转单成功，请让接单司机扫码");
        }

        private static Object changeCar(Request req) {
            Rec u = req.user();
            Rec s = subs().need(req.needId("yund_id", "运单"), "运单");
            if (s.l("user_id") != u.id()) {
                throw ApiError.of("无权操作该运单");
            }
            int st = s.i("status");
            if (st != 0 && st != 2 && st != 3) {
                throw ApiError.of("当前状态不能换车");
            }
            Rec car = driverCar(u, req.needId("car_id", "车辆"));
            if (car.id() == s.l("car_id")) {
                throw ApiError.of("新车辆与当前车辆相同");
            }
            String oldCph = s.s("cph");
            long oldCar = s.l("car_id");
            carChanges().insert(Rec.of("user_id", String.valueOf(u.id()), "car_id", String.valueOf(car.id()),
                    "yund_id", String.valueOf(s.id()), "user_name", AccountArea.displayName(u), "add_time", Util.now(),
                    "cph", car.s("cph"), "car_name", oldCph, "cph_id", String.valueOf(oldCar), "weight", req.str("weight")));
            s.put("car_id", car.id());
            s.put("cph", car.s("cph"));
            s.put("is_change_car", 1);
            log(s.l("main_id"), s.id(), u, "司机换车：" + oldCph + " 换为 " + car.s("cph"));
            return Result.of(null).msg("换车成功");
        }

        // ------------------------------------------------------------ export

        /**
         * The sub waybills named in sub_id (comma separated) that this account may see. HttpUtils.downloadFile
         * saves the answer as an .xls file (an Excel 2003 XML workbook); the one loopj caller that also sends a
         * userId parameter reads it as JSON {code, msg, data:[…]}.
         */
        private static Object downExcel(Request req) {
            Rec u = req.userOrNull();
            if (u == null && req.longv("userId", 0) > 0) {
                u = Store.get().users().get(req.longv("userId", 0));
            }
            if (u == null) {
                throw ApiError.of("请先登录");
            }
            List<Rec> rows = new ArrayList<Rec>();
            for (String part : req.str("sub_id").split(",")) {
                String idText = part.replace("\"", "").trim();
                if (idText.isEmpty()) {
                    continue;
                }
                long id;
                try {
                    id = Long.parseLong(idText);
                } catch (NumberFormatException e) {
                    throw ApiError.of("运单编号有误：" + idText);
                }
                Rec s = subs().get(id);
                if (s != null && (s.l("owner_id") == u.id() || s.l("user_id") == u.id())) {
                    rows.add(subView(s));
                }
            }
            if (rows.isEmpty()) {
                throw ApiError.of("没有可导出的运单");
            }
            if (req.params.containsKey("userId")) {
                return Result.of(rows).msg("共" + rows.size() + "条运单");
            }
            String[][] cols = {{"运单编号", "main_id"}, {"子运单号", "sub_id"}, {"货物", "goods"}, {"装货地", "ship_address"},
                    {"卸货地", "to_address"}, {"司机", "sj_name"}, {"电话", "sj_phone"}, {"车牌", "cph"}, {"装货重量", "kg"},
                    {"卸货重量", "unloading_weight"}, {"单价", "danjia"}, {"运费", "money_bill"}, {"状态", "error_status_text"},
                    {"接单时间", "add_time"}};
            StringBuilder x = new StringBuilder();
            x.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n")
                    .append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" ")
                    .append("xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n")
                    .append("<Worksheet ss:Name=\"运单明细\"><Table>\n<Row>");
            for (String[] c : cols) {
                x.append("<Cell><Data ss:Type=\"String\">").append(xml(c[0])).append("</Data></Cell>");
            }
            x.append("</Row>\n");
            for (Rec r : rows) {
                x.append("<Row>");
                for (String[] c : cols) {
                    x.append("<Cell><Data ss:Type=\"String\">").append(xml(r.s(c[1]))).append("</Data></Cell>");
                }
                x.append("</Row>\n");
            }
            x.append("</Table></Worksheet></Workbook>\n");
            Reply reply = Reply.bytes("application/vnd.ms-excel", x.toString().getBytes(Json.UTF8));
            reply.headers.put("Content-Disposition", "attachment; filename=\"waybills.xls\"");
            return reply;
        }

        private static String xml(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
