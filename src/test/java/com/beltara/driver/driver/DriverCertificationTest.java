package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverAuthActivity;
import com.beltara.driver.driver.activity.DriverAuthListActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job M: the identity under review, then passed by the platform, as the driver's certification screens show it. */
@RunWith(AppTestRunner.class)
public class DriverCertificationTest {
    @Test
    public void identityReviewShowsOnCertificationScreens() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        AppDriver app = DriverSession.openHome(phone);
        assertEquals(DriverAuthActivity.class, app.current().getClass());
        assertEquals("未认证", text(app, "tv_approve"));
        app.back().tap("返回");
        app.click("rb_consignor_me").click("ll_identityAuth");
        assertEquals(DriverAuthListActivity.class, app.current().getClass());
        assertEquals("证件缺失", text(app, "tvIdentityApproveStatus"));
        // the identity form's post (its photos come from the camera, which the test cannot drive)
        String token = DriverSession.token(phone, 1);
        DriverSession.post("/api/driver/gerenxx", token, "user_name", "王师傅", "sfz", "37010219850505123X",
                "jszh", "37010219850505123X", "sfzimgz", "files/a.jpg", "sfzimgb", "files/b.jpg");
        app.click("tv_operate");
        assertEquals("审核中", text(app, "tvIdentityApproveStatus"));
        assertEquals("王师傅", text(app, "tvIdentityName"));
        // the platform passes it
        String userId = DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data").get("id").getAsString();
        DriverSession.post("/api/admin/auditDriver", null, "user_id", userId, "type", "identity", "status", "1");
        app.click("tv_operate");
        assertEquals("已认证", text(app, "tvIdentityApproveStatus"));
    }

    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }
}
