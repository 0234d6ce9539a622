package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.beltara.driver.driver.activity.DriverAuthActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A driver signs in and walks the home tabs and the 'mine' page. */
@RunWith(AppTestRunner.class)
public class DriverHomeTest {
    @Test
    public void driverHomeTabsOpen() {
        AppDriver app = DriverSession.loginNewDriver(DriverSession.newPhone());
        // first entry of a driver without a passed identity: the home sends him to the identity form
        assertEquals(DriverAuthActivity.class, app.current().getClass());
        app.back().tap("返回");
        assertEquals(DriverMainActivity.class, app.current().getClass());
        assertFalse(app.find("btn_msg").isShown()); // 消息 leads nowhere
        app.click("rb_consignor_match");
        app.click("rb_consignor_release");
        app.click("rb_consignor_me");
        // the 'mine' page shows what the server holds for this driver: identity and car still to submit
        org.junit.Assert.assertTrue(app.shows("提交身份认证"));
        org.junit.Assert.assertTrue(app.shows("点击添加车辆"));
        app.click("rb_supply_hall");
        assertEquals(DriverMainActivity.class, app.current().getClass());
    }
}
