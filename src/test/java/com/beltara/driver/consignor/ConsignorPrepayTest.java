/*
 * Checks a freight prepayment end to end. API calls give the consignor a 5000 balance and a
 * fixed-price waybill of 10 t at 100, with one driver carrying all 10 t, and the driver applies
 * with the driver's own pay password. The consignor then passes the application on the prepayment
 * screen by typing 123456 on the keypad.
 */
package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.PrepayManageActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Prepayment: a driver in transport applies for a freight prepayment; the consignor passes it from the
 * prepayment list with the pay password, and the money moves (the driver gets it less the platform's 1%).
 */
@RunWith(AppTestRunner.class)
public class ConsignorPrepayTest {
    @Test
    public void consignorPassesDriversPrepayment() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        backend.StubServer.deposit(owner.getUser_id(), "5000");
        Consignor.setPayPassword(owner, "123456");
        long addId = Consignor.publishFixedPrice(owner, "钢材", "10", "100");
        User driver = Consignor.register(Consignor.newPhone(), 1);
        long sub = Consignor.driverTakes(driver, addId, "10");
        Consignor.setPayPassword(driver, "654321");
        Consignor.data(Consignor.post("/api/driver/applyAdvancePayment", "{\"add_id\":" + addId + ",\"yund_id\":" + sub
                + ",\"password\":\"654321\",\"bankcard_number\":\"6222020200112233445\",\"bank_name\":\"工商银行\"}", driver));

        app.click("ll_prePay");
        assertEquals(PrepayManageActivity.class, app.current().getClass());
        // 10 t at 100 gives the 1000.00 applied for.
        assertTrue(app.shows("申请预付1000.00元"));
        app.tap("通过");
        for (int d = 1; d <= 6; d++) {
            app.click("bt_" + d);
        }
        // The owner keeps 5000 − 1000 = 4000; the driver gets 1000 less 1% (10), which is 990.
        assertEquals("4000.00", Consignor.balance(owner));
        assertEquals("990.00", Consignor.balance(driver));
        JsonObject paid = Consignor.data(Consignor.post("/api/owner/advancePaymentList", "{\"status\":\"0,1,2\"}", owner))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The status filter 0,1,2 lists the application in any of those states, and its yund_id
        // ties it to the driver's sub waybill.
        assertEquals(String.valueOf(sub), paid.get("yund_id").getAsString());
    }
}
