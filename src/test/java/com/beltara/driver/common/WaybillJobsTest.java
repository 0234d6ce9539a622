package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltara.driver.common.activity.ContractListActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.services.MyUploadLocationService;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A driver's loaded waybill: the background upload of its track (MyUploadLocationService and its
 * receivers) and its transport contract. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class WaybillJobsTest {

    /** The service, started for the waybill in transport as WaybillUtils starts it (transport id
     * "main_id-sub_id", SEND), posts the phone's position to the server; STOP ends the upload. */
    @Test
    public void trackOfTheLoadedWaybillIsUploaded() {
        String phone = "13900000721";
        Accounts.register(phone, "secret66", 1);
        String[] trans = loadedWaybill(phone, "13900000722");
        AppDriver app = Accounts.toLogin();
        Accounts.passwordLogin(app, phone, "secret66");
        Accounts.toDriverHome(app);
        MyApplication.uploadStateLocation = true;

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // two waybills of an earlier run are still started in the freight authority's SDK
        ShippingNoteInfo[] earlier = {new ShippingNoteInfo(), new ShippingNoteInfo()};
        earlier[0].setShippingNoteNumber("1-90001");
        earlier[1].setShippingNoteNumber("1-90002");
        LocationOpenApi.auth(RuntimeEnvironment.getApplication(), "a", "b", "c", "d", null);
        LocationOpenApi.start(RuntimeEnvironment.getApplication(), "鲁A12345", "李师傅", "", earlier, null);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyUploadLocationService.class)
                .putExtra("transId", trans[0] + "-" + trans[1]).putExtra("operateType", "SEND");
        Robolectric.buildService(MyUploadLocationService.class, start).create().startCommand(0, 1);
        app.locate(37.20, 116.30);

        long sub = Long.parseLong(trans[1]);
        assertEquals("the service took the waybill up (last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", trans[0] + "-" + trans[1],
                MyApplication.WaybillId);
        List<backend.Rec> points = backend.Store.get().table("track_points").where(p -> p.l("yund_id") == sub);
        assertEquals(1, points.size());
        assertTrue(points.get(0).s("lat").startsWith("37.2"));
        // taking the waybill up cleared the SDK's cache: none of the earlier waybills is still started
        List<ShippingNoteInfo> started = new java.util.ArrayList<>();
        LocationOpenApi.auth(RuntimeEnvironment.getApplication(), "a", "b", "c", "d", new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                started.addAll(list);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
        app.waitFor(500);
        assertEquals(0, started.size());

        // the unloading screen's STOP ends the upload
        Intent stop = new Intent(RuntimeEnvironment.getApplication(), MyUploadLocationService.class)
                .putExtra("transId", trans[0] + "-" + trans[1]).putExtra("operateType", "STOP");
        Robolectric.buildService(MyUploadLocationService.class, stop).create().startCommand(0, 2);
        app.waitFor(500);
        assertTrue(!com.beltara.driver.helper.UploadTransportWaybillServiceHelper.uploadIsRunning());

        // the position report service, started with no screen alive and no shipping note cached while the
        // authority has none started, authenticates again and stops itself
        MyApplication.jtbActivity = null;
        org.robolectric.android.controller.ServiceController<com.beltara.driver.common.myservice.SendService> send =
                Robolectric.buildService(com.beltara.driver.common.myservice.SendService.class).create().startCommand(0, 3);
        app.waitFor(500);
        assertTrue(shadowOf(send.get()).isStoppedBySelf());
    }

    /** The contract of the waybill is listed on the contract page the driver's "me" tab links to (from
     * the app configuration's functions) and opens as the server's contract page. */
    @Test
    public void contractIsListedAndOpened() {
        String phone = "13900000723";
        Accounts.register(phone, "secret66", 1);
        String[] trans = loadedWaybill(phone, "13900000724");
        AppDriver app = Accounts.toLogin();
        Accounts.passwordLogin(app, phone, "secret66");
        Accounts.toDriverHome(app);
        app.click("rb_consignor_me").tap("我的合同");
        assertEquals(ContractListActivity.class, app.current().getClass());
        app.waitFor(1500);
        assertTrue(app.describe(), app.shows(trans[0] + "-" + trans[1]));
        assertTrue(app.shows("货品名称：煤炭"));
        app.click("tv_look").waitFor(500);
        assertEquals(WebActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("getUrl").endsWith("/pages/contract.html?sub_id=" + trans[1]));
    }

    /** A certified driver's waybill taken and loaded through the API as the two sides' screens post it; answers
     * {main id, sub id}. */
    private static String[] loadedWaybill(String phone, String owner) {
        String token = login(phone, 1);
        String uid = String.valueOf(Accounts.account(phone, 1).id());
        Accounts.form("/api/driver/gerenxx", token, "user_id", uid, "user_name", "李师傅", "sfz", "370102199001011234",
                "jszh", "370102199001011234", "sfzimgz", "files/a.jpg", "sfzimgb", "files/b.jpg");
        Accounts.form("/api/admin/auditDriver", null, "user_id", uid, "type", "identity", "status", "1");
        String carId = Accounts.form("/api/driver/carCertification", token, "user_id", uid, "cph", "鲁A12345",
                "car_lx", "重型半挂牵引车", "kzz", "30000", "car_length", "13", "carriage_type", "高栏")
                .getAsJsonObject("list").get("id").getAsString();
        Accounts.form("/api/admin/auditDriver", null, "user_id", uid, "type", "car", "car_id", carId, "status", "1");

        Accounts.register(owner, "secret66", 2);
        JsonObject cargo = Accounts.form("/api/owner/releaseGoods", login(owner, 2), "ship_address", "山东省济南市历下区",
                "to_address", "河北省石家庄市长安区", "goods", "煤炭", "weight", "100", "huo_price", "50",
                "huo_price_type", "1").getAsJsonObject("data");
        String sub = Accounts.form("/api/driver/receivingOrders", token, "add_id", cargo.get("add_id").getAsString(),
                "kg", "30", "car_leixing", carId).getAsJsonObject("data").get("sub_id").getAsString();
        Accounts.form("/api/driver/takeGoods", token, "id", sub, "pic", "files/load.jpg");
        long mainId = backend.Store.get().table("sub_waybills").get(Long.parseLong(sub)).l("main_id");
        return new String[]{String.valueOf(mainId), sub};
    }

    private static String login(String phone, int level) {
        return Accounts.form("/api/user/userLogin", null, "phone", phone, "level", String.valueOf(level),
                "password", "secret66").getAsJsonObject("data").get("token").getAsString();
    }
}
