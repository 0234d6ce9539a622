/*
 * Registers the owner-side HTTP routes on a Router (register installs every handler), each acting
 * on the signed-in user from the request and on tables held by Store. Certification is decided at
 * submission: an upper-cased credit code matching the 18-character pattern approves it, anything
 * else refuses it, and there is no separate review step. Approving a prepayment moves money from
 * the owner's balance to the driver's and writes a ledger row for each side. Invoice batches mark
 * settled sub waybills through invoice_batch, and cancelling a batch clears that mark. Sections
 * keep permission flags, level-10 member accounts and shared-waybill rows, and deleting a section
 * removes all three.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The consignor (owner, level 2) side that is not cargo or waybills: the owner's certification, the owner's
 * balance, and the owner's sections (departments) with their members (level-10 accounts) and shared waybills.
 *
 * Certification: setIdenAuth / editIdenAuth store the form and the stand-in reviews it at once, as the platform's
 * reviewer would: a unified social credit code of 18 characters (digits and capitals without I, O, S, V, Z), a
 * contact name and a company name pass (approve 1); anything else is refused (approve 2) and can be amended with
 * editIdenAuth. getIdenAuth answers the stored form with its approve.
 */
final class OwnerArea {

    /** Tables of this area. */
    static final String CERTS = "owner_certs";
    static final String SECTIONS = "sections";
    static final String SECTION_BILLS = "section_bills";
    static final String INVOICES = "invoices";
    /** H2's main waybill table (owner's waybills, field owner_id / user_id). */
    static final String WAYBILLS = "waybills";

    /** The permissions of a section, in the order the department screens list them: var, title. */
    static final String[][] PERMISSIONS = {
            {"release_waybill", "发布运单"},
            {"update_waybill", "修改运单"},
            {"delete_waybill", "删除运单"},
            {"waybill_verification", "运单审核"},
            {"waybill_settlement", "运单结算"},
            {"source_management", "货源管理"},
            {"address_management", "地址管理"},
            {"balance_money", "余额管理"},
    };

    /** The modules of a section member's home (SectionIconAdapter keys), each enabled by one permission. */
    static final String[][] FUTURES = {
            {"waybillpub", "发布运单", "release_waybill"},
            {"waybill", "运单管理", "update_waybill"},
            {"check", "运单审核", "waybill_verification"},
            {"seller", "运单结算", "waybill_settlement"},
            {"cargo", "货源管理", "source_management"},
            {"address", "地址管理", "address_management"},
            {"wallet", "我的钱包", "balance_money"},
            {"track", "运单跟踪", ""},
    };

    private static final Pattern CREDIT_CODE = Pattern.compile("[0-9A-HJ-NPQRTUWXY]{18}");

    private OwnerArea() {
    }

    static void register(Router r) {
        // ------------------------------------------------------------ certification
        r.on("/api/owner/getIdenAuth", req -> {
            Rec u = req.user();
            Rec c = cert(u);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            for (String k : new String[]{"username", "phone", "company_name", "shxydm", "sfzh", "id_pic", "id_pic2",
                    "license_pic", "khxkz", "dlys", "bank", "bank_name"}) {
                d.put(k, c == null ? "" : c.s(k));
            }
            d.put("zz_type", c == null ? 0 : c.i("zz_type"));
            d.put("zj_type", c == null ? 1 : c.i("zj_type"));
            d.put("approve", c == null ? 0 : c.i("approve"));
            d.put("cloudAcc", u.s("cloudAcc"));
            d.put("cloudName", u.s("cloudName"));
            d.put("code", c == null ? "" : c.s("shxydm"));
            return d;
        });
        r.on("/api/owner/setIdenAuth", req -> submitCert(req, false));
        r.on("/api/owner/editIdenAuth", req -> submitCert(req, true));

        // ------------------------------------------------------------ balance
        r.on("/api/owner/getOwnerMoneyInfo", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", u.s("money"));
            return d;
        });

