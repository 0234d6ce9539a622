package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP answer as sent: status, content type, headers and body bytes. */
public final class Reply {
    public int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.GSON.toJson(value).getBytes(Json.UTF8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply text(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(Json.UTF8));
    }

    boolean isJson() {
        return contentType != null && contentType.startsWith("application/json");
    }
}
