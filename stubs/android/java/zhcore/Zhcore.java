// Stand-in for the app's native core (zhcore, a vendor AAR not on Maven Central), written from its
// callers: request signing for HttpUtils (x-sign = lowercase hex SHA-256 of the x-time text), the
// logged-in session (Account.entry), the settings page layout that TestPrepayActivity renders (a
// PageDataModel: nav plus groups of LayoutItems, each item's native_id "title_content" with data
// title/content), and the display fields of the consignor's advance-payment list that
// PrepayManageActivity parses into PrepayBean (status_text, status_color without '#', content,
// actions), added to each raw record where the record lacks them.
package zhcore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import zhcore_callback.BaseCallBack;

public final class Zhcore {

    private static long userId;
    private static String token;
    private static long level;

    private Zhcore() {
    }

    /** Keeps the session of the user who logged in. */
    public static synchronized void loginByToken(long userId, String token, long level) {
        Zhcore.userId = userId;
        Zhcore.token = token;
        Zhcore.level = level;
    }

    /** The signature of the text: lowercase hex SHA-256 of its UTF-8 bytes ("" for null). */
    public static String getSign(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 missing", e);
        }
    }

    /** Hands the settings page layout (PageDataModel JSON) to the callback. */
    public static void getSettingLayout(BaseCallBack callBack) {
        if (callBack == null) {
            return;
        }
        try {
            JSONObject page = new JSONObject();
            page.put("nav", new JSONObject().put("title", "设置").put("right_actions", new JSONArray()));
            JSONArray groups = new JSONArray();
            groups.put(group("account", "账号与安全", new String[][]{
                    {"change_password", "修改登录密码", ""},
                    {"pay_password", "支付密码", ""},
                    {"change_phone", "更换手机号", ""}}));
            groups.put(group("general", "通用", new String[][]{
                    {"notification", "消息通知", ""},
                    {"permission", "权限管理", ""},
                    {"language", "语言设置", ""}}));
            groups.put(group("about", "关于", new String[][]{
                    {"call_us", "联系我们", ""},
                    {"complain", "投诉建议", ""},
                    {"version", "版本信息", ""}}));
            page.put("children", groups);
            callBack.onSuccess(page.toString());
        } catch (JSONException e) {
            callBack.onError(-1, "layout could not be built: " + e.getMessage(), "");
        }
    }

    /**
     * The advance-payment records (a JSON array) with their display fields. Status 1 is paid, 2 failed,
     * anything else in progress; records still in progress offer approve / reject, all offer the
     * prepay and waybill details. Text that is not a JSON array gives "[]".
     */
    public static String dpOwnerWayBillPrePayList(String json) {
        JSONArray in;
        try {
            in = new JSONArray(json == null ? "[]" : json);
        } catch (JSONException e) {
            return "[]";
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject record = in.optJSONObject(i);
            if (record == null) {
                continue;
            }
            try {
                out.put(display(record));
            } catch (JSONException e) {
                out.put(record);
            }
        }
        return out.toString();
    }

    private static JSONObject display(JSONObject record) throws JSONException {
        int status = record.optInt("status", 0);
        String statusText;
        String statusColor;
        switch (status) {
            case 1:
                statusText = "支付成功";
                statusColor = "63d177";
                break;
            case 2:
                statusText = "支付失败";
                statusColor = "FE4848";
                break;
            default:
                statusText = "支付中";
                statusColor = "3C65DB";
                break;
        }
        if (isBlank(record.optString("status_text", ""))) {
            record.put("status_text", statusText);
        }
        if (isBlank(record.optString("status_color", ""))) {
            record.put("status_color", statusColor);
        }
        if (isBlank(record.optString("content", ""))) {
            StringBuilder content = new StringBuilder();
            line(content, "司机", record.optString("driver_name", ""));
            String money = record.optString("apply_money", "");
            line(content, "申请预付", isBlank(money) ? "" : money + "元");
            String bank = record.optString("bank_name", "");
            String card = record.optString("bankcard_number", "");
            line(content, "收款账户", isBlank(card) ? bank : bank + "(" + card + ")");
            line(content, "申请时间", record.optString("create_time", record.optString("created_at", "")));
            record.put("content", content.toString());
        }
        JSONArray actions = record.optJSONArray("actions");
        if (actions == null) {
            actions = new JSONArray();
            if (status != 1 && status != 2) {
                actions.put(action("同意预付", "waybill_prepay_review_pass", "#FFFFFF", "#3C65DB"));
                actions.put(action("拒绝", "waybill_prepay_review_reject", "#FE4848", ""));
            }
            actions.put(action("预付详情", "waybill_prepay_detail", "#3C65DB", ""));
            actions.put(action("运单详情", "waybill_detail", "#333333", ""));
            record.put("actions", actions);
        }
        return record;
    }

    private static JSONObject group(String key, String title, String[][] items) throws JSONException {
        JSONArray children = new JSONArray();
        for (String[] item : items) {
            children.put(new JSONObject()
                    .put("item_key", key + "." + item[0])
                    .put("native_id", "title_content")
                    .put("data", new JSONObject().put("title", item[1]).put("content", item[2]))
                    .put("style", style(new int[]{0, 0, 0, 0}, new int[]{12, 16, 12, 16}, 0)));
        }
        return new JSONObject()
                .put("item_key", key)
                .put("native_id", "group")
                .put("data", new JSONObject().put("title", title))
                .put("style", style(new int[]{12, 0, 0, 0}, new int[]{8, 16, 8, 16}, 8))
                .put("children", children);
    }

    private static JSONObject style(int[] margin, int[] padding, int radius) throws JSONException {
        JSONArray m = new JSONArray();
        JSONArray p = new JSONArray();
        for (int i = 0; i < 4; i++) {
            m.put(margin[i]);
            p.put(padding[i]);
        }
        return new JSONObject()
                .put("width", "match_parent")
                .put("height", "wrap_content")
                .put("margin", m)
                .put("padding", p)
                .put("background_radius", radius)
                .put("background_color", "#FFFFFF");
    }

    private static JSONObject action(String title, String key, String color, String bgcolor) throws JSONException {
        return new JSONObject().put("title", title).put("subtitle", "").put("key", key)
                .put("color", color).put("bgcolor", bgcolor).put("jump", "");
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (isBlank(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(label).append('：').append(value);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
