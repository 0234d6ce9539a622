package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.LoginByScanActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.visitor.VisitorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** The part's steps files (src/test/resources/steps/common), each walked from the launcher as the start command
 * walks it, then checked against what the backend stand-in holds. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class StepsTest {

    /** Job B: the role chosen on the code login is the role of the account opened and signed in. Job F, for that
     * consignor: the web console's login code, handled as the scanner hands a scanned "zh://" text to JumpHelper
     * (no screen of the app starts a scan for a consignor), opens the scan-login screen; confirming there signs
     * the console in to this account. */
    @Test
    public void chooseRoleThenScanToLogIn() {
        AppDriver app = Accounts.walk("B-role.steps");
        backend.Rec u = Accounts.account("13900000701", 2);
        assertNotNull("a consignor account was opened", u);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
        assertEquals(2, MyApplication.CurrentUser().getLevel());

        String code = com.google.gson.JsonParser.parseString(Accounts.post("/api/appLogin/qrcode", "{}"))
                .getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
        com.beltara.driver.helper.JumpHelper.handleJump("zh://scan/login?code=" + code, app.current());
        app.waitFor(1500);
        assertEquals(LoginByScanActivity.class, app.current().getClass());
        app.click("sbLogin");
        backend.Rec web = backend.Store.get().table("web_logins").first(w -> w.s("code").equals(code));
        assertEquals(2, web.i("status"));
        assertEquals(u.id(), web.l("user_id"));
        assertEquals(u.id(), backend.Store.get().userByToken(web.s("token")).id());
    }

    /** Job C: the reset password is the one the server now takes, and the login with it signed in. */
    @Test
    public void passwordReset() {
        Accounts.walk("C-password-reset.steps");
        backend.Rec u = Accounts.account("13900000702", 1);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
        assertTrue(Accounts.post("/api/user/userLogin", "{\"phone\":\"13900000702\",\"level\":1,\"password\":\"newpass2\"}")
                .contains("\"code\":200"));
    }

    /** Job D: the code login opened the account for the phone and signed in to it. */
    @Test
    public void codeLogin() {
        Accounts.walk("D-code-login.steps");
        backend.Rec u = Accounts.account("13900000703", 1);
        assertNotNull(u);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
    }

    /** Job E: the registered driver is at the server and signed in. */
    @Test
    public void register() {
        Accounts.walk("E-register-login.steps");
        backend.Rec u = Accounts.account("13900000001", 1);
        assertNotNull(u);
        assertEquals(u.s("token"), MyApplication.LOGIN_TOKEN);
    }

    /** Job G: the signed-off account is gone at the server and from the device; the other one is kept. */
    @Test
    public void switchAndSignOff() {
        AppDriver app = Accounts.walk("G-switch-signoff.steps");
        assertNull(Accounts.account("13900000704", 1));
        backend.Rec kept = Accounts.account("13900000705", 1);
        assertNotNull(kept);
        boolean keptListed = false;
        for (User u : Account.getLocalUserList()) {
            assertTrue(!"13900000704".equals(u.getPhone()));
            keptListed |= u.getUser_id() == kept.id();
        }
        assertTrue(keptListed);
        assertEquals(VisitorMainActivity.class, app.current().getClass());
    }

    /** Job AG: the address is kept at the server, geocoded, and the default one. */
    @Test
    public void address() {
        Accounts.walk("AG-address.steps");
        long uid = Accounts.account("13900000706", 1).id();
        List<backend.Rec> saved = backend.Store.get().table("addresses").where(a -> a.l("user_id") == uid);
        assertEquals(1, saved.size());
        assertEquals("东城区", saved.get(0).s("area"));
        assertEquals(1, saved.get(0).i("status"));
        assertTrue(saved.get(0).s("lat").startsWith("39.9"));
    }

    /** Job AH: the card bound on the form is the user's default card at the server. */
    @Test
    public void bankCard() {
        Accounts.walk("AH-bankcard.steps");
        long uid = Accounts.account("13900000707", 1).id();
        List<backend.Rec> cards = backend.Store.get().table("bank_cards").where(c -> c.l("user_id") == uid);
        assertEquals(1, cards.size());
        assertEquals("6222020200112233446", cards.get(0).s("yinhang"));
        assertEquals("中国工商银行", cards.get(0).s("name"));
        assertEquals("王五", cards.get(0).s("true_name"));
        assertEquals(1, cards.get(0).i("status"));
    }

    /** Job AI: the new login password is the one the server takes; the chat opens the site's service page. */
    @Test
    public void settings() {
        AppDriver app = Accounts.walk("AI-settings.steps");
        assertTrue(Accounts.post("/api/user/userLogin", "{\"phone\":\"13900000708\",\"level\":1,\"password\":\"newpass9\"}")
                .contains("\"code\":200"));
        assertEquals(WebActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("getUrl").contains("/pages/service.html?user="));
    }

    /** Job AJ: the feedback is kept at the server with its type and text. */
    @Test
    public void feedback() {
        Accounts.walk("AJ-feedback.steps");
        long uid = Accounts.account("13900000709", 1).id();
        List<backend.Rec> fb = backend.Store.get().table("feedback").where(f -> f.l("user_id") == uid);
        assertEquals(1, fb.size());
        assertEquals("列表刷新后位置不对", fb.get(0).s("desc"));
        assertEquals("功能异常", fb.get(0).s("title"));
    }
}
