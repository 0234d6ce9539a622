package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ConsignorPurseActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Wallet: the consignor's purse shows the balance left after paying a driver and the payment in its
 * records, and its withdraw entry opens the withdrawal screen with that balance.
 */
@RunWith(AppTestRunner.class)
public class ConsignorPurseTest {
    @Test
    public void consignorSeesPaymentInPurseAndOpensWithdrawal() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        Consignor.settledWaybill(owner, "钢材", "10", "100");

        app.click("rb_consignor_me").click("ll_moneyManage");
        assertEquals(ConsignorPurseActivity.class, app.current().getClass());
        assertTrue(app.shows("¥99000.00"));
        assertTrue(app.shows("支付运费"));
        // the withdraw entry opens the withdrawal screen with the balance; its sending is retired in the app
        // (TxActivity.withDrawal only toasts "接口已停止使用"), so the balance stays
        app.click("rl_tx");
        assertEquals(TxActivity.class, app.current().getClass());
        assertTrue(app.shows("99000.00"));
        assertEquals("99000.00", Consignor.balance(owner));
    }
}
