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
 * Job I's match tab: the routes a driver subscribed to (as the route form posts one) and the open cargo on them;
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
        String carId = DriverSession.certify(phone, "鲁K88888");
        String token = DriverSession.token(phone, 1);
        DriverSession.post("/api/driver/addGoodsLine", token, "ship_address", "济南市", "receive_address", "石家庄市",
                "car", "鲁K88888", "car_id", carId);
        DriverSession.publishCargo("焦炭", "25", "90");
        DriverSession.post("/api/owner/releaseGoods", DriverSession.register(DriverSession.newPhone(), 2)
                        .get("token").getAsString(), "ship_address", "江苏省苏州市姑苏区", "to_address", "浙江省杭州市西湖区",
                "goods", "棉纱", "weight", "12", "huo_price", "200", "huo_price_type", "1");

        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_match");
        assertTrue(app.describe(), app.shows("订阅路线 1 / 10"));
        assertTrue(app.describe(), app.shows("济南市-石家庄市"));
        assertTrue(app.describe(), app.shows("焦炭"));
        assertFalse(app.shows("棉纱"));

        JsonArray lines = DriverSession.post("/api/driver/getGoodsLine", token).getAsJsonArray("data");
        assertEquals(1, lines.size());
        DriverSession.post("/api/driver/deleteGoodsLine", token, "id", lines.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(0, DriverSession.post("/api/driver/getGoodsLineSupplyHall", token).getAsJsonArray("data").size());
    }
}
