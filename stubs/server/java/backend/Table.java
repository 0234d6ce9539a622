package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The records of one kind, by id (ids count from 1 in insertion order). Used under the store's lock. */
public final class Table {
    public interface Filter {
        boolean test(Rec r);
    }

    public final String name;
    private final Map<Long, Rec> rows = new LinkedHashMap<Long, Rec>();
    private long nextId = 1;

    Table(String name) {
        this.name = name;
    }

    /** Stores the record under a new id (set as its "id" field) and returns it. */
    public Rec insert(Rec r) {
        long id = nextId++;
        r.put("id", id);
        rows.put(id, r);
        return r;
    }

    public Rec get(long id) {
        return rows.get(id);
    }

    /** The record, or a refusal saying what was not found. */
    public Rec need(long id, String what) {
        Rec r = rows.get(id);
        if (r == null) {
            throw new ApiError(500, what + "不存在");
        }
        return r;
    }

    public Rec remove(long id) {
        return rows.remove(id);
    }

    public List<Rec> all() {
        return new ArrayList<Rec>(rows.values());
    }

    public List<Rec> where(Filter f) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec r : rows.values()) {
            if (f.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public Rec first(Filter f) {
        for (Rec r : rows.values()) {
            if (f.test(r)) {
                return r;
            }
        }
        return null;
    }

    public int size() {
        return rows.size();
    }

    /** Newest first (by id). */
    public static List<Rec> newestFirst(List<Rec> l) {
        List<Rec> c = new ArrayList<Rec>(l);
        Collections.sort(c, new Comparator<Rec>() {
            @Override
            public int compare(Rec a, Rec b) {
                return Long.compare(b.id(), a.id());
            }
        });
        return c;
    }

    void clear() {
        rows.clear();
        nextId = 1;
    }
}
