package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverPurseActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job N: the freight a consignor paid shows in the driver's wallet, its balance and its bill; the driver withdraws
 * part of it to the default bank card with the pay password.
 */
@RunWith(AppTestRunner.class)
public class DriverWalletTest {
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
}
