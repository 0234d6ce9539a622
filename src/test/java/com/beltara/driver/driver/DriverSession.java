package com.beltara.driver.driver;

import android.content.Intent;

import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Test helper of the driver part: opens accounts through the backend's HTTP API as the app's register screen
 * does (SMS code, then user/register), and signs a driver in through the app's own password login screen,
 * started from the launcher (consent, guide, visitor home, code login, "login by password").
 */
final class DriverSession {
    static final String PASSWORD = "abc12345";

    private DriverSession() {
    }

    /** A phone number no test used before in this JVM. */
    static String newPhone() {
        return "139" + String.format("%08d", 10000000 + Backend.nextSerial() * 37 % 89999999);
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

    /** Fetches the app configuration (its driverFuns: the functions of the driver's 'mine' page), as the launcher
     * does before any home opens. */
    static void fetchAppConfig() {
        final boolean[] fetched = {false};
        com.beltara.driver.utils.ConfigUtils.requestAppConfig(new com.beltara.driver.utils.ConfigUtils.RequestConfigCallBack() {
            @Override
            public void success(org.json.JSONObject data) {
                fetched[0] = true;
            }

            @Override
            public void fail() {
            }
        });
        for (int i = 0; i < 100 && !fetched[0]; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The driver of this (registered) phone signed in the way Account.entry sets a login up (token, user id,
     * current user; Account.save keeps it as a saved login), then the home Account.getIntentByUser names for
     * level 1 opened: shorter than the login screens, for the tests after DriverHomeTest.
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

    /**
     * The driver picks a photo for this slot of a certification form from the phone's album, as on a device:
     * the slot's options sheet ("相册"), the sample tip ("btn_submit"), then the system album (outside the
     * app) answers the app's pick request with a JPEG file; the form uploads it.
     */
    static void pickFromAlbum(AppDriver app, String slotId) {
        pickFromAlbum(app, slotId, true);
    }

    /** As above; withTip false for the slots whose options sheet opens the album at once (no sample tip). */
    static void pickFromAlbum(AppDriver app, String slotId, boolean withTip) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        app.click(slotId).tap("相册");
        if (withTip) {
            app.click("btn_submit");
        }
        app.answerAlbum();
    }

    /** Opens the cargo card of the shown hall whose cargo line reads this (e.g. "螺纹钢 30.00吨"), as a tap on it does. */
    static void openCard(AppDriver app, String cargoLine) {
        android.view.View row = row(app, app.current().getWindow().getDecorView(), cargoLine);
        android.view.View card = row.findViewById(com.beltara.driver.R.id.cardView);
        // the row takes the click when the card itself has no listener (as AppDriver.click does)
        if (card == null || !card.performClick()) {
            row.performClick();
        }
        app.waitFor(1500);
    }

    /** The release time that the row of that cargo in the hall's list (not the banner above it) shows. */
    static String releaseTime(AppDriver app, String cargoLine) {
        android.view.View row = row(app, app.find("recyclerView"), cargoLine);
        return ((android.widget.TextView) row.findViewById(com.beltara.driver.R.id.tv_releaseTime)).getText().toString();
    }

    private static android.view.View row(AppDriver app, android.view.View list, String cargoLine) {
        android.view.View text = findText(list, cargoLine);
        if (text == null) {
            throw new AssertionError("no cargo '" + cargoLine + "' on " + app.describe());
        }
        android.view.View row = text;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && row.getParent() instanceof android.view.View) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown()
                && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets this driver's pay password as the app's set-pay-password screen sends it (SMS code, new password). */
    static void setPayPassword(String phone, String password) {
        post("/api/sendMsg/send", null, "phone", phone, "type", "17");
        post("/api/common/setPayPassword", token(phone, 1), "mobile", phone, "newpwd", password,
                "code", backend.StubServer.lastSmsCode(phone));
    }

    /**
     * Money on the driver's oil balance, put straight into the stand-in's store: in the app it comes from a
     * consignor's oil share of a freight payment, which the stand-in's payDriver does not split off yet.
     */
    static void creditOil(String phone, String amount) {
        backend.Store store = backend.Store.get();
        synchronized (store) {
            for (backend.Rec u : store.users().all()) {
                if (phone.equals(u.s("phone")) && u.i("level") == 1) {
                    u.addMoney("oil_money", new java.math.BigDecimal(amount));
                }
            }
        }
    }

    /** A gas station certified by the platform (its form, then the review), selling this oil at these prices. */
    static void gasStation(String name, int oilNumberId, String price, String stationPrice) {
        String phone = newPhone();
        String token = register(phone, 3).get("token").getAsString();
        post("/api/gas_station/gasStationCertification", token, "name", name, "user_name", "赵站长",
                "id_num", "370102198003031234", "id_card", "a.jpg", "id_card_back", "b.jpg", "business_pic", "c.jpg",
                "kh_pic", "d.jpg", "danger_pic", "e.jpg", "logo", "f.jpg", "address", "山东省济南市槐荫区经十路1号",
                "lng", "116.95", "lat", "36.65");
        String userId = post("/api/user/getUserInfo", token).getAsJsonObject("data").get("id").getAsString();
        post("/api/admin/auditGas", null, "user_id", userId, "status", "1");
        post("/api/gas_station/addGasPrice", token, "oil_number_id", String.valueOf(oilNumberId), "price", price,
                "station_price", stationPrice);
    }

    /** A call of the backend's HTTP API as the app makes it (form body, token header); a refusal fails. */
    static JsonObject post(String path, String token, String... kv) {
        return Backend.accepted(path, call(path, token, kv));
    }

    /** The same call, answering refusals too (code and msg). */
    static JsonObject call(String path, String token, String... kv) {
        return Backend.form("http://api.freight.example" + path, token, kv);
    }
}
