package backend;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vehicle sources (cheYuan, the service on port 20032 answering {success, message, data}) and the legacy cargo
 * source membership (Hyapi, answering status==1 with fields at the top level).
 *
 * A vehicle source is published for a number of days (loading day minus publishing day) at a price per day,
 * paid from the wallet balance (users.money) after the pay password (Hyapi/zfmm). Its status zt is 0 on sale,
 * 1 off the shelf. Another user buys its contact (create/cheYuanOrder) for a fixed price, also from the balance;
 * what a user bought is listed by query/cheYuanOrder, what is on sale and not yet bought by query/cheYuanUnPay.
 * Cargo sources (HuoYuan) are the cargo table of the Cargo area (owner/releaseGoods); Hyapi lists a user's own
 * (hylb) and the ones bought (gmhy, then hyddlb), with the legacy listing state zt (0 on sale, 1 off).
 */
final class CarSourceArea {

    /** Price of one day of a published vehicle source (Hyapi/fbjg "jg"). */
    static final BigDecimal PUBLISH_PRICE_PER_DAY = new BigDecimal("5.00");
    /** Price of buying the contact of one vehicle or cargo source (Hyapi/gmjg "jg"). */
    static final BigDecimal PURCHASE_PRICE = new BigDecimal("2.00");
    /** Wrong pay passwords in a row before the pay password locks, and for how long. */
    static final int PAY_PASSWORD_TRIES = 3;
    static final long PAY_PASSWORD_LOCK_MS = 2 * 60 * 60 * 1000L;

    private CarSourceArea() {
    }

