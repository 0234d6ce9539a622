package com.beltara.driver.harness;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls to the backend stand-in made outside the app, for a test's setup: what another user (another phone)
 * would have done before this test's user acts. Requests go as the app sends them: JSON bodies, the token header.
 */
public final class Backend {
    private Backend() {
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
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            return read(c);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(url, e);
        }
    }

    /** GETs with the parameters in the query string (and the token header when given). */
    public static String get(String url, Map<String, Object> params, String token) {
        try {
            StringBuilder q = new StringBuilder(url);
            char sep = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, Object> e : params.entrySet()) {
                q.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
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
