package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message centre and the voice broadcast switch. The message list (driver/grabbingMsgList,
 * owner/grabbingMsgList) has one entry per kind with the number of unread items; the kind is the order-grabbing
 * messages (type "1", no jump: the app opens its grab-message screen): for a driver, answers the owners gave to
 * the driver's grabs; for a consignor, new grabs on the consignor's cargo. cleanViews marks a kind as read (the
 * grabs as they are now). The voice broadcast of new cargo (driver/isPlayVoice, openPlayVoice): is_play 1 on,
 * 2 off; on until the user turns it off, and for visitors.
 */
final class MessageArea {

    static final String GRAB = "1";

    private MessageArea() {
    }

    static void register(Router r) {
        r.on("/api/driver/grabbingMsgList", req -> list(req.user(), true));
        r.on("/api/owner/grabbingMsgList", req -> list(req.user(), false));
        r.on("/api/driver/cleanViews", req -> clean(req.user(), req.str("type", GRAB), true));
        r.on("/api/owner/cleanViews", req -> clean(req.user(), req.str("type", GRAB), false));

        r.on("/api/driver/isPlayVoice", req -> {
            Rec u = req.userOrNull();
            int play = u == null || u.i("is_play") == 0 ? 1 : u.i("is_play");
            return Rec.of("is_play", play);
        });

        r.on("/api/driver/openPlayVoice", req -> {
            Rec u = req.user();
            int status = req.intv("status", 0);
            if (status != 1 && status != 2) {
                throw ApiError.of("状态有误");
            }
            u.put("is_play", status);
            return Result.of(null).msg(status == 1 ? "语音播报已开启" : "语音播报已关闭");
        });
    }

    /** The grabs a user's grab messages are about. */
    private static List<Rec> grabsOf(Rec u, boolean driver) {
        long id = u.id();
        if (driver) {
            // the owner's answer (accepted 1, refused 2) is the news for the driver
            return Table.newestFirst(Store.get().table("grabs").where(g -> g.l("user_id") == id && g.i("status") != 0
                    && g.i("status") != 3));
        }
        return Table.newestFirst(Store.get().table("grabs").where(g -> g.l("owner_id") == id));
    }

    /** What the user has seen of a kind: grab id -> status then. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> seen(Rec u, String type) {
        Object o = u.get("msg_seen_" + type);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            u.put("msg_seen_" + type, o);
        }
        return (Map<String, Object>) o;
    }

    private static Object list(Rec u, boolean driver) {
        List<Rec> grabs = grabsOf(u, driver);
        Map<String, Object> seen = seen(u, GRAB);
        int unread = 0;
        for (Rec g : grabs) {
            Object was = seen.get(String.valueOf(g.id()));
            if (was == null || !String.valueOf(was).equals(g.s("status"))) {
                unread++;
            }
        }
        String msg;
        if (grabs.isEmpty()) {
            msg = "暂无抢单消息";
        } else {
            Rec g = grabs.get(0);
            String route = g.s("ship_address") + "→" + g.s("to_address");
            if (driver) {
                msg = "您抢的 " + route + " 货源" + (g.i("status") == 1 ? "已被货主确认" : "未被货主采纳");
            } else {
                msg = g.s("user_name") + " 抢了您的 " + route + " 货源";
            }
        }
        List<Object> out = new ArrayList<Object>();
        out.add(Rec.of("type", GRAB, "type_name", "抢单消息", "type_img", "", "msg", msg, "count", unread,
                "jump", ""));
        return Rec.of("list", out);
    }

    private static Object clean(Rec u, String type, boolean driver) {
        if (!GRAB.equals(type)) {
            throw ApiError.of("消息类型有误");
        }
        Map<String, Object> seen = seen(u, type);
        for (Rec g : grabsOf(u, driver)) {
            seen.put(String.valueOf(g.id()), g.s("status"));
        }
        return Result.of(null).msg("已读");
    }
}
