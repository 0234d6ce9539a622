package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fleet owner (levels 7-9): fleet membership (Captain/*), fleet certification, the fleet's bank cards and
 * withdrawals, the fleet list a consignor assigns waybills to, and paying drivers on their behalf (broker/*,
 * "replace pay").
 *
 * Membership rows (table fleet_members) join a fleet owner (owner_id) and a driver (user_id) with a plate (cph):
 * type 1 the fleet invited the driver, type 2 the driver applied; status 1 waiting, 2 agreed, 3 refused. The
 * driver answers an invitation (and the owner an application) with driver/personApprove.
 *
 * Replace pay (table broker_invites): a driver asks a fleet owner to pay one sub waybill for the consignor
 * (sendInvite); examine_status 1 waiting, 2 agreed, 3 refused. The owner pays an agreed one with checkO from the
 * wallet balance to the driver's, which flowingWater lists.
 *
 * Fleet waybills: the main waybills the fleet published or was assigned, and their sub waybills. The fleet checks
 * a delivered one (verifyWaybillApp, status 4 to 5) and pays its driver from the fleet's balance (payAppBill,
 * 5 to 6); driver/getBillCount counts the unsettled ones.
 */
final class FleetArea {

    static final BigDecimal MIN_WITHDRAWAL = new BigDecimal("1.00");
    static final BigDecimal MAX_WITHDRAWAL = new BigDecimal("50000.00");

    private FleetArea() {
    }

    static Table members() {
        return Store.get().table("fleet_members");
    }

    static void register(Router r) {
        registerMembers(r);
        registerCertification(r);
        registerWallet(r);
        registerReplacePay(r);
        registerWaybills(r);
    }

    // ---------------------------------------------------------------- fleet waybills

    /** A main waybill is the fleet's when a consignor assigned it to the fleet or the fleet published it. */
    static boolean fleetMain(Rec m, long fleetId) {
        return m.i("deleted") == 0 && (m.l("assign_user_id") == fleetId || m.l("user_id") == fleetId);
    }

    /** The sub waybills of the fleet's main waybills. */
    static List<Rec> fleetSubs(long fleetId) {
        Table mains = WaybillArea.mains();
        return WaybillArea.subs().where(s -> {
            Rec m = mains.get(s.l("main_id"));
            return m != null && fleetMain(m, fleetId);
        });
    }

    /** A sub waybill the fleet owner u answers for: the fleet published its main, or it was assigned the main. */
    static Rec fleetSub(long yundId, Rec u) {
        Rec s = WaybillArea.subs().need(yundId, "运单");
        Rec m = WaybillArea.mains().get(s.l("main_id"));
        if (s.l("owner_id") != u.id() && (m == null || !fleetMain(m, u.id()))) {
            throw ApiError.of("无权操作该运单");
        }
        return s;
    }

    private static void registerWaybills(Router r) {
        // The fleet checks a delivered sub waybill (status 4 to 5): the received weight (shkg), the unit price
        // (yfdj), additions (yfzb, 运费增补) and deductions (yfkj, 运费扣减) and the freight to pay (zyf), with the
        // receipt images.
        r.on("/api/fleet/verifyWaybillApp", req -> {
            Rec u = req.user();
            Rec s = fleetSub(req.needId("yund_id", "运单"), u);
            if (s.i("status") != 4) {
                throw ApiError.of("运单不在待审核状态");
            }
            BigDecimal shkg = req.has("shkg") && !req.str("shkg").isEmpty() ? req.money("shkg") : s.money("unloading_weight");
            BigDecimal yfdj = req.has("yfdj") && !req.str("yfdj").isEmpty() ? req.money("yfdj") : s.money("danjia");
            BigDecimal yfzb = req.money("yfzb");
            BigDecimal yfkj = req.money("yfkj");
            BigDecimal zyf = req.has("zyf") && !req.str("zyf").isEmpty() ? req.money("zyf")
                    : shkg.min(s.money("kg")).multiply(yfdj).add(yfzb).subtract(yfkj);
            if (shkg.signum() < 0 || yfdj.signum() < 0 || yfzb.signum() < 0 || yfkj.signum() < 0) {
                throw ApiError.of("审核数据有误");
            }
            if (zyf.signum() <= 0) {
                throw ApiError.of("运费金额须大于0");
            }
            s.setMoney("shkg", shkg);
            s.setMoney("yfdj", yfdj);
            s.setMoney("yfzb", yfzb);
            s.setMoney("yfkj", yfkj);
            s.setMoney("zyf", zyf);
            for (String k : new String[]{"shd", "xh_img"}) {
                if (!req.str(k).isEmpty()) {
                    s.put(k, req.str(k));
                }
            }
            if (!req.str("fhds").isEmpty()) {
                s.put("fhd", req.str("fhds"));
            }
            s.put("status", 5);
            s.put("check_time", Util.now());
            s.put("check_user_id", u.id());
            WaybillArea.log(s.l("main_id"), s.id(), u, "车队审核通过，应付运费" + s.s("zyf") + "元");
            return Result.of(null).msg("审核成功");
        });

        // The fleet pays the driver (user_id) of a checked sub waybill (status 5 to 6): the checked freight, less a
        // paid prepayment, from the fleet's wallet balance to the driver's, after the fleet's pay password.
        r.on("/api/fleet/payAppBill", req -> {
            Rec u = req.user();
            Rec s = fleetSub(req.needId("yund_id", "运单"), u);
            if (s.i("status") == 6) {
                throw ApiError.of("运单已结算");
            }
            if (s.i("status") != 5) {
                throw ApiError.of("运单未审核，不能支付");
            }
            if (req.has("user_id") && !req.str("user_id").isEmpty() && req.longv("user_id", 0) != s.l("user_id")) {
                throw ApiError.of("收款司机与运单不符");
            }
            AccountArea.checkPayPassword(u, req.str("password"));
            Rec driver = Store.get().users().get(s.l("user_id"));
            if (driver == null) {
                throw ApiError.of("司机账号不存在");
            }
            BigDecimal zyf = WaybillArea.due(s);
            AccountArea.transfer(u, driver, zyf);
            s.put("status", 6);
            s.put("is_pay", 1);
            s.put("pay_time", Util.now());
            s.put("pay_user_id", u.id());
            WaybillArea.addLedger(u, 2, zyf, "车队支付运费", s.id());
            WaybillArea.addLedger(driver, 1, zyf, "运费收入", s.id());
            WaybillArea.log(s.l("main_id"), s.id(), u, "车队支付运费" + Rec.fmt(zyf) + "元");
            return Result.of(null).msg("支付成功");
        });

        // The unsettled sub waybills (not cancelled, not yet paid) and their freight: the driver's own (type 0),
        // those of the user's own waybills (type 1), or, with no type, the fleet's. The driver and fleet screens
        // read status==1 and data, the personal "me" tab code==200 and res.
        if (!r.has("/api/driver/getBillCount")) {
            r.on("/api/driver/getBillCount", Envelope.Style.STATUS1, req -> {
                Rec u = req.user();
                int type = req.intv("type", -1);
                List<Rec> l;
                if (type == 0) {
                    l = WaybillArea.subs().where(s -> s.l("user_id") == u.id());
                } else if (type == 1) {
                    l = WaybillArea.subs().where(s -> s.l("owner_id") == u.id());
                } else {
                    l = fleetSubs(u.id());
                }
                int count = 0;
                BigDecimal money = BigDecimal.ZERO;
                for (Rec s : l) {
                    int st = s.i("status");
                    if (st != 1 && st != 6) {
                        count++;
                        money = money.add(s.money("zyf").signum() > 0 ? s.money("zyf") : s.money("price"));
                    }
                }
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("count", count);
                d.put("money", Rec.fmt(money));
                return Result.of(d).top("res", d);
            });
        }

        // The fleet's main waybills by status tab, newest first, pages from 1.
        r.on("/api/fleet/getBillList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            List<Rec> out = new ArrayList<Rec>();
            for (Rec m : Table.newestFirst(WaybillArea.mains().where(m -> fleetMain(m, u.id())
                    && WaybillArea.MainWaybills.inTab(m, type)))) {
                out.add(WaybillArea.mainView(m));
            }
            return Util.page(out, req);
        });

        // The fleet's sub waybills: of one main waybill (main_id or id) or all, by status (type, -1 all) and
        // month or day (time), with a summary in extra.desc.
        r.on("/api/fleet/getSubBillList", req -> {
            Rec u = req.user();
            int type = req.intv("type", -1);
            long mainId = req.longv("main_id", req.longv("id", 0));
            String time = req.str("time");
            List<Rec> l = new ArrayList<Rec>();
            for (Rec s : fleetSubs(u.id())) {
                if ((type < 0 || s.i("status") == type) && (mainId <= 0 || s.l("main_id") == mainId)
                        && (time.isEmpty() || s.s("add_time").startsWith(time))) {
                    l.add(s);
                }
            }
            // every row is the fleet's to check and pay (the follow list offers those to an assigned fleet)
            List<Rec> rows = WaybillArea.subViews(l);
            for (Rec v : rows) {
                Rec m = WaybillArea.mains().get(v.l("main_id"));
                v.put("assign_user_id", m != null && m.l("assign_user_id") > 0 ? m.l("assign_user_id") : u.id());
            }
            return Result.of(Util.page(rows, req)).extra(WaybillArea.summary(l));
        });

        // The fleet's sub waybills whose number, plate, driver or route contains field.
        r.on("/api/fleet/searchBillList", req -> {
            Rec u = req.user();
            String q = req.str("field").trim();
            List<Rec> l = new ArrayList<Rec>();
            for (Rec s : fleetSubs(u.id())) {
                boolean hit = q.isEmpty() || String.valueOf(s.id()).equals(q) || String.valueOf(s.l("main_id")).equals(q);
                for (String k : new String[]{"cph", "sj_name", "ship_address", "to_address", "goods", "mobile"}) {
                    hit = hit || s.s(k).contains(q);
                }
                if (hit) {
                    l.add(s);
                }
            }
            return Util.page(WaybillArea.subViews(l), req);
        });
    }

    // ---------------------------------------------------------------- members

    private static void registerMembers(Router r) {
        // Every membership row of this fleet owner (invitations and applications, any status).
        r.on("/api/Captain/ownerList", req -> {
            Rec u = req.user();
            return memberViews(members().where(m -> m.l("owner_id") == u.id()));
        });

        // The fleet's members: agreed rows.
        r.on("/api/Captain/getCarList", req -> {
            Rec u = req.user();
            return memberViews(members().where(m -> m.l("owner_id") == u.id() && m.i("status") == 2));
        });

        // Drivers' cars by plate, driver name or phone, for inviting.
        r.on("/api/Captain/searchCar", req -> {
            Rec u = req.user();
            String q = req.need("car_name", "车牌号或姓名").trim();
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Rec c : Store.get().table("cars").where(c -> c.i("del") == 0)) {
                Rec d = Store.get().users().get(c.l("user_id"));
                if (d == null || d.id() == u.id()) {
                    continue;
                }
                String name = d.s("name").isEmpty() ? d.s("user_name") : d.s("name");
                if (c.s("cph").contains(q) || (!name.isEmpty() && name.contains(q)) || d.s("phone").equals(q)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("cph", c.s("cph"));
                    m.put("owner_id", u.id());
                    m.put("person_name", name);
                    m.put("tel", d.s("phone"));
                    m.put("user_id", d.id());
                    out.add(m);
                }
            }
            return out;
        });

        // Invites one driver's car (user_id, cph), or several under "json".
        r.on("/api/Captain/invite", req -> {
            Rec u = req.user();
            List<Map<String, Object>> wanted = new ArrayList<Map<String, Object>>();
            if (req.json != null && req.json.has("json") && req.json.get("json").isJsonArray()) {
                for (Object o : (List<?>) Json.toJava(req.json.get("json"))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) o;
                    wanted.add(m);
                }
            } else {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("user_id", req.need("user_id", "司机"));
                m.put("cph", req.need("cph", "车牌号"));
                m.put("tel", req.str("tel"));
                m.put("person_name", req.str("person_name"));
                wanted.add(m);
            }
            if (wanted.isEmpty()) {
                throw ApiError.of("请选择要邀请的车辆");
            }
            for (Map<String, Object> m : wanted) {
                long driverId = ConfigArea.parseLong(ConfigArea.str(m.get("user_id")).replaceAll("\\.0$", ""));
                String cph = ConfigArea.str(m.get("cph"));
                Rec d = Store.get().users().get(driverId);
                if (d == null) {
                    throw ApiError.of("司机不存在");
                }
                if (Store.get().table("cars").first(c -> c.l("user_id") == driverId && c.s("cph").equals(cph)
                        && c.i("del") == 0) == null) {
                    throw ApiError.of("车辆" + cph + "不存在");
                }
                Rec old = members().first(x -> x.l("owner_id") == u.id() && x.l("user_id") == driverId
                        && x.s("cph").equals(cph) && x.i("status") != 3);
                if (old != null) {
                    throw ApiError.of(old.i("status") == 2 ? cph + "已是车队成员" : cph + "已邀请，等待司机同意");
                }
                members().insert(Rec.of("owner_id", u.id(), "user_id", driverId, "cph", cph, "type", 1,
                        "status", 1, "add_time", Util.now()));
            }
            return Result.of(null).msg("邀请成功");
        });

        // A member's waybills (sub waybills the driver carries with that plate) by status tab.
        r.on("/api/Captain/getBillList", req -> {
            Rec u = req.user();
            long driverId = req.needId("user_id", "司机");
            String cph = req.str("cph");
            if (members().first(m -> m.l("owner_id") == u.id() && m.l("user_id") == driverId && m.i("status") == 2)
                    == null) {
                throw ApiError.of("该司机不是车队成员");
            }
            int type = req.intv("type", -1);
            List<Rec> subs = Store.get().table("sub_waybills").where(s -> s.l("user_id") == driverId
                    && (cph.isEmpty() || s.s("cph").isEmpty() || s.s("cph").equals(cph))
                    && (type < 0 || s.i("status") == type));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Rec s : Table.newestFirst(subs)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", s.id());
                m.put("yun_id", s.l("main_id"));
                m.put("cph", s.s("cph").isEmpty() ? cph : s.s("cph"));
                m.put("kg", s.s("kg"));
                m.put("price", s.s("price"));
                m.put("status", s.i("status"));
                m.put("sjxm", Store.get().users().get(driverId).s("name"));
                m.put("th_time", s.s("th_time"));
                m.put("dd_time", s.s("dd_time"));
                out.add(m);
            }
            return pageRows(out, req);
        });

        // Fleets a consignor can assign a waybill to, by name or phone (all fleets when car_person is empty).
        r.on("/api/fleet/fleetList", req -> {
            String q = req.str("car_person").trim();
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Rec f : Store.get().users().where(x -> x.i("level") >= 7 && x.i("level") <= 9)) {
                String name = f.s("name").isEmpty() ? f.s("phone") : f.s("name");
                if (q.isEmpty() || name.contains(q) || f.s("phone").contains(q)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("owner_id", f.id());
                    m.put("tel", f.s("phone"));
                    m.put("person_name", name);
                    out.add(m);
                }
            }
            return out;
        });
    }

    private static List<Map<String, Object>> memberViews(List<Rec> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Rec m : Table.newestFirst(rows)) {
            Rec o = Store.get().users().get(m.l("owner_id"));
            Rec d = Store.get().users().get(m.l("user_id"));
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("id", m.id());
            v.put("cph", m.s("cph"));
            long busy = Store.get().table("sub_waybills").where(s -> s.l("user_id") == m.l("user_id")
                    && s.i("status") >= 0 && s.i("status") <= 3 && s.i("status") != 1).size();
            v.put("empty", busy == 0 ? 1 : 0);
            v.put("owner_id", m.l("owner_id"));
            v.put("owner_name", o == null ? "" : nameOf(o));
            v.put("owner_tel", o == null ? "" : o.s("phone"));
            v.put("status", m.i("status"));
            v.put("type", m.i("type"));
            v.put("user_id", m.l("user_id"));
            v.put("user_name", d == null ? "" : nameOf(d));
            v.put("user_tel", d == null ? "" : d.s("phone"));
            out.add(v);
        }
        return out;
    }

    static String nameOf(Rec u) {
        return u.s("name").isEmpty() ? u.s("phone") : u.s("name");
    }

    // ---------------------------------------------------------------- certification

    private static void registerCertification(Router r) {
        // The fleet owner's identity: name, phone, ID number and both sides of the ID card; reviewed later.
        r.on("/api/fleet/fleetCertification", req -> {
            Rec u = req.user();
            String name = req.need("username", "姓名");
            String phone = req.need("phone", "手机号");
            String id = req.need("ID", "身份证号");
            if (!Util.isPhone(phone)) {
                throw ApiError.of("手机号格式有误");
            }
            if (!id.matches("\\d{17}[\\dXx]")) {
                throw ApiError.of("身份证号格式有误");
            }
            String front = req.need("front_card", "身份证正面");
            String back = req.need("back_card", "身份证反面");
            Rec c = cert(u);
            if (c.i("approve") == 1) {
                throw ApiError.of("已认证，无需重复提交");
            }
            c.put("username", name);
            c.put("phone", phone);
            c.put("sfzh", id);
            c.put("id_pic", front);
            c.put("id_pic2", back);
            c.put("approve", 4);
            c.put("reason", "");
            c.put("add_time", Util.now());
            u.put("name", name);
            u.put("approve", 4);
            return Result.of(null).msg("提交成功，等待审核");
        });

        // The platform staff's review of a submitted identity: status 1 passes, 2 refuses (with a reason).
        r.on("/api/admin/auditFleet", req -> {
            Rec u = Store.get().users().need(req.needId("user_id", "用户"), "用户");
            Rec c = cert(u);
            int status = req.intv("status", 0);
            if (c.i("approve") != 4) {
                throw ApiError.of("没有待审核的资料");
            }
            if (status != 1 && status != 2) {
                throw ApiError.of("审核结果有误");
            }
            c.put("approve", status);
            c.put("reason", status == 2 ? req.str("reason", "资料不符") : "");
            u.put("approve", status);
            u.put("is_approve", status == 1 ? 1 : 0);
            return Result.of(null).msg("审核完成");
        });

        r.on("/api/fleet/getMemberDetail", req -> {
            Rec u = req.user();
            Rec c = cert(u);
            Rec v = c.copy();
            v.put("money", u.s("money"));
            v.put("sy_money", u.s("money"));
            v.put("edu", u.s("edu"));
            v.put("sy_edu", u.s("sy_edu"));
            v.put("cloudAcc", u.s("cloudAcc"));
            v.put("cloudName", u.s("cloudName"));
            return v;
        });
    }

    /** The fleet owner's certification record, created empty (approve 0) on first use. */
    static Rec cert(Rec u) {
        Table t = Store.get().table("fleet_certs");
        Rec c = t.first(x -> x.l("user_id") == u.id());
        if (c == null) {
            c = Rec.of("user_id", u.id(), "username", "", "phone", u.s("phone"), "sfzh", "", "id_pic", "",
                    "id_pic2", "", "approve", 0, "reason", "", "add_time", Util.now());
            t.insert(c);
        }
        return c;
    }

    // ---------------------------------------------------------------- bank cards and withdrawals

    private static Table banks() {
        return Store.get().table("fleet_bank_cards");
    }

    private static void registerWallet(Router r) {
        r.on("/api/fleet/getFleetBankList", req -> {
            Rec u = req.user();
            return Util.copies(banks().where(b -> b.l("user_id") == u.id()));
        });

        r.on("/api/fleet/addFleetBank", req -> {
            Rec u = req.user();
            String person = req.need("person_name", "持卡人");
            String number = req.need("bank_number", "银行卡号").replace(" ", "");
            String bank = req.need("bank_name", "开户银行");
            if (!number.matches("\\d{12,19}")) {
                throw ApiError.of("银行卡号格式有误");
            }
            if (banks().first(b -> b.l("user_id") == u.id() && b.s("bank_number").equals(number)) != null) {
                throw ApiError.of("该银行卡已添加");
            }
            boolean first = banks().first(b -> b.l("user_id") == u.id()) == null;
            Rec b = banks().insert(Rec.of("user_id", u.id(), "person_name", person, "bank_number", number,
                    "bank_name", bank, "status", first ? 1 : 0, "add_time", Util.now()));
            return Result.of(b.copy()).msg("添加成功");
        });

        r.on("/api/fleet/deleteFleetBank", req -> {
            Rec b = ownBank(req);
            banks().remove(b.id());
            if (b.i("status") == 1) {
                Rec next = banks().first(x -> x.l("user_id") == b.l("user_id"));
                if (next != null) {
                    next.put("status", 1);
                }
            }
            return Result.of(null).msg("删除成功").top("status", 1);
        });

        r.on("/api/fleet/setDefaultBank", req -> {
            Rec b = ownBank(req);
            for (Rec x : banks().where(x -> x.l("user_id") == b.l("user_id"))) {
                x.put("status", x.id() == b.id() ? 1 : 0);
            }
            return Result.of(null).msg("设置成功");
        });

        r.on("/api/fleet/fleetWithdrawalExplain", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("desc", "提现金额" + Rec.fmt(MIN_WITHDRAWAL) + "元起，单笔不超过" + Rec.fmt(MAX_WITHDRAWAL)
                    + "元，1-3个工作日到账");
            d.put("is_pay_password", u.s("pay_password").isEmpty() ? 0 : 1);
            d.put("max_money", Rec.fmt(MAX_WITHDRAWAL));
            d.put("min_money", Rec.fmt(MIN_WITHDRAWAL));
            d.put("money", u.s("money"));
            return d;
        });

        // Takes the amount off the balance at once; the record waits for the transfer (status 0).
        r.on("/api/fleet/fleetWithdrawal", req -> {
            Rec u = req.user();
            checkPayPassword(u, req.str("password"));
            BigDecimal money = req.money("money");
            if (money.compareTo(MIN_WITHDRAWAL) < 0) {
                throw ApiError.of("提现金额不能少于" + Rec.fmt(MIN_WITHDRAWAL) + "元");
            }
            if (money.compareTo(MAX_WITHDRAWAL) > 0) {
                throw ApiError.of("单笔提现不能超过" + Rec.fmt(MAX_WITHDRAWAL) + "元");
            }
            if (money.compareTo(u.money("money")) > 0) {
                throw ApiError.of("余额不足");
            }
            String number = req.need("bank_number", "银行卡");
            if (banks().first(b -> b.l("user_id") == u.id() && b.s("bank_number").equals(number)) == null) {
                throw ApiError.of("请选择已添加的银行卡");
            }
            u.addMoney("money", money.negate());
            Store.get().table("fleet_withdrawals").insert(Rec.of("user_id", u.id(), "money", Rec.fmt(money),
                    "bank_name", req.str("bank_name"), "bank_number", number, "person_name", req.str("person_name"),
                    "status", 0, "add_time", Util.now()));
            return Result.of(null).msg("提现申请已提交");
        });

        // Withdrawal records, by status when one is given (0 waiting, 1 paid, 2 refused), newest first.
        r.on("/api/fleet/fleetWithdrawalList", req -> {
            Rec u = req.user();
            boolean any = !req.has("status") || req.intv("status", -1) < 0;
            int st = req.intv("status", -1);
            List<Rec> l = Table.newestFirst(Store.get().table("fleet_withdrawals")
                    .where(w -> w.l("user_id") == u.id() && (any || w.i("status") == st)));
            return Util.copies(Util.page(l, req));
        });
    }

    private static Rec ownBank(Request req) {
        Rec u = req.user();
        long id = req.needId("bank_id", "银行卡");
        Rec b = banks().get(id);
        if (b == null || b.l("user_id") != u.id()) {
            throw ApiError.of("银行卡不存在");
        }
        return b;
    }

    static void checkPayPassword(Rec u, String password) {
        if (u.s("pay_password").isEmpty()) {
            throw ApiError.of("请先设置支付密码");
        }
        if (!u.s("pay_password").equals(AccountArea.hash(password))) {
            throw ApiError.of("支付密码错误");
        }
    }

    // ---------------------------------------------------------------- replace pay (broker)

    private static Table invites() {
        return Store.get().table("broker_invites");
    }

    private static void registerReplacePay(Router r) {
        Envelope.Style S1 = Envelope.Style.STATUS1;

        // A fleet owner by phone or name, for a driver to ask.
        r.on("/api/broker/searchBroker", S1, req -> {
            String q = req.need("username", "车队长").trim();
            Rec f = Store.get().users().first(x -> x.i("level") >= 7 && x.i("level") <= 9
                    && (x.s("phone").equals(q) || (!x.s("name").isEmpty() && x.s("name").equals(q))));
            if (f == null) {
                throw ApiError.of("未找到该车队长");
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("user_id", f.id());
            d.put("person_name", nameOf(f));
            d.put("tel", f.s("phone"));
            return d;
        });

        // A driver asks the fleet owner (owner_id) to pay one of the driver's sub waybills (yund_id).
        r.on("/api/broker/sendInvite", S1, req -> {
            Rec u = req.user();
            long ownerId = req.needId("owner_id", "车队长");
            long subId = req.needId("yund_id", "运单");
            Rec owner = Store.get().users().get(ownerId);
            if (owner == null || owner.i("level") < 7 || owner.i("level") > 9) {
                throw ApiError.of("车队长不存在");
            }
            Rec s = Store.get().table("sub_waybills").need(subId, "运单");
            if (s.l("user_id") != u.id()) {
                throw ApiError.of("只能为自己的运单申请代付");
            }
            if (invites().first(i -> i.l("yund_id") == subId && i.i("examine_status") != 3) != null) {
                throw ApiError.of("该运单已申请代付");
            }
            invites().insert(Rec.of("yund_id", subId, "owner_id", ownerId, "user_id", u.id(),
                    "add_id", req.longv("add_id", s.l("main_id")), "examine_status", 1, "is_pay", 0,
                    "add_time", Util.now()));
            return Result.of(null).msg("申请已发送");
        });

        // Applications to this fleet owner by examine status (type 1 waiting, 2 agreed, 3 refused), page from 0.
        r.on("/api/broker/getInvite", S1, req -> {
            Rec u = req.user();
            int type = req.intv("type", 1);
            return inviteRows(invites().where(i -> i.l("owner_id") == u.id() && i.i("examine_status") == type), req);
        });

        r.on("/api/broker/examineInvite", S1, req -> {
            Rec u = req.user();
            long subId = req.needId("yund_id", "运单");
            int status = req.intv("status", 0);
            if (status != 2 && status != 3) {
                throw ApiError.of("审核状态有误");
            }
            Rec i = invites().first(x -> x.l("owner_id") == u.id() && x.l("yund_id") == subId
                    && x.i("examine_status") == 1);
            if (i == null) {
                throw ApiError.of("代付申请不存在或已处理");
            }
            i.put("examine_status", status);
            i.put("examine_time", Util.now());
            return Result.of(null).msg(status == 2 ? "已同意" : "已拒绝");
        });

        // Agreed applications whose sub waybill is in status type (4 to check, 5 to settle, 6 settled).
        r.on("/api/broker/getBillList", S1, req -> {
            Rec u = req.user();
            int type = req.intv("type", 4);
            Table subs = Store.get().table("sub_waybills");
            return inviteRows(invites().where(i -> {
                Rec s = subs.get(i.l("yund_id"));
                return i.l("owner_id") == u.id() && i.i("examine_status") == 2 && s != null && s.i("status") == type;
            }), req);
        });

        // Pays the driver of an agreed application: zyf from the fleet owner's balance to the driver's.
        r.on("/api/broker/checkO", S1, req -> {
            Rec u = req.user();
            checkPayPassword(u, req.str("password"));
            long subId = req.needId("yund_id", "运单");
            Rec i = invites().first(x -> x.l("owner_id") == u.id() && x.l("yund_id") == subId
                    && x.i("examine_status") == 2);
            if (i == null) {
                throw ApiError.of("该运单没有已同意的代付申请");
            }
            if (i.i("is_pay") == 1) {
                throw ApiError.of("该运单已代付");
            }
            BigDecimal zyf = req.money("zyf");
            if (zyf.signum() <= 0) {
                throw ApiError.of("支付金额有误");
            }
            if (zyf.compareTo(u.money("money")) > 0) {
                throw ApiError.of("余额不足，请先充值");
            }
            Rec driver = Store.get().users().need(i.l("user_id"), "司机");
            u.addMoney("money", zyf.negate());
            driver.addMoney("money", zyf);
            i.put("is_pay", 1);
            i.put("pay_money", Rec.fmt(zyf));
            i.put("pay_time", Util.now());
            Store.get().table("broker_payments").insert(Rec.of("user_id", u.id(), "yund_id", subId,
                    "sj_id", driver.id(), "zyf", Rec.fmt(zyf), "pay_money", Rec.fmt(zyf), "money", Rec.fmt(zyf),
                    "driver_name", nameOf(driver), "status", 1, "time", Util.now(), "pay_time", Util.now(),
                    "money_sn", "BP" + Util.digits(12)));
            return Result.of(null).msg("支付成功");
        });

        // The fleet owner's payments for drivers, newest first.
        r.on("/api/broker/flowingWater", Envelope.Style.STATUS0, req -> {
            Rec u = req.user();
            return Util.copies(Util.page(Table.newestFirst(Store.get().table("broker_payments")
                    .where(p -> p.l("user_id") == u.id())), req));
        });
    }

    /** Applications with their sub waybill's fields (as the waybill area shows them), page counting from 0. */
    private static List<Rec> inviteRows(List<Rec> rows, Request req) {
        Table subs = Store.get().table("sub_waybills");
        List<Rec> out = new ArrayList<Rec>();
        for (Rec i : Table.newestFirst(rows)) {
            Rec s = subs.get(i.l("yund_id"));
            if (s == null) {
                continue;
            }
            Rec v = WaybillArea.subView(s);
            // these lists show the times from stamps in seconds ("0" when not yet)
            for (String k : new String[]{"add_time", "th_time", "dd_time"}) {
                v.put(k, stamp(s.s(k)));
            }
            v.put("examine_status", i.i("examine_status"));
            v.put("is_pay", i.i("is_pay"));
            Rec d = Store.get().users().get(i.l("user_id"));
            v.put("name", d == null ? "" : nameOf(d));
            out.add(v);
        }
        int page = Math.max(0, req.intv("page", 0));
        int size = 10;
        List<Rec> p = new ArrayList<Rec>();
        for (int k = page * size; k < out.size() && k < (page + 1) * size; k++) {
            p.add(out.get(k));
        }
        return p;
    }

    /** "yyyy-MM-dd HH:mm:ss" as seconds since the epoch, "0" when empty or unreadable. */
    static String stamp(String time) {
        if (time.matches("\\d+")) {
            return time;
        }
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    private static List<Map<String, Object>> pageRows(List<Map<String, Object>> all, Request req) {
        int page = Math.max(1, req.intv("page", 1));
        List<Map<String, Object>> p = new ArrayList<Map<String, Object>>();
        for (int k = (page - 1) * 10; k < all.size() && k < page * 10; k++) {
            p.add(all.get(k));
        }
        return p;
    }
}
