package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.geren.activity.FleetMainActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** From the fleet home the owner finds a driver's car by its plate, invites it, and sees the invitation. */
@RunWith(AppTestRunner.class)
public class FleetMembersTest {
    /** steps/geren/fleet.steps: a fleet owner registered in the app walks its fleet and waybill screens. */
    @Test
    public void fleetStepsFromTheLauncher() {
        AppDriver app = Fleet.walk(new AppDriver(System.out), "fleet.steps");
        assertEquals(FleetMainActivity.class, app.current().getClass());
        assertEquals(7, Fleet.account("13866620001").i("level"));
    }

    /**
     * Fleet certification: a refused application (its ID card photos kept) is corrected in the form the fleet
     * home opens and submitted again; it then waits for review under the new name.
     */
    @Test
    public void refusedCertificationIsCorrectedAndSubmittedAgain() {
        AppDriver app = new AppDriver(System.out);
        User owner = Fleet.register(Fleet.newPhone(), 7);
        Map<String, Object> cert = new LinkedHashMap<>();
        cert.put("username", "李车队");
        cert.put("phone", owner.getPhone());
        cert.put("ID", "130102198001011234");
        cert.put("front_card", "uploads/id_front.png");
        cert.put("back_card", "uploads/id_back.png");
        JsonObject sent = Fleet.post("https://api.freight.example/api/fleet/fleetCertification", cert, owner);
        assertEquals(sent.toString(), 200, sent.get("code").getAsInt());
        backend.Rec record = backend.Store.get().table("fleet_certs").first(c -> c.l("user_id") == owner.getUser_id());
        assertEquals(4, record.i("approve"));
        // the review refuses it (the name does not match the ID card)
        record.put("approve", 3);
        record.put("reason", "姓名与身份证不符");

        Fleet.enter(app, owner);
        app.click("ll_auth");
        assertEquals("FleetAuthActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("李车队"));
        // submitting asks for all-files access, granted on the system's settings page
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        app.type("et_name", "李四海").click("bt_submit");
        assertEquals(FleetMainActivity.class, app.current().getClass());
        assertEquals(4, record.i("approve"));
        assertEquals("李四海", record.s("username"));
        assertEquals("130102198001011234", record.s("sfzh"));
    }

    @Test
    public void ownerInvitesACarFoundByPlate() {
        AppDriver app = new AppDriver(System.out);
        User driver = Fleet.register(Fleet.newPhone(), 1);
        String plate = "冀A" + driver.getPhone().substring(6);
        // the driver's certified car (the driver area's record, as its car certification leaves it)
        backend.Store.get().table("cars").insert(backend.Rec.of("user_id", (long) driver.getUser_id(), "cph", plate,
                "del", 0));
        User owner = Fleet.register(Fleet.newPhone(), 7);
        long ownerId = owner.getUser_id();
        Fleet.enter(app, owner);
        app.click("ll_myFleet");
        assertEquals("PersonCaptainActivity", app.current().getClass().getSimpleName());
        app.click("ll_invite_member").click("tv_operate"); // 邀请 shows on the invitation records
        assertEquals("PersonAddCarGroupActivity", app.current().getClass().getSimpleName());
        app.type("et_searchContent", plate).click("btn_search");
        assertTrue(app.shows(driver.getPhone()));
        app.click("tv_add");
        List<backend.Rec> rows = backend.Store.get().table("fleet_members")
                .where(m -> m.l("owner_id") == ownerId && m.s("cph").equals(plate));
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).i("status"));
        app.back().back();
        app.click("ll_invite_member");
        assertEquals("PersonCaptionInviteActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows(plate));

        // the driver applies with another car; pulling the applications down reloads them and the spinner stops
        String plate2 = "冀B" + driver.getPhone().substring(6);
        backend.Store.get().table("cars").insert(backend.Rec.of("user_id", (long) driver.getUser_id(), "cph", plate2,
                "del", 0));
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("owner_id", ownerId);
        apply.put("cph", plate2);
        assertEquals(200, Fleet.post("https://api.freight.example/api/Captain/inviteDriver", apply, driver).get("code").getAsInt());
        app.back().click("ll_apply_member");
        assertTrue(app.shows(plate2));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout srl =
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) app.find("srl_car_group");
        srl.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        app.waitFor(1500);
        assertFalse(srl.isRefreshing());
    }
}
