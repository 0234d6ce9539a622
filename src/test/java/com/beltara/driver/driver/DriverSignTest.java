package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.driver.activity.DriverIntegralSignActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The driver signs in for the day on the points page; the points reach his account. */
@RunWith(AppTestRunner.class)
public class DriverSignTest {
    @Test
    public void dailySignInEarnsPoints() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.fetchAppConfig();
        AppDriver app = DriverSession.openHome(phone);
        app.back().tap("返回");
        // the points card of the 'mine' page, shown since the config's driver functions name the points mall
        app.click("rb_consignor_me").click("card_integral");
        app.waitFor(1500);
        assertEquals(DriverIntegralSignActivity.class, app.current().getClass());
        assertEquals("0", text(app, "tv_integral"));
        app.click("tv_sign");
        assertEquals("已连续签到1天", text(app, "tv_sign"));
        String token = DriverSession.token(phone, 1);
        assertEquals("1", DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data").get("point").getAsString());
        assertEquals(1, DriverSession.post("/api/driver/getDriverSignDate", token).getAsJsonObject("data").get("now_status").getAsInt());
    }

    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }
}
