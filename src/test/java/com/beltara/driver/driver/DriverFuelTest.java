package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverBuyOilOrderActivity;
import com.beltara.driver.driver.activity.GasPurchaseDetailActivity;
import com.beltara.driver.driver.activity.GasStationsActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the wallet's fuel entry the driver finds a certified station selling the default oil, buys fuel for
 * 200 yuan from the oil balance with the pay password, and the prepaid order (with its pump code) is listed.
 */
@RunWith(AppTestRunner.class)
public class DriverFuelTest {
    /** steps/driver/fuel.steps: the consignor's 30% oil share of the 1176.00 freight reaches the driver's oil
     * balance (352.80, the rest in cash); the station collects 200 with the driver's pay code and refunds 50. */
    @Test
    public void fuelScreensFromTheLauncher() {
        AppDriver app = new AppDriver(System.out).walk("driver/fuel.steps");
        backend.Rec driver = backend.Store.get().users().first(u -> "13966660004".equals(u.s("phone")) && u.i("level") == 1);
        backend.Rec station = backend.Store.get().users().first(u -> "13912340003".equals(u.s("phone")) && u.i("level") == 3);
        backend.Rec code = backend.Store.get().table("oil_pay_codes").first(c -> c.l("user_id") == driver.id());
        assertTrue(code.s("code").startsWith("zh-" + driver.id()));
        assertEquals("823.20", backend.Rec.fmt(driver.money("money")));
        assertEquals("202.80", backend.Rec.fmt(driver.money("oil_money")));
        assertEquals("150.00", backend.Rec.fmt(station.money("money")));
        assertTrue(app.shows("150.00"));
    }

    @Test
    public void driverBuysFuelFromOilBalance() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁J77777");
        DriverSession.setPayPassword(phone, "246810");
        DriverSession.creditOil(phone, "500");
        DriverSession.gasStation("城西加油站", 1, "7.20", "7.60");

        // the driver allowed the location when the system asked (the station list asks for it)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = DriverSession.openHome(phone);
        app.locate(36.66, 116.96);
        app.click("rb_consignor_me").click("ll_moneyManage").click("ll_package");
        assertEquals(GasStationsActivity.class, app.current().getClass());
        app.waitFor(1500);
        assertTrue(app.describe(), app.shows("城西加油站"));
        app.tap("城西加油站");
        assertEquals(GasPurchaseDetailActivity.class, app.current().getClass());
        app.type("et_money", "200").click("btn_submit");
        for (char c : "246810".toCharArray()) {
            app.click("bt_" + c);
        }
        assertEquals(DriverBuyOilOrderActivity.class, app.current().getClass());
        app.tap("待使用");
        assertTrue(app.describe(), app.shows("城西加油站"));
        assertTrue(app.shows("去使用"));
        String token = DriverSession.token(phone, 1);
        assertEquals("300.00", DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data")
                .get("oil_money").getAsString());
        JsonObject order = DriverSession.post("/api/gas_station/getOilOrderList", token, "type", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("200.00", order.get("money").getAsString());
        assertEquals(12, order.get("code").getAsString().length());
    }
}
