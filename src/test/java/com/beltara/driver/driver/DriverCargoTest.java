package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A cargo a consignor published shows in the driver's hall; the driver opens it and takes it. */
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
        // published moments ago (the row reads add_time as seconds since 1970)
        String released = DriverSession.releaseTime(app, "螺纹钢 30.00吨");
        assertTrue(released, released.matches("刚刚|\\d+秒前|\\d+分钟前"));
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

    /** steps/driver/cargo.steps: a consignor registered in the app publishes a cargo and signs out; a driver
     * registered in the app finds it in the hall, certifies the identity and adds a car through the app's forms
     * (album photos; the back office reviews both), then takes 10 of its 30 tonnes with that car; it waits for
     * pickup on the waybill tab until the driver cancels it on its detail, takes it again there and cancels it
     * from the waybill tab's list. */
    @Test
    public void stepsCertifyAddCarAndTakeCargo() throws java.io.IOException {
        // a fresh install: the visitor home offers the login, the driver home the identity form
        com.haohaohu.cachemanage.CacheUtil.put("UserFirstEnter", Boolean.FALSE);
        com.haohaohu.cachemanage.CacheUtil.put("DriverFirstEnter", Boolean.FALSE);
        AppDriver app = new AppDriver(System.out).launch();
        java.util.List<String> steps = java.nio.file.Files.readAllLines(
                java.nio.file.Paths.get("src/test/resources/steps/driver/cargo.steps"),
                java.nio.charset.StandardCharsets.UTF_8);
        // the walk up to the driver taking it again: cancelled on its detail, which reloads the main waybill,
        // no countdown (neither 运单已自动取消 nor 后将自动取消)
        int again = steps.indexOf("tap 立即接单");
        app.run(steps.subList(0, again));
        assertFalse(app.describe(), app.shows("自动取消"));
        app.run(steps.subList(again, steps.size()));
        backend.Store store = backend.Store.get();
        backend.Rec owner = store.users().first(u -> "13966660021".equals(u.s("phone")) && u.i("level") == 2);
        backend.Rec driver = store.users().first(u -> "13966660022".equals(u.s("phone")) && u.i("level") == 1);
        backend.Rec cargo = store.table("cargo").first(c -> c.l("user_id") == owner.id());
        assertEquals("不锈钢板", cargo.s("goods"));
        assertEquals(1, cargo.i("huo_price_type"));
        // the identity and the car went through the app's forms and the back office's review
        assertEquals(1, store.table("driver_certs").first(c -> c.l("user_id") == driver.id()).i("id_card_status"));
        backend.Rec car = store.table("cars").first(c -> c.l("user_id") == driver.id());
        assertEquals("鲁A66022", car.s("cph"));
        assertEquals(1, car.i("status"));
        // the driver's two sub waybills of that cargo, each of the 10 tonnes taken with that car, both cancelled
        // (the second from the list, with its reason)
        long mainId = Long.parseLong(cargo.s("add_id"));
        java.util.List<backend.Rec> subs = store.table("sub_waybills").where(x -> x.l("user_id") == driver.id());
        assertEquals(2, subs.size());
        for (backend.Rec sub : subs) {
            assertEquals(mainId, sub.l("main_id"));
            assertEquals(car.id(), sub.l("car_id"));
            assertEquals(0, new java.math.BigDecimal("10").compareTo(sub.money("kg")));
            assertEquals(1, sub.i("status"));
        }
        assertEquals("车辆故障", subs.get(1).s("cancel_reason"));
        // the 10 tonnes are back on the main waybill, and the driver's waybill tab lists nothing
        assertEquals("30.00", store.table("waybills").get(mainId).s("sy_weight"));
        assertFalse(app.describe(), app.shows("待提货"));
    }
}
