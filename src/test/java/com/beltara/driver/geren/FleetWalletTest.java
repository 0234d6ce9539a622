package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fleet wallet. A bank card added in the wallet's card package becomes the default card of the
 * withdrawal screen, which shows the balance; a withdrawal needs the pay password, takes the amount off the balance
 * and shows in the records.
 */
@RunWith(AppTestRunner.class)
public class FleetWalletTest {
    private static final String API = "https://api.freight.example";

    /** steps/geren/wallet.steps: a fleet owner registered in the app adds a bank card from the wallet; then a
     * broker, chosen on the code login, opens the replace-pay applications (none reach it: the app hides the
     * driver's apply entry) and, funded by a bank transfer, keeps the credited balance. */
    @Test
    public void walletStepsFromTheLauncher() {
        Fleet.walk(new AppDriver(System.out), "wallet.steps");
        backend.Rec owner = Fleet.account("13866610001");
        assertEquals(7, owner.i("level"));
        assertEquals(1, backend.Store.get().table("fleet_bank_cards").where(b -> b.l("user_id") == owner.id()
                && b.s("bank_number").equals("6222020200112233445") && b.s("bank_name").equals("中国工商银行")).size());
        assertEquals("0.00", owner.s("money"));
        backend.Rec broker = Fleet.account("13866610002");
        assertEquals(8, broker.i("level"));
        assertEquals("500.00", broker.s("money"));
        assertTrue(backend.Store.get().table("broker_invites").where(i -> i.l("owner_id") == broker.id()).isEmpty());
        assertTrue(backend.Store.get().table("broker_payments").where(p -> p.l("user_id") == broker.id()).isEmpty());
    }

    @Test
    public void withdrawalToTheFleetBankCard() {
        AppDriver app = new AppDriver(System.out);
        User owner = Fleet.register(Fleet.newPhone(), 8);
        // money the fleet received earlier (paid waybills)
        backend.Store.get().users().get(owner.getUser_id()).setMoney("money", new BigDecimal("100"));
        Fleet.setPayPassword(owner, "246810");

        Fleet.enter(app, owner);
        // the bank card is added in the wallet's card package, confirmed in the check popup
        app.click("fl_purse").click("tv_cardpack");
        assertEquals("FleetCardPackageActivity", app.current().getClass().getSimpleName());
        app.click("tv_del");
        assertEquals("FleetAddBankCardActivity", app.current().getClass().getSimpleName());
        app.type("et_name", "王五").type("et_bank_name", "中国工商银行").type("et_bankcard_name", "6222021234567890128");
        app.click("btn_add_card").tap("确认无误");
        assertEquals("FleetCardPackageActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("6222 0212 3456 7890 128"));
        app.back();
        app.click("tv_withdraw");
        assertEquals("FleetWithdrawActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("可用余额100"));
        assertTrue(app.shows("(0128)"));
        // an amount without its leading digit is not taken: the 30 typed before it is not submitted
        app.type("et_money", "30").type("et_money", ".5");
        assertFalse(app.find("btn_submit1").isEnabled());

        Map<String, Object> w = new LinkedHashMap<>();
        w.put("password", "111111");
        w.put("bank_name", "中国工商银行");
        w.put("person_name", "王五");
        w.put("bank_number", "6222021234567890128");
        w.put("money", "30");
        JsonObject wrong = Fleet.post(API + "/api/fleet/fleetWithdrawal", w, owner);
        assertFalse(wrong.get("code").getAsInt() == 200);
        w.put("password", "246810");
        assertEquals(200, Fleet.post(API + "/api/fleet/fleetWithdrawal", w, owner).get("code").getAsInt());
        assertEquals("70.00", backend.Store.get().users().get(owner.getUser_id()).s("money"));

        app.click("tv_del");
        assertEquals("FleetWithdrawRecodeActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("30"));
    }
}
