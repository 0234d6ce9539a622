/*
 * Withdrawal requests pass the pay-password check, the 1.00–50000.00 bounds and a balance check
 * before the amount leaves the balance, and each one is linked to its expense ledger row through
 * withdraw_id. The audit route then only moves a status forward, from a value below 4 to one in
 * 2–6, with 3→6 the one allowed step that is not upward; a move to 5 or 6 credits the amount back
 * with an income row. The bill kind comes from the ledger row itself: a withdraw_id gives 3, else
 * an oil number gives 4, else a waybill gives 1, else 2. The prepayment is kg times the sub's unit
 * price, or the main waybill's when the sub has none, with a 1% commission rounded half up: 1000
 * kg at 0.35 gives 350.00, commission 3.50, paid 346.50.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver's wallet: the bill (balanceDetails, and driverRecord which the other roles' purse screens read),
 * withdrawals (driverWithdrawal, driverWithdrawalList, withDrawalSettlementDetails, the expedited option),
 * the settlement progress of a paid waybill (settlementDetails) and freight prepayment (advancePaymentTax,
 * applyAdvancePayment). The balance is the account's "money"; every movement writes a row of WaybillArea's
 * "ledger" (type 1 income, 2 expense).
 *
 * A withdrawal takes the money off the balance at once and is then moved by the platform (staff console,
 * /api/admin/auditWithdrawal id, status): 1 under review, 2 approved, 3 at the bank, 4 paid out, 5 refused,
 * 6 failed; a refused or failed one gives the money back. Prepayment applications (table "advances", status 1
 * applied, 2 paid, 3 refused) are what the consignor's advance list reads. /api/admin/recharge credits an
 * offline transfer to any account's balance.
 */
final class WalletArea {

    private WalletArea() {
    }

    /** Lowest and highest amount of one withdrawal, and the fee rate of an expedited one. */
    static final BigDecimal MIN_WITHDRAW = new BigDecimal("1.00");
    static final BigDecimal MAX_WITHDRAW = new BigDecimal("50000.00");
    static final BigDecimal EXPEDITED_FEE_RATE = new BigDecimal("0.006");
    /** What the platform keeps of a prepayment. */
    static final BigDecimal ADVANCE_COMMISSION_RATE = new BigDecimal("0.01");

    static Table withdrawals() {
        return Store.get().table("withdrawals");
    }

    static Table advances() {
        return Store.get().table("advances");
    }

