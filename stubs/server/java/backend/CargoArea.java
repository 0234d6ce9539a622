package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cargo (货源): a consignor publishes it (owner/releaseGoods), drivers find it in the supply hall and its detail,
 * and take it according to its price type (huo_price_type):
 * <ul>
 *   <li>0 negotiable: drivers only contact the owner (clickTelContact counts the calls);</li>
 *   <li>1 fixed price: publishing also opens a main waybill (add_id) that drivers take directly with
 *       driver/receivingOrders (WaybillArea);</li>
 *   <li>2 quotes: a driver quotes (driver/orderGrabbing), the owner approves or refuses
 *       (owner/auditingOrderGrabbing); an approved quote opens a main waybill assigned to that driver at the
 *       quoted price, which the driver then takes with driver/receivingOrders.</li>
 * </ul>
 * Quote statuses: 0 awaiting review, 1 approved (awaiting the driver), 2 refused, 3 cancelled, 4 taken.
 * Tables: "cargo", "grabs"; main and sub waybills are WaybillArea's.
 */
final class CargoArea {

    private CargoArea() {
    }

    static Table cargo() {
        return Store.get().table("cargo");
    }

    static Table grabs() {
        return Store.get().table("grabs");
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    static final String[] RELEASE_FIELDS = {"ship_address", "detail_address", "to_address", "to_detail_address",
            "name", "phone", "con_name", "con_phone", "startLongitude", "startLatitude", "endLongitude", "endLatitude",
            "goods", "goods_type", "car_load", "danwei", "huo_price", "price", "models", "chechang", "type", "types",
            "hpic", "hpic2", "sj_id", "remark", "date", "xh_time", "end_time", "last_time", "last_xh_time", "day"};

    static void register(Router r) {
        r.on("/api/owner/releaseGoods", CargoArea::release);

        // Goods names for the name picker (SearchCargoActivity): the names used in published cargo and waybills
        // that contain the typed text, each once with its cargo type, the most used first.
        r.on("/api/owner/getGoodsList", req -> {
            req.user();
            String q = req.str("goodsName").trim();
            Map<String, String> type = new LinkedHashMap<String, String>();
            Map<String, Integer> uses = new LinkedHashMap<String, Integer>();
            List<Rec> all = new ArrayList<Rec>(cargo().all());
            all.addAll(WaybillArea.mains().all());
            for (Rec c : all) {
                String name = c.s("goods").trim();
                if (name.isEmpty() || (!q.isEmpty() && !name.contains(q))) {
                    continue;
                }
                uses.put(name, uses.containsKey(name) ? uses.get(name) + 1 : 1);
                String t = c.s("goods_type").isEmpty() ? c.s("type") : c.s("goods_type");
                if (!type.containsKey(name) || type.get(name).isEmpty()) {
                    type.put(name, t);
                }
            }
            List<String> names = new ArrayList<String>(uses.keySet());
            names.sort(Comparator.comparing((String n) -> -uses.get(n)));
            List<Rec> out = new ArrayList<Rec>();
            for (String n : names) {
                out.add(Rec.of("goods_name", n, "goods_type", type.get(n)));
            }
            return Rec.of("list", Util.page(out, req));
        });

        // Vehicle sources for the consignor (TransCarActivity): the passed cars of drivers, with the driver, the
        // number of waybills the driver ran and the routes the driver subscribed to (table "goods_lines"). city
        // matches the car's address or a route's loading place; carriage_type and car_length match exactly;
        // empty means any.
        r.on("/api/owner/driverCarList", req -> {
            req.user();
            String city = req.str("city").trim();
            String carriage = req.str("carriage_type").trim();
            String length = req.str("car_length").trim();
            List<Rec> out = new ArrayList<Rec>();
            for (Rec car : Table.newestFirst(Store.get().table("cars").where(c -> c.i("del") == 0 && c.i("status") == 1))) {
                Rec d = Store.get().users().get(car.l("user_id"));
                if (d == null || (!carriage.isEmpty() && !carriage.equals(car.s("carriage_type")))
                        || (!length.isEmpty() && !sameNumber(length, car.s("car_length")))) {
                    continue;
                }
                List<Rec> lines = new ArrayList<Rec>();
                boolean inCity = city.isEmpty() || car.s("address").contains(city);
                for (Rec l : Store.get().table("goods_lines").where(x -> x.l("user_id") == d.id())) {
                    lines.add(Rec.of("ship_address", l.s("ship_address"), "receive_address", l.s("receive_address")));
                    inCity |= l.s("ship_address").contains(city);
                }
                if (!inCity) {
                    continue;
                }
                int orders = WaybillArea.subs().where(x -> x.l("user_id") == d.id() && x.i("status") != 1).size();
                out.add(Rec.of("user_id", d.id(), "order_count", orders, "sjxm", AccountArea.displayName(d),
                        "tel", d.s("phone"), "cph", car.s("cph"), "kzz", car.s("kzz"), "RegisterDate", car.s("RegisterDate"),
                        "shi", car.s("address"), "driverYear", d.s("driverYear").isEmpty() ? "0" : d.s("driverYear"),
                        "carEmission", car.s("carEmission"), "car_lx", car.s("car_lx"), "car_length", car.s("car_length"),
                        "carriage_type", car.s("carriage_type"), "energy", car.s("energy"), "line", lines));
            }
            return Rec.of("list", Util.page(out, req));
        });

        r.on("/api/driver/supplyHall", req -> {
            Rec viewer = req.userOrNull();
            double lat = num(req.str("lat"));
            double lng = num(req.str("lng"));
            List<Rec> open = cargo().where(c -> c.i("zt") == 0 && c.i("pause") == 0 && c.i("deleted") == 0
                    && (c.i("huo_price_type") == 0 || restWeight(c).signum() > 0));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec c : Table.newestFirst(open)) {
                Rec v = view(c, viewer);
                if (lat != 0 && lng != 0 && num(c.s("startLatitude")) != 0) {
                    v.put("distance", (int) Math.round(km(lat, lng, num(c.s("startLatitude")), num(c.s("startLongitude")))));
                }
                out.add(v);
            }
            if (lat != 0 && lng != 0) {
                out.sort(Comparator.comparingInt(v -> v.get("distance") == null ? Integer.MAX_VALUE : v.i("distance")));
            }
            return Util.page(out, req);
        });

        // The detail as this viewer sees it; a driver's view counts as a view of the cargo.
        r.on("/api/driver/sourceDetails", req -> {
            Rec c = cargo().need(req.needId("hyid", "货源"), "货源");
            if (c.i("deleted") == 1) {
                throw ApiError.of("货源已删除");
            }
            Rec viewer = req.userOrNull();
            if (viewer == null || viewer.id() != c.l("user_id")) {
                c.put("view_volume", c.i("view_volume") + 1);
            }
            return view(c, viewer);
        });

        r.on("/api/driver/clickTelContact", req -> {
            Rec c = cargo().need(req.needId("id", "货源"), "货源");
            c.put("tel_contact_number", c.i("tel_contact_number") + 1);
            return Result.of(null).msg("已记录");
        });

        // A consignor's own cargo (legacy list), newest first; with zt only that listing state (0 on sale, 1 off).
        r.on("/api/owner/getSource", req -> {
            Rec u = req.user();
            List<Rec> mine = cargo().where(c -> c.l("user_id") == u.id() && c.i("deleted") == 0
                    && (!req.has("zt") || c.i("zt") == req.intv("zt", 0)));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec c : Table.newestFirst(mine)) {
                out.add(view(c, u));
            }
            return Util.page(out, req);
        });

