package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stored entity (a user, a cargo, a waybill, …): its fields by the names the app reads, so a record (or a
 * copy of it) can go into an answer as it is. Values are String, Integer/Long, Boolean, List or Map; money is
 * kept as text with two decimals ("12.50").
 */
public class Rec extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public Rec() {
    }

    public Rec(Map<String, ?> m) {
        super(m);
    }

    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    public Rec set(String k, Object v) {
        put(k, v);
        return this;
    }

    public long id() {
        return l("id");
    }

    public String s(String k) {
        Object v = get(k);
        return v == null ? "" : String.valueOf(v);
    }

    public int i(String k) {
        Object v = get(k);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null || String.valueOf(v).isEmpty() ? 0 : new BigDecimal(String.valueOf(v)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long l(String k) {
        Object v = get(k);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null || String.valueOf(v).isEmpty() ? 0 : new BigDecimal(String.valueOf(v)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public BigDecimal money(String k) {
        String v = s(k);
        try {
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public Rec setMoney(String k, BigDecimal v) {
        put(k, fmt(v));
        return this;
    }

    public Rec addMoney(String k, BigDecimal delta) {
        return setMoney(k, money(k).add(delta));
    }

    public static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A copy to hand out, so an answer never shares maps with the store. */
    public Rec copy() {
        return new Rec(this);
    }

    /** A copy without the given fields (e.g. password hashes). */
    public Rec without(String... keys) {
        Rec r = copy();
        for (String k : keys) {
            r.remove(k);
        }
        return r;
    }
}
