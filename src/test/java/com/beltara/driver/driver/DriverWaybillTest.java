package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.activity.UpImgActivity;
import com.beltara.driver.driver.activity.WaybillHistoryActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The driver takes a cargo's waybill, loads it (the load note photo from the album, then "开始运输" at the
 * loading place's location fix): the waybill tab lists it in transport; at the unloading place the driver reports
 * arrival with the receipt and unloading photos and the net weight, and the waybill awaits the consignor's check;
 * the driver's waybill history lists it.
 */
@RunWith(AppTestRunner.class)
public class DriverWaybillTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
    public void loadedWaybillShowsInTransport() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁C11111");
        DriverSession.publishCargo("石灰石", "30", "100");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = DriverSession.openHome(phone);
        DriverSession.openCard(app, "石灰石 30.00吨");
        app.tap("立即抢单");
        app.click("ll_selectCar").click("btn_select");
        app.type("et_weight", "12").click("tv_submit");
        app.back();
        app.tap("开始运输");
        assertEquals(ProductDetailActivity.class, app.current().getClass());
        // the waybill's QR block loads a picture that is served
        String qr = org.robolectric.util.ReflectionHelpers.getField(app.current(), "getUrlCode");
        assertTrue(qr, com.beltara.driver.harness.Backend.get(qr, new java.util.HashMap<>(), null).startsWith("\uFFFDPNG"));
        DriverSession.pickFromAlbum(app, "iv_takePic", false);
        // the phone is at the loading place
        app.locate(36.65, 117.12);
        app.click("bt_transport");
        assertTrue(app.describe(), app.shows("您已提货成功"));
        JsonObject sub = DriverSession.post("/api/driver/orderList", DriverSession.token(phone, 1), "type", "3")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(sub.get("pic").getAsString().endsWith(".jpg"));
        app.tap("我知道了");
        while (!(app.current() instanceof DriverMainActivity)) {
            app.back();
        }
        app.click("rb_consignor_release");
        app.tap("运输中");
        assertEquals("运输中", text(app, "tv_mark"));
        assertEquals("12.00吨", text(app, "tv_loadWeight"));
        assertEquals("¥1200.00", text(app, "tv_money"));

        // at the unloading place: "我已到达" on the waybill, the receipt and unloading photos, the net weight
        app.click("cardView");
        app.tap("我已到达");
        app.tap("确认到达");
        assertEquals(UpImgActivity.class, app.current().getClass());
        DriverSession.pickFromAlbum(app, "iv_sh", false);
        DriverSession.pickFromAlbum(app, "iv_xh", false);
        app.locate(38.04, 114.51);
        app.type("et_weight", "11.8").click("tv_send");
        JsonObject arrived = DriverSession.post("/api/driver/orderList", DriverSession.token(phone, 1), "type", "4")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("11.80", arrived.get("unloading_weight").getAsString());
        assertTrue(arrived.get("xh_img").getAsString().endsWith(".jpg"));
        // delivered, it is in the driver's waybill history
        app.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), WaybillHistoryActivity.class)).waitFor(1500);
        assertTrue(app.describe(), app.shows(arrived.get("add_id").getAsString() + "-" + arrived.get("id").getAsString()));
        // the history made anew by the system (turned, or back after the app was ended): the settled tab still
        // lists only settled waybills
        org.robolectric.android.controller.ActivityController<WaybillHistoryActivity> history =
                org.robolectric.Robolectric.buildActivity(WaybillHistoryActivity.class).setup().recreate();
        app.waitFor(1500);
        androidx.fragment.app.Fragment settled = history.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + com.beltara.driver.R.id.vp_choose + ":1");
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) settled.getView()
                .findViewById(com.beltara.driver.R.id.rv_yun_dan)).getAdapter().getItemCount());
    }

    /** In transport, the driver moves part of the load to his other car (the row's "更多", "我要换车"): the change
     * carries the tonnage he confirmed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
    public void changeOfCarSendsTheTonnage() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        String uid = DriverSession.register(phone, 1).get("user_id").getAsString();
        DriverSession.certify(phone, "鲁C33333");
        String token = DriverSession.token(phone, 1);
        String car = DriverSession.post("/api/driver/saveCar", token, "cph", "鲁C44444", "car_lx", "重型半挂牵引车",
                "kzz", "30000", "car_length", "13", "carriage_type", "高栏").getAsJsonObject("list").get("id").getAsString();
        DriverSession.post("/api/admin/auditDriver", null, "user_id", uid, "type", "car", "car_id", car, "status", "1");
        String sub = DriverSession.waybillUpTo(phone, car, "12", "100", 3);
        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_release");
        app.tap("运输中");
        app.click("tvMore").tap("我要换车");
        app.click("llCar").click("btn_select"); // 鲁C33333
        app.type("tvWeight", "5").click("sbSubmit").tap("确认换车");
        JsonObject change = DriverSession.post("/api/driver/getChangeCarRecord", token, "yund_id", sub)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("鲁C33333", change.get("cph").getAsString());
        assertEquals("5.0", change.get("weight").getAsString());
    }

    /** WaybillFragment's in-transport tab (no screen hosts it; here on the home) lists ten waybills a page;
     * load-more brings the eleventh. */
    @Test
    public void waybillTabLoadsTheNextPage() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        String car = DriverSession.certify(phone, "鲁C55555");
        for (int i = 0; i < 11; i++) {
            DriverSession.waybillUpTo(phone, car, "1", "100", 3);
        }
        AppDriver app = DriverSession.openHome(phone);
        com.beltara.driver.driver.fragment.WaybillChangeFragment tab = new com.beltara.driver.driver.fragment.WaybillChangeFragment(3);
        ((androidx.fragment.app.FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        app.waitFor(1500);
        androidx.recyclerview.widget.RecyclerView rows = tab.getView().findViewById(com.beltara.driver.R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) rows.getParent()).autoLoadMore();
        app.waitFor(2500);
        assertEquals(11, rows.getAdapter().getItemCount());

        // WaybillChangeFragmentAdapter (no list hosts it; here on this tab's list): reloaded, the row that showed a
        // waybill in transport shows one awaiting pickup, with its own refuse and confirm actions
        com.beltara.driver.driver.adapter.WaybillChangeFragmentAdapter waybills =
                new com.beltara.driver.driver.adapter.WaybillChangeFragmentAdapter(app.current(), tab, 0, 0);
        rows.setAdapter(waybills);
        String token = DriverSession.token(phone, 1);
        waybills.refresh(java.util.Collections.singletonList(new com.google.gson.Gson().fromJson(DriverSession.post(
                "/api/driver/orderList", token, "type", "3").getAsJsonArray("data").get(0), com.beltara.driver.bean.ProductDriverBean.class)));
        app.waitFor(500);
        assertEquals("我已到达", text(rows.getChildAt(0), "tv_text2"));
        DriverSession.waybillUpTo(phone, car, "1", "100", 0);
        waybills.refresh(java.util.Collections.singletonList(new com.google.gson.Gson().fromJson(DriverSession.post(
                "/api/driver/orderList", token, "type", "0").getAsJsonArray("data").get(0), com.beltara.driver.bean.ProductDriverBean.class)));
        app.waitFor(500);
        assertEquals("确认", text(rows.getChildAt(0), "tv_text2"));
        assertEquals("拒绝", text(rows.getChildAt(0), "tv_text1"));
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(com.beltara.driver.R.id.tv_text1).getVisibility());
    }

    /** steps/driver/waybills.steps: a consignor registered in the app publishes two cargos; a driver registered
     * in the app certifies, adds a car, takes both and runs each from the launcher: loaded with the load note photo
     * where the phone is, its position reported on the road, unloaded with the photos and the net weight. */
    @Test
    public void stepsTakeLoadAndUnloadTwoCargos() {
        new AppDriver(System.out).walk("driver/waybills.steps");
        backend.Store store = backend.Store.get();
        backend.Rec driver = store.users().first(u -> "13966660042".equals(u.s("phone")) && u.i("level") == 1);
        java.util.List<backend.Rec> subs = store.table("sub_waybills").where(x -> x.l("user_id") == driver.id());
        assertEquals(2, subs.size());
        for (backend.Rec sub : subs) {
            // loaded with the photo at the phone's fix (Beijing, converted to GCJ-02), arrived with the photos
            assertEquals(4, sub.i("status"));
            assertTrue(!sub.s("fh_pic").isEmpty() && !sub.s("shd").isEmpty() && !sub.s("xh_img").isEmpty());
            assertTrue(sub.s("take_loc"), sub.s("take_loc").startsWith("39.93"));
            assertTrue(store.table("track_points").where(p -> p.l("yund_id") == sub.id()).size() >= 1);
        }
        // and on the road
        assertTrue(store.table("track_points").first(p -> p.s("lat").startsWith("39.95")) != null);
        assertEquals("9.80", subs.get(0).s("unloading_weight"));
        assertEquals("7.90", subs.get(1).s("unloading_weight"));
    }

    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    private static String text(android.view.View row, String id) {
        return ((android.widget.TextView) row.findViewById(row.getResources().getIdentifier(id, "id",
                row.getContext().getPackageName()))).getText().toString();
    }
}