    static void register(Router r) {
        // The bill of the balance: type 0 all, else the kind (1 waybill income/expense, 3 withdrawal, 4 oil);
        // time "yyyy-MM" (or a day range time..end_time "yyyy-MM-dd"); bill_type 1 income, 2 expense; field, when
        // given, a part of the row's title, waybill number, driver or plate.
        r.on("/api/driver/balanceDetails", req -> {
            Rec u = req.user();
            int kind = req.intv("type", 0);
            int billType = req.intv("bill_type", 0);
            String field = req.str("field");
            List<Rec> out = new ArrayList<Rec>();
            for (Rec l : Table.newestFirst(mine(u))) {
                Rec b = billRow(l);
                if (kind != 0 && b.i("type") != kind) {
                    continue;
                }
                if (billType != 0 && b.i("bill_identification_type") != billType) {
                    continue;
                }
                if (!inTime(l.s("add_time"), req.str("time"), req.str("end_time"))) {
                    continue;
                }
                if (!field.isEmpty() && !(b.s("desc") + " " + b.l("yund_id") + " " + b.s("driver_name") + " "
                        + b.s("driver_car")).contains(field)) {
                    continue;
                }
                out.add(b);
            }
            return Util.page(out, req);
        });

        // The same ledger as the purse screens of the other roles read it (type 1 income, 2 expense, 0 all).
        r.on("/api/driver/driverRecord", req -> {
            Rec u = req.user();
            int type = req.intv("type", 0);
            List<Rec> out = new ArrayList<Rec>();
            for (Rec l : Table.newestFirst(mine(u))) {
                if (type != 0 && l.i("type") != type) {
                    continue;
                }
                if (!inTime(l.s("add_time"), req.str("time"), "")) {
                    continue;
                }
                Rec w = withdrawals().get(l.l("withdraw_id"));
                Rec d = new Rec();
                d.put("title", l.s("title"));
                d.put("money", (l.i("type") == 2 ? "-" : "+") + l.s("money"));
                d.put("price", l.s("money"));
                d.put("status", l.i("type"));
                d.put("mark", l.s("title") + (l.l("yund_id") > 0 ? "（运单" + l.l("yund_id") + "）" : ""));
                d.put("add_time", l.s("add_time"));
                d.put("user_name", AccountArea.displayName(u));
                d.put("bank_name", w == null ? "" : w.s("bank_name"));
                d.put("yh_name", w == null ? "" : w.s("person_name"));
                d.put("yh_num", w == null ? "" : w.s("bank_number"));
                d.put("code", "");
                d.put("dealNo", "L" + (100000000L + l.id()));
                out.add(d);
            }
            return Util.page(out, req);
        });

        r.on("/api/driver/expeditedInstructions", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", u.s("money"));
            d.put("min_money", Rec.fmt(MIN_WITHDRAW));
            d.put("max_money", Rec.fmt(MAX_WITHDRAW));
            d.put("is_pay_password", u.s("pay_password").isEmpty() ? 0 : 1);
            d.put("desc", "单笔提现" + Rec.fmt(MIN_WITHDRAW) + "-" + Rec.fmt(MAX_WITHDRAW) + "元，提交后由平台审核，"
                    + "审核通过后1-3个工作日到账；加急提现收取" + EXPEDITED_FEE_RATE.movePointRight(2).stripTrailingZeros()
                    .toPlainString() + "%手续费。");
            return d;
        });

        r.on("/api/driver/driverWithdrawal", req -> {
            Rec u = req.user();
            AccountArea.checkPayPassword(u, req.str("password"));
            String bankNumber = req.need("bank_number", "银行卡号");
            String bankName = req.need("bank_name", "开户银行");
            String person = req.need("person_name", "持卡人");
            BigDecimal money = req.money("money").setScale(2, RoundingMode.HALF_UP);
            if (money.compareTo(MIN_WITHDRAW) < 0) {
                throw ApiError.of("提现金额不能少于" + Rec.fmt(MIN_WITHDRAW) + "元");
            }
            if (money.compareTo(MAX_WITHDRAW) > 0) {
                throw ApiError.of("单笔提现不能超过" + Rec.fmt(MAX_WITHDRAW) + "元");
            }
            if (u.money("money").compareTo(money) < 0) {
                throw ApiError.of("余额不足");
            }
            u.addMoney("money", money.negate());
            Rec w = withdrawals().insert(Rec.of("user_id", u.id(), "money", Rec.fmt(money), "bank_name", bankName,
                    "bank_number", bankNumber, "person_name", person, "status", 1, "type", req.intv("type", 1),
                    "withdrawal_fee", "0.00", "add_time", Util.now(), "audit_time", "", "pay_time", ""));
            Rec l = WaybillArea.addLedger(u, 2, money, "提现", 0);
            l.put("withdraw_id", w.id());
            return Result.of(Rec.of("id", w.id())).msg("提现申请已提交");
        });

