package com.beltara.driver.geren;

import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper of the geren part: accounts made through the backend stand-in's register endpoint (another user's
 * part of a test), and the app entered the way a finished login does (Account.entry): level 8 is not in the login
 * screen's role list, and AppDriver.loginAs does not reach the login once an earlier test of the same JVM entered
 * the app. The app's own register and login of a fleet owner (车队长, level 7) is walked by the steps files of
 * steps/geren (walk), each run by its test.
 */
final class Fleet {
    static final String PASSWORD = "abc12345";

    private Fleet() {
    }

    /** A fresh phone number (the server keeps state for the whole run). */
    static String newPhone() {
        return String.format("1370000%04d", Backend.nextSerial() % 10000);
    }

    /** Registers phone at this level and returns the login data as the app keeps it (bean.User). */
    static User register(String phone, int level) {
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("type", 17);
        String sent = Backend.post("https://api.freight.example/api/sendMsg/send", sms, null);
        Map<String, Object> reg = new LinkedHashMap<>();
        reg.put("level", level);
        reg.put("phone", phone);
        reg.put("password", PASSWORD);
        reg.put("code", backend.StubServer.lastSmsCode(phone));
        String registered = Backend.post("https://api.freight.example/api/user/register", reg, null);
        if (!registered.contains("\"code\":200")) {
            throw new AssertionError("register of " + phone + ": " + sent + " " + registered);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("level", level);
        p.put("phone", phone);
        p.put("password", PASSWORD);
        String answer = Backend.post("https://api.freight.example/api/user/userLogin", p, null);
        JsonObject r = JsonParser.parseString(answer).getAsJsonObject();
        if (!r.has("data") || !r.get("data").isJsonObject()) {
            throw new AssertionError("login of " + phone + ": " + answer);
        }
        return new Gson().fromJson(r.get("data"), User.class);
    }

    /** Walks a steps file of this part (src/test/resources/steps/geren/NAME) from the launcher. */
    static AppDriver walk(AppDriver app, String name) {
        try {
            app.launch().run(java.nio.file.Files.readAllLines(
                    java.nio.file.Paths.get("src/test/resources/steps/geren", name)));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    /** The account registered with this phone at the backend stand-in. */
    static backend.Rec account(String phone) {
        return backend.Store.get().users().first(u -> u.s("phone").equals(phone));
    }

    /** Enters the app as this user the way the login screens finish (Account.entry) and follows the home screen. */
    static AppDriver enter(AppDriver app, User user) {
        Account.entry(user);
        return app.waitFor(2000);
    }

    /** A call of the backend as this user, answering the parsed envelope. */
    static JsonObject post(String url, Map<String, Object> body, User as) {
        return JsonParser.parseString(Backend.post(url, body, as == null ? null : as.getToken())).getAsJsonObject();
    }

    /** Sets the pay password the way the app's setting screen does (an SMS code to the account's phone). */
    static void setPayPassword(User user, String password) {
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", user.getPhone());
        sms.put("type", 17);
        post("https://api.freight.example/api/sendMsg/send", sms, user);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("mobile", user.getPhone());
        pay.put("code", backend.StubServer.lastSmsCode(user.getPhone()));
        pay.put("newpwd", password);
        JsonObject r = post("https://api.freight.example/api/common/setPayPassword", pay, user);
        if (r.get("code").getAsInt() != 200) {
            throw new AssertionError("setPayPassword: " + r);
        }
    }

    /** The consignor takes a cargo off the shelf, so it leaves the shared supply hall other tests look at. */
    static void offShelf(User consignor, long hyid) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("hyid", hyid);
        post("https://api.freight.example/api/owner/offShelf", p, consignor);
    }
}