        r.on("/api/owner/offShelf", req -> {
            Rec c = ownCargo(req, "hyid");
            c.put("zt", 1);
            c.put("status", 0);
            return Result.of(null).msg("已下架");
        });
        r.on("/api/owner/grounding", req -> {
            Rec c = ownCargo(req, "hyid");
            c.put("zt", 0);
            c.put("status", 1);
            return Result.of(null).msg("已上架");
        });

        r.on("/api/driver/orderGrabbing", CargoArea::grab);

        // The driver's quotes. Tabs: 0 all, 1 awaiting review, 2 approved (to take), 5 taken, 6 cancelled/refused.
        r.on("/api/driver/orderGrabbingList", req -> {
            Rec u = req.user();
            int tab = req.intv("status", 0);
            List<Rec> l = grabs().where(g -> g.l("user_id") == u.id() && driverTab(tab, g.i("status")));
            return Util.page(Util.copies(Table.newestFirst(l)), req);
        });

        // Quotes on the owner's cargo. Tabs: 0 all, 1 awaiting review, 2 approved, 3 refused, 4 cancelled.
        r.on("/api/owner/orderGrabbingList", req -> {
            Rec u = req.user();
            int tab = req.intv("status", 0);
            List<Rec> l = grabs().where(g -> g.l("owner_id") == u.id() && ownerTab(tab, g.i("status")));
            return Util.page(Util.copies(Table.newestFirst(l)), req);
        });

