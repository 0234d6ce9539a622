package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.LoginActivity;
import com.beltara.driver.SelectRoleNewActivity;
import com.beltara.driver.harness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The role picker screen (SelectRoleNewActivity), then the login as the chosen role. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AccountSwitchTest {

    /** The role picked on the role screen is the role the login screen signs in as. */
    @Test
    public void chosenRoleIsTheLoginRole() {
        Accounts.register("13900000031", "secret66", 2);
        AppDriver app = new AppDriver(System.out)
                .open(new Intent(RuntimeEnvironment.getApplication(), SelectRoleNewActivity.class));
        // Confirming before any role is tapped must leave the picker open; the next assertion
        // checks this.
        app.click("bt_select_determine");
        assertEquals("nothing chosen yet", SelectRoleNewActivity.class, app.current().getClass());
        // Tapping 货主 picks the role registered above at level 2.
        app.tap("货主").click("bt_select_determine");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.shows("货主"));
        app.type("ed_register_phone", "13900000031").type("ed_register_psw", "secret66")
                .click("cb_agree").click("bt_register_login");
        // Accounts.account matches both phone and level, so equal ids mean the sign-in used the
        // level-2 account.
        assertEquals(Accounts.account("13900000031", 2).id(), MyApplication.CurrentUser().getUser_id());
        assertEquals(2, MyApplication.CurrentUser().getLevel());
    }
}