        // Spent this month (time yyyy-MM): the owner's outgoing ledger rows of that month (freight paid, …).
        r.on("/api/owner/getOwnerMonthMoney", req -> {
            Rec u = req.user();
            String month = req.str("time", Util.today().substring(0, 7));
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (Rec l : WaybillArea.ledger().where(l -> l.l("user_id") == u.id() && l.i("type") == 2
                    && l.s("add_time").startsWith(month))) {
                sum = sum.add(l.money("money"));
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("money", Rec.fmt(sum));
            return d;
        });

        // ------------------------------------------------------------ own drivers (for assigning a waybill)
        // The owner's drivers are those who have carried the owner's waybills; keyWord matches name or phone.
        r.on("/api/owner/getOwnerDriverList", req -> {
            Rec u = req.user();
            String key = req.str("keyWord");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            List<Long> seen = new ArrayList<Long>();
            for (Rec sub : Table.newestFirst(WaybillArea.subs().where(x -> x.l("owner_id") == u.id()))) {
                Rec d = Store.get().users().get(sub.l("user_id"));
                if (d == null || seen.contains(d.id())) {
                    continue;
                }
                String name = AccountArea.displayName(d);
                if (!key.isEmpty() && !name.contains(key) && !d.s("phone").contains(key)) {
                    continue;
                }
                seen.add(d.id());
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("driver_id", String.valueOf(d.id()));
                row.put("user_name", name);
                row.put("tel", d.s("phone"));
                row.put("car_id", sub.s("car_id"));
                row.put("cph", sub.s("cph"));
                list.add(row);
            }
            return listOf(list);
        });

        // The cars of one of the owner's drivers.
        r.on("/api/owner/getOwnerCarList", req -> {
            Rec u = req.user();
            long driverId = req.needId("driver_id", "司机");
            if (WaybillArea.subs().first(x -> x.l("owner_id") == u.id() && x.l("user_id") == driverId) == null) {
                throw ApiError.of("该司机不是您的司机");
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec c : DriverArea.carsOf(driverId)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("car_id", String.valueOf(c.id()));
                row.put("cph", c.s("cph"));
                list.add(row);
            }
            return listOf(list);
        });

        // ------------------------------------------------------------ shipper settings
        // The owner's reasonable road loss (is_road on/off, road_consumption in tons) the check screen applies.
        r.on("/api/shipper/getSetRoadDetail", req -> {
            Rec u = req.user();
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("is_road", u.i("is_road"));
            d.put("road_consumption", u.s("road_consumption").isEmpty() ? "0" : u.s("road_consumption"));
            return d;
        });

        // Whether prepayments need the owner's review (pre_payment_review 1) before they are paid.
        r.on("/api/shipper/updatePaymentReview", req -> {
            Rec u = req.user();
            u.put("pre_payment_review", req.intv("pre_payment_review", 0) == 1 ? 1 : 0);
            return Result.of(null).msg("设置成功");
        });

        // Payment by ratio for one of the owner's main waybills (is_oil on/off, the ratio in percent).
        r.on("/api/shipper/setUpOil", req -> {
            Rec u = req.user();
            Rec m = WaybillArea.mains().need(req.needId("id", "运单"), "运单");
            if (m.l("user_id") != u.id()) {
                throw ApiError.of("运单不存在");
            }
            int on = req.intv("is_oil", 0) == 1 ? 1 : 0;
            int ratio = req.intv("proportion_oil_price", 0);
            if (on == 1 && (ratio <= 0 || ratio > 100)) {
                throw ApiError.of("比例需在1-100之间");
            }
            m.put("is_oil", on);
            m.put("proportion_oil_price", on == 1 ? ratio : 0);
            return Result.of(null).msg("设置成功");
        });

        // ------------------------------------------------------------ prepayments (WalletArea's "advances")
        // The list filters by the app's codes (PrepayManageActivity's tabs): -1 all, 3 awaiting review, "0,1,2"
        // agreed, "4,5" refused; WalletArea's statuses 1 applied, 2 paid, 3 refused map onto 3, 2 and 4.
        r.on("/api/owner/advancePaymentList", req -> {
            Rec u = req.user();
            String filter = req.str("status", "-1");
            List<String> wanted = java.util.Arrays.asList(filter.split("\\s*,\\s*"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec a : Table.newestFirst(WalletArea.advances().where(x -> x.l("owner_id") == u.id()))) {
                if (!wanted.contains("-1") && !wanted.contains(String.valueOf(appStatus(a)))) {
                    continue;
                }
                list.add(advanceRow(a));
            }
            return listOf(page(list, req.intv("page", 1)));
        });

        // The owner passes (1) or refuses (2) a prepayment; passing pays it from the owner's balance after the pay
        // password: the driver gets the amount less the platform's commission.
        r.on("/api/shipper/paymentReview", req -> {
            Rec u = req.user();
            Rec a = WalletArea.advances().need(req.needId("apply_id", "预付申请"), "预付申请");
            if (a.l("owner_id") != u.id()) {
                throw ApiError.of("预付申请不存在");
            }
            if (a.i("status") != 1) {
                throw ApiError.of("该预付申请已处理");
            }
            Rec paidSub = WaybillArea.subs().get(a.l("yund_id"));
            if (paidSub != null && paidSub.i("status") == 6) {
                throw ApiError.of("运单已结算，不能再预付");
            }
            int decision = req.intv("status", 0);
            if (decision != 1 && decision != 2) {
                throw ApiError.of("审核结果有误");
            }
            Rec driver = Store.get().users().need(a.l("user_id"), "司机");
            if (decision == 1) {
                AccountArea.checkPayPassword(u, req.str("password"));
                java.math.BigDecimal apply = a.money("apply_money");
                if (u.money("money").compareTo(apply) < 0) {
                    throw ApiError.of("余额不足");
                }
                u.addMoney("money", apply.negate());
                driver.addMoney("money", a.money("real_money"));
                WaybillArea.addLedger(u, 2, apply, "支付运费预付", a.l("yund_id"));
                WaybillArea.addLedger(driver, 1, a.money("real_money"), "运费预付收入", a.l("yund_id"));
                Rec sub = WaybillArea.subs().get(a.l("yund_id"));
                if (sub != null) {
                    sub.put("is_advance", 1);
                    sub.setMoney("advance_money", apply);
                }
                a.put("status", 2);
                WaybillArea.log(a.l("add_id"), a.l("yund_id"), u, "货主通过预付申请，支付" + a.s("apply_money") + "元");
            } else {
                a.put("status", 3);
                a.put("reason", req.str("reason"));
                WaybillArea.log(a.l("add_id"), a.l("yund_id"), u, "货主拒绝预付申请");
            }
            a.put("review_time", Util.now());
            return Result.of(null).msg(decision == 1 ? "审核通过" : "已拒绝");
        });

        // ------------------------------------------------------------ invoices
        // A settled sub waybill (status 6) of the owner can be invoiced once: applicationInvoices puts the chosen
        // ones in a batch (status 1 applying); the platform issues it (status 2, with the invoice file's url);
        // cancelInvoices drops a batch still applying and frees its waybills.
        r.on("/api/shipper/invoicesList", req -> {
            Rec u = req.user();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec sub : Table.newestFirst(WaybillArea.subs().where(x -> x.l("owner_id") == u.id()
                    && x.i("status") == 6 && x.s("invoice_batch").isEmpty()))) {
                list.add(invoiceRow(sub, u));
            }
            return listOf(page(list, req.intv("page", 1)));
        });

        r.on("/api/owner/confirmInvoice", req -> {
            Rec u = req.user();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec sub : subsOf(u, req.need("id", "运单"))) {
                list.add(invoiceRow(sub, u));
            }
            Rec c = cert(u);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("company", c == null ? u.s("company_name") : c.s("company_name"));
            d.put("tax", c == null ? "" : c.s("shxydm"));
            d.put("list", list);
            return d;
        });

