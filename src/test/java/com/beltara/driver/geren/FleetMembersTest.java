package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Job AE: from the fleet home the owner finds a driver's car by its plate, invites it, and sees the invitation. */
@RunWith(AppTestRunner.class)
public class FleetMembersTest {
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
        app.click("tv_operate");
        assertEquals("PersonAddCarGroupActivity", app.current().getClass().getSimpleName());
        app.type("et_searchContent", plate).click("btn_search");
        assertTrue(app.shows(driver.getPhone()));
        app.click("tv_add");
        List<backend.Rec> rows = backend.Store.get().table("fleet_members")
                .where(m -> m.l("owner_id") == ownerId && m.s("cph").equals(plate));
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).i("status"));
        app.back();
        app.click("ll_invite_member");
        assertEquals("PersonCaptionInviteActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows(plate));
    }
}
