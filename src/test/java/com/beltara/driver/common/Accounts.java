package com.beltara.driver.common;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.harness.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper of the account jobs: the way from the launcher to the login screen, and accounts opened at the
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

    /** Types the code into a VerificationCodeView (its input box has no id of its own). */
    static void typeCode(AppDriver app, String idName, String code) {
        android.view.ViewGroup box = (android.view.ViewGroup) app.find(idName);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof android.widget.EditText) {
                ((android.widget.EditText) box.getChildAt(i)).setText(code);
            }
        }
        app.waitFor(200);
    }

    /** The account the backend holds for this phone and role, or null. */
    static backend.Rec account(String phone, int level) {
        return backend.Store.get().users().first(u -> u.s("phone").equals(phone) && u.i("level") == level);
    }

    /** Binds a bank card to the signed-in account at the backend (SMS code to its phone, then addNewBank). */
    static void addCard(String token, String phone, String number, String bank) {
        post("/api/sendMsg/send", "{\"phone\":\"" + phone + "\",\"type\":17}");
        String answer = post("/api/driver/addNewBank", "{\"true_name\":\"王五\",\"yinhang\":\"" + number
                + "\",\"name\":\"" + bank + "\",\"nhkhh\":\"城东支行\",\"code\":\""
                + backend.StubServer.lastSmsCode(phone) + "\"}", token);
        if (!answer.contains("\"code\":200")) {
            throw new AssertionError("addNewBank failed: " + answer);
        }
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

    static String post(String path, String json) {
        return post(path, json, null);
    }

    static String post(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.freight.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            OutputStream os = c.getOutputStream();
            os.write(json.getBytes(StandardCharsets.UTF_8));
            os.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError("backend call " + path + " failed", e);
        }
    }
}
