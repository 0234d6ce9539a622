package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Addresses: the user's saved addresses (list, add, edit, delete, choose the default) and the map service the
 * address screens ask (reverse geocoding of a point, geocoding of a written address, place search by text and
 * around a point). The map service knows the districts of the seed's province/city/district data (pcadata) by
 * their centre points, and the addresses users saved; answers are bean.ReverseAddress
 * {adcode, address, area, city, district, location{lat,lng}, name, province}.
 */
final class AddressArea {

    private AddressArea() {
    }

    /** Centre points of the seed's districts: adcode, latitude, longitude. */
    private static final Object[][] CENTRES = {
            {"110101", 39.9288, 116.4164}, {"110102", 39.9123, 116.3660}, {"110105", 39.9215, 116.4431},
            {"110108", 39.9599, 116.2982}, {"310101", 31.2317, 121.4846}, {"310104", 31.1885, 121.4365},
            {"310115", 31.2215, 121.5447}, {"130102", 38.0367, 114.5392}, {"130104", 38.0044, 114.4611},
            {"130202", 39.6250, 118.1545}, {"130203", 39.6248, 118.2009}, {"320102", 32.0486, 118.7977},
            {"320106", 32.0661, 118.7697}, {"320506", 31.2624, 120.6323}, {"320508", 31.3117, 120.6175},
            {"330102", 30.2426, 120.1690}, {"330106", 30.2598, 120.1301}, {"330203", 29.8598, 121.5510},
            {"330212", 29.8166, 121.5466}, {"370102", 36.6664, 117.0766}, {"370103", 36.6510, 116.9975},
            {"370202", 36.0707, 120.4120}, {"370211", 35.9607, 120.1980}, {"440104", 23.1290, 113.2668},
            {"440106", 23.1247, 113.3612}, {"440111", 23.1573, 113.2732}, {"440304", 22.5410, 114.0556},
            {"440305", 22.5333, 113.9304}, {"440306", 22.5550, 113.8838},
    };

    /** A district of the seed: its names and centre. */
    static final class District {
        final String adcode;
        final String province;
        final String city;
        final String name;
        final double lat;
        final double lng;

