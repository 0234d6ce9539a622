package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's side of cargo that the cargo and waybill areas do not answer: the routes a driver subscribes to on
 * the home's match tab (driver/addGoodsLine, getGoodsLine, deleteGoodsLine; at most MAX_LINES per driver), the
 * open cargo on those routes (driver/getGoodsLineSupplyHall: a cargo matches a route when its load address names
 * the route's load city and its unload address the route's unload city), and the waybills of given sub waybill
 * ids as the location upload reads them (driver/getBillByIds, order_id: ids separated by commas).
 * Table "goods_lines": user_id, ship_address, receive_address, car, car_id.
 */
final class DriverCargoArea {

    static final int MAX_LINES = 10;

    private DriverCargoArea() {
    }

    static Table lines() {
        return Store.get().table("goods_lines");
    }

    static void register(Router r) {
        r.on("/api/driver/addGoodsLine", req -> {
            Rec u = req.user();
            String from = req.need("ship_address", "装货城市").trim();
            String to = req.need("receive_address", "卸货城市").trim();
            long carId = req.needId("car_id", "车辆");
            Rec car = Store.get().table("cars").get(carId);
            if (car == null || car.l("user_id") != u.id()) {
                throw ApiError.of("车辆不存在");
            }
            List<Rec> mine = lines().where(l -> l.l("user_id") == u.id());
            if (mine.size() >= MAX_LINES) {
                throw ApiError.of("最多订阅" + MAX_LINES + "条路线");
            }
            for (Rec l : mine) {
                if (l.s("ship_address").equals(from) && l.s("receive_address").equals(to) && l.l("car_id") == carId) {
                    throw ApiError.of("该路线已订阅");
                }
            }
            Rec l = lines().insert(Rec.of("user_id", u.id(), "ship_address", from, "receive_address", to,
                    "car", car.s("cph"), "car_id", carId, "add_time", Util.now()));
            return Result.of(Rec.of("id", l.id())).msg("添加成功");
        });

        r.on("/api/driver/getGoodsLine", req -> {
            Rec u = req.user();
            return Util.copies(lines().where(l -> l.l("user_id") == u.id()));
        });

        r.on("/api/driver/deleteGoodsLine", req -> {
            Rec u = req.user();
            Rec l = lines().need(req.needId("id", "路线"), "路线");
            if (l.l("user_id") != u.id()) {
                throw ApiError.of("无权删除该路线");
            }
            lines().remove(l.id());
            return Result.of(null).msg("删除成功");
        });

        r.on("/api/driver/getGoodsLineSupplyHall", req -> {
            Rec u = req.user();
            List<Rec> mine = lines().where(l -> l.l("user_id") == u.id());
            List<Rec> open = CargoArea.cargo().where(c -> c.i("zt") == 0 && c.i("pause") == 0 && c.i("deleted") == 0
                    && (c.i("huo_price_type") == 0 || CargoArea.restWeight(c).signum() > 0) && onAny(c, mine));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec c : Table.newestFirst(open)) {
                out.add(CargoArea.view(c, u));
            }
            return Util.page(out, req);
        });

        r.on("/api/driver/getBillByIds", req -> {
            Rec u = req.user();
            List<Rec> out = new ArrayList<Rec>();
            for (String part : req.need("order_id", "运单").split(",")) {
                long id;
                try {
                    id = Long.parseLong(part.trim());
                } catch (NumberFormatException e) {
                    throw ApiError.of("运单号有误");
                }
                Rec s = WaybillArea.subs().get(id);
                if (s == null || (s.l("user_id") != u.id() && s.l("owner_id") != u.id())) {
                    continue;
                }
                Rec m = WaybillArea.mains().get(s.l("main_id"));
                Rec v = m == null ? new Rec() : WaybillArea.mainView(m);
                Rec sv = WaybillArea.subView(s);
                sv.remove("id");
                v.putAll(sv);
                v.put("id", s.l("main_id"));
                v.put("yund_id", s.id());
                v.put("is_test", 0);
                out.add(v);
            }
            return out;
        });
    }

    private static boolean onAny(Rec c, List<Rec> lines) {
        for (Rec l : lines) {
            if (names(c.s("ship_address"), l.s("ship_address")) && names(c.s("to_address"), l.s("receive_address"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the address names the city ("济南市" or "济南" both name 山东省济南市历下区). */
    private static boolean names(String address, String city) {
        if (city.isEmpty()) {
            return false;
        }
        String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return address.contains(city) || (!bare.isEmpty() && address.contains(bare));
    }
}