    static void register(Router r) {
        Envelope.Style S = Envelope.Style.SUCCESS;

        // A photo of a vehicle source: stored, its address answered.
        Router.Handler upload = req -> {
            Request.Part file = req.file("file");
            if (file == null) {
                file = req.anyFile();
            }
            if (file == null || file.bytes.length == 0) {
                throw ApiError.of("请选择图片");
            }
            String key = "cheyuan/" + Util.hex(8) + ".jpg";
            Store.get().putFile(key, file.bytes, "image/jpeg");
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("url", req.base() + "/" + key);
            return d;
        };
        r.on("/api/fleet/upload/cheYuanPic", S, upload);
        r.on("/api/zhonghao/upload/cheYuanPic", S, upload);

        // Publishes (or, with the id of an own source, publishes again) a vehicle source, paying its days.
        r.on("/api/zhonghao/create/cheYuan", S, req -> {
            Rec u = req.user();
            String ship = req.need("ship_address", "出发地");
            String to = req.need("to_address", "目的地");
            String zh = day(req.need("zh_time", "装货时间"));
            String date = day(req.str("date"));
            if (date.isEmpty()) {
                date = Util.today();
            }
            long days = daysBetween(date, zh);
            if (days <= 0) {
                throw ApiError.of("装货时间须晚于发布日期");
            }
            BigDecimal cost = PUBLISH_PRICE_PER_DAY.multiply(BigDecimal.valueOf(days));
            if (u.money("money").compareTo(cost) < 0) {
                throw ApiError.of("余额不足，请先充值");
            }
            Table t = Store.get().table("cheyuan");
            Rec c = null;
            long id = req.longv("id", 0);
            if (id > 0) {
                c = t.get(id);
                if (c == null || c.l("user_id") != u.id()) {
                    throw ApiError.of("车源不存在");
                }
            }
            if (c == null) {
                c = t.insert(new Rec());
            }
            c.put("user_id", u.id());
            c.put("ship_address", ship);
            c.put("to_address", to);
            c.put("car_type", req.intv("car_type", 0));
            c.put("car_length", req.intv("car_length", 0));
            c.put("car_weight", number(req.str("car_weight")));
            c.put("name", req.str("name"));
            c.put("phone", req.str("phone"));
            c.put("cargo_type", req.intv("cargo_type", 0));
            c.put("freight", req.intv("freight", 0));
            c.put("car_pic1", req.str("car_pic1"));
            c.put("car_pic2", req.str("car_pic2"));
            c.put("zh_time", zh);
            c.put("date", date);
            c.put("zt", 0);
            u.addMoney("money", cost.negate());
            return Result.of(c.copy()).msg("发布车源成功");
        });

        // The user's own vehicle sources with status zt, newest first, a page at a time.
        r.on("/api/zhonghao/query/cheYuan", S, req -> {
            Rec u = req.user();
            int zt = req.intv("zt", 0);
            List<Rec> all = Table.newestFirst(Store.get().table("cheyuan")
                    .where(c -> c.l("user_id") == u.id() && c.i("zt") == zt));
            return items(all, req);
        });

        r.on("/api/zhonghao/get/cheYuan", S, req -> {
            long id = req.needId("id", "车源");
            return Store.get().table("cheyuan").need(id, "车源").copy();
        });

        // The vehicle-source hall: others' sources on sale that this user has not bought yet.
        r.on("/api/zhonghao/query/cheYuanUnPay", S, req -> {
            Rec u = req.user();
            Table orders = Store.get().table("cheyuan_orders");
            List<Rec> all = Table.newestFirst(Store.get().table("cheyuan").where(c -> c.i("zt") == 0
                    && c.l("user_id") != u.id()
                    && orders.first(o -> o.l("user_id") == u.id() && o.l("cy_id") == c.id()) == null));
            return items(all, req);
        });

        // Takes an own source off the shelf.
        r.on("/api/zhonghao/xiajia/cheYuan", S, req -> {
            Rec c = own(req);
            c.put("zt", 1);
            return Result.of(null).msg("下架成功").top("status", 1);
        });

        r.on("/api/zhonghao/remove/cheYuan", S, req -> {
            Rec c = own(req);
            Store.get().table("cheyuan").remove(c.id());
            return Result.of(null).msg("删除成功").top("status", 1);
        });

        // Buys the contact of a source on sale (after the pay password), paid from the balance.
        r.on("/api/zhonghao/create/cheYuanOrder", S, req -> {
            Rec u = req.user();
            long cyId = req.needId("cy_id", "车源");
            Rec c = Store.get().table("cheyuan").need(cyId, "车源");
            if (c.i("zt") != 0) {
                throw ApiError.of("该车源已下架");
            }
            if (c.l("user_id") == u.id()) {
                throw ApiError.of("不能购买自己发布的车源");
            }
            Table orders = Store.get().table("cheyuan_orders");
            if (orders.first(o -> o.l("user_id") == u.id() && o.l("cy_id") == cyId) != null) {
                throw ApiError.of("您已购买过该车源");
            }
            if (u.money("money").compareTo(PURCHASE_PRICE) < 0) {
                throw ApiError.of("余额不足，请先充值");
            }
            u.addMoney("money", PURCHASE_PRICE.negate());
            Rec o = c.copy();
            o.remove("id");
            o.put("cy_id", cyId);
            o.put("cy_user_id", c.l("user_id"));
            o.put("user_id", u.id());
            o.put("add_time", Util.now());
            orders.insert(o);
            return Result.of(o.copy()).msg("购买成功");
        });

        // What the user bought, newest first.
        r.on("/api/zhonghao/query/cheYuanOrder", S, req -> {
            Rec u = req.user();
            return items(Table.newestFirst(Store.get().table("cheyuan_orders").where(o -> o.l("user_id") == u.id())), req);
        });

        r.on("/api/zhonghao/remove/cheYuanOrder", S, req -> {
            Rec u = req.user();
            long id = req.needId("id", "订单");
            Table orders = Store.get().table("cheyuan_orders");
            Rec o = orders.need(id, "订单");
            if (o.l("user_id") != u.id()) {
                throw ApiError.of("订单不存在");
            }
            orders.remove(id);
            return Result.of(null).msg("删除成功").top("status", 1);
        });

        registerHyapi(r);
    }

