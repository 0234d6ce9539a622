package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.LoginActivity;
import com.beltara.driver.LoginCodeActivity;
import com.beltara.driver.RegisterActivity;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.harness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs C, D and E from the launcher: register, password login, SMS-code login, password reset. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /** Job E: the register screen opens the account at the server and signs straight in to the driver home. */
    @Test
    public void registerSignsInToTheDriverHome() {
        AppDriver app = Accounts.toLogin();
        app.click("tvLoginByPassword").click("txtRegister");
        assertEquals(RegisterActivity.class, app.current().getClass());
        app.type("ed_register_phone", "13900000011").click("tv_register_send_code");
        app.type("ed_register_v_code", backend.StubServer.lastSmsCode("13900000011"));
        app.type("ed_register_psw", "abc12345").click("cb_agree").click("bt_register_register").waitFor(1500);
        backend.Rec u = Accounts.account("13900000011", 1);
        assertNotNull("the server holds the new driver account", u);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
        assertEquals(u.s("token"), MyApplication.LOGIN_TOKEN);
        assertTrue(app.current().getClass().getName().startsWith("com.beltara.driver.driver."));
    }

    /** Job C: a wrong password is refused and leaves the login screen; the right one opens the driver home. */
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

    /** Job C: the forgotten password is reset with an SMS code; the new password then signs in. */
    @Test
    public void forgottenPasswordIsReset() {
        Accounts.register("13900000013", "oldpass1", 1);
        AppDriver app = Accounts.toLogin();
        app.click("tvLoginByPassword").click("tv_forget_psw");
        app.type("ed_1", "13900000013").click("txtToGetCode");
        app.type("ed_3", backend.StubServer.lastSmsCode("13900000013")).type("ed_2", "newpass2").click("bt_1");
        assertEquals(LoginActivity.class, app.current().getClass());
        app.type("ed_register_phone", "13900000013").type("ed_register_psw", "newpass2")
                .click("cb_agree").click("bt_register_login");
        assertEquals(Accounts.account("13900000013", 1).id(), MyApplication.CurrentUser().getUser_id());
    }

    /** Job D: the code login of the password screen signs in with the SMS code sent to the phone. */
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

    /** Job D: the first screen's code login opens a new account when the phone has none and signs in. Its code
     * box takes the 4 digits the app's SMS codes have (VerificationCodeView, and the screen sends the first 4). */
    @Test
    public void codeLoginOpensTheAccount() {
        AppDriver app = Accounts.toLogin();
        app.type("etPhoneNumber", "13900000015").click("cbAgree").click("sbSubmit");
        assertEquals("ReceiveValidCodeActivity", app.current().getClass().getSimpleName());
        Accounts.typeCode(app, "icv", backend.StubServer.lastSmsCode("13900000015"));
        app.waitFor(1500);
        backend.Rec u = Accounts.account("13900000015", 1);
        assertNotNull(u);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
        assertTrue(app.current().getClass().getName().startsWith("com.beltara.driver.driver."));
    }
}
