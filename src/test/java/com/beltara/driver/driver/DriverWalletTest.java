package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverPurseActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The freight a consignor paid shows in the driver's wallet, its balance and its bill; the driver withdraws
 * part of it to the default bank card with the pay password.
 */
@RunWith(AppTestRunner.class)
public class DriverWalletTest {
    /** steps/driver/wallet.steps: the freight the consignor paid in the app is the driver's balance, and the
     * withdrawal sent from the wallet takes 500 of it to the driver's bank card. */
    @Test
    public void paidFreightWithdrawnFromTheLauncher() {
        new AppDriver(System.out).walk("driver/wallet.steps");
        backend.Rec driver = backend.Store.get().users().first(u -> "13966660042".equals(u.s("phone")) && u.i("level") == 1);
        assertEquals("676.00", driver.s("money"));
        backend.Rec w = backend.Store.get().table("withdrawals").first(x -> x.l("user_id") == driver.id());
        assertEquals("500.00", w.s("money"));
        assertEquals("6222020200112233446", w.s("bank_number"));
        assertEquals(1, w.i("status"));
    }

    @Test
    public void paidFreightShowsInWallet() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        String car = DriverSession.certify(phone, "鲁B54321");
        DriverSession.paidWaybill(phone, car, "10", "120");
        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_me");
        assertEquals("1200.00", ((android.widget.TextView) app.find("tv_restMoney")).getText().toString());
        // the balance row opens the wallet too
        app.click("ll_restMoney");
        assertEquals(DriverPurseActivity.class, app.current().getClass());
        app.back();
        app.click("ll_moneyManage");
        assertEquals(DriverPurseActivity.class, app.current().getClass());
        assertTrue(app.shows("+1200.00"));

        // withdrawal to the driver's default bank card (added on the bank card screen, which posts this)
        DriverSession.setPayPassword(phone, "112233");
        DriverSession.post("/api/sendMsg/send", null, "phone", phone, "type", "17");
        String token = DriverSession.token(phone, 1);
        DriverSession.post("/api/driver/addNewBank", token, "true_name", "李师傅", "yinhang", "6222020200112233445",
                "name", "中国工商银行", "code", backend.StubServer.lastSmsCode(phone));
        app.click("ll_withdraw");
        assertTrue(app.describe(), app.shows("3445"));
        // an amount replaced by text that does not start with a digit no longer sends the earlier amount
        app.type("et_money", "500").type("et_money", ".5");
        assertFalse(app.find("btn_submit1").isEnabled());
        app.type("et_money", "500").click("btn_submit1");
        for (char c : "112233".toCharArray()) {
            app.click("bt_" + c);
        }
        JsonObject me = DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data");
        assertEquals("700.00", me.get("money").getAsString());
        JsonObject w = DriverSession.post("/api/driver/driverWithdrawalList", token).getAsJsonArray("data").get(0)
                .getAsJsonObject();
        assertEquals("500.00", w.get("money").getAsString());
    }

    /** The word searched in the whole bill keeps only the rows that carry it, whose waybill can be exported. */
    @Test
    public void billSearchedByKeyword() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.paidWaybill(phone, DriverSession.certify(phone, "鲁B54324"), "10", "120");
        DriverSession.paidWaybill(phone, DriverSession.certify(phone, "鲁B54325"), "10", "50");
        AppDriver app = DriverSession.openHome(phone);
        app.click("rb_consignor_me").click("ll_moneyManage").click("tv_del");
        // the newer waybill's income is listed first
        assertTrue(app.describe(), app.shows("+500.00"));
        app.type("et_search", "鲁B54324").click("tv_search");
        assertTrue(app.describe(), app.shows("+1200.00"));
        assertFalse(app.shows("+500.00"));
        // the waybill's bill shown, its export is offered
        app.click("fab");
        assertTrue(app.describe(), app.shows("是否导出当前运单明细？"));
    }
}