    private static void registerHyapi(Router r) {
        Envelope.Style S1 = Envelope.Style.STATUS1;

        // Publishing price per day and the balance.
        r.on("/api/Hyapi/fbjg", S1, req -> {
            Rec u = req.user();
            return Result.of(null).top("jg", Rec.fmt(PUBLISH_PRICE_PER_DAY)).top("ye", u.s("money"));
        });
        // Purchase price and the balance.
        r.on("/api/Hyapi/gmjg", S1, req -> {
            Rec u = req.user();
            return Result.of(null).top("jg", Rec.fmt(PURCHASE_PRICE)).top("ye", u.s("money"));
        });

        // The pay password: status 1 right, 2 none set, 3 wrong (cishu wrong tries so far), 4 locked.
        r.on("/api/Hyapi/zfmm", S1, req -> {
            Rec u = req.user();
            if (u.s("pay_password").isEmpty()) {
                return Result.of(null).msg("请先设置支付密码").top("status", 2);
            }
            long now = System.currentTimeMillis();
            if (u.l("zfmm_lock_until") > now) {
                return Result.of(null).msg("支付密码已锁定，请两小时后再试").top("status", 4);
            }
            if (!u.s("pay_password").equals(AccountArea.hash(req.str("zfmm")))) {
                int tries = u.i("zfmm_wrong") + 1;
                u.put("zfmm_wrong", tries >= PAY_PASSWORD_TRIES ? 0 : tries);
                if (tries >= PAY_PASSWORD_TRIES) {
                    u.put("zfmm_lock_until", now + PAY_PASSWORD_LOCK_MS);
                }
                return Result.of(null).msg("支付密码错误").top("status", 3).top("cishu", tries);
            }
            u.put("zfmm_wrong", 0);
            return Result.of(null).msg("验证成功");
        });

        // The user's own cargo sources (the Cargo area's cargo table) with status zt, in msg.
        r.on("/api/Hyapi/hylb", S1, req -> {
            Rec u = req.user();
            int zt = req.intv("zt", 0);
            List<Rec> all = Table.newestFirst(Store.get().table("cargo")
                    .where(c -> c.l("user_id") == u.id() && c.i("deleted") == 0 && (!req.has("zt") || legacyZt(c) == zt)));
            return Result.of(null).top("msg", huoYuanList(Util.page(all, req)));
        });

        // Deletes an own cargo source.
        r.on("/api/Hyapi/hysc", S1, req -> {
            Rec u = req.user();
            long id = req.needId("hyid", "货源");
            Table t = Store.get().table("cargo");
            Rec c = t.need(id, "货源");
            if (c.l("user_id") != u.id()) {
                throw ApiError.of("货源不存在");
            }
            t.remove(id);
            return Result.of(null).msg("删除成功");
        });

        // Buys the contact of a cargo source, paid from the balance.
        r.on("/api/Hyapi/gmhy", S1, req -> {
            Rec u = req.user();
            long id = req.needId("hyid", "货源");
            Rec c = Store.get().table("cargo").need(id, "货源");
            if (c.l("user_id") == u.id()) {
                throw ApiError.of("不能购买自己发布的货源");
            }
            if (legacyZt(c) != 0) {
                throw ApiError.of("该货源已下架");
            }
            Table bought = Store.get().table("huoyuan_orders");
            if (bought.first(o -> o.l("user_id") == u.id() && o.l("hyid") == id) != null) {
                throw ApiError.of("您已购买过该货源");
            }
            if (u.money("money").compareTo(PURCHASE_PRICE) < 0) {
                throw ApiError.of("余额不足，请先充值");
            }
            u.addMoney("money", PURCHASE_PRICE.negate());
            bought.insert(Rec.of("user_id", u.id(), "hyid", id, "touid", c.l("user_id"), "add_time", Util.now()));
            return Result.of(null).msg("购买成功");
        });

        // The cargo sources the user bought (zt of the cargo), in msg.
        r.on("/api/Hyapi/hyddlb", S1, req -> {
            Rec u = req.user();
            Table cargo = Store.get().table("cargo");
            List<Rec> rows = new ArrayList<Rec>();
            for (Rec o : Table.newestFirst(Store.get().table("huoyuan_orders").where(o -> o.l("user_id") == u.id()))) {
                Rec c = cargo.get(o.l("hyid"));
                if (c == null || (req.has("zt") && legacyZt(c) != req.intv("zt", 0))) {
                    continue;
                }
                Rec row = huoYuan(c);
                row.put("id", o.id());
                row.put("hyid", c.id());
                row.put("touid", c.l("user_id"));
                row.put("user_id", u.id());
                rows.add(row);
            }
            return Result.of(null).top("msg", Util.page(rows, req));
        });

        r.on("/api/Hyapi/hyddsc", S1, req -> {
            Rec u = req.user();
            long id = req.needId("hyddid", "订单");
            Table bought = Store.get().table("huoyuan_orders");
            Rec o = bought.need(id, "订单");
            if (o.l("user_id") != u.id()) {
                throw ApiError.of("订单不存在");
            }
            bought.remove(id);
            return Result.of(null).msg("删除成功");
        });

        // Personal identity of a member (HuoYuan membership): submitted, then read back with its review state.
        Router.Handler submit = req -> {
            Rec u = req.user();
            String name = req.need("username", "姓名");
            String sfzh = req.need("sfzh", "身份证号");
            if (!sfzh.matches("\\d{17}[\\dXx]")) {
                throw ApiError.of("身份证号格式有误");
            }
            if (req.str("id_pic").isEmpty() || req.str("id_pic2").isEmpty()) {
                throw ApiError.of("请上传身份证正反面");
            }
            Table t = Store.get().table("members");
            Rec m = t.first(x -> x.l("user_id") == u.id());
            if (m == null) {
                m = t.insert(Rec.of("user_id", u.id(), "add_time", Util.now()));
            }
            for (String k : new String[]{"id_pic", "id_pic2", "phone", "license_pic", "khxkz", "dlys", "company_name",
                    "shxydm", "bank", "bank_name", "zz_type", "zj_type"}) {
                m.put(k, req.str(k));
            }
            m.put("username", name);
            m.put("sfzh", sfzh);
            m.put("approve", 4);
            u.put("approve", 4);
            u.put("name", name);
            return Result.of(null).msg("提交成功，请等待审核");
        };
        r.on("/api/Hyapi/hyrz", S1, submit);
        r.on("/api/Hyapi/updateMember", S1, submit);

        // The platform staff's review of a submitted member identity: status 1 passes, 2 refuses.
        r.on("/api/admin/auditMember", req -> {
            Rec u = Store.get().users().need(req.needId("user_id", "用户"), "用户");
            Rec m = Store.get().table("members").first(x -> x.l("user_id") == u.id());
            int status = req.intv("status", 0);
            if (m == null || m.i("approve") != 4) {
                throw ApiError.of("没有待审核的资料");
            }
            if (status != 1 && status != 2) {
                throw ApiError.of("审核结果有误");
            }
            m.put("approve", status);
            u.put("approve", status);
            u.put("is_approve", status == 1 ? 1 : 0);
            return Result.of(null).msg("审核完成");
        });

        r.on("/api/Hyapi/getMemberStatus", S1, req -> {
            Rec u = req.user();
            Rec m = Store.get().table("members").first(x -> x.l("user_id") == u.id());
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            list.put("approve", u.i("approve"));
            list.put("level", u.i("level"));
            list.put("user_name", u.s("name").isEmpty() ? u.s("phone") : u.s("name"));
            return Result.of(m == null ? null : m.copy()).top("list", list);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static Rec own(Request req) {
        Rec u = req.user();
        long id = req.needId("id", "车源");
        Rec c = Store.get().table("cheyuan").need(id, "车源");
        if (c.l("user_id") != u.id()) {
            throw ApiError.of("车源不存在");
        }
        return c;
    }

    /** One page as the service answers lists: data {items, total, page}; an empty page is "no more data". */
    private static Object items(List<Rec> all, Request req) {
        List<Rec> page = Util.copies(Util.page(all, req));
        if (page.isEmpty()) {
            throw new ApiError(404, "数据已全部加载");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("items", page);
        d.put("total", all.size());
        d.put("page", Math.max(1, req.intv("page", 1)));
        return d;
    }

    private static List<Rec> huoYuanList(List<Rec> cargo) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : cargo) {
            out.add(huoYuan(c));
        }
        return out;
    }

    /** A cargo record with the HuoYuan fields the lists read. */
    private static Rec huoYuan(Rec c) {
        Rec h = c.copy();
        for (String k : new String[]{"ship_address", "detail_address", "to_address", "to_detail_address", "goods",
                "type", "weight", "danwei", "huo_price", "price", "car_load", "chechang", "models", "name", "phone",
                "con_name", "con_phone", "remark", "hpic", "hpic2", "date", "xh_time", "deadline_time", "end_time"}) {
            if (!h.containsKey(k) || h.get(k) == null) {
                h.put(k, "");
            }
        }
        h.put("zt", legacyZt(c));
        h.put("types", c.i("types"));
        return h;
    }

    /** The listing state as these screens name it (0 on sale, 1 off): the cargo table keeps the same convention. */
    static int legacyZt(Rec cargo) {
        return cargo.i("zt") == 0 && cargo.i("pause") == 0 && cargo.i("deleted") == 0 ? 0 : 1;
    }

    /** A day as "yyyy-MM-dd" from a time stamp in seconds (as the app sends it) or a date text. */
    static String day(String v) {
        String s = v == null ? "" : v.trim();
        if (s.isEmpty()) {
            return "";
        }
        if (s.matches("\\d{9,11}")) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(s) * 1000L));
        }
        if (s.matches("\\d{12,14}")) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(s)));
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            return s.substring(0, s.indexOf(' ') > 0 ? s.indexOf(' ') : s.length());
        }
        throw ApiError.of("日期格式有误: " + s);
    }

    static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return (f.parse(to).getTime() - f.parse(from).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            throw ApiError.of("日期格式有误");
        }
    }

    private static Object number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
