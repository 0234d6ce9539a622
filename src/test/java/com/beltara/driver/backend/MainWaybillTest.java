package com.beltara.driver.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.ConsignorMainActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillHistoryHzFdShActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.beltara.driver.harness.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Rec;
import backend.Store;
import backend.StubServer;

/**
 * The consignor's main waybill: published with two address-book entries (owner/releaseWayNewBillV3), listed in
 * the consignor's waybill history (owner/getOwnerBill, pages from 0) and paused from that list
 * (owner/pauseOrder), after which it moves from the ongoing tab to the paused one.
 */
@RunWith(AppTestRunner.class)
public class MainWaybillTest {
    private static String token;

    @Test
    public void consignorListsPublishedWaybillAndPausesIt() {
        String phone = "13600000" + String.format("%03d", (int) (System.nanoTime() % 1000));
        AppDriver app = enterAsConsignor(phone);
        long owner = StubServer.userId(phone, 2);
        long from = address(owner, "河北省", "唐山市", "路北区", "建设路1号", "118.18", "39.63", "张发货", "13800000001");
        long to = address(owner, "天津市", "天津市", "滨海新区", "港口路8号", "117.70", "39.02", "李收货", "13800000002");
        // what ReleaseWaybillActivity sends for a new waybill (its list screen, ConsignorWaybillActivity, has no
        // view binding yet, so the form is submitted here)
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("goods", "动力煤");
        form.put("weight", "30");
        form.put("car_load", "30");
        form.put("danwei", "吨");
        form.put("danjia", "0");
        form.put("type", "煤炭及制品");
        form.put("qrcode", 1);
        form.put("is_advance", 0);
        form.put("is_bidding", 0);
        form.put("assign_user_id", "0");
        form.put("from_address_id", String.valueOf(from));
        form.put("to_address_id", String.valueOf(to));
        form.put("is_cost", 0);
        form.put("is_carload", 0);
        form.put("car_price", 0);
        form.put("huo_price", "85");
        String published = Backend.post("https://api.freight-app.example/api/owner/releaseWayNewBillV3", form, token);
        assertTrue(published, published.contains("\"code\":200"));

        // the consignor's waybill history (opened after publishing), first tab: ongoing waybills
        app.open(new Intent(MyApplication.context, ConsignorWaybillHistoryHzFdShActivity.class));
        assertTrue(app.describe(), app.shows("¥2550.00"));
        assertTrue(app.shows("河北省-唐山市-路北区"));
        JsonArray list = list("{}");
        assertEquals(1, list.size());
        JsonObject m = list.get(0).getAsJsonObject();
        assertEquals("港口路8号", m.get("to_detail_address").getAsString());
        assertEquals("30.00", m.get("sy_weight").getAsString());
        assertEquals(0, m.get("pause").getAsInt());

        app.click("tv_stop").tap("确认");
        assertTrue(app.describe(), app.shows("恢复"));
        assertEquals(1, list("{\"type\":7}").size());
        assertEquals(0, list("{\"type\":3}").size());
        // the list's 已结算 tab: a paused waybill is not settled
        app.click("s_yjs");
        assertFalse(app.describe(), app.shows("恢复"));
    }

    /**
     * Registers and logs in through the backend, then enters the app as Consignor.enter does (session globals,
     * then the consignor home). AppDriver.loginAs does not switch the login role to 货主 yet.
     */
    private static AppDriver enterAsConsignor(String phone) {
        AppDriver app = new AppDriver(System.out);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("type", 17);
        Backend.post("https://api.freight.example/api/sendMsg/send", sms, null);
        Map<String, Object> reg = new LinkedHashMap<>();
        reg.put("level", 2);
        reg.put("phone", phone);
        reg.put("password", "abc12345");
        reg.put("code", StubServer.lastSmsCode(phone));
        String registered = Backend.post("https://api.freight.example/api/user/register", reg, null);
        assertTrue(registered, registered.contains("\"code\":200"));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("level", 2);
        p.put("phone", phone);
        p.put("password", "abc12345");
        String answer = Backend.post("https://api.logistics.example/api/user/userLogin", p, null);
        User user = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), User.class);
        assertTrue(answer, user != null && user.getToken() != null);
        token = user.getToken();
        MyApplication.LOGIN_TOKEN = user.getToken();
        MyApplication.USERID = user.getUser_id();
        MyApplication.CurrentUser = user;
        return app.open(new Intent(MyApplication.context, ConsignorMainActivity.class));
    }

    private static JsonArray list(String params) {
        Map<String, Object> p = new Gson().fromJson(params, LinkedHashMap.class);
        p.put("page", 0);
        return JsonParser.parseString(Backend.get("https://api.logistics.example/api/owner/searchBill", p, token))
                .getAsJsonObject().getAsJsonArray("data");
    }

    /** An address-book entry (table "addresses", as the address area keeps them). */
    private static long address(long owner, String province, String city, String area, String detail, String lng,
                                String lat, String name, String phone) {
        Store s = Store.get();
        synchronized (s) {
            return s.table("addresses").insert(Rec.of("user_id", owner, "province", province, "city", city,
                    "area", area, "detail", detail, "lng", lng, "lat", lat, "name", name, "phone", phone,
                    "deleted", 0)).id();
        }
    }
}