        District(String adcode, String province, String city, String name, double lat, double lng) {
            this.adcode = adcode;
            this.province = province;
            this.city = city;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static void register(Router r) {
        r.on("/api/user/getUserAddress", req -> {
            long uid = req.user().id();
            String q = req.str("content").trim();
            List<Rec> mine = Store.get().table("addresses").where(a -> a.l("user_id") == uid
                    && (q.isEmpty() || (a.s("province") + a.s("city") + a.s("area") + a.s("detail") + a.s("name")
                    + a.s("phone")).contains(q)));
            List<Rec> out = new ArrayList<Rec>();
            for (Rec a : Table.newestFirst(mine)) {
                out.add(a.without("user_id", "city_code"));
            }
            return Rec.of("list", out);
        });

        r.on("/api/user/addAddress", req -> {
            Rec u = req.user();
            Rec a = fill(new Rec(), req);
            a.put("user_id", u.id());
            // the first address of a user becomes the default one
            boolean first = Store.get().table("addresses").first(x -> x.l("user_id") == u.id()) == null;
            a.put("status", first ? 1 : 0);
            a.put("add_time", Util.now());
            Store.get().table("addresses").insert(a);
            return Result.of(null).msg("添加成功");
        });

        r.on("/api/user/editAddress", req -> {
            Rec a = mine(req);
            fill(a, req);
            return Result.of(null).msg("修改成功");
        });

        r.on("/api/user/delAddress", req -> {
            Rec a = mine(req);
            Table t = Store.get().table("addresses");
            t.remove(a.id());
            if (a.i("status") == 1) {
                // the newest remaining address takes over as default
                List<Rec> rest = Table.newestFirst(t.where(x -> x.l("user_id") == a.l("user_id")));
                if (!rest.isEmpty()) {
                    rest.get(0).put("status", 1);
                }
            }
            return Result.of(null).msg("删除成功");
        });

        // Makes this address the default one (status 1); the user's others go back to 0.
        r.on("/api/user/selectAddress", req -> {
            Rec a = mine(req);
            for (Rec x : Store.get().table("addresses").where(x -> x.l("user_id") == a.l("user_id"))) {
                x.put("status", x.id() == a.id() ? 1 : 0);
            }
            return Result.of(null).msg("设置成功");
        });

        // location = "lat,lng": the district whose centre is nearest.
        r.on("/api/common/reverseGeocoding", req -> {
            // Any point resolves to the nearest district centre known here, however far away it
            // lies, and the answer names only that district; a real reverse-geocoding service
            // names the street or place at the point itself. A number that does not parse counts
            // as 0.
            String[] p = req.need("location", "位置").split(",");
            if (p.length != 2) {
                throw ApiError.of("位置格式有误");
            }
            double lat = num(p[0]);
            double lng = num(p[1]);
            District d = nearest(lat, lng);
            Rec out = answer(d, d.province + d.city + d.name, d.name, lat, lng);
            return out;
        });

        // A written address (with or without province/city/area given apart): the district it names.
        r.on("/api/common/getAddressLng", req -> {
            // Only districts that are both in the seed's pcadata and in CENTRES can be recognised,
            // and the point returned is that district's centre, whatever street the text names. A
            // geocoding service locates the written address itself.
            String text = req.str("province") + req.str("city") + req.str("area") + req.str("address");
            District d = match(text);
            if (d == null) {
                throw ApiError.of("未能识别该地址，请选择省市区后重试");
            }
            String address = req.str("address").isEmpty() ? d.province + d.city + d.name : req.str("address");
            return answer(d, address, address, d.lat, d.lng);
        });

        // Places whose text contains the query (saved addresses and districts), within the region if it names one.
        r.on("/api/common/addressPrompt", req -> {
            String region = req.str("region");
            String query = req.str("query").trim();
            List<Rec> out = new ArrayList<Rec>();
            // Matches come only from the saved addresses of every user and the seeded districts,
            // not from a place database as a map service's search would use.
            for (Rec a : Store.get().table("addresses").all()) {
                String full = a.s("province") + a.s("city") + a.s("area") + a.s("detail");
                if (inRegion(a.s("city"), a.s("province"), region) && (query.isEmpty() || full.contains(query)
                        || query.contains(a.s("detail")) && !a.s("detail").isEmpty())) {
                    out.add(savedPlace(a));
                }
            }
            for (District d : districts()) {
                String full = d.province + d.city + d.name;
                if (inRegion(d.city, d.province, region) && (query.isEmpty() || full.contains(query)
                        || query.contains(d.name))) {
                    out.add(answer(d, full, d.name, d.lat, d.lng));
                }
            }
            return Rec.of("list", out);
        });

        // Places within 30 km of the point, nearest first.
        r.on("/api/common/circularAreaSearch", req -> {
            // Places within a fixed 30 km radius are drawn only from every user's saved addresses
            // and the seeded district centres, unlike a map service's search around a point, which
            // returns places from its own data.
            double lat = num(req.need("lat", "纬度"));
            double lng = num(req.need("lng", "经度"));
            List<Object[]> found = new ArrayList<Object[]>();
            for (Rec a : Store.get().table("addresses").all()) {
                double km = km(lat, lng, num(a.s("lat")), num(a.s("lng")));
                if (km <= 30) {
                    found.add(new Object[]{km, savedPlace(a)});
                }
            }
            for (District d : districts()) {
                double km = km(lat, lng, d.lat, d.lng);
                if (km <= 30) {
                    found.add(new Object[]{km, answer(d, d.province + d.city + d.name, d.name, d.lat, d.lng)});
                }
            }
            found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
            List<Object> out = new ArrayList<Object>();
            for (Object[] o : found) {
                out.add(o[1]);
            }
            return Rec.of("list", out);
        });
    }

    private static Rec mine(Request req) {
        long uid = req.user().id();
        long id = req.needId("id", "地址");
        Rec a = Store.get().table("addresses").need(id, "地址");
        if (a.l("user_id") != uid) {
            throw ApiError.of("地址不存在");
        }
        return a;
    }

    private static Rec fill(Rec a, Request req) {
        String name = req.need("name", "联系人");
        String phone = req.need("phone", "联系电话");
        if (!Util.isPhone(phone) && !phone.matches("[0-9-]{7,13}")) {
            throw ApiError.of("联系电话格式有误");
        }
        a.put("province", req.need("province", "省份"));
        a.put("city", req.str("city"));
        a.put("area", req.str("area"));
        a.put("detail", req.need("detail", "详细地址"));
        a.put("name", name);
        a.put("phone", phone);
        String lat = req.str("lat");
        String lng = req.str("lng");
        if (lat.isEmpty() || lng.isEmpty()) {
            // no point given: the centre of the district the address names
            District d = match(a.s("province") + a.s("city") + a.s("area") + a.s("detail"));
            if (d != null) {
                lat = String.valueOf(d.lat);
                lng = String.valueOf(d.lng);
            }
        }
        a.put("lat", lat);
        a.put("lng", lng);
        a.put("city_code", req.str("city_code"));
        return a;
    }

    private static Rec savedPlace(Rec a) {
        Rec out = new Rec();
        District d = match(a.s("province") + a.s("city") + a.s("area"));
        out.put("adcode", d != null ? d.adcode : a.s("city_code"));
        out.put("address", a.s("province") + a.s("city") + a.s("area") + a.s("detail"));
        out.put("area", a.s("area"));
        out.put("city", a.s("city"));
        out.put("district", a.s("area"));
        out.put("location", Rec.of("lat", num(a.s("lat")), "lng", num(a.s("lng"))));
        out.put("name", a.s("detail"));
        out.put("province", a.s("province"));
        return out;
    }

    private static Rec answer(District d, String address, String name, double lat, double lng) {
        Rec out = new Rec();
        out.put("adcode", d.adcode);
        out.put("address", address);
        out.put("area", d.name);
        out.put("city", d.city);
        out.put("district", d.name);
        out.put("location", Rec.of("lat", lat, "lng", lng));
        out.put("name", name);
        out.put("province", d.province);
        return out;
    }

    private static boolean inRegion(String city, String province, String region) {
        return region == null || region.isEmpty() || region.contains(city) || region.contains(province)
                || city.contains(region) || province.contains(region);
    }

    /** The seed's districts with their centres. */
    static List<District> districts() {
        List<District> out = new ArrayList<District>();
        Object pca = Store.get().seedValue("pcadata");
        if (!(pca instanceof List)) {
            return out;
        }
        for (Object p : (List<?>) pca) {
            Map<?, ?> pm = (Map<?, ?>) p;
            for (Object c : list(pm.get("children"))) {
                Map<?, ?> cm = (Map<?, ?>) c;
                for (Object a : list(cm.get("children"))) {
                    Map<?, ?> am = (Map<?, ?>) a;
                    String code = String.valueOf(am.get("code"));
                    for (Object[] centre : CENTRES) {
                        if (centre[0].equals(code)) {
                            out.add(new District(code, String.valueOf(pm.get("name")), String.valueOf(cm.get("name")),
                                    String.valueOf(am.get("name")), (Double) centre[1], (Double) centre[2]));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<Object>();
    }

    /** The district a text names: its district name with its city (or province) named too, else the district alone. */
    static District match(String text) {
        District best = null;
        int bestScore = 0;
        for (District d : districts()) {
            int score = 0;
            if (text.contains(d.name)) {
                score += 4;
            }
            if (text.contains(d.city) || text.contains(d.city.replace("市", ""))) {
                score += 2;
            }
            if (text.contains(d.province) || text.contains(d.province.replace("省", "").replace("市", ""))) {
                score += 1;
            }
            if (score > bestScore) {
                best = d;
                bestScore = score;
            }
        }
        return bestScore >= 2 ? best : null;
    }

    static District nearest(double lat, double lng) {
        District best = null;
        double bestKm = Double.MAX_VALUE;
        for (District d : districts()) {
            double k = km(lat, lng, d.lat, d.lng);
            if (k < bestKm) {
                best = d;
                bestKm = k;
            }
        }
        if (best == null) {
            throw ApiError.of("无法解析该位置");
        }
        return best;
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

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
