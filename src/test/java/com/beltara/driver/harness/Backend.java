package com.beltara.driver.harness;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Calls to the backend stand-in made outside the app, for a test's setup: what another user (another phone)
 * would have done before this test's user acts. Requests go as the app sends them: JSON bodies, the token header.
 */
public final class Backend {
    private Backend() {
    }

    /** A number no caller took before in this JVM. The test classes' copies in the several class loaders share
     * one backend, so the count is kept in the system properties, which all of them see. */
    public static int nextSerial() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            int serial = Integer.parseInt(properties.getProperty("test.serial", "1000")) + 1;
            properties.setProperty("test.serial", String.valueOf(serial));
            return serial;
        }
    }

    /** Registers the account unless the phone already has one for that role (SMS code, then user/register). */
    public static void register(String phone, String password, int level) {
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("type", 1);
        post("https://api.freight.example/api/sendMsg/send", sms, null);
        Map<String, Object> reg = new LinkedHashMap<>();
        reg.put("level", level);
        reg.put("phone", phone);
        reg.put("password", password);
        reg.put("code", backend.StubServer.lastSmsCode(phone));
        post("https://api.freight.example/api/user/register", reg, null);
    }

    /** Logs in as the app does and returns the token of the answer's data. */
    public static String login(String phone, String password, int level) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("level", level);
        p.put("phone", phone);
        p.put("password", password);
        Map<?, ?> answer = new Gson().fromJson(post("https://api.logistics.example/api/user/userLogin", p, null), Map.class);
        return String.valueOf(((Map<?, ?>) answer.get("data")).get("token"));
    }

    /** POSTs a JSON body (with the token header when given) and returns the answer's text. */
    public static String post(String url, Map<String, Object> body, String token) {
        return postJson(url, new Gson().toJson(body), token);
    }

    /** POSTs this JSON text (with the token header when given, then any further headers as name/value pairs) and
     * returns the answer's text. */
    public static String postJson(String url, String json, String token, String... headers) {
        return send(url, "application/json; charset=utf-8", json, token, headers);
    }

    /** POSTs the key/value pairs as a URL-encoded form, as the app's loopj clients send them (with the token header
     * when given), and answers the parsed envelope, refusals included. */
    public static JsonObject form(String url, String token, String... kv) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(encode(kv[i])).append('=').append(encode(kv[i + 1]));
        }
        return JsonParser.parseString(send(url, "application/x-www-form-urlencoded", body.toString(), token))
                .getAsJsonObject();
    }

    /** The envelope, unless the backend refused the call (a code other than 200): then the test fails. */
    public static JsonObject accepted(String call, JsonObject envelope) {
        if (envelope.has("code") && envelope.get("code").getAsInt() != 200) {
            throw new AssertionError(call + " refused: " + envelope);
        }
        return envelope;
    }

    /** GETs with the parameters in the query string (and the token header when given). */
    public static String get(String url, Map<String, Object> params, String token) {
        try {
            StringBuilder q = new StringBuilder(url);
            char sep = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, Object> e : params.entrySet()) {
                q.append(sep).append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
                sep = '&';
            }
            HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            return read(c);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(url, e);
        }
    }

    private static String send(String url, String contentType, String body, String token, String... headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            for (int i = 0; i + 1 < headers.length; i += 2) {
                c.setRequestProperty(headers[i], headers[i + 1]);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return read(c);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(url, e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(HttpURLConnection c) throws java.io.IOException {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