        r.on("/api/shipper/applicationInvoices", req -> {
            Rec u = req.user();
            Rec c = cert(u);
            if (c == null || c.i("approve") != 1) {
                throw ApiError.of("请先完成货主认证");
            }
            List<Rec> subs = subsOf(u, req.need("id", "运单"));
            java.math.BigDecimal money = java.math.BigDecimal.ZERO;
            java.math.BigDecimal weight = java.math.BigDecimal.ZERO;
            for (Rec sub : subs) {
                if (sub.i("status") != 6) {
                    throw ApiError.of("运单" + sub.id() + "未结算，不能开票");
                }
                if (!sub.s("invoice_batch").isEmpty()) {
                    throw ApiError.of("运单" + sub.id() + "已申请开票");
                }
                money = money.add(sub.money("zyf"));
                weight = weight.add(sub.money("shkg").signum() > 0 ? sub.money("shkg") : sub.money("kg"));
            }
            Rec b = Store.get().table(INVOICES).insert(Rec.of("user_id", u.id(), "status", 1,
                    "company", req.str("company", c.s("company_name")), "tax", req.str("tax", c.s("shxydm")),
                    "money", Rec.fmt(money), "weight", Rec.fmt(weight), "url", "", "add_time", Util.now()));
            String batch = "FP" + Util.today().replace("-", "") + String.format("%05d", b.id());
            b.put("batch_number", batch);
            List<Long> ids = new ArrayList<Long>();
            for (Rec sub : subs) {
                sub.put("invoice_batch", batch);
                ids.add(sub.id());
            }
            b.put("sub_ids", ids);
            return Result.of(Rec.of("batch_number", batch)).msg("申请成功");
        });

