package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.common.activity.LoginByScanActivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.visitor.VisitorMainActivity;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** The part's steps files (src/test/resources/steps/common), each walked from the launcher as the start command
 * walks it, then checked against what the backend stand-in holds. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class StepsTest {

    /** The role chosen on the code login is the role of the account opened and signed in. For that
     * consignor, the web console's login code, handled as the scanner hands a scanned "zh://" text to JumpHelper
     * (no screen of the app starts a scan for a consignor), opens the scan-login screen; confirming there signs
     * the console in to this account. */
    @Test
    public void chooseRoleThenScanToLogIn() {
        AppDriver app = Accounts.walk("role.steps");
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

    /** The reset password is the one the server now takes, and the login with it signed in. */
    @Test
    public void passwordReset() {
        Accounts.walk("password-reset.steps");
        backend.Rec u = Accounts.account("13900000702", 1);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
        assertTrue(Accounts.post("/api/user/userLogin", "{\"phone\":\"13900000702\",\"level\":1,\"password\":\"newpass2\"}")
                .contains("\"code\":200"));
    }

    /** The code login opened the account for the phone and signed in to it. */
    @Test
    public void codeLogin() {
        Accounts.walk("code-login.steps");
        backend.Rec u = Accounts.account("13900000703", 1);
        assertNotNull(u);
        assertEquals(u.id(), MyApplication.CurrentUser().getUser_id());
    }

    /** The registered driver is at the server and signed in. */
    @Test
    public void register() {
        Accounts.walk("register-login.steps");
        backend.Rec u = Accounts.account("13900000001", 1);
        assertNotNull(u);
        assertEquals(u.s("token"), MyApplication.LOGIN_TOKEN);
    }

    /** The signed-off account is gone at the server and from the device; the other one is kept. The walk
     * deletes a saved account on the switcher first; 切换 on the row below it then opened that row's account (the
     * one signed off), and the deleted one is no longer saved. */
    @Test
    public void switchAndSignOff() {
        AppDriver app = Accounts.walk("switch-signoff.steps");
        assertNull(Accounts.account("13900000704", 1));
        backend.Rec kept = Accounts.account("13900000705", 1);
        assertNotNull(kept);
        boolean keptListed = false;
        for (User u : Account.getLocalUserList()) {
            assertTrue(!"13900000704".equals(u.getPhone()));
            assertTrue(!"13900000710".equals(u.getPhone()));
            keptListed |= u.getUser_id() == kept.id();
        }
        assertTrue(keptListed);
        assertEquals(VisitorMainActivity.class, app.current().getClass());
        // the session ended with the saved login: the visitor home's cards open the login, requests carry no token
        assertNull(MyApplication.CurrentUser());
    }

    /** The addresses are kept at the server, geocoded; 设为默认 on a searched row marks that address. */
    @Test
    public void address() {
        Accounts.walk("address.steps");
        long uid = Accounts.account("13900000706", 1).id();
        List<backend.Rec> saved = backend.Store.get().table("addresses").where(a -> a.l("user_id") == uid);
        assertEquals(2, saved.size());
        assertEquals("东城区", saved.get(0).s("area"));
        assertTrue(saved.get(0).s("lat").startsWith("39.9"));
        // 解放路8号, the one the search showed, and not the first row of the whole list (长安街1号)
        assertEquals(1, saved.get(0).i("status"));
    }

    /** The card bound on the form is the user's default card at the server; an Agricultural Bank card is
     * bound from the same form as well. */
    @Test
    public void bankCard() {
        AppDriver app = Accounts.walk("bankcard.steps");
        long uid = Accounts.account("13900000707", 1).id();
        List<backend.Rec> cards = backend.Store.get().table("bank_cards").where(c -> c.l("user_id") == uid);
        assertEquals(2, cards.size());
        assertEquals("中国农业银行", cards.get(1).s("name"));
        assertEquals("6222020200112233446", cards.get(0).s("yinhang"));
        assertEquals("中国工商银行", cards.get(0).s("name"));
        assertEquals("王五", cards.get(0).s("true_name"));
        assertEquals(1, cards.get(0).i("status"));
        // the add form's card-number field asks for the card number, not the holder's name
        assertEquals("请输入银行卡卡号", ((EditText) app.click("tv_del").find("et_bankcard_name")).getHint().toString());
    }

    /** The new login password is the one the server takes; the chat opens the site's service page. */
    @Test
    public void settings() {
        AppDriver app = Accounts.walk("settings.steps");
        assertTrue(Accounts.post("/api/user/userLogin", "{\"phone\":\"13900000708\",\"level\":1,\"password\":\"newpass9\"}")
                .contains("\"code\":200"));
        assertEquals(WebActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("getUrl").contains("/pages/service.html?user="));
    }

    /** The feedback is kept at the server with its type and text. */
    @Test
    public void feedback() {
        Accounts.walk("feedback.steps");
        long uid = Accounts.account("13900000709", 1).id();
        List<backend.Rec> fb = backend.Store.get().table("feedback").where(f -> f.l("user_id") == uid);
        assertEquals(1, fb.size());
        assertEquals("列表刷新后位置不对", fb.get(0).s("desc"));
        assertEquals("功能异常", fb.get(0).s("title"));
    }

    /** The pages the app opens itself (agreements, the settings' test entry, the QR code maker); the
     * privacy agreement opened from the settings is the address of the server's app configuration. The image
     * viewer: once the driver's identity is under review (sent as the form posts it; its photos come from the
     * phone's camera or album), the form's photo opens the copy stored at the server. */
    @Test
    public void pages() {
        AppDriver app = Accounts.walk("pages.steps");
        assertEquals(WebActivity.class, app.current().getClass());
        Object fromServer = ((java.util.Map<?, ?>) backend.Store.get().seedValue("config")).get("privacy_agreement");
        assertEquals(fromServer, app.current().getIntent().getStringExtra("getUrl"));

        String uid = String.valueOf(Accounts.account("13900000711", 1).id());
        Accounts.form("/api/driver/gerenxx", login("13900000711", 1), "user_id", uid, "user_name", "赵师傅",
                "sfz", "370102199202021234", "jszh", "370102199202021234", "sfzimgz", "files/id_front.jpg",
                "sfzimgb", "files/id_back.jpg");
        app.back().back();
        app.click("ll_identityAuth").click("cvIdentity").click("iv_id_card_front");
        assertEquals(BigImgActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("img").endsWith("/files/id_front.jpg"));
    }

    /** The consignor's track of the loaded waybill shows the points the driver reported, each with what
     * the server worked out about it (distances to the loading and unloading places) and the time it was sent,
     * and no 暂无轨迹 under them. */
    @Test
    public void mapsAndTrack() {
        String[] trans = loadedWaybill("13900000712", "13900000713");
        String token = login("13900000712", 1);
        Accounts.form("/api/driver/getCarPosition", token, "sub_id", trans[0] + "-" + trans[1], "lat", "36.70", "lng", "117.00");
        Accounts.form("/api/driver/getCarPosition", token, "sub_id", trans[0] + "-" + trans[1], "lat", "37.50", "lng", "116.00");
        AppDriver app = Accounts.walk("maps-track.steps");
        assertEquals(TrackAmapActivity.class, app.current().getClass());
        assertEquals(trans[1], app.current().getIntent().getStringExtra("subId"));
        long sub = Long.parseLong(trans[1]);
        List<backend.Rec> points = backend.Store.get().table("track_points").where(p -> p.l("yund_id") == sub);
        assertEquals(2, points.size());
        for (backend.Rec p : points) {
            assertTrue(p.s("des"), p.s("des").startsWith("距装货地"));
            assertTrue(app.describe(), app.shows(p.s("des")));
            assertTrue(app.describe(), app.shows(p.s("add_time")));
        }
        assertFalse(app.describe(), app.shows("暂无轨迹"));
    }

    /** A certified driver's waybill taken and loaded through the API as the two sides' screens post it (the cargo
     * with its places' coordinates); answers {main id, sub id}. */
    private static String[] loadedWaybill(String phone, String owner) {
        Accounts.register(phone, "secret66", 1);
        String token = login(phone, 1);
        String uid = String.valueOf(Accounts.account(phone, 1).id());
        Accounts.form("/api/driver/gerenxx", token, "user_id", uid, "user_name", "李师傅", "sfz", "370102199001011234",
                "jszh", "370102199001011234", "sfzimgz", "files/a.jpg", "sfzimgb", "files/b.jpg");
        Accounts.form("/api/admin/auditDriver", null, "user_id", uid, "type", "identity", "status", "1");
        String carId = Accounts.form("/api/driver/carCertification", token, "user_id", uid, "cph", "鲁A12345",
                "car_lx", "重型半挂牵引车", "kzz", "30000", "car_length", "13", "carriage_type", "高栏")
                .getAsJsonObject("list").get("id").getAsString();
        Accounts.form("/api/admin/auditDriver", null, "user_id", uid, "type", "car", "car_id", carId, "status", "1");
        Accounts.register(owner, "secret66", 2);
        com.google.gson.JsonObject cargo = Accounts.form("/api/owner/releaseGoods", login(owner, 2),
                "ship_address", "山东省济南市历下区", "to_address", "河北省石家庄市长安区", "goods", "煤炭", "weight", "100",
                "huo_price", "50", "huo_price_type", "1", "startLatitude", "36.65", "startLongitude", "117.12",
                "endLatitude", "38.04", "endLongitude", "114.51").getAsJsonObject("data");
        String sub = Accounts.form("/api/driver/receivingOrders", token, "add_id", cargo.get("add_id").getAsString(),
                "kg", "30", "car_leixing", carId).getAsJsonObject("data").get("sub_id").getAsString();
        Accounts.form("/api/driver/takeGoods", token, "id", sub, "pic", "files/load.jpg");
        long mainId = backend.Store.get().table("sub_waybills").get(Long.parseLong(sub)).l("main_id");
        return new String[]{String.valueOf(mainId), sub};
    }

    private static String login(String phone, int level) {
        return Accounts.form("/api/user/userLogin", null, "phone", phone, "level", String.valueOf(level),
                "password", "secret66").getAsJsonObject("data").get("token").getAsString();
    }
}
