package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.beltara.driver.BindPhoneActivity;
import com.beltara.driver.ForgetPswActivity;
import com.beltara.driver.MCameraActivity;
import com.beltara.driver.SelectChildRoleActivity;
import com.beltara.driver.SelectRoleActivity;
import com.beltara.driver.SimpleCameraActivity;
import com.beltara.driver.TestActivity;
import com.beltara.driver.common.activity.AddAddressActivity;
import com.beltara.driver.common.activity.AddBankCardActivity;
import com.beltara.driver.common.activity.AddNHKBankCardActivity;
import com.beltara.driver.common.activity.AddressActivity;
import com.beltara.driver.common.activity.AddressNoDetailActivity;
import com.beltara.driver.common.activity.BannerActivity;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.common.activity.ChangePhoneActivity;
import com.beltara.driver.common.activity.CitySelectActivity;
import com.beltara.driver.common.activity.CommonTitleActivity;
import com.beltara.driver.common.activity.ContractListActivity;
import com.beltara.driver.common.activity.CreateQRCodeActivity;
import com.beltara.driver.common.activity.EditBankCardActivity;
import com.beltara.driver.common.activity.FeedbackDetailActivity;
import com.beltara.driver.common.activity.GDMapActivity;
import com.beltara.driver.common.activity.ListJvBaoActivity;
import com.beltara.driver.common.activity.LoginByScanActivity;
import com.beltara.driver.common.activity.MapActivity;
import com.beltara.driver.common.activity.NHKPackageActivity;
import com.beltara.driver.common.activity.NewPhoneActivity;
import com.beltara.driver.common.activity.NewsActivity;
import com.beltara.driver.common.activity.PDFWebActivity;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.ProtocolActivity;
import com.beltara.driver.common.activity.SeePJActivity;
import com.beltara.driver.common.activity.SelectAddressByAmapActivity;
import com.beltara.driver.common.activity.SelectBankCardActivity;
import com.beltara.driver.common.activity.SetAllowWeightActivity;
import com.beltara.driver.common.activity.SettingLanguageActivity;
import com.beltara.driver.common.activity.ShowRouteByAmapActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.TransTrackGDMapActivity;
import com.beltara.driver.common.activity.UseTeachActivity;
import com.beltara.driver.common.activity.UserEvaluationRecordActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.harness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The remaining screens of the part open for a signed-in driver, with the extras their callers pass,
 * and show their main views. */
@RunWith(AppTestRunner.class)
public class ScreensTest {

    /** Account, phone, bank-card and login-helper screens. */
    @Test
    public void accountScreens() {
        // A level-1 (driver) account; the same phone must not be reused by another test in this
        // class.
        AppDriver app = signedIn("13900000061");
        opens(app, SelectRoleActivity.class, "ll_select_consignor");
        opens(app, SelectChildRoleActivity.class, "ll_select_consignor");
        // The bind-phone screen needs the role level and a WeChat open id, as its callers pass
        // them.
        opens(app, intent(BindPhoneActivity.class).putExtra("level", 1).putExtra("wxopenid", "wx-1"), "ed_register_phone");
        opens(app, intent(ForgetPswActivity.class).putExtra("level", 1).putExtra("phone", "13900000061"), "ed_1");
        opens(app, LoginByScanActivity.class, "title");
        opens(app, ChangePhoneActivity.class, "tv_oldPhone");
        // The new-phone step carries the old phone and the code already checked for it.
        opens(app, intent(NewPhoneActivity.class).putExtra("oldPhone", "13900000061").putExtra("oldPhoneCode", "1234"),
                "et_phone");
        opens(app, intent(SetAllowWeightActivity.class).putExtra("allowWeight", "0.5"), "et_allowWeight");
        opens(app, SettingLanguageActivity.class, "title");
        opens(app, EditBankCardActivity.class, "et_bank_name");
        opens(app, NHKPackageActivity.class, "refreshLayout");
        opens(app, SelectBankCardActivity.class, "refreshLayout");
        opens(app, AddBankCardActivity.class, "et_bank_name");
        opens(app, AddNHKBankCardActivity.class, "et_name");
    }

    /** Address, city and map screens. */
    @Test
    public void addressAndMapScreens() {
        AppDriver app = signedIn("13900000062");
        // Both address lists are opened in their "ship" mode.
        opens(app, intent(AddressActivity.class).putExtra("pageType", "ship"), "refreshLayout");
        opens(app, AddAddressActivity.class, "tv_choose");
        opens(app, intent(AddressNoDetailActivity.class).putExtra("pageType", "ship"), "refreshLayout");
        opens(app, CitySelectActivity.class, "id_lv_citys");
        opens(app, SelectAddressByAmapActivity.class, "layout_login_topbar");
        // The Amap search screen gets the same text as its search key and its category.
        opens(app, intent(GDMapActivity.class).putExtra("key", "加油站").putExtra("ctgr", "加油站"), "map");
        opens(app, intent(MapActivity.class).putExtra("id", 1).putExtra("getTitle", "轨迹"), "ll_stop");
        opens(app, ShowRouteByAmapActivity.class, "map");
        opens(app, intent(TrackAmapActivity.class).putExtra("subId", "1").putExtra("status", 3), "tv_null");
        opens(app, TransTrackGDMapActivity.class, "tv_operate");
    }