        r.on("/api/shipper/invoiceDetails", req -> {
            Rec u = req.user();
            int status = req.intv("status", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec b : Table.newestFirst(Store.get().table(INVOICES).where(x -> x.l("user_id") == u.id()
                    && (status == 0 || x.i("status") == status)))) {
                list.add(batchRow(b));
            }
            return listOf(page(list, req.intv("page", 1)));
        });

        r.on("/api/shipper/invoiceSubDetails", req -> {
            Rec u = req.user();
            Rec b = batch(u, req.need("batch_number", "发票批次"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Object id : (List<?>) b.get("sub_ids")) {
                Rec sub = WaybillArea.subs().get(((Number) id).longValue());
                if (sub != null) {
                    rows.add(invoiceRow(sub, u));
                }
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("invoice", batchRow(b));
            d.put("invoiceList", rows);
            return d;
        });

        r.on("/api/shipper/cancelInvoices", req -> {
            Rec u = req.user();
            Rec b = batch(u, req.need("batch_number", "发票批次"));
            if (b.i("status") != 1) {
                throw ApiError.of("发票已开具，不能取消");
            }
            for (Object id : (List<?>) b.get("sub_ids")) {
                Rec sub = WaybillArea.subs().get(((Number) id).longValue());
                if (sub != null) {
                    sub.put("invoice_batch", "");
                }
            }
            Store.get().table(INVOICES).remove(b.id());
            return Result.of(null).msg("取消成功");
        });

        // ------------------------------------------------------------ sections (departments)
        r.on("/api/section/getAuthoritySection", req -> {
            Rec owner = req.user();
            Rec s = req.has("section_id") ? ownSection(owner, req.longv("section_id", 0)) : null;
            List<Map<String, Object>> group = new ArrayList<Map<String, Object>>();
            for (String[] p : PERMISSIONS) {
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("var", p[0]);
                g.put("name", p[1]);
                g.put("text", p[1]);
                g.put("status", s == null ? 0 : s.i(p[0]));
                group.add(g);
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("section_name", s == null ? "" : s.s("section_name"));
            d.put("group", group);
            return d;
        });

        r.on("/api/section/createSection", req -> {
            Rec owner = req.user();
            String name = req.need("section_name", "部门名称");
            long oid = owner.id();
            if (Store.get().table(SECTIONS).first(s -> s.l("owner_id") == oid && s.s("section_name").equals(name)) != null) {
                throw ApiError.of("部门名称已存在");
            }
            Rec s = new Rec();
            s.put("owner_id", oid);
            s.put("section_name", name);
            for (String[] p : PERMISSIONS) {
                s.put(p[0], req.intv(p[0], 0) == 1 ? 1 : 0);
            }
            s.put("shared_waybill", 0);
            long now = System.currentTimeMillis() / 1000;
            s.put("add_time", now);
            s.put("update_time", now);
            Store.get().table(SECTIONS).insert(s);
            s.put("section_id", s.id());
            return Result.of(null).msg("添加成功");
        });

        r.on("/api/section/updateAuthSection", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            String name = req.need("section_name", "部门名称");
            s.put("section_name", name);
            for (String[] p : PERMISSIONS) {
                if (req.has(p[0])) {
                    s.put(p[0], req.intv(p[0], 0) == 1 ? 1 : 0);
                }
            }
            if (req.has("shared_waybill")) {
                s.put("shared_waybill", req.intv("shared_waybill", 0) == 1 ? 1 : 0);
            }
            s.put("update_time", System.currentTimeMillis() / 1000);
            return Result.of(null).msg("设置成功");
        });

        r.on("/api/section/getSectionList", req -> {
            long oid = req.user().id();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec s : Store.get().table(SECTIONS).where(s -> s.l("owner_id") == oid)) {
                Rec out = s.copy();
                long sid = s.id();
                out.put("total", members(sid).size());
                list.add(out);
            }
            return listOf(list);
        });

        r.on("/api/section/deleteGroup", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            long sid = s.id();
            for (Rec m : members(sid)) {
                Store.get().dropTokens(m.id());
                Store.get().users().remove(m.id());
            }
            for (Rec b : Store.get().table(SECTION_BILLS).where(b -> b.l("section_id") == sid)) {
                Store.get().table(SECTION_BILLS).remove(b.id());
            }
            Store.get().table(SECTIONS).remove(sid);
            return Result.of(null).msg("删除成功");
        });

