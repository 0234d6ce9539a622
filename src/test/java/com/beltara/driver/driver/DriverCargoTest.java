package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job J: a cargo a consignor published shows in the driver's hall; the driver opens it and takes it. */
@RunWith(AppTestRunner.class)
public class DriverCargoTest {
    @Test
    public void publishedCargoShowsInHallAndIsTaken() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁A12345");
        DriverSession.publishCargo("螺纹钢", "30", "120");
        // the driver allowed the location when the system asked
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = DriverSession.openHome(phone);
        assertTrue(app.shows("螺纹钢 30.00吨"));
        DriverSession.openCard(app, "螺纹钢 30.00吨");
        app.tap("立即抢单");
        app.click("ll_selectCar").click("btn_select");
        app.type("et_weight", "10").click("tv_submit");
        // taking it signs the transport contract, then the waybill is the driver's
        assertEquals(com.beltara.driver.common.activity.WebActivity.class, app.current().getClass());
        app.back();
        // back on the cargo: 10 of its 30 tonnes are taken, and the waybill waits for the driver to load
        assertTrue(app.shows("接单成功，等待运输"));
        assertTrue(app.shows("20.00吨"));
    }

    /** steps/driver/J-cargo.steps: a consignor registered in the app publishes a cargo and signs out; a driver
     * registered in the app finds it in the hall and opens it. Taking it needs a car, and adding one needs the
     * identity certified (album photos, then the platform's review), so the walk ends at the identity list. */
    @Test
    public void stepsFindCargoUntilIdentityIsAsked() throws java.io.IOException {
        // a fresh install: the visitor home offers the login, the driver home the identity form
        com.haohaohu.cachemanage.CacheUtil.put("UserFirstEnter", Boolean.FALSE);
        com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
        new AppDriver(System.out).launch().run(java.nio.file.Files.readAllLines(
                java.nio.file.Paths.get("src/test/resources/steps/driver/J-cargo.steps"),
                java.nio.charset.StandardCharsets.UTF_8));
        backend.Store store = backend.Store.get();
        backend.Rec owner = store.users().first(u -> "13966660021".equals(u.s("phone")) && u.i("level") == 2);
        backend.Rec driver = store.users().first(u -> "13966660022".equals(u.s("phone")) && u.i("level") == 1);
        backend.Rec cargo = store.table("cargo").first(c -> c.l("user_id") == owner.id());
        assertEquals("不锈钢板", cargo.s("goods"));
        assertEquals(1, cargo.i("huo_price_type"));
        // the driver's opening of the detail counted as a view; none of its 30 tonnes is taken
        assertEquals(1, cargo.i("view_volume"));
        assertEquals("30.00", store.table("waybills").get(Long.parseLong(cargo.s("add_id"))).s("sy_weight"));
        assertTrue(store.table("sub_waybills").where(x -> x.l("user_id") == driver.id()).isEmpty());
        assertTrue(store.table("cars").where(c -> c.l("user_id") == driver.id()).isEmpty());
        assertEquals(0, store.table("driver_certs").first(c -> c.l("user_id") == driver.id()).i("id_card_status"));
    }
}
