package backend;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Time, paging, hashing and random helpers shared by the areas. */
public final class Util {
    static final SecureRandom RANDOM = new SecureRandom();

    private Util() {
    }

    /** Now as the app shows times: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String sha256(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(s.getBytes(Json.UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One page of a list: "page" counts from 1 (0 or absent also means the first page), the size is
     * pageSize/limit/size or 10. An empty page tells the app there is no more.
     */
    public static List<Rec> page(List<Rec> all, Request req) {
        int page = Math.max(1, req.intv("page", 1));
        int size = req.intv("pageSize", req.intv("limit", req.intv("size", 10)));
        if (size <= 0) {
            size = 10;
        }
        int from = (page - 1) * size;
        List<Rec> out = new ArrayList<Rec>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Copies of the records, for an answer. */
    public static List<Rec> copies(List<Rec> l) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec r : l) {
            out.add(r.copy());
        }
        return out;
    }

    /** An 11-digit mainland mobile number, as PhonePswFormatCheckUtils accepts. */
    public static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
