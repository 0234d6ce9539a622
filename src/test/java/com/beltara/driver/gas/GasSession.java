package com.beltara.driver.gas;

import android.content.Intent;

import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper of the gas part: accounts opened through the backend's register endpoints, calls of the gas
 * endpoints as the app sends them (JSON body or query, token header) for what another user does before the test's
 * user acts, and the station's home entered the way a finished login does (Account.entry: the session globals, then
 * the home screen that Account.getIntentByUser names for level 3).
 */
final class GasSession {
    static final String PASSWORD = "abc12345";
    static final String PAY_PASSWORD = "135790";

    final User user;

    private GasSession(User user) {
        this.user = user;
    }

    static String newPhone() {
        return String.format("1370000%04d", Backend.nextSerial() % 10000);
    }

    /** A new account of this level with a pay password set (as SetPayPswActivity sends it). */
    static GasSession register(int level) {
        backend.StubServer.start();
        String phone = newPhone();
        send("POST", "/api/sendMsg/send", null, "phone", phone, "type", "17");
        JsonObject r = send("POST", "/api/user/register", null, "phone", phone, "level", level,
                "password", PASSWORD, "code", backend.StubServer.lastSmsCode(phone));
        if (!r.has("data") || !r.get("data").isJsonObject()) {
            throw new AssertionError("register " + phone + ": " + r);
        }
        GasSession s = new GasSession(new Gson().fromJson(r.get("data"), User.class));
        send("POST", "/api/sendMsg/send", null, "phone", phone, "type", "17");
        s.ok("POST", "/api/common/setPayPassword", "mobile", phone, "newpwd", PAY_PASSWORD,
                "code", backend.StubServer.lastSmsCode(phone));
        return s;
    }

    /** A station certified by the platform: the form as GasInformationAuthenticationActivity sends it, then the
     *  staff's review. */
    static GasSession certifiedStation(String name, String address) {
        GasSession s = register(3);
        s.ok("POST", "/api/gas_station/gasStationCertification", "name", name, "user_name", "王站长",
                "id_num", "110101199001011234", "id_card", "a.jpg", "id_card_back", "b.jpg", "business_pic", "c.jpg",
                "kh_pic", "d.jpg", "danger_pic", "e.jpg", "logo", "f.jpg", "address", address,
                "lng", "116.40", "lat", "39.90");
        send("POST", "/api/admin/auditGas", null, "user_id", s.user.getUser_id(), "status", 1);
        return s;
    }

    /** Money on the driver's oil balance, as a consignor's oil share of a freight payment puts it there. */
    void creditOil(String amount) {
        backend.Store store = backend.Store.get();
        synchronized (store) {
            store.users().get(user.getUser_id()).addMoney("oil_money", new java.math.BigDecimal(amount));
        }
    }

    String balance(String field) {
        return user(this).get("data").getAsJsonObject().get(field).getAsString();
    }

    private static JsonObject user(GasSession s) {
        return s.ok("GET", "/api/user/getUserInfo");
    }

    /** The station's home as the login opens it for this user. */
    AppDriver enter(AppDriver app) {
        MyApplication.LOGIN_TOKEN = user.getToken();
        MyApplication.USERID = user.getUser_id();
        MyApplication.CurrentUser = user;
        // the station's staff allowed the camera (the scanner) when the system asked
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        app.open(new Intent(MyApplication.context, GasMainActivity.class));
        // a device gives the new window focus, and the home loads the profile and station then
        app.current().onWindowFocusChanged(true);
        return app.waitFor(1500);
    }

    /** A call as this user that must succeed; answers the envelope. */
    JsonObject ok(String method, String path, Object... kv) {
        JsonObject r = send(method, path, user.getToken(), kv);
        if (r.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + r);
        }
        return r;
    }

    /** A call as this user; answers the envelope, refusals included. */
    JsonObject call(String method, String path, Object... kv) {
        return send(method, path, user.getToken(), kv);
    }

    static JsonObject send(String method, String path, String token, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        String url = "https://api.freight.example" + path;
        return JsonParser.parseString("GET".equals(method) ? Backend.get(url, m, token) : Backend.post(url, m, token))
                .getAsJsonObject();
    }
}