    /** Evaluations, complaints about a waybill, contracts and the finance product page. */
    @Test
    public void evaluationContractAndFinanceScreens() {
        AppDriver app = signedIn("13900000063");
        opens(app, FeedbackDetailActivity.class, "title");
        opens(app, UserEvaluationRecordActivity.class, "refreshLayout");
        // a waybill's evaluation records come ten a page; load-more brings the eleventh
        for (int i = 0; i < 11; i++) {
            // Eleven comments on waybill 9001, each from a different user id (9100 through 9110),
            // so one page of ten leaves exactly one row for load-more.
            backend.Store.get().table("comments").insert(backend.Rec.of("add_id", 9001L, "user_id", 9100L + i,
                    "star", 5, "content", "好评" + i, "user_name", "司机" + i, "add_time", backend.Util.now()));
        }
        // mainId is passed as a string and matches the add_id 9001 seeded above.
        opens(app, intent(UserEvaluationRecordActivity.class).putExtra("mainId", "9001"), "refreshLayout");
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) app.find("recyclerView");
        // Only the first page of ten is loaded when the screen opens.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        // Gives the load-more request time to answer before the rows are counted again.
        app.waitFor(2500);
        // 10 from the first page plus 1 from the second.
        assertEquals(11, rows.getAdapter().getItemCount());
        opens(app, PJActivity.class, "tv_waybill_no");
        opens(app, SeePJActivity.class, "tv_waybill_no");
        opens(app, TSActyivity.class, "tv_waybill_no");
        opens(app, intent(ContractListActivity.class).putExtra("type", 0), "rv_list");
        opens(app, intent(ListJvBaoActivity.class).putExtra("money", "0.00"), "sp_zt");
    }

    /** Web pages, PDFs, tutorials, news, image viewer, cameras and the test screen. */
    @Test
    public void pageAndCameraScreens() {
        AppDriver app = signedIn("13900000064");
        opens(app, intent(WebActivity.class).putExtra("getTitle", "客服")
                .putExtra("getUrl", "https://api.freight.example/pages/service.html"), "webView");
        opens(app, intent(PDFWebActivity.class).putExtra("getTitle", "发票")
                .putExtra("getUrl", "https://api.freight.example/files/invoice.pdf"), "iv_pdf");
        // a file the server does not have: its error answer is no download
        opens(app, intent(PDFWebActivity.class).putExtra("getTitle", "发票")
                .putExtra("getUrl", "https://api.freight.example/files/missing.pdf"), "tv_pdf_tip");
        // The PDF screen shows its failure text, not the PDF view, when the download gets an error
        // answer.
        assertTrue(app.shows("文件下载失败"));
        opens(app, intent(BannerActivity.class).putExtra("bannerType", 0), "refreshLayout");
        opens(app, intent(UseTeachActivity.class).putExtra("bannerType", 0), "refreshLayout");
        opens(app, intent(BigImgActivity.class).putExtra("img", "https://api.freight.example/files/banner_1.png"),
                "iv_img");
        // This screen is checked only for the window's content frame.
        opens(app, CommonTitleActivity.class, "android:content");
        opens(app, intent(ProtocolActivity.class).putExtra("getTitle", "用户协议"), "tv_protocol");
        opens(app, CreateQRCodeActivity.class, "et_content");
        opens(app, NewsActivity.class, "tv_news_content");
        opens(app, MCameraActivity.class, "cameraSurfaceView");
        opens(app, SimpleCameraActivity.class, "previewSurfaceView");
        opens(app, TestActivity.class, "button");
    }

    /** A page asking the web screen for the login token gets it on the app's own hosts, not after a link elsewhere. */
    @Test
    public void webScreenGivesTheTokenToTheAppsOwnPagesOnly() {
        AppDriver app = signedIn("13900000065");
        String page = "https://api.freight.example/pages/service.html";
        opens(app, intent(WebActivity.class).putExtra("getTitle", "客服").putExtra("getUrl", page), "webView");
        WebView web = (WebView) app.find("webView");
        // Runs the page-load client callbacks so the first page counts as loaded before the token
        // is asked for.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The token the app holds after the password login in signedIn.
        String token = MyApplication.CurrentUser().getToken();
        // On the app's own host the script sent back carries the token.
        assertTrue(askToken(app, web, page).contains(token));
        // After loading a page on another host, the script sent back must not contain the token.
        assertFalse(askToken(app, web, "https://m.douyin.com/").contains(token));
    }

    /** The page at url opens as a followed link does and asks for the token; the script the screen ran last. */
    private static String askToken(AppDriver app, WebView web, String url) {
        // Loading through the WebView makes the new page the screen's current page, as a followed
        // link would.
        web.loadUrl(url);
        // Lets the screen handle the load before the bridge is called.
        app.waitFor(300);
        ((WebActivity.JsInterface) shadowOf(web).getJavascriptInterface("JsCallNative")).postMessage("{\"action\":\"token\"}");
        // Lets the bridge's answer be evaluated in the page before it is read.
        app.waitFor(300);
        // The most recent script the screen evaluated, which holds the bridge's answer if the call
        // produced one.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Registering must come before the app walk, since the password login needs the account to
     * exist at the backend.
     */
    private static AppDriver signedIn(String phone) {
        Accounts.register(phone, "secret66", 1);
        AppDriver app = Accounts.toLogin();
        // Leaves the app on whatever screen follows the login; opens then starts each screen over
        // it.
        Accounts.passwordLogin(app, phone, "secret66");
        return app;
    }

    /**
     * An explicit intent built on the test application's context, so its component names the
     * activity class.
     */
    private static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * For screens that need no extras.
     */
    private static void opens(AppDriver app, Class<? extends Activity> cls, String mainView) {
        opens(app, intent(cls), mainView);
    }

    private static void opens(AppDriver app, Intent intent, String mainView) {
        // The driver starts the intent and runs the app until it settles.
        app.open(intent);
        // Fails if any screen other than the intent's activity ends up on top.
        assertEquals(intent.getComponent().getClassName(), app.current().getClass().getName());
        // The named view must be found on the started screen, which shows it laid out its main
        // content.
        assertNotNull(app.find(mainView));
    }
}
