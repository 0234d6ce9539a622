package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverCaptainActivity;
import com.beltara.driver.driver.activity.DriverCaptionAllMembersActivity;
import com.beltara.driver.driver.activity.DriverCaptionApplyActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A fleet owner invites the driver's car; the driver sees the invitation and agrees. */
@RunWith(AppTestRunner.class)
public class DriverFleetTest {
    @Test
    public void driverAgreesToFleetInvitation() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        JsonObject driver = DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁G55555");
        String captain = DriverSession.newPhone();
        JsonObject c = DriverSession.register(captain, 7);
        // the fleet's invite screen posts this
        DriverSession.post("/api/Captain/invite", c.get("token").getAsString(), "user_id",
                driver.get("user_id").getAsString(), "cph", "鲁G55555", "tel", phone, "person_name", "李师傅");
        // and his own application to another fleet: newer, so listed first, but 邀请我的 shows invitations only
        String otherPhone = DriverSession.newPhone();
        JsonObject other = DriverSession.register(otherPhone, 7);
        DriverSession.post("/api/Captain/inviteDriver", DriverSession.token(phone, 1), "owner_id",
                other.get("user_id").getAsString(), "cph", "鲁G55555");
        DriverSession.fetchAppConfig();
        AppDriver app = DriverSession.openHome(phone);
        // the fleet entry of the 'mine' tab's functions (the app configuration's driverFuns)
        app.click("rb_consignor_me").tap("我的车队");
        assertEquals(DriverCaptainActivity.class, app.current().getClass());
        app.click("ll_apply_member");
        assertEquals(DriverCaptionApplyActivity.class, app.current().getClass());
        app.waitFor(2000);
        // the invitation, from the fleet owner's phone
        assertTrue(app.shows(captain));
        app.click("tv_agree");
        assertTrue(app.shows("已通过"));
        JsonObject mine = DriverSession.post("/api/driver/driverList", DriverSession.token(phone, 1));
        assertEquals(2, mine.getAsJsonArray("data").get(1).getAsJsonObject().get("status").getAsInt());
        // the search box emptied again lists the invitations only, not his own application
        app.type("et_searchContent", "李").type("et_searchContent", "");
        assertTrue(app.shows(captain));
        assertFalse(app.shows(otherPhone));
        // his application, on 我的邀请, is left out by a search for another fleet owner
        app.back().click("ll_invite_member");
        assertTrue(app.describe(), app.shows(otherPhone));
        app.type("et_searchContent", captain).click("btn_search");
        assertFalse(app.shows(otherPhone));
        // a car he invited himself (DriverAddCarGroupActivity posts this), agreed, is in his 车队成员 list,
        // whose search by another plate leaves it out
        String mate = DriverSession.newPhone();
        JsonObject m = DriverSession.register(mate, 1);
        DriverSession.certify(mate, "鲁G55556");
        DriverSession.post("/api/Captain/invite", DriverSession.token(phone, 1), "user_id", m.get("user_id").getAsString(),
                "cph", "鲁G55556");
        DriverSession.post("/api/driver/personApprove", DriverSession.token(mate, 1), "owner_id",
                driver.get("user_id").getAsString(), "cph", "鲁G55556", "status", "2");
        app.open(new android.content.Intent(app.current(), DriverCaptionAllMembersActivity.class));
        assertTrue(app.describe(), app.shows("鲁G55556"));
        app.type("et_searchContent", "鲁G55557").click("btn_search");
        assertFalse(app.shows("鲁G55556"));
    }
}
