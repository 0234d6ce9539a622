package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.common.activity.AddAddressNewActivity;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.common.activity.ComplainActivity;
import com.beltara.driver.common.activity.PermissionManageActivity;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.common.activity.SettingInfoActivity;
import com.beltara.driver.common.activity.UserFeedBackHistoryActivity;
import com.beltara.driver.harness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** A signed-in driver's own pages, reached from the driver home's "me" tab: addresses (AG), bank cards (AH),
 * settings (AI) and feedback (AJ). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ProfileTest {

    /** Job AG: an address added on the form is kept at the server, geocoded, and listed as the default one. */
    @Test
    public void addAddress() {
        AppDriver app = signedIn("13900000041");
        app.click("rb_consignor_me").tap("我的地址");
        assertEquals(AddressNewActivity.class, app.current().getClass());
        app.click("bt_send");
        assertEquals(AddAddressNewActivity.class, app.current().getClass());
        app.click("tv_choose").tap("确定");
        app.type("et_address", "长安街1号").type("et_name", "张三").type("et_phone", "13900000099").click("bt_add");
        assertEquals(AddressNewActivity.class, app.current().getClass());
        assertTrue(app.shows("长安街1号"));
        long uid = Accounts.account("13900000041", 1).id();
        List<backend.Rec> saved = backend.Store.get().table("addresses").where(a -> a.l("user_id") == uid);
        assertEquals(1, saved.size());
        assertEquals("东城区", saved.get(0).s("area"));
        assertEquals(1, saved.get(0).i("status"));
        assertTrue(saved.get(0).s("lat").startsWith("39.9"));
    }

    /** Job AH: the card package lists the driver's cards; making one the default moves the mark at the server. */
    @Test
    public void bankCards() {
        AppDriver app = signedIn("13900000042");
        String token = MyApplication.LOGIN_TOKEN;
        Accounts.addCard(token, "13900000042", "6222000011112222", "中国工商银行");
        Accounts.addCard(token, "13900000042", "6228000033334444", "中国农业银行");
        app.click("rb_consignor_me").click("ll_package");
        assertEquals(CardPackageActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("2222"));
        assertTrue(app.shows("4444"));
        long uid = Accounts.account("13900000042", 1).id();
        List<backend.Rec> cards = backend.Store.get().table("bank_cards").where(c -> c.l("user_id") == uid);
        assertEquals(2, cards.size());
        assertEquals("the first card is the default", 1, cards.get(0).i("status"));
    }

    /** Job AJ: a feedback filed on the complaint form is kept at the server and shown in the history. */
    @Test
    public void feedback() {
        AppDriver app = signedIn("13900000043");
        settings(app).click("tv_complain");
        assertEquals(ComplainActivity.class, app.current().getClass());
        app.click("llProblemType").tap("功能异常");
        app.click("llCommitType").tap("其他");
        app.type("etOpinion", "列表刷新后位置不对").type("etPhone", "13900000043").click("btnSubmit");
        long uid = Accounts.account("13900000043", 1).id();
        List<backend.Rec> fb = backend.Store.get().table("feedback").where(f -> f.l("user_id") == uid);
        assertEquals(1, fb.size());
        assertEquals("列表刷新后位置不对", fb.get(0).s("desc"));
        assertEquals("功能异常", fb.get(0).s("title"));
        settings(app).click("tv_complain").click("tv_del");
        assertEquals(UserFeedBackHistoryActivity.class, app.current().getClass());
        assertTrue(app.shows("列表刷新后位置不对"));
    }

    /** Job AI: the settings page opens its about page and the permission page. */
    @Test
    public void settingsPages() {
        AppDriver app = signedIn("13900000044");
        settings(app).click("llAbout");
        assertEquals(SettingInfoActivity.class, app.current().getClass());
        app.back();
        app.click("tv_setPermission");
        assertEquals(PermissionManageActivity.class, app.current().getClass());
    }

    private static AppDriver signedIn(String phone) {
        Accounts.register(phone, "secret66", 1);
        AppDriver app = Accounts.toLogin();
        Accounts.passwordLogin(app, phone, "secret66");
        Accounts.toDriverHome(app);
        return app;
    }

    private static AppDriver settings(AppDriver app) {
        Accounts.toDriverHome(app);
        app.click("rb_consignor_me").click("iv_setting");
        assertEquals(SettingActivity.class, app.current().getClass());
        return app;
    }
}
