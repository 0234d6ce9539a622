package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the app sends it: the query string (HttpUtils.doGET appends values unencoded, okhttp encodes
 * them), a JSON body (HttpUtils.doPOST), a form-urlencoded or multipart body (loopj RequestParams), and the
 * headers HttpUtils adds (token, userId, level, …). Parameters of all sources are merged; the body wins.
 */
public final class Request {

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path, decoded, without the query. */
    public final String path;
    /** The request target as sent (path and query). */
    public final String rawPath;
    public final String host;
    public final int localPort;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, Part> files = new LinkedHashMap<String, Part>();
    /** The JSON body when there was one (an object), else null. */
    public final JsonObject json;
    public final byte[] body;

    private Request(String method, String path, String rawPath, String host, int localPort, byte[] body,
                    JsonObject json) {
        this.method = method;
        this.path = path;
        this.rawPath = rawPath;
        this.host = host;
        this.localPort = localPort;
        this.body = body;
        this.json = json;
    }

    static Request parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
        String rawQuery = uri.getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        String contentType = first(ex.getRequestHeaders().get("Content-Type"));
        JsonObject json = null;
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        String text = null;
        if (body.length > 0 && !ct.startsWith("multipart/")) {
            text = new String(body, Json.UTF8).trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement e = Json.parse(text);
                    if (e != null && e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            }
        }
        String host = first(ex.getRequestHeaders().get("Host"));
        Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), decode(rawPath, false),
                rawPath + (rawQuery == null ? "" : "?" + rawQuery), host == null ? "" : host,
                ex.getLocalAddress().getPort(), body, json);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(Locale.ROOT), first(h.getValue()));
        }
        if (rawQuery != null) {
            r.parseForm(rawQuery);
        }
        if (json != null) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                r.params.put(e.getKey(), Json.asString(e.getValue()));
            }
        } else if (ct.startsWith("multipart/")) {
            r.parseMultipart(contentType, body);
        } else if (text != null && !text.isEmpty()) {
            r.parseForm(text);
        }
        return r;
    }

    private static String first(List<String> l) {
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String decode(String s, boolean plusIsSpace) {
        try {
            String t = plusIsSpace ? s : s.replace("+", "%2B");
            return URLDecoder.decode(t.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            params.put(k, v);
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(Json.UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(Json.UTF8), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            String head = new String(body, start, headerEnd - start, Json.UTF8);
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Part(name, filename, partType, content));
                } else {
                    params.put(name, new String(content, Json.UTF8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|;)\\s*" + attr + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(line.substring(line.indexOf(':') + 1));
        if (m.find()) {
            return m.group(1);
        }
        m = java.util.regex.Pattern.compile("(?:^|;)\\s*" + attr + "=([^;\\s]*)", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(line.substring(line.indexOf(':') + 1));
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- parameters

    /** The parameter as text, "" when absent (a literal "null", as doGET writes for a null value, is absent). */
    public String str(String name) {
        String v = params.get(name);
        if (v == null || "null".equals(v)) {
            return "";
        }
        return v.trim();
    }

    public String str(String name, String def) {
        String v = str(name);
        return v.isEmpty() ? def : v;
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    /** The first of these parameters that is given, or "". */
    public String any(String... names) {
        for (String n : names) {
            String v = str(n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int intv(String name, int def) {
        String v = str(name);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longv(String name, long def) {
        String v = str(name);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(v).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required parameter; a refusal naming it when it is missing. */
    public String need(String name, String what) {
        String v = str(name);
        if (v.isEmpty()) {
            throw new ApiError(500, what + "不能为空");
        }
        return v;
    }

    public long needId(String name, String what) {
        long v = longv(name, 0);
        if (v <= 0) {
            throw new ApiError(500, what + "不能为空");
        }
        return v;
    }

    /** A number with two decimals as the app shows money, "0.00" when absent. */
    public BigDecimal money(String name) {
        String v = str(name);
        if (v.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw new ApiError(500, "金额格式有误");
        }
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The first uploaded file whatever its field name. */
    public Part anyFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    // ---------------------------------------------------------------- identity

    /**
     * The signed-in user: by the token header, then the userId header, then a user_id parameter. An unknown
     * token that is not empty is refused with 401 (the app then logs out); no identity at all is a plain refusal.
     */
    public Rec user() {
        Store s = Store.get();
        String token = header("token");
        if (!token.isEmpty()) {
            Rec u = s.userByToken(token);
            if (u == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return u;
        }
        long id = parseId(header("userId"));
        if (id <= 0) {
            id = longv("user_id", 0);
        }
        Rec u = id > 0 ? s.users().get(id) : null;
        if (u == null) {
            throw new ApiError(500, "请先登录");
        }
        return u;
    }

    /** The signed-in user if there is one, never refusing. */
    public Rec userOrNull() {
        try {
            return user();
        } catch (ApiError e) {
            return null;
        }
    }

    private static long parseId(String s) {
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Scheme and host the app used, to build absolute URLs that point back here (e.g. https://api.x.example). */
    public String base() {
        String h = host.isEmpty() ? "api.freight.example" : host;
        boolean https = localPort == Integer.getInteger("backend.httpsPort", 443);
        if (https && h.endsWith(":443")) {
            h = h.substring(0, h.length() - 4);
        }
        if (!https && h.endsWith(":80")) {
            h = h.substring(0, h.length() - 3);
        }
        return (https ? "https://" : "http://") + h;
    }
}
