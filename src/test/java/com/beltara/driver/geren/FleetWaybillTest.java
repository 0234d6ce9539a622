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
 * Fleet waybills: a driver delivers a waybill of the fleet (level 7); the fleet home counts it unsettled,
 * the fleet checks it from the waybill follow list (fleet/verifyWaybillApp) and pays it there with its pay
 * password (fleet/payAppBill): the freight goes from the fleet's balance to the driver's, once. A waybill a
 * consignor assigned to the fleet is taken by its members and checked the same way.
 */
@RunWith(AppTestRunner.class)
public class FleetWaybillTest {
    private static final String API = "https://api.freight.example";

    @Test
    public void fleetChecksADeliveredWaybillAndPaysItsDriver() {
        AppDriver app = new AppDriver(System.out);
        User fleet = Fleet.register(Fleet.newPhone(), 7);
        long addId = release(fleet, new LinkedHashMap<>());

        User driver = Fleet.register(Fleet.newPhone(), 1);
        String plate = "蒙K" + driver.getPhone().substring(6);
        assertEquals(200, take(driver, addId, car(driver, plate)));
        backend.Rec sub = deliver(driver);

        Fleet.setPayPassword(fleet, "135790");
        backend.Rec fleetRec = backend.Store.get().users().get(fleet.getUser_id());
        fleetRec.setMoney("money", new BigDecimal("2000"));
        Fleet.enter(app, fleet);
        assertTrue(app.shows("未结：1单"));
        app.click("ll_waybillTrans");
        assertEquals("FleetWaybillFollowActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows(plate));
        app.click("tvShenHe");
        assertEquals("FleetCheckOrderActivity", app.current().getClass().getSimpleName());
        app.click("btn_submit").tap("确定");
        assertEquals(5, sub.i("status"));
        BigDecimal zyf = sub.money("zyf");
        assertTrue(zyf.signum() > 0);

        app.waitFor(1000);
        // exporting the waybills awaiting settlement saves the sheet (then handed to the share chooser)
        app.click("fab").tap("导出").waitFor(1500);
        assertTrue(new java.io.File(app.current().getExternalFilesDir(null), "运单明细_"
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".xls").exists());
        app.click("tvpay");
        assertEquals("PayWaybillActivity", app.current().getClass().getSimpleName());
        app.click("btn_pay");
        for (String key : new String[]{"bt_1", "bt_3", "bt_5", "bt_7", "bt_9", "bt_0"}) {
            app.click(key);
        }
        assertEquals(6, sub.i("status"));
        assertEquals(fmt(new BigDecimal("2000").subtract(zyf)), fleetRec.s("money"));
        assertEquals(fmt(zyf), backend.Store.get().users().get(driver.getUser_id()).s("money"));
        Map<String, Object> again = new LinkedHashMap<>();
        again.put("yund_id", sub.id());
        again.put("password", "135790");
        again.put("user_id", driver.getUser_id());
        assertFalse(Fleet.post(API + "/api/fleet/payAppBill", again, fleet).get("code").getAsInt() == 200);

        // with a second page loaded, leaving the list and coming back shows the first page once
        for (int i = 0; i < 10; i++) {
            backend.Store.get().table("sub_waybills").insert(sub.copy());
        }
        app.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.beltara.driver.geren.activity.FleetWaybillFollowActivity.class));
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(1500);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("recyclerView");
        assertEquals(11, list.getAdapter().getItemCount());
        app.click("ll_search").back();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * A consignor assigns a waybill to the fleet (assign_user_id, as ReleaseWaybillActivity sends the fleet picked
     * from FleetListActivity): a driver outside the fleet may not take it, a member may; the fleet's check screen
     * loads the member's sub waybill (driver/getBillDetail) and, once checked, its pay screen (getPayFleetInfo).
     */
    @Test
    public void aMemberTakesAWaybillAssignedToTheFleetAndTheFleetChecksIt() {
        AppDriver app = new AppDriver(System.out);
        User fleet = Fleet.register(Fleet.newPhone(), 7);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("assign_user_id", fleet.getUser_id());
        long addId = release(Fleet.register(Fleet.newPhone(), 2), bill);

        User outsider = Fleet.register(Fleet.newPhone(), 1);
        assertFalse(take(outsider, addId, car(outsider, "蒙L" + outsider.getPhone().substring(6))) == 200);
        User member = Fleet.register(Fleet.newPhone(), 1);
        String plate = "蒙K" + member.getPhone().substring(6);
        long carId = car(member, plate);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("user_id", member.getUser_id());
        p.put("cph", plate);
        assertEquals(200, Fleet.post(API + "/api/Captain/invite", p, fleet).get("code").getAsInt());
        p.put("owner_id", fleet.getUser_id());
        p.put("status", 2);
        assertEquals(200, Fleet.post(API + "/api/driver/personApprove", p, member).get("code").getAsInt());
        assertEquals(200, take(member, addId, carId));
        backend.Rec sub = deliver(member);

        Fleet.enter(app, fleet);
        app.click("ll_waybillTrans").click("tvShenHe");
        assertEquals("FleetCheckOrderActivity", app.current().getClass().getSimpleName());
        assertEquals("19.00", ((android.widget.TextView) app.find("et_weight")).getText().toString());
        app.click("btn_submit").tap("确定");
        assertEquals(5, sub.i("status"));
        app.waitFor(1000).click("tvpay");
        assertEquals("PayWaybillActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows(plate));
    }

    /** Publishes a 20 t coal waybill as this user with these extra fields; its add_id. */
    private static long release(User as, Map<String, Object> bill) {
        bill.put("ship_address", "内蒙古自治区-鄂尔多斯市-东胜区");
        bill.put("to_address", "河北省-唐山市-路北区");
        bill.put("goods", "原煤");
        bill.put("weight", "20");
        bill.put("huo_price", "50");
        JsonObject released = Fleet.post(API + "/api/owner/releaseWayBill", bill, as);
        assertEquals(released.toString(), 200, released.get("code").getAsInt());
        return released.getAsJsonObject("data").get("id").getAsLong();
    }

    private static long car(User driver, String plate) {
        return backend.Store.get().table("cars").insert(backend.Rec.of("user_id", (long) driver.getUser_id(),
                "cph", plate, "del", 0)).id();
    }

    /** The driver takes the waybill with this car (driver/receivingOrders); the answer's code. */
    private static int take(User driver, long addId, long carId) {
        Map<String, Object> take = new LinkedHashMap<>();
        take.put("add_id", addId);
        take.put("car_id", carId);
        return Fleet.post(API + "/api/driver/receivingOrders", take, driver).get("code").getAsInt();
    }

    /** The driver picks up his sub waybill and delivers 19 t of it (status 4, awaiting check). */
    private static backend.Rec deliver(User driver) {
        backend.Rec sub = backend.Store.get().table("sub_waybills").first(s -> s.l("user_id") == driver.getUser_id());
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("id", sub.id());
        assertEquals(200, Fleet.post(API + "/api/driver/takeGoods", step, driver).get("code").getAsInt());
        step.put("unloading_weight", "19");
        assertEquals(200, Fleet.post(API + "/api/driver/arrive", step, driver).get("code").getAsInt());
        return sub;
    }

    private static String fmt(BigDecimal v) {
        return backend.Rec.fmt(v);
    }
}
