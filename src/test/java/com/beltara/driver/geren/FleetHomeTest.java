package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.geren.activity.FleetMainActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A fleet owner enters the app and reaches the fleet home; each of its entries opens its screen. */
@RunWith(AppTestRunner.class)
public class FleetHomeTest {
    /** steps/geren/fleet-home.steps: a fleet owner registers in the app and walks its home's entries. */
    @Test
    public void fleetHomeStepsFromTheLauncher() {
        AppDriver app = Fleet.walk(new AppDriver(System.out), "fleet-home.steps");
        assertEquals(FleetMainActivity.class, app.current().getClass());
        assertEquals(7, Fleet.account("13866600001").i("level"));
    }

    @Test
    public void fleetOwnerReachesFleetHomeAndItsEntriesOpen() {
        AppDriver app = new AppDriver(System.out);
        String phone = Fleet.newPhone();
        Fleet.enter(app, Fleet.register(phone, 8));
        assertEquals(FleetMainActivity.class, app.current().getClass());
        assertTrue(app.shows(phone));
        String[][] entries = {
                {"fl_purse", "FleetPurseActivity"},
                {"ll_auth", "FleetAuthActivity"},
                {"ll_waybillManage", "FleetWaybillActivity"},
                {"ll_waybillTrans", "FleetWaybillFollowActivity"},
                {"ll_myFleet", "PersonCaptainActivity"},
                {"ll_cargoManage", "ListHuoYuanActivity01"},
                {"ll_apply", "PersonReplacePayInvitationActivity"},
                {"ll_flowing_water", "PersonReplacePayWaybillsActivity"},
        };
        for (String[] e : entries) {
            app.click(e[0]);
            assertEquals(e[1], app.current().getClass().getSimpleName());
            // leave by finishing: several of these screens confirm leaving in a popup first
            app.current().finish();
            app.waitFor(1000);
            assertEquals(FleetMainActivity.class, app.current().getClass());
        }
    }
}
