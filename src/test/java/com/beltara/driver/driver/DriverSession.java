package com.beltara.driver.driver;

import android.content.Intent;

import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.harness.AppDriver;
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper of the driver part: opens accounts through the backend's HTTP API as the app's register screen
 * does (SMS code, then user/register), and signs a driver in through the app's own password login screen,
 * started from the launcher (consent, guide, visitor home, code login, "login by password").
 */
final class DriverSession {
    static final String PASSWORD = "abc12345";
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 9000));

    private DriverSession() {
    }

    /** A phone number no test used before in this JVM. */
    static String newPhone() {
        return "139" + String.format("%08d", 10000000 + SEQ.incrementAndGet() * 37 % 89999999);
    }

    /** Registers an account of this level with {@link #PASSWORD}; returns the login data (user_id, token…). */
    static JsonObject register(String phone, int level) {
        backend.StubServer.start();
        post("/api/sendMsg/send", null, "phone", phone, "type", "17");
        String code = backend.StubServer.lastSmsCode(phone);
        JsonObject r = post("/api/user/register", null, "phone", phone, "level", String.valueOf(level),
                "password", PASSWORD, "code", code);
        return r.getAsJsonObject("data");
    }

    /** A new driver signed in through the app's own login (launcher, consent, guide, password login). */
    static AppDriver loginNewDriver(String phone) {
        backend.StubServer.start();
        AppDriver app = new AppDriver(System.out);
        framesFollowTheClock();
        // a fresh install (the cache stand-in keeps its values for the whole test JVM)
        com.haohaohu.cachemanage.CacheUtil.put("UserFirstEnter", Boolean.FALSE);
        com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
        return app.loginAs(phone, PASSWORD, 1, "司机");
    }

    /**
     * The driver of this (registered) phone signed in the way Account.entry sets a login up (token, user id,
     * current user; Account.save keeps it as a saved login), then the home Account.getIntentByUser names for
     * level 1 opened: shorter than the login screens, for the jobs after I.
     */
    static AppDriver openHome(String phone) {
        JsonObject data = post("/api/user/userLogin", null, "phone", phone, "level", "1", "password", PASSWORD)
                .getAsJsonObject("data");
        AppDriver app = new AppDriver(System.out);
        framesFollowTheClock();
        // as on a fresh install: the home has not yet sent this driver to the identity check
        com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
        User user = new Gson().fromJson(data, User.class);
        MyApplication.LOGIN_TOKEN = user.getToken();
        MyApplication.USERID = user.getUser_id();
        MyApplication.CurrentUser = user;
        Account.save(user);
        app.open(new Intent(MyApplication.context, DriverMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return app;
    }

    /**
     * Frames are drawn as the test clock advances, not at once: the app's confirm popups (PopViewUtils) set a
     * layout height in onGlobalLayout, which asks for another layout pass; drawn at once, that never settles.
     */
    static void framesFollowTheClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    /** The token of the account of this phone and level (logging in through the API as the app does). */
    static String token(String phone, int level) {
        return post("/api/user/userLogin", null, "phone", phone, "level", String.valueOf(level), "password", PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Publishes a fixed-price cargo as a new consignor would (owner/releaseGoods); returns its id. */
    static String publishCargo(String goods, String weight, String unitPrice) {
        String owner = newPhone();
        register(owner, 2);
        JsonObject r = post("/api/owner/releaseGoods", token(owner, 2), "ship_address", "山东省济南市历下区",
                "to_address", "河北省石家庄市长安区", "goods", goods, "weight", weight, "huo_price", unitPrice,
                "huo_price_type", "1", "name", "张货主", "phone", owner, "startLatitude", "36.65",
                "startLongitude", "117.12", "endLatitude", "38.04", "endLongitude", "114.51");
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Makes the driver of this phone able to take orders: identity and a car submitted through the API as the
     * certification screens post them, then passed by the platform's review (admin/auditDriver).
     */
    static String certify(String phone, String cph) {
        String token = token(phone, 1);
        JsonObject login = post("/api/user/userLogin", null, "phone", phone, "level", "1", "password", PASSWORD)
                .getAsJsonObject("data");
        String userId = login.get("user_id").getAsString();
        post("/api/driver/gerenxx", token, "user_id", userId, "user_name", "李师傅", "sfz", "370102199001011234",
                "jszh", "370102199001011234", "sfzimgz", "files/a.jpg", "sfzimgb", "files/b.jpg");
        post("/api/admin/auditDriver", null, "user_id", userId, "type", "identity", "status", "1");
        JsonObject car = post("/api/driver/carCertification", token, "user_id", userId, "cph", cph, "car_lx", "重型半挂牵引车",
                "kzz", "30000", "car_length", "13", "carriage_type", "高栏");
        String carId = car.getAsJsonObject("list").get("id").getAsString();
        post("/api/admin/auditDriver", null, "user_id", userId, "type", "car", "car_id", carId, "status", "1");
        return carId;
    }

    /**
     * A waybill of this driver run to its end through the API as the two sides' screens post it: the driver
     * takes kg of a new fixed-price cargo (receivingOrders), loads (takeGoods) and unloads (arrive); the
     * consignor checks it (check) and pays from a funded balance (payDriver). Returns the sub waybill id.
     */
    static String paidWaybill(String driverPhone, String carId, String kg, String unitPrice) {
        return waybillUpTo(driverPhone, carId, kg, unitPrice, 6);
    }

    /** As paidWaybill, stopping once the sub waybill reached this status (2 taken, 3 loaded, 4 arrived, 5 checked, 6 paid). */
    static String waybillUpTo(String driverPhone, String carId, String kg, String unitPrice, int upTo) {
        String owner = newPhone();
        JsonObject o = register(owner, 2);
        String ownerToken = o.get("token").getAsString();
        post("/api/sendMsg/send", null, "phone", owner, "type", "17");
        post("/api/common/setPayPassword", ownerToken, "mobile", owner, "newpwd", "123456",
                "code", backend.StubServer.lastSmsCode(owner));
        post("/api/admin/recharge", null, "user_id", o.get("user_id").getAsString(), "money", "100000");
        JsonObject c = post("/api/owner/releaseGoods", ownerToken, "ship_address", "山东省济南市历下区",
                "to_address", "河北省石家庄市长安区", "goods", "煤炭", "weight", "100", "huo_price", unitPrice,
                "huo_price_type", "1").getAsJsonObject("data");
        String driverToken = token(driverPhone, 1);
        String sub = post("/api/driver/receivingOrders", driverToken, "add_id", c.get("add_id").getAsString(),
                "kg", kg, "car_leixing", carId).getAsJsonObject("data").get("sub_id").getAsString();
        if (upTo >= 3) {
            post("/api/driver/takeGoods", driverToken, "id", sub, "pic", "files/load.jpg");
        }
        if (upTo >= 4) {
            post("/api/driver/arrive", driverToken, "id", sub, "pic", "files/unload.jpg", "unloading_weight", kg);
        }
        if (upTo >= 5) {
            post("/api/owner/check", ownerToken, "yund_id", sub);
        }
        if (upTo >= 6) {
            post("/api/owner/payDriver", ownerToken, "yund_id", sub, "password", "123456");
        }
        return sub;
    }

    /** A call of the backend's HTTP API as the app makes it (form body, token header); a refusal fails. */
    static JsonObject post(String path, String token, String... kv) {
        JsonObject r = call(path, token, kv);
        if (r.has("code") && r.get("code").getAsInt() != 200) {
            throw new AssertionError(path + " refused: " + r);
        }
        return r;
    }

    /** The same call, answering refusals too (code and msg). */
    static JsonObject call(String path, String token, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.freight.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            OutputStream os = c.getOutputStream();
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            os.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }
}
