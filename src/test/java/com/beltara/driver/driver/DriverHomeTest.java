package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverAuthActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A driver signs in and walks the home tabs and the 'mine' page. */
@RunWith(AppTestRunner.class)
public class DriverHomeTest {
    @Test
    public void driverHomeTabsOpen() throws org.json.JSONException {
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

        // the driver leaves the app, no screen alive: the push of a new cargo is posted as a notification
        while (app.current() != null) {
            app.current().finish();
            app.waitFor(100);
        }
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        com.umeng.message.PushAgent.getInstance(context).getMessageHandler().dealWithNotificationMessage(context,
                new com.umeng.message.entity.UMessage(new org.json.JSONObject("{\"body\":{\"title\":\"新货源\","
                        + "\"text\":\"螺纹钢 30吨\"},\"extra\":{\"jump\":\"action=cargo&id=1\"}}")));
        android.app.Notification posted = org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(666);
        assertEquals("新货源", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        // the push kept for the next driver home to open goes with this test
        com.beltara.driver.common.MyApplication.pushDataOffline = null;
    }

    /** A driver with a bank card but none set as default is told to set one, and the scanner stays shut. */
    @Test
    public void scanNeedsADefaultBankCard() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁B54323");
        DriverSession.post("/api/sendMsg/send", null, "phone", phone, "type", "17");
        DriverSession.post("/api/driver/addNewBank", DriverSession.token(phone, 1), "true_name", "李师傅", "yinhang",
                "6222020200112233447", "name", "中国工商银行", "code", backend.StubServer.lastSmsCode(phone));
        long id = backend.StubServer.userId(phone, 1);
        backend.Store.get().table("bank_cards").first(c -> c.l("user_id") == id).put("status", 0);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AppDriver app = DriverSession.openHome(phone);
        app.click("iv_scan");
        assertTrue(app.describe(), app.shows("请设置默认银行卡后再接单"));
        assertEquals(DriverMainActivity.class, app.current().getClass());
    }
}
