package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job L: a waybill the driver loaded shows in his waybill tab under "运输中" with its weight and freight. */
@RunWith(AppTestRunner.class)
public class DriverWaybillTest {
    @Test
    public void loadedWaybillShowsInTransport() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        String car = DriverSession.certify(phone, "鲁C11111");
        DriverSession.waybillUpTo(phone, car, "12", "100", 3);
        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_release");
        app.tap("运输中");
        assertEquals("运输中", text(app, "tv_mark"));
        assertEquals("12.00吨", text(app, "tv_loadWeight"));
        assertEquals("¥1200.00", text(app, "tv_money"));
    }

    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }
}
