package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bidding on waybills, the driver's side: main waybills a consignor published with is_bidding 1 are listed by
 * driver/getBiddingList (its own envelope: status 200, msg "成功", count, data); a driver bids a unit price (and
 * the car, car_id, when sent) with driver/participateBill; driver/getMyBillList lists the driver's bids (type 0
 * all, 1 won, 2 lost/cancelled; of one waybill number, the bid's add_id or yund_id, when "yundan" is sent; ten a
 * page from 0 when "page" is sent).
 * Table "bids": add_id, user_id, price, status 0 awaiting the consignor, 1 won, 2 lost, 3 cancelled;
 * is_receiving 0 until the driver takes the won waybill (then 1, yund_id set). The consignor's choice is the
 * consignor side's (it sets status 1 on the chosen bid and 2 on the others).
 */
final class BiddingArea {

    private BiddingArea() {
    }

    static Table bids() {
        return Store.get().table("bids");
    }

    static void register(Router r) {
        // page counts from 0; ship_address / to_address filter by the start of the address.
        r.on("/api/driver/getBiddingList", req -> {
            req.user();
            String from = req.str("ship_address");
            String to = req.str("to_address");
            List<Rec> open = WaybillArea.mains().where(m -> m.i("is_bidding") == 1 && m.i("closed") == 0
                    && m.i("pause") == 0 && m.money("sy_weight").signum() > 0
                    && (from.isEmpty() || m.s("ship_address").contains(from))
                    && (to.isEmpty() || m.s("to_address").contains(to)));
            List<Rec> all = new ArrayList<Rec>();
            for (Rec m : Table.newestFirst(open)) {
                Rec v = WaybillArea.mainView(m);
                long id = m.id();
                v.put("fd_num", bids().where(b -> b.l("add_id") == id && b.i("status") != 3).size());
                all.add(v);
            }
            int page = Math.max(0, req.intv("page", 0));
            List<Rec> out = new ArrayList<Rec>();
            for (int i = page * 10; i < all.size() && i < page * 10 + 10; i++) {
                out.add(all.get(i));
            }
            Map<String, Object> body = new java.util.LinkedHashMap<String, Object>();
            body.put("status", 200);
            body.put("code", 200);
            body.put("msg", "成功");
            body.put("count", all.size());
            body.put("data", out);
            return Reply.json(200, body);
        });

        r.on("/api/driver/participateBill", req -> {
            Rec u = req.user();
            if (u.i("level") != 1) {
                throw ApiError.of("只有司机可以参与竞价");
            }
            if (u.i("approve") != 1) {
                throw ApiError.of("请先完成身份认证");
            }
            Rec m = WaybillArea.mains().need(req.needId("add_id", "运单"), "运单");
            if (m.i("is_bidding") != 1) {
                throw ApiError.of("该运单不是竞价运单");
            }
            if (m.i("closed") != 0 || m.i("pause") != 0) {
                throw ApiError.of("竞价已结束");
            }
            if (m.l("user_id") == u.id()) {
                throw ApiError.of("不能参与自己发布的运单");
            }
            BigDecimal price = req.money("price").setScale(2, RoundingMode.DOWN);
            if (price.signum() <= 0) {
                throw ApiError.of("请输入竞价单价");
            }
            // the driver's car the bid is made with, when car_id is sent: its id and plate go with the bid
            Rec car = req.has("car_id") ? WaybillArea.driverCar(u, req.longv("car_id", 0)) : null;
            Rec mine = bids().first(b -> b.l("add_id") == m.id() && b.l("user_id") == u.id() && b.i("status") == 0);
            if (mine != null) {
                mine.put("price", Rec.fmt(price));
                mine.put("add_time", Util.now());
                if (car != null) {
                    mine.put("car_id", car.id());
                    mine.put("cph", car.s("cph"));
                }
                return Result.of(null).msg("竞价已更新");
            }
            mine = bids().insert(Rec.of("add_id", m.id(), "user_id", u.id(), "owner_id", m.l("user_id"),
                    "driver_name", AccountArea.displayName(u), "price", Rec.fmt(price), "status", 0,
                    "is_receiving", 0, "yund_id", "0", "examine_time", "", "receiving_time", "",
                    "add_time", Util.now()));
            if (car != null) {
                mine.put("car_id", car.id());
                mine.put("cph", car.s("cph"));
            }
            WaybillArea.log(m.id(), 0, u, "司机参与竞价，单价" + Rec.fmt(price) + "元");
            return Result.of(null).msg("竞价成功");
        });

        r.on("/api/driver/getMyBillList", req -> {
            Rec u = req.user();
            int type = req.intv("type", 0);
            String yundan = req.str("yundan");
            List<Rec> l = bids().where(b -> b.l("user_id") == u.id()
                    && (type == 0 || (type == 1 && b.i("status") == 1) || (type == 2 && b.i("status") >= 2))
                    && (yundan.isEmpty() || b.s("add_id").equals(yundan) || b.s("yund_id").equals(yundan)));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec b : Table.newestFirst(l)) {
                Rec v = b.copy();
                v.put("id", String.valueOf(b.id()));
                v.put("add_id", String.valueOf(b.l("add_id")));
                out.add(v);
            }
            return Result.of(req.has("page") ? WaybillArea.MainWaybills.pageFrom0(out, req) : out).msg("成功");
        });
    }
}
