/*
 * Three tests of consignor certification. The first submits the identity form on
 * ConsignorAuthActivity through the app's screens, reads the stored record back with getIdenAuth,
 * then reopens the screen to see its status. The second picks the licence from the album and the
 * opening permit from the in-app camera, and checks the screen's upload map after each. The third
 * uses no screens: it posts a form, reads the review, then amends the form and reads the review
 * again. Each test makes its own account, because the server keeps its state for the whole run.
 */
package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ConsignorAuthActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The consignor certifies from 'mine'; the server reviews the form and the status shows the result. */
@RunWith(AppTestRunner.class)
public class ConsignorAuthTest {
    @Test
    public void consignorSubmitsCertificationFromMine() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        app.click("rb_consignor_me").click("ll_identityAuth");
        assertEquals(ConsignorAuthActivity.class, app.current().getClass());
        assertTrue(app.shows("未认证"));
        // the user allows the file access the submit button asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        app.type("et_name", "李四").type("et_company_name", "北方物流有限公司")
                .type("et_social_credit_code", "91110105MA01ABCD3X").type("et_id_number", "110105199001011234")
                .click("bt_submit");
        // The record is read from the server rather than the screen; level 2 selects the
        // consignor's record.
        JsonObject auth = Consignor.post("/api/owner/getIdenAuth", "{\"level\":2}", owner).getAsJsonObject("data");
        assertEquals(1, auth.get("approve").getAsInt());
        assertEquals("北方物流有限公司", auth.get("company_name").getAsString());
        // reopened, the screen shows the passed review
        app.click("rb_consignor_me").click("ll_identityAuth");
        assertEquals(ConsignorAuthActivity.class, app.current().getClass());
        assertTrue(app.shows("审核通过"));
    }

    @Test
    public void thePermitTakenWithTheInAppCameraIsUploadedAndLeavesTheLicence() throws Exception {
        AppDriver app = new AppDriver(System.out);
        Consignor.login(app, 2);
        app.click("rb_consignor_me").click("ll_identityAuth");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The licence goes through the album choice of the pick sheet, and answerAlbum hands the
        // image back to the screen.
        app.click("iv_business_license").tap("相册").click("btn_submit");
        app.answerAlbum();
        // The screen's private uploadImgPath map is read by reflection; the test keeps this
        // reference and checks it again after the camera returns.
        java.util.Map<?, ?> uploaded = (java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers
                .getField(app.current(), "uploadImgPath");
        // The licence entry is kept so that the check at the end can compare it with what the map
        // then holds.
        Object licence = uploaded.get("license_pic");
        assertTrue(licence != null);
        app.click("iv_opening_permit").click("bt_def_carema");
        // the in-app camera hands back its shot as MCameraActivity does
        android.app.Activity camera = app.current();
        // A 64 by 48 JPEG in the cache dir gives the returned Uri a real file to read.
        java.io.File shot = new java.io.File(camera.getCacheDir(), "shot.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Result code 4, with the file's Uri as the data, is how the camera hands its shot back.
        camera.setResult(4, new android.content.Intent().setData(android.net.Uri.fromFile(shot)));
        camera.finish();
        app.waitFor(1500);
        assertTrue(uploaded.get("imgUploadPath3") != null);
        assertEquals(licence, uploaded.get("license_pic"));
    }

    @Test
    public void aWrongCreditCodeIsRefusedAndCanBeAmended() {
        // The driver is created but not kept; from here on this test works only through the API.
        new AppDriver(System.out);
        User owner = Consignor.register(Consignor.newPhone(), 2);
        String form = "{\"username\":\"张三\",\"company_name\":\"南方物流\",\"shxydm\":\"%s\"}";
        // A five-character credit code; the review that follows is expected to refuse it with
        // approve 2.
        Consignor.post("/api/owner/setIdenAuth", String.format(form, "12345"), owner);
        assertEquals(2, Consignor.post("/api/owner/getIdenAuth", "{}", owner).getAsJsonObject("data")
                .get("approve").getAsInt());
        // Amending with a full 18-character code turns the review to approve 1.
        Consignor.post("/api/owner/editIdenAuth", String.format(form, "91440300MA5D0Y012K"), owner);
        assertEquals(1, Consignor.post("/api/owner/getIdenAuth", "{}", owner).getAsJsonObject("data")
                .get("approve").getAsInt());
    }
}
