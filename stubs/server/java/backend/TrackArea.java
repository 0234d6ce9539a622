package backend;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks of sub waybills and the Baidu geocoder stand-in. While a load is under way the driver's app reports its
 * position (driver/getCarPosition), each report is a point of table "track_points"; the consignor reads them
 * newest first (owner/carPosition, add_time in Unix seconds as TrackRecordAdapter reads it) and the legacy map
 * screen (zhapp/huozhu/carPosition, status==1, no login headers) as a line oldest first with its stops (a stop:
 * points staying within STOP_KM for at least STOP_MIN minutes; bte/ete as stored, "yyyy-MM-dd HH:mm:ss").
 *
 * The geocoder (http://api.map.baidu.com/geocoder/v2/, read by utils.GeoUtils) is a third-party service; this
 * stand-in answers only from places the server already knows with coordinates (address book, cargo and waybill
 * loading/unloading places), as {status:0, result:{location:[lng, lat]}}, and otherwise status 1 "no result".
 */
final class TrackArea {

    static final double STOP_KM = 0.3;
    static final long STOP_MIN = 5;

    private TrackArea() {
    }

    static Table points() {
        return Store.get().table("track_points");
    }

    static void register(Router r) {
        r.on("/api/driver/getCarPosition", req -> {
            Rec u = req.user();
            Rec s = reportedSub(req.need("sub_id", "运单"));
            if (s.l("user_id") != u.id()) {
                throw ApiError.of("无权上报该运单的位置");
            }
            int st = s.i("status");
            if (st != 0 && st != 2 && st != 3) {
                throw ApiError.of("运单不在运输中，无需上报位置");
            }
            double lng = coordinate(req.str("lng"), 180, "经度");
            double lat = coordinate(req.str("lat"), 90, "纬度");
            long now = System.currentTimeMillis();
            points().insert(Rec.of("yund_id", s.id(), "user_id", u.id(), "car_number", s.s("cph"),
                    "lng", req.str("lng"), "lat", req.str("lat"), "des", describe(s, lat, lng),
                    "add_time", Util.format(now), "time", now));
            return Result.of(null).msg("上报成功");
        });

        r.on("/api/owner/carPosition", req -> {
            Rec u = req.user();
            Rec s = WaybillArea.subs().need(req.needId("sub_id", "运单"), "运单");
            if (s.l("owner_id") != u.id() && s.l("user_id") != u.id()) {
                throw ApiError.of("无权查看该运单轨迹");
            }
            List<Rec> out = new ArrayList<Rec>();
            for (Rec p : Table.newestFirst(trackOf(s.id()))) {
                out.add(Rec.of("add_time", String.valueOf(time(p) / 1000), "car_number", p.s("car_number"),
                        "des", p.s("des"), "lat", p.s("lat"), "lng", p.s("lng")));
            }
            return out;
        });

        r.on("/zhapp/huozhu/carPosition", Envelope.Style.STATUS1, req -> {
            Rec s = WaybillArea.subs().need(req.needId("id", "运单"), "运单");
            List<Rec> track = trackOf(s.id());
            List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
            for (Rec p : track) {
                res.add(point(p, p, s));
            }
            List<Map<String, Object>> stops = stops(track, s);
            Result out = Result.of(null).msg(track.isEmpty() ? "暂无轨迹" : "ok");
            out.top("res", res);
            out.top("stop", stops);
            out.top("position", track.isEmpty() ? null : point(track.get(track.size() - 1), track.get(track.size() - 1), s));
            return out;
        });

        r.on("/geocoder/v2", req -> {
            String address = req.str("address");
            double[] at = address.isEmpty() ? null : geocode(address);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (at == null) {
                m.put("status", 1);
                m.put("msg", "Internal Service Error:无相关结果");
                m.put("results", new ArrayList<Object>());
                return Reply.json(200, m);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            List<Object> loc = new ArrayList<Object>();
            loc.add(at[0]);
            loc.add(at[1]);
            result.put("location", loc);
            result.put("precise", 1);
            result.put("confidence", 80);
            m.put("status", 0);
            m.put("result", result);
            return Reply.json(200, m);
        });
    }

    /** The points of one sub waybill, oldest first. */
    static List<Rec> trackOf(long subId) {
        return points().where(p -> p.l("yund_id") == subId);
    }

    /** The sub waybill a position report names: its id, or the transport id "main_id-sub_id" the upload service
     * of the app reports under (WaybillUtils builds it from the in-transport list). */
    private static Rec reportedSub(String transId) {
        String id = transId.trim();
        long mainId = 0;
        int dash = id.lastIndexOf('-');
        if (dash > 0) {
            mainId = parseId(id.substring(0, dash));
            id = id.substring(dash + 1);
        }
        long subId = parseId(id);
        if (subId <= 0 || (dash > 0 && mainId <= 0)) {
            throw ApiError.of("运单不能为空");
        }
        Rec s = WaybillArea.subs().need(subId, "运单");
        if (dash > 0 && s.l("main_id") != mainId) {
            throw ApiError.of("运单不存在");
        }
        return s;
    }

    private static long parseId(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double coordinate(String v, double max, String what) {
        double d;
        try {
            d = Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.of(what + "有误");
        }
        if (Double.isNaN(d) || Math.abs(d) > max || d == 0) {
            throw ApiError.of(what + "有误");
        }
        return d;
    }

    /** Where the point lies relative to the load's two ends ("距装货地 x km，距卸货地 y km"). */
    static String describe(Rec s, double lat, double lng) {
        StringBuilder b = new StringBuilder();
        double sLat = CargoArea.num(s.s("startLatitude"));
        double sLng = CargoArea.num(s.s("startLongitude"));
        double eLat = CargoArea.num(s.s("endLatitude"));
        double eLng = CargoArea.num(s.s("endLongitude"));
        if (sLat != 0 && sLng != 0) {
            b.append("距装货地").append(km(CargoArea.km(lat, lng, sLat, sLng))).append("km");
        }
        if (eLat != 0 && eLng != 0) {
            b.append(b.length() > 0 ? "，" : "").append("距卸货地").append(km(CargoArea.km(lat, lng, eLat, eLng))).append("km");
        }
        return b.length() > 0 ? b.toString() : "经度" + lng + "，纬度" + lat;
    }

    private static String km(double d) {
        return BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A TrackBean: lon, lat, adr, bte/ete (begin/end time) and parkMins. */
    private static Map<String, Object> point(Rec first, Rec last, Rec s) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("lon", CargoArea.num(first.s("lng")));
        m.put("lat", CargoArea.num(first.s("lat")));
        m.put("adr", first.s("des"));
        m.put("bte", first.s("add_time"));
        m.put("ete", last.s("add_time"));
        m.put("parkMins", String.valueOf(Math.max(0, (time(last) - time(first)) / 60000L)));
        return m;
    }

    /** Runs of consecutive points that stay within STOP_KM of the run's first point for STOP_MIN minutes or more. */
    static List<Map<String, Object>> stops(List<Rec> track, Rec s) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        int i = 0;
        while (i < track.size()) {
            Rec first = track.get(i);
            int j = i;
            while (j + 1 < track.size() && CargoArea.km(CargoArea.num(first.s("lat")), CargoArea.num(first.s("lng")),
                    CargoArea.num(track.get(j + 1).s("lat")), CargoArea.num(track.get(j + 1).s("lng"))) <= STOP_KM) {
                j++;
            }
            if (j > i && time(track.get(j)) - time(first) >= STOP_MIN * 60000L) {
                out.add(point(first, track.get(j), s));
            }
            i = j + 1;
        }
        return out;
    }

    private static long time(Rec p) {
        if (p.l("time") > 0) {
            return p.l("time");
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.s("add_time")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- geocoder

    /** [lng, lat] of the best known place for this address text, or null. */
    static double[] geocode(String address) {
        String q = norm(address);
        if (q.isEmpty()) {
            return null;
        }
        List<String[]> known = new ArrayList<String[]>();
        for (Rec a : Store.get().table("addresses").all()) {
            if (a.i("deleted") == 0) {
                known.add(new String[]{a.s("province") + a.s("city") + a.s("area") + a.s("detail"), a.s("lng"), a.s("lat")});
                known.add(new String[]{a.s("province") + a.s("city") + a.s("area"), a.s("lng"), a.s("lat")});
            }
        }
        List<Rec> places = new ArrayList<Rec>(CargoArea.cargo().all());
        places.addAll(WaybillArea.mains().all());
        for (Rec c : places) {
            known.add(new String[]{c.s("ship_address") + c.s("detail_address"), c.s("startLongitude"), c.s("startLatitude")});
            known.add(new String[]{c.s("ship_address"), c.s("startLongitude"), c.s("startLatitude")});
            known.add(new String[]{c.s("to_address") + c.s("to_detail_address"), c.s("endLongitude"), c.s("endLatitude")});
            known.add(new String[]{c.s("to_address"), c.s("endLongitude"), c.s("endLatitude")});
        }
        double[] best = null;
        int bestScore = 0;
        for (String[] k : known) {
            String text = norm(k[0]);
            double lng = CargoArea.num(k[1]);
            double lat = CargoArea.num(k[2]);
            if (text.isEmpty() || lng == 0 || lat == 0) {
                continue;
            }
            int score;
            if (text.equals(q)) {
                score = 1000000 + text.length();
            } else if (text.length() >= 4 && q.contains(text)) {
                score = text.length();
            } else {
                continue;
            }
            if (score > bestScore) {
                bestScore = score;
                best = new double[]{lng, lat};
            }
        }
        return best;
    }

    private static String norm(String s) {
        return s.replace("-", "").replace(" ", "").replace("\u3000", "").trim();
    }
}