        r.on("/api/owner/auditingOrderGrabbing", CargoArea::audit);

        // The driver withdraws a quote that is awaiting review or approved but not yet taken.
        r.on("/api/driver/cancelGrabbing", req -> {
            Rec u = req.user();
            Rec g = grabs().need(req.needId("id", "报价"), "报价");
            if (g.l("user_id") != u.id()) {
                throw ApiError.of("只能取消自己的报价");
            }
            int st = g.i("status");
            if (st != 0 && st != 1) {
                throw ApiError.of(st == 4 ? "已接单，请取消运单" : "该报价已结束");
            }
            if (st == 1) {
                Rec c = cargo().get(g.l("source_id"));
                Rec main = WaybillArea.mains().get(g.l("add_id"));
                if (main != null) {
                    main.put("closed", 1);
                    main.setMoney("sy_weight", BigDecimal.ZERO);
                }
                if (c != null) {
                    c.setMoney("sy_weight", c.money("sy_weight").add(new BigDecimal(g.s("loading_weight"))));
                }
            }
            g.put("status", 3);
            return Result.of(null).msg("已取消");
        });
    }

    private static Object release(Request req) {
        Rec u = req.user();
        for (String[] f : new String[][]{{"ship_address", "装货地"}, {"to_address", "卸货地"}, {"goods", "货物名称"}}) {
            req.need(f[0], f[1]);
        }
        BigDecimal weight = positive(req, "weight", "货物重量");
        int priceType = req.intv("huo_price_type", req.has("huo_price") ? 1 : 0);
        if (priceType < 0 || priceType > 2) {
            throw ApiError.of("报价方式有误");
        }
        BigDecimal unitPrice = req.has("huo_price") ? req.money("huo_price") : BigDecimal.ZERO;
        if (priceType == 1 && unitPrice.signum() <= 0) {
            throw ApiError.of("请填写运价");
        }
        Rec c = new Rec();
        for (String f : RELEASE_FIELDS) {
            c.put(f, req.str(f));
        }
        c.put("user_id", u.id());
        c.put("owner_id", u.id());
        c.put("huo_price_type", priceType);
        c.put("weight", Rec.fmt(weight));
        c.put("sy_weight", Rec.fmt(weight));
        if (c.s("danwei").isEmpty()) {
            c.put("danwei", "吨");
        }
        c.put("huo_price", Rec.fmt(unitPrice));
        c.put("price", Rec.fmt(req.has("price") || priceType != 1 ? req.money("price") : unitPrice.multiply(weight)));
        c.put("zt", 0);
        c.put("status", 1);
        c.put("pause", 0);
        c.put("deleted", 0);
        c.put("view_volume", 0);
        c.put("tel_contact_number", 0);
        c.put("add_id", "0");
        // in Unix seconds, as the hall and match rows read it (the other records keep "yyyy-MM-dd HH:mm:ss")
        c.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        cargo().insert(c);
        if (priceType == 1) {
            Rec main = WaybillArea.openMain(u, c, unitPrice, weight, 0);
            c.put("add_id", String.valueOf(main.id()));
        }
        return Result.of(Rec.of("id", c.id(), "hyid", c.id(), "add_id", c.s("add_id"))).msg("发布成功");
    }

    private static Object grab(Request req) {
        Rec u = req.user();
        Rec c = cargo().need(req.needId("source_id", "货源"), "货源");
        if (c.l("user_id") == u.id()) {
            throw ApiError.of("不能对自己的货源报价");
        }
        if (c.i("huo_price_type") != 2) {
            throw ApiError.of("该货源不接受报价");
        }
        if (c.i("zt") != 0 || c.i("pause") != 0 || c.i("deleted") != 0) {
            throw ApiError.of("货源已下架");
        }
        BigDecimal price = positive(req, "price", "报价");
        BigDecimal weight = positive(req, "weight", "重量");
        if (weight.compareTo(c.money("sy_weight")) > 0) {
            throw ApiError.of("剩余可抢重量不足，剩余" + c.s("sy_weight") + c.s("danwei"));
        }
        if (req.longv("car_id", 0) <= 0) {
            throw ApiError.of("请选择车辆");
        }
        Rec car = WaybillArea.driverCar(u, req.longv("car_id", 0));
        Rec active = grabs().first(g -> g.l("user_id") == u.id() && g.l("source_id") == c.id()
                && (g.i("status") == 0 || g.i("status") == 1));
        if (active != null) {
            throw ApiError.of(active.i("status") == 0 ? "您已报价，请等待货主审核" : "报价已通过，请前往接单");
        }
        Rec g = new Rec();
        g.put("source_id", c.id());
        g.put("user_id", u.id());
        g.put("owner_id", c.l("user_id"));
        g.put("car_id", req.str("car_id"));
        g.put("car_name", req.str("car_name", car.s("cph")));
        g.put("price", Rec.fmt(price));
        g.put("loading_weight", Rec.fmt(weight));
        g.put("tel", req.str("tel", u.s("phone")));
        g.put("user_name", req.str("user_name", AccountArea.displayName(u)));
        g.put("goods", c.s("goods"));
        g.put("ship_address", c.s("ship_address"));
        g.put("to_address", c.s("to_address"));
        g.put("status", 0);
        g.put("add_id", "0");
        g.put("sub_id", "0");
        g.put("add_time", Util.now());
        grabs().insert(g);
        c.put("driver_grapping_total_number", c.i("driver_grapping_total_number") + 1);
        return Result.of(g.copy()).msg("报价成功，等待货主审核");
    }

    /** status 1 approves (opening a main waybill for that driver at the quoted price), 2 refuses. */
    private static Object audit(Request req) {
        Rec u = req.user();
        Rec g = grabs().need(req.needId("id", "报价"), "报价");
        if (g.l("owner_id") != u.id()) {
            throw ApiError.of("无权审核该报价");
        }
        if (g.i("status") != 0) {
            throw ApiError.of("该报价已处理");
        }
        int decision = req.intv("status", 0);
        if (decision == 2) {
            g.put("status", 2);
            return Result.of(null).msg("已拒绝");
        }
        if (decision != 1) {
            throw ApiError.of("审核结果有误");
        }
        Rec c = cargo().need(g.l("source_id"), "货源");
        BigDecimal w = new BigDecimal(g.s("loading_weight"));
        if (w.compareTo(c.money("sy_weight")) > 0) {
            throw ApiError.of("货源剩余重量不足");
        }
        Rec main = WaybillArea.openMain(u, c, new BigDecimal(g.s("price")), w, g.l("user_id"));
        main.put("grab_id", g.id());
        c.setMoney("sy_weight", c.money("sy_weight").subtract(w));
        g.put("status", 1);
        g.put("add_id", String.valueOf(main.id()));
        g.put("audit_time", Util.now());
        return Result.of(null).msg("已同意");
    }

    private static Rec ownCargo(Request req, String idParam) {
        Rec u = req.user();
        Rec c = cargo().need(req.needId(idParam, "货源"), "货源");
        if (c.l("user_id") != u.id()) {
            throw ApiError.of("无权操作该货源");
        }
        return c;
    }

    /** What is left to take: for a fixed-price cargo its main waybill's remaining weight. */
    static BigDecimal restWeight(Rec c) {
        if (c.i("huo_price_type") == 1) {
            Rec main = WaybillArea.mains().get(c.l("add_id"));
            return main == null ? BigDecimal.ZERO : main.money("sy_weight");
        }
        return c.money("sy_weight");
    }

    /**
     * The cargo with everything Cargo / SupplyDetailBean / HuoYuan read, as this viewer sees it: their own
     * quote (driver_grapping_user_detail, is_grapping, add_id and yund_id of a taken quote) or, for a fixed
     * price, their last waybill on it (fixed_owner_bill_list).
     */
    static Rec view(Rec c, Rec viewer) {
        Rec v = c.copy();
        long id = c.id();
        v.put("hyid", id);
        v.put("touid", c.l("user_id"));
        v.put("freight_unit_price", c.s("huo_price"));
        v.put("cargo_count", c.s("weight"));
        v.put("cargo_unit", c.s("danwei"));
        v.put("deadline_date", c.s("last_time"));
        v.put("deadline_time", c.s("last_time"));
        v.put("sy_weight", Rec.fmt(restWeight(c)));
        v.put("ton", c.s("weight"));
        v.put("danjia", c.s("huo_price"));
        Rec owner = Store.get().users().get(c.l("user_id"));
        v.put("head_pic", owner == null ? "" : owner.s("head_pic"));
        v.put("company_name", owner == null ? "" : owner.s("company_name"));
        List<Rec> all = grabs().where(g -> g.l("source_id") == id);
        v.put("driver_grapping_total_number", all.size());
        v.put("driver_grapping_number", 0);
        v.put("is_grapping", restWeight(c).signum() > 0 ? 0 : 2);
        v.put("yund_id", "0");
        v.put("bill_status", -1);
        v.remove("deleted");
        if (c.i("huo_price_type") == 2) {
            v.put("add_id", "0");
        }
        List<Rec> subsOnMain = c.i("huo_price_type") == 1
                ? WaybillArea.subs().where(s -> s.l("main_id") == c.l("add_id") && s.i("status") != 1)
                : new ArrayList<Rec>();
        v.put("fixed_total_number", subsOnMain.size());
        v.put("fixed_owner_number", 0);
        if (viewer == null) {
            return v;
        }
        long me = viewer.id();
        if (c.i("huo_price_type") == 2) {
            List<Rec> mine = grabs().where(g -> g.l("source_id") == id && g.l("user_id") == me);
            v.put("driver_grapping_number", mine.size());
            Rec active = null;
            for (Rec g : mine) {
                int st = g.i("status");
                if (st == 0 || st == 1 || st == 4) {
                    active = g;
                }
            }
            if (!mine.isEmpty()) {
                v.put("driver_grapping_user_detail", (active != null ? active : mine.get(mine.size() - 1)).copy());
            }
            if (active != null) {
                v.put("is_grapping", 1);
                v.put("add_id", active.s("add_id"));
                final long activeMain = active.l("add_id");
                Rec sub = WaybillArea.subs().first(s -> s.l("main_id") == activeMain && s.l("user_id") == me
                        && s.i("status") != 1);
                if (sub != null) {
                    v.put("yund_id", String.valueOf(sub.id()));
                    v.put("bill_status", sub.i("status"));
                }
            }
        } else if (c.i("huo_price_type") == 1) {
            List<Rec> mine = WaybillArea.subs().where(s -> s.l("main_id") == c.l("add_id") && s.l("user_id") == me);
            v.put("fixed_owner_number", mine.size());
            Rec last = null;
            for (Rec s : mine) {
                if (s.i("status") != 1) {
                    last = s;
                }
            }
            if (last != null) {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("id", String.valueOf(last.id()));
                f.put("status", last.i("status"));
                v.put("fixed_owner_bill_list", f);
                v.put("bill_status", last.i("status"));
                v.put("yund_id", String.valueOf(last.id()));
            }
        }
        return v;
    }

    private static boolean driverTab(int tab, int st) {
        switch (tab) {
            case 1:
                return st == 0;
            case 2:
                return st == 1;
            case 5:
                return st == 4;
            case 6:
                return st == 2 || st == 3;
            default:
                return true;
        }
    }

    private static boolean ownerTab(int tab, int st) {
        switch (tab) {
            case 1:
                return st == 0;
            case 2:
                return st == 1 || st == 4;
            case 3:
                return st == 2;
            case 4:
                return st == 3;
            default:
                return true;
        }
    }

    static BigDecimal positive(Request req, String name, String what) {
        BigDecimal v = req.money(name);
        if (v.signum() <= 0) {
            throw ApiError.of(what + "须大于0");
        }
        return v;
    }

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
