package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** A success answer with more than data: its msg, the envelope's extra object, or fields at the top level. */
public final class Result {
    Object data;
    String msg;
    Object extra;
    final Map<String, Object> top = new LinkedHashMap<String, Object>();

    public static Result of(Object data) {
        Result r = new Result();
        r.data = data;
        return r;
    }

    public Result msg(String msg) {
        this.msg = msg;
        return this;
    }

    public Result extra(Object extra) {
        this.extra = extra;
        return this;
    }

    /** A field beside code/msg/data (e.g. "count" of getBiddingList, the OCR fields of uploadImageXG). */
    public Result top(String key, Object value) {
        top.put(key, value);
        return this;
    }
}
