/*
 * Follows a new driver's identity certification against the stub server. The driver fills in the
 * form with four album photos, gets a questioned ID number, corrects it and submits. The
 * certification list then shows 审核中 until the platform's audit post, and after a tv_operate click
 * it reads 已认证. The text helper reads each status by view id.
 */
package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverAuthActivity;
import com.beltara.driver.driver.activity.DriverAuthListActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.beltara.driver.utils.IdCardCheckUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The identity under review, then passed by the platform, as the driver's certification screens show it. */
@RunWith(AppTestRunner.class)
public class DriverCertificationTest {
    @Test
    public void identityReviewShowsOnCertificationScreens() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        AppDriver app = DriverSession.openHome(phone);
        // first entry: the home opens the identity form; the driver fills it in, photos from the album
        assertEquals(DriverAuthActivity.class, app.current().getClass());
        assertEquals("未认证", text(app, "tv_approve"));
        DriverSession.pickFromAlbum(app, "iv_id_card_front");
        DriverSession.pickFromAlbum(app, "iv_id_card_reverse");
        DriverSession.pickFromAlbum(app, "iv_driving_license_front");
        DriverSession.pickFromAlbum(app, "iv_driving_license_front_t");
        assertEquals("查看/重新上传", text(app, "tv_desc_iv_id_card_front"));
        // a mistyped 16-digit ID number is questioned, not a crash; the old 15-digit form of a good one passes
        assertTrue(IdCardCheckUtils.idCardNumberCheck("370102850505123"));
        // et_id_card holds 16 digits while et_driver holds 18, so the submit must stop on the
        // error dialog instead of sending.
        app.type("et_name", "王师傅").type("et_id_card", "3701021985050512").type("et_driver", "370102198505051232");
        app.click("tv_del");
        assertTrue(app.shows("身份证号码错误，请核实"));
        app.tap("返回修改");
        // Only et_id_card changes: it now gets the same 18-digit number as et_driver, and tv_del
        // submits the form.
        app.type("et_name", "王师傅").type("et_id_card", "370102198505051232").type("et_driver", "370102198505051232");
        app.click("tv_del");
        String token = DriverSession.token(phone, 1);
        // The submission is checked on the server through getDriverCertification, so the check
        // does not depend on which screen is left open.
        JsonObject mine = DriverSession.post("/api/driver/getDriverCertification", token).getAsJsonObject("data");
        assertEquals("王师傅", mine.get("user_name").getAsString());
        assertTrue(mine.get("sfzimgz").getAsString().endsWith(".jpg"));
        // The form may still be open after submitting; backing out only in that case puts the next
        // click on the home tab bar.
        if (app.current() instanceof DriverAuthActivity) {
            app.back();
        }
        app.click("rb_consignor_me").click("ll_identityAuth");
        assertEquals(DriverAuthListActivity.class, app.current().getClass());
        assertEquals("审核中", text(app, "tvIdentityApproveStatus"));
        assertEquals("王师傅", text(app, "tvIdentityName"));
        // the platform passes it
        String userId = DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data").get("id").getAsString();
        // The audit is posted with no token; type identity and status 1 pass this user's identity
        // check.
        DriverSession.post("/api/admin/auditDriver", null, "user_id", userId, "type", "identity", "status", "1");
        app.click("tv_operate");
        assertEquals("已认证", text(app, "tvIdentityApproveStatus"));
    }

    /**
     * The cast fails with ClassCastException if the id does not name a TextView.
     */
    private static String text(AppDriver app, String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }
}
