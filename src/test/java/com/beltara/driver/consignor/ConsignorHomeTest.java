package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltara.driver.bean.User;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.beltara.driver.utils.ConfigUtils;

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
        // a receiving and auditing account (level 5) gets the waybill history: its second tab, 待审核, lists the
        // delivered waybill that waits for the audit, which the first, 运输中, does not
        User auditor = Consignor.register(Consignor.newPhone(), 5);
        Consignor.driverDelivers(Consignor.register(Consignor.newPhone(), 1),
                Consignor.publishFixedPrice(auditor, "钢材", "10", "100"), "10", "10");
        Consignor.enter(app, auditor);
        assertEquals(com.beltara.driver.consignor.activity.ConsignorWaybillHistoryHzFdShActivity.class,
                app.current().getClass());
        assertEquals(0, rows(app, 0));
        assertEquals(1, rows(app, 1));
    }

    /** The rows of this page of the level-5 waybill history. */
    private static int rows(AppDriver app, int page) {
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) app.find("vp_choose")).getAdapter()).getItem(page);
        return ((androidx.recyclerview.widget.RecyclerView) f.getView().findViewById(com.beltara.driver.R.id.rv_yun_dan))
                .getAdapter().getItemCount();
    }

    /** The home's 车源大厅 lists only the passed cars of the carriage type picked. */
    @Test
    public void carSourceHallFiltersByCarriageType() {
        AppDriver app = new AppDriver(System.out);
        Consignor.login(app, 2);
        String pickedType = ConfigUtils.getCarType().get(0).getName();
        String picked = passedCar(pickedType);
        String other = passedCar(ConfigUtils.getCarType().get(1).getName());
        app.click("ll_cars");
        // the newest car first
        assertTrue(app.describe(), app.shows(other));
        app.click("ll_date");
        app.tap(pickedType);
        assertTrue(app.describe(), app.shows(picked));
        assertFalse(app.describe(), app.shows(other));
    }

    /** A new driver's car, passed, with this carriage type; answers its plate. */
    private static String passedCar(String carriageType) {
        User d = Consignor.register(Consignor.newPhone(), 1);
        String cph = "鲁C" + (10000 + d.getUser_id());
        Consignor.data(Consignor.post("/api/driver/carCertification", "{\"cph\":\"" + cph + "\"}", d));
        long car = Consignor.post("/api/driver/carList", "{\"page\":1}", d).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsLong();
        Consignor.data(Consignor.post("/api/admin/auditDriver", "{\"user_id\":" + d.getUser_id() + ",\"type\":\"car\","
                + "\"car_id\":" + car + ",\"status\":1}", null));
        Consignor.data(Consignor.post("/api/driver/improveCar", "{\"id\":" + car + ",\"car_length\":\"13\","
                + "\"carriage_type\":\"" + carriageType + "\"}", d));
        return cph;
    }
}
