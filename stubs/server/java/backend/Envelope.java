package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer shapes of the backend. The main API answers {code:200, msg, data[, extra]} (HttpEnum.SUCCESS is 200;
 * HttpUtils.doGET/doPOST also accept status==1) and refuses with {code, msg}; lists go as a data array. The other
 * styles are the exceptions the app's callers test for: status==1 (Hyapi, broker, Captain/getUserRole, …),
 * code==1 (Api/uploadImageXG, fields at the top level), code==0 (index.php?action=api.site.*), status==0
 * (broker/flowingWater, Hyapi/cxyy, Api/genhk) and success==true (the car-source service on port 20032).
 * Every answer goes with HTTP 200, so the app reads the code from the body.
 */
public final class Envelope {

    public enum Style { API, STATUS1, CODE1, CODE0, STATUS0, SUCCESS }

    private Envelope() {
    }

    static Reply ok(Style style, Result r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String msg = r.msg != null ? r.msg : "操作成功";
        switch (style) {
            case STATUS1:
                m.put("status", 1);
                m.put("code", 200);
                m.put("msg", msg);
                break;
            case CODE1:
                m.put("code", 1);
                m.put("msg", msg);
                break;
            case CODE0:
                m.put("code", 0);
                m.put("msg", msg);
                break;
            case STATUS0:
                m.put("status", 0);
                m.put("msg", msg);
                break;
            case SUCCESS:
                m.put("success", true);
                m.put("message", msg);
                break;
            default:
                m.put("code", 200);
                m.put("msg", msg);
                break;
        }
        m.put("data", r.data);
        if (r.extra != null) {
            m.put("extra", r.extra);
        }
        m.putAll(r.top);
        return Reply.json(200, m);
    }

    static Reply fail(Style style, ApiError e) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String msg = e.getMessage() == null ? "" : e.getMessage();
        switch (style) {
            case STATUS1:
                m.put("status", 0);
                m.put("code", e.code);
                m.put("msg", msg);
                break;
            case CODE1:
                m.put("code", e.code == 1 ? 0 : e.code);
                m.put("msg", msg);
                break;
            case CODE0:
                m.put("code", e.code == 0 ? 1 : e.code);
                m.put("msg", msg);
                break;
            case STATUS0:
                m.put("status", 1);
                m.put("code", e.code);
                m.put("msg", msg);
                break;
            case SUCCESS:
                m.put("success", false);
                m.put("message", msg);
                m.put("code", e.code);
                break;
            default:
                m.put("code", e.code == 200 ? 500 : e.code);
                m.put("msg", msg);
                break;
        }
        if (e.extra != null) {
            m.put("extra", e.extra instanceof String ? e.extra : Json.GSON.toJson(e.extra));
        }
        return Reply.json(200, m);
    }
}
