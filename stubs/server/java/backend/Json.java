package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

/** The one Gson of the server, and small helpers. */
public final class Json {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset ISO = Charset.forName("ISO-8859-1");
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /** A JSON value as plain Java values: LinkedHashMap, ArrayList, String, Long (whole numbers), Double, Boolean. */
    public static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), toJava(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            java.util.List<Object> l = new java.util.ArrayList<Object>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(toJava(x));
            }
            return l;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            java.math.BigDecimal d = p.getAsBigDecimal();
            if (d.signum() == 0 || d.stripTrailingZeros().scale() <= 0) {
                return d.longValue();
            }
            return d.doubleValue();
        }
        return p.getAsString();
    }

    /** A JSON value as a parameter string: primitives as their text, null as "", objects/arrays as JSON. */
    public static String asString(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return GSON.toJson(e);
    }
}
