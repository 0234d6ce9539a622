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
        row.put("qrcode", w.s("qrcode"));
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
