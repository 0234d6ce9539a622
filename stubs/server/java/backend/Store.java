package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's state, in memory: tables of records by kind (users, cargo, waybills, …; an area creates the
 * tables it needs with {@link #table(String)}), the login tokens, the SMS codes, the image-upload tokens and the
 * stored files. The seed file (backend/seed.json) holds only what exists before any user acts: the app
 * configuration, banks, oil types, banners. All access happens under this object's lock (the Router takes it).
 */
public final class Store {

    /** A stored file: bytes and content type. */
    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** An SMS code is good for this long. */
    static final long SMS_CODE_TTL_MS = 10 * 60 * 1000L;

    private static Store instance;

    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<String, Rec> smsCodes = new HashMap<String, Rec>();
    private final Set<String> imageTokens = new HashSet<String>();
    private final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    private final JsonObject seed;

    private Store() {
        seed = loadSeed();
        Assets.install(this);
    }

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    synchronized void reset() {
        for (Table t : tables.values()) {
            t.clear();
        }
        tokens.clear();
        smsCodes.clear();
        imageTokens.clear();
        files.clear();
        Assets.install(this);
    }

    // ---------------------------------------------------------------- seed

    /** A part of the seed file (e.g. "config", "banks"), or null. */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    /** A part of the seed file as plain Java values (maps, lists, strings, numbers). */
    public Object seedValue(String key) {
        JsonElement e = seed.get(key);
        return Json.toJava(e);
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
            if (in == null) {
                File f = new File("stubs/server/resources/backend/seed.json");
                if (f.isFile()) {
                    in = new FileInputStream(f);
                }
            }
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            return Json.parse(new String(Request.readAll(in), Json.UTF8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend/seed.json", e);
        }
    }

    /** A resource beside the seed (e.g. "pages/contract.html"), or null. */
    static byte[] resource(String name) {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend/" + name);
            if (in == null) {
                File f = new File("stubs/server/resources/backend/" + name);
                if (!f.isFile()) {
                    return null;
                }
                in = new FileInputStream(f);
            }
            return Request.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- tables

    public Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name);
            tables.put(name, t);
        }
        return t;
    }

    public Table users() {
        return table("users");
    }

    // ---------------------------------------------------------------- login tokens

    /** A new login token for this user (older tokens of the user stay valid, as saved accounts use them). */
    public String issueToken(Rec user) {
        String token = Util.hex(16);
        tokens.put(token, user.id());
        user.put("token", token);
        return token;
    }

    public Rec userByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : users().get(id);
    }

    /** Forgets every token of a user (account deleted). */
    public void dropTokens(long userId) {
        tokens.values().removeIf(v -> v == userId);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Issues a new random 4-digit code (the code screen sends four digits) to a phone (type as the app sends it, 17) and returns it. */
    public String issueSmsCode(String phone, String type) {
        String code = Util.digits(4);
        smsCodes.put(phone, Rec.of("code", code, "type", type, "time", System.currentTimeMillis()));
        StubServer.rememberSmsCode(phone, code);
        return code;
    }

    /** Refuses unless this is the last code sent to the phone and it is less than 10 minutes old. */
    public void checkSmsCode(String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw new ApiError(500, "验证码不能为空");
        }
        Rec sent = smsCodes.get(phone);
        if (sent == null) {
            throw new ApiError(500, "请先获取验证码");
        }
        if (System.currentTimeMillis() - sent.l("time") > SMS_CODE_TTL_MS) {
            throw new ApiError(500, "验证码已过期，请重新获取");
        }
        if (!sent.s("code").equals(code)) {
            throw new ApiError(500, "验证码错误");
        }
    }

    // ---------------------------------------------------------------- image upload tokens

    public String issueImageToken() {
        String t = "stub-upload:" + Util.hex(16);
        imageTokens.add(t);
        return t;
    }

    public boolean isImageToken(String t) {
        return t != null && imageTokens.contains(t);
    }

    // ---------------------------------------------------------------- files

    /** Stores a file under its key (a path without the leading '/'). */
    public void putFile(String key, byte[] bytes, String contentType) {
        String k = key.startsWith("/") ? key.substring(1) : key;
        files.put(k, new StoredFile(bytes, contentType != null ? contentType : contentTypeOf(k)));
    }

    public boolean hasFile(String key) {
        return files.containsKey(key.startsWith("/") ? key.substring(1) : key);
    }

    /** The file at a request path, whatever the host: the key itself, /files/&lt;key&gt;, or a qiniu style
     *  variant &lt;key&gt;-small.jpg of an uploaded key. Null when there is none. */
    synchronized Reply serveFile(String path) {
        String k = path.startsWith("/") ? path.substring(1) : path;
        StoredFile f = files.get(k);
        if (f == null && k.startsWith("files/")) {
            f = files.get(k.substring("files/".length()));
        }
        if (f == null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.*)-[A-Za-z0-9_]+\\.(jpg|jpeg|png|webp)$").matcher(k);
            if (m.matches()) {
                f = files.get(m.group(1));
                if (f == null && m.group(1).startsWith("files/")) {
                    f = files.get(m.group(1).substring("files/".length()));
                }
            }
        }
        if (f == null) {
            return null;
        }
        return Reply.bytes(f.contentType, f.bytes);
    }

    static String contentTypeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".xls")) {
            return "application/vnd.ms-excel";
        }
        return "application/octet-stream";
    }
}