        // status 0 all, else that status.
        r.on("/api/driver/driverWithdrawalList", req -> {
            Rec u = req.user();
            int status = req.intv("status", 0);
            List<Rec> l = withdrawals().where(w -> w.l("user_id") == u.id() && (status == 0 || w.i("status") == status));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec w : Table.newestFirst(l)) {
                out.add(Rec.of("id", w.id(), "money", w.s("money"), "bank_name", w.s("bank_name"),
                        "bank_number", w.s("bank_number"), "status", w.i("status"), "add_time", w.s("add_time")));
            }
            return Util.page(out, req);
        });

        r.on("/api/driver/withDrawalSettlementDetails", req -> {
            Rec w = ownWithdrawal(req, "id");
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", w.s("money"));
            d.put("withdrawal_fee", w.s("withdrawal_fee"));
            d.put("add_time", w.s("add_time"));
            d.put("bank", w.s("bank_name") + "(" + tail(w.s("bank_number")) + ")");
            d.put("name", w.s("person_name"));
            d.put("recipientPeron", w.s("person_name"));
            d.put("process", withdrawProcess(w));
            return d;
        });

        // What an expedited payout of a withdrawal under review would cost.
        r.on("/api/driver/expeditedWithdrawalInstructions", req -> {
            Rec w = ownWithdrawal(req, "withdrawal_id");
            BigDecimal fee = expeditedFee(w);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("driver_money", w.s("money"));
            d.put("withdrawal_fee", Rec.fmt(fee));
            d.put("money", Rec.fmt(w.money("money").subtract(fee)));
            d.put("expedited_desc", "加急提现将优先审核并当日打款，收取提现金额"
                    + EXPEDITED_FEE_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%的手续费，实际到账"
                    + Rec.fmt(w.money("money").subtract(fee)) + "元。");
            return d;
        });

        r.on("/api/driver/expeditedWithdrawalApprove", req -> {
            Rec w = ownWithdrawal(req, "withdrawal_id");
            if (w.i("status") != 1 && w.i("status") != 2) {
                throw ApiError.of("该提现已在处理，不能加急");
            }
            if (w.i("type") == 2) {
                throw ApiError.of("该提现已加急");
            }
            w.put("type", 2);
            w.put("withdrawal_fee", Rec.fmt(expeditedFee(w)));
            w.put("status", 3);
            w.put("audit_time", Util.now());
            return Result.of(null).msg("已加急");
        });

        // The platform credits money a user transferred to its bank account offline (staff console): user_id,
        // money. This is how a consignor's balance, which pays the freight, is funded.
        r.on("/api/admin/recharge", req -> {
            Rec u = Store.get().users().need(req.needId("user_id", "用户"), "用户");
            BigDecimal money = req.money("money").setScale(2, RoundingMode.HALF_UP);
            if (money.signum() <= 0) {
                throw ApiError.of("金额有误");
            }
            u.addMoney("money", money);
            WaybillArea.addLedger(u, 1, money, "线下充值", 0);
            return Result.of(Rec.of("money", u.s("money"))).msg("充值成功");
        });

        // The platform's handling of a withdrawal (staff console).
        r.on("/api/admin/auditWithdrawal", req -> {
            Rec w = withdrawals().need(req.needId("id", "提现"), "提现");
            int to = req.intv("status", 0);
            int from = w.i("status");
            if (to < 2 || to > 6 || from >= 4 || to <= from && !(from == 3 && to == 6)) {
                throw ApiError.of("提现状态不能从" + from + "变为" + to);
            }
            w.put("status", to);
            if (to == 2 || to == 5) {
                w.put("audit_time", Util.now());
            }
            if (to == 4) {
                w.put("pay_time", Util.now());
            }
            if (to == 5 || to == 6) {
                Rec u = Store.get().users().need(w.l("user_id"), "用户");
                BigDecimal back = w.money("money");
                u.addMoney("money", back);
                Rec l = WaybillArea.addLedger(u, 1, back, to == 5 ? "提现被拒，退回余额" : "提现失败，退回余额", 0);
                l.put("withdraw_id", w.id());
            }
            return Result.of(null).msg("已处理");
        });

        // The settlement of one paid sub waybill as the driver sees it.
        r.on("/api/driver/settlementDetails", req -> {
            Rec u = req.user();
            Rec s = WaybillArea.subs().need(req.needId("sub_id", "运单"), "运单");
            if (s.l("user_id") != u.id()) {
                throw ApiError.of("无权查看该运单");
            }
            boolean paid = s.i("status") == 6;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", s.s("zyf").isEmpty() ? "0.00" : s.s("zyf"));
            d.put("balance_money", paid ? s.s("zyf") : "0.00");
            d.put("bank_money", "0.00");
            d.put("bank", "账户余额");
            d.put("name", AccountArea.displayName(u));
            d.put("recipientPeron", AccountArea.displayName(u));
            d.put("number", s.s("yundan").isEmpty() ? String.valueOf(s.id()) : s.s("yundan"));
            d.put("payment_date", s.s("pay_time"));
            List<Map<String, Object>> p = new ArrayList<Map<String, Object>>();
            p.add(step("运单审核", s.i("status") >= 5 ? "货主已审核，应付运费" + s.s("zyf") + "元" : "等待货主审核",
                    s.s("check_time")));
            p.add(step("货主支付", paid ? "货主已支付运费" : "等待货主支付", paid ? s.s("pay_time") : ""));
            p.add(step("运费到账", paid ? "已到账户余额" : "", paid ? s.s("pay_time") : ""));
            d.put("process", p);
            return d;
        });

        // The prepayment one sub waybill allows: the freight so far (kg × unit price), less the commission.
        r.on("/api/driver/advancePaymentTax", req -> {
            Rec u = req.user();
            Rec s = advanceSub(req, u);
            Rec a = advanceOf(s);
            BigDecimal unit = unitPrice(s);
            BigDecimal price = s.money("kg").multiply(unit).setScale(2, RoundingMode.HALF_UP);
            BigDecimal commission = price.multiply(ADVANCE_COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("add_id", s.l("main_id"));
            d.put("yund_id", s.id());
            d.put("weight", s.s("kg"));
            d.put("unit_price", Rec.fmt(unit));
            d.put("price", Rec.fmt(price));
            d.put("apply_money", Rec.fmt(price));
            d.put("commission", Rec.fmt(commission));
            d.put("payment_tax", "0.00");
            d.put("real_money", Rec.fmt(price.subtract(commission)));
            d.put("status", a == null ? 0 : a.i("status"));
            d.put("bill_status", s.i("status"));
            d.put("bank_id", a == null ? "" : a.s("bank_id"));
            d.put("bank_name", a == null ? "" : a.s("bank_name"));
            d.put("bankcard_name", a == null ? "" : a.s("bankcard_name"));
            d.put("bankcard_number", a == null ? "" : a.s("bankcard_number"));
            d.put("add_time", a == null ? "" : a.s("add_time"));
            return d;
        });

        r.on("/api/driver/applyAdvancePayment", req -> {
            Rec u = req.user();
            Rec s = advanceSub(req, u);
            if (s.i("status") != 2 && s.i("status") != 3) {
                throw ApiError.of("运单已卸货，不能申请预付");
            }
            AccountArea.checkPayPassword(u, req.str("password"));
            Rec a = advanceOf(s);
            if (a != null && a.i("status") != 3) {
                throw ApiError.of("该运单已申请预付");
            }
            String number = req.need("bankcard_number", "收款银行卡");
            BigDecimal price = s.money("kg").multiply(unitPrice(s)).setScale(2, RoundingMode.HALF_UP);
            if (price.signum() <= 0) {
                throw ApiError.of("运单运费为0，不能预付");
            }
            BigDecimal commission = price.multiply(ADVANCE_COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
            Rec n = advances().insert(Rec.of("add_id", s.l("main_id"), "yund_id", s.id(), "user_id", u.id(),
                    "owner_id", s.l("owner_id"), "apply_money", Rec.fmt(price), "commission", Rec.fmt(commission),
                    "real_money", Rec.fmt(price.subtract(commission)), "bank_id", req.str("bank_id"),
                    "bank_name", req.str("bank_name"), "bankcard_name", req.str("bankcard_name"),
                    "bankcard_number", number, "status", 1, "add_time", Util.now()));
            WaybillArea.log(s.l("main_id"), s.id(), u, "司机申请运费预付" + n.s("apply_money") + "元");
            return Result.of(null).msg("申请已提交");
        });
    }

    private static List<Rec> mine(Rec u) {
        return WaybillArea.ledger().where(l -> l.l("user_id") == u.id());
    }

    /** BalanceBill of one ledger row. */
    private static Rec billRow(Rec l) {
        Rec w = withdrawals().get(l.l("withdraw_id"));
        int kind;
        if (l.l("withdraw_id") > 0) {
            kind = 3;
        } else if (!l.s("oil_number").isEmpty()) {
            kind = 4;
        } else if (l.l("yund_id") > 0) {
            kind = 1;
        } else {
            kind = 2;
        }
        Rec s = l.l("yund_id") > 0 ? WaybillArea.subs().get(l.l("yund_id")) : null;
        Rec b = new Rec();
        b.put("id", l.id());
        b.put("user_id", l.l("user_id"));
        b.put("yund_id", l.l("yund_id"));
        b.put("add_id", s == null ? 0 : s.l("main_id"));
        b.put("driver_name", s == null ? "" : s.s("sj_name"));
        b.put("driver_car", s == null ? "" : s.s("cph"));
        b.put("add_time", l.s("add_time"));
        b.put("money", l.s("money"));
        b.put("oil_user_money", l.s("balance"));
        b.put("remaining_amount", l.s("balance"));
        b.put("bill_identification_type", l.i("type"));
        b.put("type", kind);
        b.put("status", l.i("type"));
        b.put("withdraw_id", l.l("withdraw_id"));
        b.put("withdraw_status", w == null ? 0 : w.i("status"));
        b.put("desc", l.s("title"));
        b.put("purpose_type", kind);
        b.put("oil_number", l.s("oil_number"));
        return b;
    }

    /** time "yyyy-MM" matches that month; time and end_time "yyyy-MM-dd" a day range; nothing matches all. */
    private static boolean inTime(String addTime, String time, String end) {
        if (time.isEmpty()) {
            return true;
        }
        if (end.isEmpty()) {
            return addTime.startsWith(time);
        }
        String day = addTime.length() >= 10 ? addTime.substring(0, 10) : addTime;
        return day.compareTo(time) >= 0 && day.compareTo(end) <= 0;
    }

    private static Rec ownWithdrawal(Request req, String param) {
        Rec u = req.user();
        Rec w = withdrawals().need(req.needId(param, "提现"), "提现记录");
        if (w.l("user_id") != u.id()) {
            throw ApiError.of("提现记录不存在");
        }
        return w;
    }

    private static BigDecimal expeditedFee(Rec w) {
        return w.money("money").multiply(EXPEDITED_FEE_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    private static List<Map<String, Object>> withdrawProcess(Rec w) {
        int st = w.i("status");
        List<Map<String, Object>> p = new ArrayList<Map<String, Object>>();
        p.add(step("提交申请", "提现" + w.s("money") + "元", w.s("add_time")));
        if (st == 5) {
            p.add(step("审核拒绝", "提现金额已退回余额", w.s("audit_time")));
            return p;
        }
        p.add(step("平台审核", st >= 2 ? "审核通过" : "审核中", st >= 2 ? w.s("audit_time") : ""));
        if (st >= 3) {
            p.add(step("银行处理", w.i("type") == 2 ? "加急处理中，手续费" + w.s("withdrawal_fee") + "元" : "银行处理中", ""));
        }
        if (st == 4) {
            p.add(step("提现成功", "已到账", w.s("pay_time")));
        }
        if (st == 6) {
            p.add(step("提现失败", "提现金额已退回余额", ""));
        }
        return p;
    }

    private static Map<String, Object> step(String title, String desc, String time) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("title", title);
        m.put("desc", desc);
        m.put("time", time);
        m.put("circle_icon", "");
        m.put("button_title", "");
        m.put("button_jump", "");
        return m;
    }

    private static Rec advanceSub(Request req, Rec u) {
        Rec s = WaybillArea.subs().need(req.needId("yund_id", "运单"), "运单");
        if (s.l("user_id") != u.id() && s.l("owner_id") != u.id()) {
            throw ApiError.of("无权查看该运单");
        }
        return s;
    }

    static Rec advanceOf(Rec sub) {
        List<Rec> l = advances().where(a -> a.l("yund_id") == sub.id());
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static BigDecimal unitPrice(Rec s) {
        if (!s.s("danjia").isEmpty()) {
            return s.money("danjia");
        }
        Rec m = WaybillArea.mains().get(s.l("main_id"));
        return m == null ? BigDecimal.ZERO : m.money("danjia");
    }

    private static String tail(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }
}
