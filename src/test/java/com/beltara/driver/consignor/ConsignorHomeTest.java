package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltara.driver.bean.User;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A logged-in consignor (level 2) reaches the consignor home, and its tabs and the 'mine' page open. */
@RunWith(AppTestRunner.class)
public class ConsignorHomeTest {
    @Test
    public void consignorHomeTabsAndMineOpen() {
        AppDriver app = new AppDriver(System.out);
        User user = Consignor.login(app, 2);
        String phone = user.getPhone();
        assertEquals(ConsignorMainActivity.class, app.current().getClass());
        app.click("rb_consignor_release").click("rb_consignor_msg").click("rb_consignor_me");
        System.out.println(app.describe());
        // the 'mine' page shows the account the server knows (its name is the phone until one is set)
        assertTrue(app.shows(phone));
        // its functions are the app configuration's (driverFuns), not a fixed list
        assertTrue(app.describe(), app.shows("我的合同"));
        app.click("rb_consignor_home");
        assertEquals(ConsignorMainActivity.class, app.current().getClass());
        // a publisher (level 4) gets the two-tab home: release and the waybill list
        Consignor.enter(app, Consignor.register(Consignor.newPhone(), 4));
        assertEquals(ReleaseMainActivity.class, app.current().getClass());
        // its first tab opened for this level-4 user, not for the consignor cached before
        assertEquals(View.VISIBLE, app.find("tv_release").getVisibility());
        app.click("rb_release_waybill").click("rb_consignor_release");
        assertEquals(ReleaseMainActivity.class, app.current().getClass());
        assertTrue(app.shows("发布运单"));
    }
}
