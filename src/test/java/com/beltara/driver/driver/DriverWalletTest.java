package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverPurseActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job N: the freight a consignor paid shows in the driver's wallet, its balance and its bill. */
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
    }
}
