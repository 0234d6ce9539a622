package com.beltara.driver.consignor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillHistoryHzFdShActivity;
import com.beltara.driver.consignor.activity.SectionMainActivity;
import com.beltara.driver.WelcomeGuideActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.ShowPrivacyActivity;
import com.beltara.driver.harness.Backend;
import com.beltara.driver.visitor.VisitorMainActivity;
import com.beltara.driver.harness.AppDriver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Test helper of the consignor part: logging in through the app's own screens, accounts of other users and what
 * they did before (made through the backend stand-in's endpoints, as their apps send them), and a few reads of
 * what the server stored.
 */
final class Consignor {
    private Consignor() {
    }

    /** A fresh phone number (each test gets its own account, as the server keeps state for the whole run). */
    static String newPhone() {
        return String.format("1390000%04d", Backend.nextSerial() % 10000);
    }

    /** Registers phone with this level through /api/user/register and returns the login data as bean.User. */
    static User register(String phone, int level) {
        post("/api/sendMsg/send", "{\"phone\":\"" + phone + "\",\"type\":17}", null);
        String code = backend.StubServer.lastSmsCode(phone);
        JsonObject r = post("/api/user/register", "{\"phone\":\"" + phone + "\",\"level\":" + level
                + ",\"password\":\"abc12345\",\"code\":\"" + code + "\"}", null);
        if (!r.has("data") || !r.get("data").isJsonObject()) {
            throw new AssertionError("register " + phone + ": " + r);
        }
        return new Gson().fromJson(r.get("data"), User.class);
    }

    /** Role titles of the login screens' role list (the server config's roleType), by level. */
    static String roleTitle(int level) {
        switch (level) {
            case 2:
                return "货主";
            case 4:
                return "发单员";
            case 10:
                return "部门成员";
            default:
                throw new IllegalArgumentException("level " + level);
        }
    }

    /**
     * Registers a new account of this level and logs in through the app's own screens (launcher, consent, guide,
     * password login with the role chosen), ending on the level's home. Returns the logged-in user.
     */
    static User login(AppDriver app, int level) {
        String phone = newPhone();
        String password = "abc12345";
        // as AppDriver.loginAs, but also when the visitor home does not open the SMS login by itself (it does so
        // only on its first entry in a JVM): then its 'mine' tab opens it
        Backend.register(phone, password, level);
        app.launch();
        if (app.current() instanceof ShowPrivacyActivity) {
            app.click("btn_agree");
        }
        if (app.current() instanceof WelcomeGuideActivity) {
            app.click("tv_in").click("tv_in").click("tv_in");
        }
        app.waitFor(1500);
        if (app.current() instanceof VisitorMainActivity) {
            app.click("rb_visitor_me");
        }
        app.click("tvLoginByPassword");
        if (!roleTitle(level).equals(((TextView) app.find("tv_role")).getText().toString())) {
            app.click("llRoleSwitch");
            app.tap(roleTitle(level));
        }
        app.type("ed_register_phone", phone).type("ed_register_psw", password);
        CheckBox agree = (CheckBox) app.find("cb_agree");
        if (!agree.isChecked()) {
            agree.setChecked(true);
        }
        app.click("bt_register_login");
        app.waitFor(2000);
        User u = MyApplication.CurrentUser();
        if (u == null || !phone.equals(u.getPhone())) {
            throw new AssertionError("not logged in as " + phone + ": " + app.describe());
        }
        return u;
    }

    /**
     * Enters the app as this user as a finished login does (the session globals Account.entry sets, then the home
     * Account.getIntentByUser names for the level), for a second account in a test whose app is already signed in
     * as the first one.
     */
    static AppDriver enter(AppDriver app, User user) {
        MyApplication.LOGIN_TOKEN = user.getToken();
        MyApplication.USERID = user.getUser_id();
        MyApplication.CurrentUser = user;
        Intent home;
        switch (user.getLevel()) {
            case 2:
                home = new Intent(MyApplication.context, ConsignorMainActivity.class);
                break;
            case 4:
                home = new Intent(MyApplication.context, ReleaseMainActivity.class);
                break;
            case 10:
                home = new Intent(MyApplication.context, SectionMainActivity.class);
                break;
            default:
                home = new Intent(MyApplication.context, ConsignorWaybillHistoryHzFdShActivity.class);
                break;
        }
        return app.open(home);
    }

    /** A call of the backend as the signed-in user (to read what the server stored), answering the envelope. */
    static JsonObject post(String path, String json, User as) {
        String url = "http://api.freight.example" + path;
        return JsonParser.parseString(as == null ? Backend.postJson(url, json, null)
                : Backend.postJson(url, json, as.getToken(), "userId", String.valueOf(as.getUser_id()))).getAsJsonObject();
    }

    /** Picks the entry with this text in the shown option sheet (PopViewUtils' bottom ListView). */
    static AppDriver pickOption(AppDriver app, String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            ListView lv = findList(wm.getRootView(name));
            if (lv != null && lv.isShown()) {
                for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                    if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                        lv.performItemClick(null, i, i);
                        return app.waitFor(500);
                    }
                }
            }
        }
        throw new AssertionError("no option '" + text + "' on " + app.describe());
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Answers the address picker (common.activity.AddressNewActivity, another part's screen) as a tap on one of the
     * user's saved addresses does: result 54 with the address fields.
     */
    static AppDriver pickAddress(AppDriver app, String province, String city, String area, String detail,
                                 String lng, String lat, String name, String phone) {
        return answerPicker(app, null, province, city, area, detail, lng, lat, name, phone);
    }

    private static AppDriver answerPicker(AppDriver app, String addressId, String province, String city, String area,
                                          String detail, String lng, String lat, String name, String phone) {
        Activity picker = app.current();
        if (!(picker instanceof AddressNewActivity)) {
            throw new AssertionError("address picker not open: " + app.describe());
        }
        Intent data = new Intent();
        if (addressId != null) {
            data.putExtra("addressId", addressId);
        }
        data.putExtra("province", province);
        data.putExtra("city", city);
        data.putExtra("area", area);
        data.putExtra("detail", detail);
        data.putExtra("lng", lng);
        data.putExtra("lat", lat);
        data.putExtra("name", name);
        data.putExtra("phone", phone);
        picker.setResult(54, data);
        picker.finish();
        return app.waitFor(1000);
    }

    /**
     * Saves an address in the user's address book (as the address screens post it) and answers the open picker
     * with it as a tap on that saved entry does (its addressId included, which the waybill form sends).
     */
    static AppDriver pickSavedAddress(AppDriver app, User u, String province, String city, String area, String detail,
                                      String lng, String lat, String name, String phone) {
        data(post("/api/user/addAddress", "{\"province\":\"" + province + "\",\"city\":\"" + city + "\",\"area\":\""
                + area + "\",\"detail\":\"" + detail + "\",\"lng\":\"" + lng + "\",\"lat\":\"" + lat + "\",\"name\":\""
                + name + "\",\"phone\":\"" + phone + "\"}", u));
        String id = data(post("/api/user/getUserAddress", "{}", u)).getAsJsonArray("list").get(0).getAsJsonObject()
                .get("id").getAsString();
        return answerPicker(app, id, province, city, area, detail, lng, lat, name, phone);
    }

    static JsonObject data(JsonObject envelope) {
        if (!envelope.has("code") || envelope.get("code").getAsInt() != 200) {
            throw new AssertionError("backend refused: " + envelope);
        }
        return envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data")
                : new JsonObject();
    }

    /** Publishes a fixed-price cargo (owner/releaseGoods) and returns the main waybill it opened (add_id). */
    static long publishFixedPrice(User owner, String goods, String weight, String unitPrice) {
        JsonObject d = data(post("/api/owner/releaseGoods", "{\"ship_address\":\"河北省-唐山市-路北区\","
                + "\"to_address\":\"天津市-天津市-滨海新区\",\"goods\":\"" + goods + "\",\"weight\":\"" + weight
                + "\",\"huo_price\":\"" + unitPrice + "\",\"huo_price_type\":1,\"danwei\":\"吨\"}", owner));
        return d.get("add_id").getAsLong();
    }

    /**
     * The driver's side of a waybill, as the driver's app sends it: a car, taking kg of the main waybill, pickup,
     * then arrival with the unloaded weight. Returns the sub waybill id.
     */
    static long driverDelivers(User driver, long addId, String kg, String unloaded) {
        long sub = driverTakes(driver, addId, kg);
        data(post("/api/driver/arrive", "{\"id\":" + sub + ",\"unloading_weight\":\"" + unloaded + "\"}", driver));
        return sub;
    }

    /** Sets the pay password as the pay-password screen does (an SMS code to the account's phone first). */
    static void setPayPassword(User u, String password) {
        post("/api/sendMsg/send", "{\"phone\":\"" + u.getPhone() + "\",\"type\":17}", null);
        data(post("/api/common/setPayPassword", "{\"mobile\":\"" + u.getPhone() + "\",\"newpwd\":\"" + password
                + "\",\"code\":\"" + backend.StubServer.lastSmsCode(u.getPhone()) + "\"}", u));
    }

    /** A waybill of this owner delivered by a new driver, checked and paid (status 6), set up at the backend. */
    static long settledWaybill(User owner, String goods, String weight, String unitPrice) {
        backend.StubServer.deposit(owner.getUser_id(), "100000");
        setPayPassword(owner, "123456");
        User driver = register(newPhone(), 1);
        long addId = publishFixedPrice(owner, goods, weight, unitPrice);
        long sub = driverDelivers(driver, addId, weight, weight);
        data(post("/api/owner/check", "{\"yund_id\":" + sub + "}", owner));
        data(post("/api/owner/payDriver", "{\"yund_id\":" + sub + ",\"password\":\"123456\"}", owner));
        return sub;
    }

    /** The driver adds a car, takes kg of the main waybill and picks the goods up (in transport). */
    static long driverTakes(User driver, long addId, String kg) {
        data(post("/api/driver/carCertification", "{\"cph\":\"冀B" + (10000 + driver.getUser_id()) + "\"}", driver));
        JsonObject cars = post("/api/driver/carList", "{\"page\":1}", driver);
        long carId = cars.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        long sub = data(post("/api/driver/receivingOrders", "{\"add_id\":" + addId + ",\"kg\":\"" + kg
                + "\",\"car_leixing\":" + carId + "}", driver)).get("sub_id").getAsLong();
        data(post("/api/driver/takeGoods", "{\"id\":" + sub + "}", driver));
        return sub;
    }

    /** The account's wallet balance as the server keeps it. */
    static String balance(User u) {
        return data(post("/api/user/getUserInfo", "{}", u)).get("money").getAsString();
    }

    static String json(Map<String, ?> m) {
        return new Gson().toJson(m);
    }
}
