package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.LoginActivity;
import com.beltara.driver.LoginCodeActivity;
import com.beltara.driver.harness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The password and code logins from the launcher, beside their steps files (StepsTest): a wrong password is
 * refused, and the password screen's own code login. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /** A wrong password is refused and leaves the login screen; the right one opens the driver home. */
    @Test
    public void passwordLogin() {
        Accounts.register("13900000012", "secret66", 1);
        AppDriver app = Accounts.toLogin();
        app.type("etPhoneNumber", "13900000012").click("tvLoginByPassword");
        assertEquals(LoginActivity.class, app.current().getClass());
        app.type("ed_register_psw", "wrong666").click("cb_agree").click("bt_register_login");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(MyApplication.CurrentUser() == null
                || MyApplication.CurrentUser().getUser_id() != Accounts.account("13900000012", 1).id());
        app.type("ed_register_psw", "secret66").click("bt_register_login");
        assertEquals(Accounts.account("13900000012", 1).id(), MyApplication.CurrentUser().getUser_id());
        assertTrue(app.current().getClass().getName().startsWith("com.beltara.driver.driver."));
    }

    /** The code login of the password screen signs in with the SMS code sent to the phone. */
    @Test
    public void codeLoginFromThePasswordScreen() {
        Accounts.register("13900000014", "secret66", 1);
        AppDriver app = Accounts.toLogin();
        app.click("tvLoginByPassword").click("tv_register_v_login");
        assertEquals(LoginCodeActivity.class, app.current().getClass());
        app.type("ed_register_phone", "13900000014").click("tv_register_send_code");
        app.type("ed_register_v_code", backend.StubServer.lastSmsCode("13900000014"));
        app.click("cb_agree").click("btLoginCode");
        assertEquals(Accounts.account("13900000014", 1).id(), MyApplication.CurrentUser().getUser_id());
    }
}
