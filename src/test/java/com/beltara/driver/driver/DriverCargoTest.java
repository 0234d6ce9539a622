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
}
