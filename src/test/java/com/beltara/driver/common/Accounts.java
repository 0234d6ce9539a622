package com.beltara.driver.common;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.Backend;

import java.nio.charset.StandardCharsets;

/** Test helper of the account tests: the way from the launcher to the login screen, and accounts opened at the
 * backend stand-in the way the app's own register screen does it (SMS code, then register). */
final class Accounts {
    private Accounts() {
    }

    /** Launcher -> consent -> guide -> visitor home, which opens the SMS-code login over itself (on the first
     * entry; later its "mine" tab does). */
    static AppDriver toLogin() {
        AppDriver app = new AppDriver(System.out).launch();
        app.click("btn_agree").click("tv_in").click("tv_in").click("tv_in");
        if (app.current().getClass() != LoginByCodeActivity.class) {
            // the visitor home offers the login by itself only on the first entry of the process
            app.click("rb_visitor_me");
        }
        assertEquals(LoginByCodeActivity.class, app.current().getClass());
        return app;
    }

    /** Runs a steps file of the part (src/test/resources/steps/common) from the launcher, as the start command
     * runs it. */
    static AppDriver walk(String stepsFile) {
        try {
            // as on a fresh install: the visitor home offers the login, the driver home the identity form
            com.haohaohu.cachemanage.CacheUtil.put("UserFirstEnter", Boolean.FALSE);
            com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
            AppDriver app = new AppDriver(System.out).launch();
            app.run(java.nio.file.Files.readAllLines(
                    java.nio.file.Paths.get("src/test/resources/steps/common", stepsFile), StandardCharsets.UTF_8));
            return app;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** From the SMS-code login: the password login as a driver. */
    static AppDriver passwordLogin(AppDriver app, String phone, String password) {
        app.type("etPhoneNumber", phone).click("tvLoginByPassword");
        app.type("ed_register_psw", password).click("cb_agree").click("bt_register_login");
        return app;
    }

    /** Opens an account at the backend: sends the SMS code to the phone, then registers with it. */
    static void register(String phone, String password, int level) {
        backend.StubServer.start();
        post("/api/sendMsg/send", "{\"phone\":\"" + phone + "\",\"type\":17}");
        String code = backend.StubServer.lastSmsCode(phone);
        String answer = post("/api/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + code + "\",\"level\":" + level + "}");
        if (!answer.contains("\"code\":200")) {
            throw new AssertionError("register failed: " + answer);
        }
    }

    /** The account the backend holds for this phone and role, or null. */
    static backend.Rec account(String phone, int level) {
        return backend.Store.get().users().first(u -> u.s("phone").equals(phone) && u.i("level") == level);
    }

    /** Back to the driver home from the screens over it (a new driver is first shown the identity form). */
    static AppDriver toDriverHome(AppDriver app) {
        for (int i = 0; i < 4 && !app.current().getClass().getSimpleName().equals("DriverMainActivity"); i++) {
            app.back();
            if (app.shows("确定要返回吗")) {
                app.tap("返回");
            }
        }
        assertEquals("driver home expected: " + app.describe(), "DriverMainActivity",
                app.current().getClass().getSimpleName());
        return app;
    }

    /** A form call of the backend's HTTP API as the app's loopj clients make it; a refusal fails. */
    static com.google.gson.JsonObject form(String path, String token, String... kv) {
        return Backend.accepted(path, Backend.form("http://api.freight.example" + path, token, kv));
    }

    static String post(String path, String json) {
        return post(path, json, null);
    }

    static String post(String path, String json, String token) {
        return Backend.postJson("http://api.freight.example" + path, json, token);
    }
}
