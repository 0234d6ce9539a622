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
 * Replace pay: a driver asks a fleet owner (level 8) to pay one sub waybill; the application shows on the
 * owner's "apply" entry of the fleet home; once agreed and checked, the owner pays it from the fleet home's
 * waybill list with the pay password: the money moves from the owner's balance to the driver's, once.
 */
@RunWith(AppTestRunner.class)
public class ReplacePayTest {
    private static final String API = "https://api.freight.example";

    @Test
    public void driverApplicationIsReviewedAndPaidByTheFleetOwner() {
        AppDriver app = new AppDriver(System.out);
        User consignor = Fleet.register(Fleet.newPhone(), 2);
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("ship_address", "山西省-太原市-小店区");
        goods.put("to_address", "陕西省-西安市-雁塔区");
        goods.put("goods", "焦炭");
        goods.put("weight", "30");
        goods.put("huo_price", "100");
        JsonObject released = Fleet.post(API + "/api/owner/releaseGoods", goods, consignor);
        long addId = Long.parseLong(released.getAsJsonObject("data").get("add_id").getAsString());
        long hyid = released.getAsJsonObject("data").get("hyid").getAsLong();

        User driver = Fleet.register(Fleet.newPhone(), 1);
        String plate = "晋A" + driver.getPhone().substring(6);
        long carId = backend.Store.get().table("cars").insert(backend.Rec.of("user_id", (long) driver.getUser_id(),
                "cph", plate, "del", 0)).id();
        Map<String, Object> take = new LinkedHashMap<>();
        take.put("add_id", addId);
        take.put("car_id", carId);
        JsonObject taken = Fleet.post(API + "/api/driver/receivingOrders", take, driver);
        assertEquals(taken.toString(), 200, taken.get("code").getAsInt());
        long subId = backend.Store.get().table("sub_waybills").first(s -> s.l("user_id") == driver.getUser_id()).id();

        User owner = Fleet.register(Fleet.newPhone(), 8);
        Map<String, Object> ask = new LinkedHashMap<>();
        ask.put("yund_id", subId);
        ask.put("owner_id", owner.getUser_id());
        ask.put("user_id", driver.getUser_id());
        ask.put("add_id", addId);
        assertEquals(1, Fleet.post(API + "/api/broker/sendInvite", ask, driver).get("status").getAsInt());
        assertFalse(Fleet.post(API + "/api/broker/sendInvite", ask, driver).get("status").getAsInt() == 1);

        Fleet.enter(app, owner);
        app.click("ll_apply");
        assertEquals("PersonReplacePayInvitationActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows(plate));
        // the refused tab is empty: the waiting tab's row goes with it
        app.click("rb_dsh");
        assertFalse(app.shows(plate));

        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("user_id", owner.getUser_id());
        pay.put("yund_id", subId);
        pay.put("password", "135790");
        pay.put("zyf", "50");
        Fleet.setPayPassword(owner, "135790");
        backend.Store.get().users().get(owner.getUser_id()).setMoney("money", new BigDecimal("80"));
        // not before the application is agreed
        assertFalse(Fleet.post(API + "/api/broker/checkO", pay, owner).get("status").getAsInt() == 1);
        Map<String, Object> agree = new LinkedHashMap<>();
        agree.put("user_id", owner.getUser_id());
        agree.put("yund_id", subId);
        agree.put("status", 2);
        assertEquals(1, Fleet.post(API + "/api/broker/examineInvite", agree, owner).get("status").getAsInt());

        // the driver delivers, the consignor checks it: it waits for payment
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("id", subId);
        assertEquals(200, Fleet.post(API + "/api/driver/takeGoods", step, driver).get("code").getAsInt());
        assertEquals(200, Fleet.post(API + "/api/driver/arrive", step, driver).get("code").getAsInt());
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("yund_id", subId);
        assertEquals(200, Fleet.post(API + "/api/owner/check", check, consignor).get("code").getAsInt());

        // the owner pays it from the fleet home's waybill list, "to pay" tab
        app.back();
        app.click("ll_flowing_water");
        assertEquals("PersonReplacePayWaybillsActivity", app.current().getClass().getSimpleName());
        app.click("rb_ysz");
        app.tap(plate);
        assertEquals("PersonReplacePayActivity", app.current().getClass().getSimpleName());
        app.click("btn_pay");
        app.type("et_zyf", "50").type("et_pass", "135790");
        app.waitFor(1500);
        assertEquals("30.00", backend.Store.get().users().get(owner.getUser_id()).s("money"));
        assertEquals("50.00", backend.Store.get().users().get(driver.getUser_id()).s("money"));
        assertFalse(Fleet.post(API + "/api/broker/checkO", pay, owner).get("status").getAsInt() == 1);

        // once the waybill is settled, pulling the "to pay" tab down empties it
        app.tap("确认");
        assertEquals("PersonReplacePayWaybillsActivity", app.current().getClass().getSimpleName());
        app.click("rb_ysz");
        assertTrue(app.shows(plate));
        backend.Store.get().table("sub_waybills").get(subId).put("status", 6);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoRefresh();
        app.waitFor(1500);
        assertFalse(app.shows(plate));

        // with more than a page of them in the "paid" tab, pulling up shows the rest
        backend.Rec invite = backend.Store.get().table("broker_invites").first(i -> i.l("yund_id") == subId);
        for (int i = 0; i < 10; i++) {
            backend.Store.get().table("broker_invites").insert(invite.copy());
        }
        app.click("rb_dsh");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("recyclerView");
        assertEquals(10, list.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        Fleet.offShelf(consignor, hyid);
    }
}