        // A member is an account of level 10 that signs in with this phone and password.
        r.on("/api/section/addGroupUser", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            String name = req.need("user_name", "成员姓名");
            String tel = req.need("user_tel", "手机号");
            String password = req.need("user_password", "密码");
            if (!Util.isPhone(tel)) {
                throw ApiError.of("手机号格式有误");
            }
            if (password.length() < 6 || password.length() > 20) {
                throw ApiError.of("密码长度需为6-20位");
            }
            if (AccountArea.find(tel, 10) != null) {
                throw ApiError.of("该手机号已是部门成员");
            }
            Rec m = AccountArea.create(tel, 10, password);
            m.put("name", name);
            m.put("user_name", name);
            m.put("pid", s.l("owner_id"));
            m.put("section_id", s.id());
            return Result.of(null).msg("添加成功");
        });

        r.on("/api/section/getGroupUserList", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec m : members(s.id())) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("section_id", s.id());
                row.put("user_name", m.s("user_name"));
                row.put("user_tel", m.s("phone"));
                list.add(row);
            }
            return listOf(list);
        });

        r.on("/api/section/deleteGroupUser", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            String tel = req.need("user_tel", "手机号");
            long sid = s.id();
            Rec m = Store.get().users().first(u -> u.i("level") == 10 && u.l("section_id") == sid
                    && u.s("phone").equals(tel));
            if (m == null) {
                throw ApiError.of("成员不存在");
            }
            Store.get().dropTokens(m.id());
            Store.get().users().remove(m.id());
            return Result.of(null).msg("删除成功");
        });

        // The signed-in member's home: owner's company, section, own name, permissions and the enabled modules.
        r.on("/api/section/getGroupUser", req -> {
            Rec m = req.user();
            Rec s = Store.get().table(SECTIONS).get(m.l("section_id"));
            if (m.i("level") != 10 || s == null) {
                throw ApiError.of("您不是部门成员");
            }
            Rec owner = Store.get().users().get(s.l("owner_id"));
            Map<String, Object> authority = new LinkedHashMap<String, Object>();
            for (String[] p : PERMISSIONS) {
                authority.put(p[0], s.i(p[0]));
            }
            List<Map<String, Object>> futures = new ArrayList<Map<String, Object>>();
            for (String[] f : FUTURES) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("key", f[0]);
                row.put("title", f[1]);
                row.put("icon", "");
                row.put("status", f[2].isEmpty() ? 1 : s.i(f[2]));
                futures.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("company_name", owner == null ? "" : owner.s("company_name"));
            d.put("section_name", s.s("section_name"));
            d.put("user_name", m.s("user_name"));
            d.put("authority", authority);
            d.put("futures", futures);
            return d;
        });

        // ------------------------------------------------------------ waybills shared with a section
        r.on("/api/owner/getOwnerSelectBill", req -> {
            Rec owner = req.user();
            Rec s = ownSection(owner, req.needId("section_id", "部门"));
            long oid = owner.id();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec w : Table.newestFirst(Store.get().table(WAYBILLS).where(w -> ownerOf(w) == oid))) {
                Map<String, Object> row = billRow(w, 0);
                row.put("selected", shared(s.id(), w.id()) != null);
                list.add(row);
            }
            return listOf(list);
        });

        r.on("/api/section/addSectionBill", req -> {
            Rec owner = req.user();
            Rec s = ownSection(owner, req.needId("section_id", "部门"));
            String ids = req.need("main_id", "运单");
            int added = 0;
            for (String one : ids.split("[,\\s\\[\\]\"]+")) {
                if (one.isEmpty()) {
                    continue;
                }
                long mid;
                try {
                    mid = Long.parseLong(one);
                } catch (NumberFormatException e) {
                    throw ApiError.of("运单有误");
                }
                Rec w = Store.get().table(WAYBILLS).get(mid);
                if (w == null || ownerOf(w) != owner.id()) {
                    throw ApiError.of("运单不存在");
                }
                if (shared(s.id(), mid) == null) {
                    Store.get().table(SECTION_BILLS).insert(Rec.of("section_id", s.id(), "main_id", mid,
                            "add_time", Util.now()));
                    added++;
                }
            }
            return Result.of(null).msg(added > 0 ? "分享成功" : "运单已分享");
        });

        r.on("/api/section/getSectionBill", req -> {
            Rec s = ownSection(req.user(), req.needId("section_id", "部门"));
            long sid = s.id();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Rec b : Table.newestFirst(Store.get().table(SECTION_BILLS).where(b -> b.l("section_id") == sid))) {
                Rec w = Store.get().table(WAYBILLS).get(b.l("main_id"));
                if (w != null) {
                    list.add(billRow(w, b.id()));
                }
            }
            return listOf(list);
        });

        r.on("/api/section/deleteGroupBill", req -> {
            Rec owner = req.user();
            Rec b = Store.get().table(SECTION_BILLS).need(req.needId("group_bill_id", "分享记录"), "分享记录");
            ownSection(owner, b.l("section_id"));
            Store.get().table(SECTION_BILLS).remove(b.id());
            return Result.of(null).msg("删除成功");
        });
    }

    // ---------------------------------------------------------------- certification

    private static Rec cert(Rec u) {
        long uid = u.id();
        return Store.get().table(CERTS).first(c -> c.l("user_id") == uid);
    }

    private static Object submitCert(Request req, boolean edit) {
        Rec u = req.user();
        Rec c = cert(u);
        if (edit && (c == null || c.i("approve") != 2)) {
            throw ApiError.of("只有审核未通过的认证可以修改");
        }
        if (!edit && c != null && c.i("approve") == 1) {
            throw ApiError.of("已认证，无需重复提交");
        }
        String username = req.need("username", "联系人姓名");
        String company = req.need("company_name", "企业名称");
        String code = req.need("shxydm", "统一社会信用代码").toUpperCase();
        if (c == null) {
            c = Store.get().table(CERTS).insert(Rec.of("user_id", u.id(), "add_time", Util.now()));
        }
        c.put("username", username);
        c.put("phone", req.str("phone", u.s("phone")));
        c.put("company_name", company);
        c.put("shxydm", code);
        for (String k : new String[]{"sfzh", "id_pic", "id_pic2", "license_pic", "khxkz", "dlys", "bank", "bank_name"}) {
            c.put(k, req.str(k));
        }
        c.put("zz_type", req.intv("zz_type", 0));
        c.put("zj_type", req.intv("zj_type", 1));
        int approve = CREDIT_CODE.matcher(code).matches() ? 1 : 2;
        c.put("approve", approve);
        c.put("reason", approve == 1 ? "" : "统一社会信用代码有误");
        u.put("approve", approve);
        u.put("is_approve", approve);
        u.put("name", username);
        if (approve == 1) {
            u.put("company_name", company);
        }
        return Result.of(null).msg("提交成功");
    }

    // ---------------------------------------------------------------- prepayments

    /** A prepayment as the owner's list reads it (PrepayBean), with the buttons its status offers. */
    private static Map<String, Object> advanceRow(Rec a) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", String.valueOf(a.id()));
        row.put("add_id", String.valueOf(a.l("add_id")));
        row.put("yund_id", String.valueOf(a.l("yund_id")));
        row.put("apply_money", a.s("apply_money"));
        row.put("bank_name", a.s("bank_name"));
        row.put("bankcard_number", a.s("bankcard_number"));
        Rec d = Store.get().users().get(a.l("user_id"));
        row.put("driver_name", d == null ? "" : AccountArea.displayName(d));
        row.put("content", "运单" + a.l("add_id") + "-" + a.l("yund_id") + "申请预付" + a.s("apply_money") + "元");
        int st = a.i("status");
        row.put("status", appStatus(a));
        row.put("status_text", st == 1 ? "待审核" : st == 2 ? "已预付" : "已拒绝");
        // the list adds the "#" itself
        row.put("status_color", st == 1 ? "FF8C00" : st == 2 ? "2E8B57" : "D9001B");
        List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();
        if (st == 1) {
            actions.add(action("通过", "waybill_prepay_review_pass", "#FFFFFF", "#1677FF", ""));
            actions.add(action("拒绝", "waybill_prepay_review_reject", "#D9001B", "", ""));
        }
        actions.add(action("运单详情", "", "#333333", "",
                "zh://owner/waybill/detail?main_id=" + a.l("add_id") + "&sub_id=" + a.l("yund_id")));
        row.put("actions", actions);
        return row;
    }

    /** WalletArea's advance status as the app's prepayment screens code it: 3 awaiting review, 2 paid, 4 refused. */
    private static int appStatus(Rec a) {
        int st = a.i("status");
        return st == 1 ? 3 : st == 2 ? 2 : 4;
    }

    private static Map<String, Object> action(String title, String key, String color, String bgcolor, String jump) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("title", title);
        m.put("subtitle", "");
        m.put("key", key);
        m.put("color", color);
        m.put("bgcolor", bgcolor);
        m.put("jump", jump);
        return m;
    }

    // ---------------------------------------------------------------- invoices

    /** The owner's sub waybills of a list of ids ("1,2" or "[1,2]"), refusing another owner's. */
    private static List<Rec> subsOf(Rec owner, String ids) {
        List<Rec> out = new ArrayList<Rec>();
        for (String one : ids.split("[,\\s\\[\\]\"]+")) {
            if (one.isEmpty()) {
                continue;
            }
            Rec sub;
            try {
                sub = WaybillArea.subs().get(Long.parseLong(one));
            } catch (NumberFormatException e) {
                throw ApiError.of("运单有误");
            }
            if (sub == null || sub.l("owner_id") != owner.id()) {
                throw ApiError.of("运单不存在");
            }
            out.add(sub);
        }
        if (out.isEmpty()) {
            throw ApiError.of("请选择运单");
        }
        return out;
    }

    private static Rec batch(Rec owner, String batchNumber) {
        Rec b = Store.get().table(INVOICES).first(x -> x.s("batch_number").equals(batchNumber));
        if (b == null || b.l("user_id") != owner.id()) {
            throw ApiError.of("发票批次不存在");
        }
        return b;
    }

    private static Map<String, Object> batchRow(Rec b) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"batch_number", "add_time", "company", "money", "tax", "url", "weight"}) {
            row.put(k, b.s(k));
        }
        row.put("status", b.i("status"));
        return row;
    }

    /** A sub waybill as the invoice screens read it (TicketDetailBean); its Integer fields always numbers. */
    private static Map<String, Object> invoiceRow(Rec sub, Rec owner) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"ship_address", "to_address", "goods", "name", "danwei", "dd_time", "add_time",
                "pay_time", "shd", "xh_img"}) {
            row.put(k, sub.s(k));
        }
        row.put("id", sub.id());
        row.put("sub_id", sub.id());
        row.put("main_id", sub.l("main_id"));
        row.put("add_id", sub.l("main_id"));
        row.put("kg", sub.s("shkg").isEmpty() ? sub.s("kg") : sub.s("shkg"));
        row.put("price", sub.s("zyf"));
        row.put("yu_price", sub.s("zyf"));
        Rec c = cert(owner);
        row.put("company_name", c == null ? owner.s("company_name") : c.s("company_name"));
        row.put("shxydm", c == null ? "" : c.s("shxydm"));
        row.put("select", false);
        row.put("status", sub.i("status"));
        row.put("bill_status", sub.i("status"));
        row.put("is_invoice", sub.s("invoice_batch").isEmpty() ? 0 : 1);
        row.put("is_pay", sub.i("is_pay"));
        row.put("is_advance", sub.i("is_advance"));
        for (String k : new String[]{"is_sign", "signStatus", "ys_status", "pingji", "reg_wlhy", "yuejie", "area",
                "is_agent"}) {
            row.put(k, sub.i(k));
        }
        return row;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        int size = 10;
        int p = Math.max(1, page);
        int from = Math.min(all.size(), (p - 1) * size);
        return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- sections

    /** The owner's section, or a refusal (another owner's section is not found either). */
    static Rec ownSection(Rec owner, long sectionId) {
        Rec s = Store.get().table(SECTIONS).get(sectionId);
        if (s == null || s.l("owner_id") != owner.id()) {
            throw ApiError.of("部门不存在");
        }
        return s;
    }

    static List<Rec> members(long sectionId) {
        return Store.get().users().where(u -> u.i("level") == 10 && u.l("section_id") == sectionId);
    }

    private static Rec shared(long sectionId, long mainId) {
        return Store.get().table(SECTION_BILLS).first(b -> b.l("section_id") == sectionId && b.l("main_id") == mainId);
    }

    private static long ownerOf(Rec w) {
        return w.containsKey("owner_id") ? w.l("owner_id") : w.l("user_id");
    }

    /** A waybill row as the share screens read it (SectionBillBean). */
    private static Map<String, Object> billRow(Rec w, long groupBillId) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", w.id());
        row.put("main_id", w.id());
        row.put("sub_id", 0);
        row.put("group_bill_id", groupBillId);
        row.put("hTsn", w.s("hTsn"));
        row.put("name", w.s("name").isEmpty() ? w.s("goods") : w.s("name"));
        row.put("ship_address", w.s("ship_address"));
        row.put("detail_address", w.s("detail_address"));
        row.put("to_address", w.s("to_address"));
        row.put("to_detail_address", w.s("to_detail_address"));
        row.put("area", w.i("area"));
        row.put("weight", w.s("weight"));
        row.put("sy_weight", w.s("sy_weight"));
        row.put("danjia", w.s("danjia"));
        row.put("price", w.s("price"));
        row.put("huo_price", w.s("huo_price"));
        row.put("car_load", w.s("car_load"));
        row.put("status", w.i("status"));
        row.put("pause", w.i("pause"));
        row.put("is_advance", w.i("is_advance"));
        row.put("is_bidding", w.i("is_bidding"));
        row.put("qrcode", WaybillArea.qrPicture(w));
        row.put("hpic", w.s("hpic"));
        row.put("hpic2", w.s("hpic2"));
        row.put("selected", false);
        return row;
    }

    private static Map<String, Object> listOf(List<?> list) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("list", list);
        return d;
    }
}
