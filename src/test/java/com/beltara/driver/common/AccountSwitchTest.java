package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.LoginActivity;
import com.beltara.driver.SelectRoleNewActivity;
import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.common.activity.SwitchAccountActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.visitor.VisitorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs B (choose a role, then log in as it) and G (switch between saved accounts, sign off an account). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AccountSwitchTest {

    /** Job B: the role picked on the role screen is the role the login screen signs in as. */
    @Test
    public void chosenRoleIsTheLoginRole() {
        Accounts.register("13900000031", "secret66", 2);
        AppDriver app = new AppDriver(System.out)
                .open(new Intent(RuntimeEnvironment.getApplication(), SelectRoleNewActivity.class));
        app.click("bt_select_determine");
        assertEquals("nothing chosen yet", SelectRoleNewActivity.class, app.current().getClass());
        app.tap("货主").click("bt_select_determine");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shows("货主"));
        app.type("ed_register_phone", "13900000031").type("ed_register_psw", "secret66")
                .click("cb_agree").click("bt_register_login");
        assertEquals(Accounts.account("13900000031", 2).id(), MyApplication.CurrentUser().getUser_id());
        assertEquals(2, MyApplication.CurrentUser().getLevel());
    }

    /** Job G: two accounts signed in one after the other are both saved; the switcher goes back to the first,
     * and signing off deletes it at the server and from the device, and leaves for the visitor home. */
    @Test
    public void switchAccountThenSignOff() {
        Accounts.register("13900000032", "secret66", 1);
        Accounts.register("13900000033", "secret66", 1);
        AppDriver app = Accounts.toLogin();
        Accounts.passwordLogin(app, "13900000032", "secret66");
        openSettings(app).click("bt_switch_account");
        assertEquals(SwitchAccountActivity.class, app.current().getClass());
        // adding an account signs the current one out first
        app.click("tv_addCount").tap("退出");
        assertEquals(VisitorMainActivity.class, app.current().getClass());
        app.click("rb_visitor_me");
        Accounts.passwordLogin(app, "13900000033", "secret66");
        long first = Accounts.account("13900000032", 1).id();
        long second = Accounts.account("13900000033", 1).id();
        assertEquals(second, MyApplication.CurrentUser().getUser_id());
        assertEquals(2, Account.getLocalUserList().size());

        openSettings(app).click("bt_switch_account");
        assertTrue(app.shows("13900000032"));
        app.tap("切换");
        assertEquals(first, MyApplication.CurrentUser().getUser_id());

        openSettings(app).click("bt_delete_account").click("btn_submit").click("tv_send");
        app.type("et_validCode", backend.StubServer.lastSmsCode("13900000032")).click("tv_submit").tap("确定注销");
        assertNull("the server deleted the account", Accounts.account("13900000032", 1));
        for (User u : Account.getLocalUserList()) {
            assertTrue(u.getUser_id() != first);
        }
        assertEquals(VisitorMainActivity.class, app.current().getClass());
    }

    /** From the driver home (after the identity prompt it opens for a new driver): the "me" tab's settings. */
    private static AppDriver openSettings(AppDriver app) {
        Accounts.toDriverHome(app);
        app.click("rb_consignor_me").click("iv_setting");
        assertEquals(SettingActivity.class, app.current().getClass());
        return app;
    }
}
