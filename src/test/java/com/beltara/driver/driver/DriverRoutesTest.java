package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The driver home's match tab: the routes a driver subscribed to (added through the route form: car, cities from the
 * picker, submit) and the open cargo on them, with its release time;
 * once the route is removed (as the tab's delete posts it), none is matched.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // a tall phone: the routes and the cargo below them both on screen
public class DriverRoutesTest {
    @Test
    public void matchTabListsCargoOnSubscribedRoutes() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁K88888");
        String token = DriverSession.token(phone, 1);
        // the form's city picker offers the located city (济南市) and the hot cities (北京, 上海, 广州, 深圳, 杭州), not
        // 石家庄: the route's cargo goes 上海→杭州
        DriverSession.post("/api/owner/releaseGoods", DriverSession.register(DriverSession.newPhone(), 2)
                        .get("token").getAsString(), "ship_address", "上海市市辖区黄浦区", "to_address", "浙江省杭州市西湖区",
                "goods", "焦炭", "weight", "25", "huo_price", "90", "huo_price_type", "1");
        DriverSession.post("/api/owner/releaseGoods", DriverSession.register(DriverSession.newPhone(), 2)
                        .get("token").getAsString(), "ship_address", "江苏省苏州市姑苏区", "to_address", "浙江省杭州市西湖区",
                "goods", "棉纱", "weight", "12", "huo_price", "200", "huo_price_type", "1");

        // the driver allowed the location when the system asked (the form's city picker starts from it)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_match").click("btnAdd").waitFor(1000);
        app.click("llCar").tap("鲁K88888");
        app.click("llLoadCity").tap("上海");
        app.click("llUnloadCity").tap("杭州");
        app.click("sbSubmit").waitFor(1500);
        assertTrue(app.describe(), app.shows("订阅路线 1 / 10"));
        assertTrue(app.describe(), app.shows("上海-杭州"));
        assertTrue(app.describe(), app.shows("焦炭"));
        assertFalse(app.shows("棉纱"));
        String released = DriverSession.releaseTime(app, "焦炭 25.00吨");
        assertTrue(released, released.matches("刚刚|\\d+秒前|\\d+分钟前"));

        JsonArray lines = DriverSession.post("/api/driver/getGoodsLine", token).getAsJsonArray("data");
        assertEquals(1, lines.size());
        DriverSession.post("/api/driver/deleteGoodsLine", token, "id", lines.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(0, DriverSession.post("/api/driver/getGoodsLineSupplyHall", token).getAsJsonArray("data").size());
    }
}
