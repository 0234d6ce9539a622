package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App configuration and other data that exists before any user acts: common/getConfig (cached by the app as
 * AppConfigJson / AppConfigBean), the app version check, the location-SDK settings, banners, share info of a
 * waybill, the bank list, the oil types, and the web-site service links (index.php?action=api.site.*).
 */
final class ConfigArea {

    private ConfigArea() {
    }

    static void register(Router r) {
        r.on("/api/common/getConfig", req -> seedMap("config"));

        // The published release (seed "version") against the version header the app sends: an update is
        // offered only when a newer release is published.
        r.on("/api/common/getVersionNumber", req -> {
            Map<String, Object> v = seedMap("version");
            String latest = str(v.get("latest_version"));
            String current = req.header("version");
            boolean newer = !latest.isEmpty() && compareVersions(latest, current) > 0;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("current_version", newer ? latest : current);
            d.put("is_update_new", newer ? 1 : 0);
            d.put("is_force_updates", newer ? v.get("is_force_updates") : 0);
            d.put("content", newer ? str(v.get("content")) : "当前已经是最新版");
            d.put("android_link", newer ? str(v.get("android_link")) : "");
            return d;
        });

        // Settings for the national freight location SDK; the waybill must exist when one is named.
        r.on("/api/common/getAppSdk", req -> {
            String yund = req.str("yund_id");
            if (!yund.isEmpty()) {
                long id = parseLong(yund);
                Table subs = Store.get().table("sub_waybills");
                if (id <= 0 || subs.get(id) == null) {
                    throw ApiError.of("运单不存在");
                }
            }
            return seedMap("appSdk");
        });

        // Banners of one kind (lx): 1 the consignor home page notices, 0 the tutorials.
        r.on("/api/driver/getBanner", req -> {
            int lx = req.intv("lx", 0);
            List<Object> out = new ArrayList<Object>();
            for (Object o : seedList("banners")) {
                Map<?, ?> b = (Map<?, ?>) o;
                if (((Number) b.get("lx")).intValue() == lx) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("title", b.get("title"));
                    m.put("url", b.get("url"));
                    m.put("lj", b.get("lj"));
                    out.add(m);
                }
            }
            return out;
        });

        // What WeChat shares for a main waybill: its route, goods and a page to open it.
        r.on("/api/mobile/getShareinfo", req -> {
            long mainId = req.needId("main_id", "运单");
            Rec w = Store.get().table("waybills").need(mainId, "运单");
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("title", w.s("ship_address") + " → " + w.s("to_address"));
            d.put("detail", (w.s("goods").isEmpty() ? "货物" : w.s("goods")) + " " + w.s("weight") + "吨"
                    + (w.s("danjia").isEmpty() ? "" : "，运价" + w.s("danjia") + "元/吨"));
            d.put("url", req.base() + "/pages/share.html?main_id=" + mainId);
            d.put("img", req.base() + "/files/banner_1.png");
            return d;
        });

        r.on("/api/common/getBankList", req -> seedList("banks"));
        r.on("/api/gas_station/getGasType", req -> seedList("gasTypes"));

        // Customer service page of the web site (code 0 means success there).
        r.action("api.site.service", Envelope.Style.CODE0, req -> {
            Rec u = req.userOrNull();
            String who = u != null ? String.valueOf(u.id()) : req.str("login_name");
            return req.base() + "/pages/service.html?user=" + who;
        });
        // The web site's bank-card page for a user ("<user_id>_<phone>").
        r.action("api.site.go", Envelope.Style.CODE0, req -> {
            String userName = req.need("userName", "用户");
            return req.base() + "/pages/service.html?user=" + userName;
        });
    }

    /** A seed object without its "_comment" keys. */
    static Map<String, Object> seedMap(String key) {
        Object o = Store.get().seedValue(key);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!String.valueOf(e.getKey()).startsWith("_")) {
                    out.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        return out;
    }

    static List<Object> seedList(String key) {
        Object o = Store.get().seedValue(key);
        return o instanceof List ? new ArrayList<Object>((List<?>) o) : new ArrayList<Object>();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Compares dotted versions numerically ("1.10.0" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*$", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
