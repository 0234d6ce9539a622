package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillFollowActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillSearchActivity;
import com.beltara.driver.consignor.activity.DriverListActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A driver delivers the consignor's waybill; the consignor follows it, checks the receipt and pays,
 * and the freight moves from the consignor's wallet to the driver's.
 */
@RunWith(AppTestRunner.class)
public class ConsignorCheckPayTest {
    /** steps/consignor/pay.steps: the waybill carried to unloading in the app; the consignor, funded by a bank
     * transfer, pays it: the freight the server computed (9.8 t x 120) moved from the consignor to the driver. */
    @Test
    public void paysFromTheLauncher() {
        new AppDriver(System.out).walk("consignor/pay.steps");
        backend.Store store = backend.Store.get();
        backend.Rec owner = store.users().first(u -> "13966660031".equals(u.s("phone")) && u.i("level") == 2);
        backend.Rec driver = store.users().first(u -> "13966660032".equals(u.s("phone")) && u.i("level") == 1);
        assertEquals("3824.00", owner.s("money"));
        assertEquals("1176.00", driver.s("money"));
        backend.Rec sub = store.table("sub_waybills").first(s -> s.l("user_id") == driver.id());
        assertEquals(6, sub.i("status"));
        assertEquals("1176.00", sub.s("paid_money"));
    }

    @Test
    public void consignorChecksAndPaysDeliveredWaybill() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        User driver = Consignor.register(Consignor.newPhone(), 1);
        backend.StubServer.deposit(owner.getUser_id(), "5000");
        Consignor.setPayPassword(owner, "123456");
        // a goods price of 1000 a ton on the waybill; road loss is off (the owner's default), so the 0.5 t lost
        // is not charged
        long addId = Consignor.data(Consignor.post("/api/owner/releaseWayBill", "{\"ship_address\":\"河北省-唐山市-路北区\","
                + "\"to_address\":\"天津市-天津市-滨海新区\",\"goods\":\"铁矿石\",\"weight\":\"40\",\"huo_price\":\"80\","
                + "\"danwei\":\"吨\",\"goods_price\":\"1000\"}", owner)).get("id").getAsLong();
        long sub = Consignor.driverDelivers(driver, addId, "30", "29.5");

        app.click("ll_subWayBill");
        assertEquals(ConsignorWaybillFollowActivity.class, app.current().getClass());
        assertTrue(app.shows("卸:29.50吨"));
        // the list's search, summed as under the filters
        app.type("et_search", "煤炭").click("tv_search");
        assertTrue(app.describe(), app.shows("共0单"));
        app.type("et_search", "铁矿石").click("tv_search");
        assertTrue(app.describe(), app.shows("共1单"));
        // the sub waybill's detail shows the driver's own load, not the waybill's 40 t
        app.click("cardView");
        assertEquals("30.00吨", ((android.widget.TextView) app.find("tv_loadWeight")).getText().toString());
        app.click("btn_back");
        // check: the unloaded weight and the freight the screen computes (29.5 t x 80 = 2360, no loss charged)
        app.click("tvShenHe");
        assertEquals(CheckOrderEasyActivity.class, app.current().getClass());
        assertEquals("2360.00", ((android.widget.TextView) app.find("et_money")).getText().toString());
        assertTrue(app.shows("2360.00"));
        app.click("btn_submit").tap("确定");
        assertEquals(ConsignorWaybillFollowActivity.class, app.current().getClass());

        // pay with the pay password on the keypad
        app.click("tvpay");
        assertEquals(PayWaybillActivity.class, app.current().getClass());
        app.click("btn_pay");
        for (int d = 1; d <= 6; d++) {
            app.click("bt_" + d);
        }
        app.waitFor(1500);
        assertEquals("2640.00", Consignor.balance(owner));
        assertEquals("2360.00", Consignor.balance(driver));
        assertEquals(6, Consignor.data(Consignor.post("/api/driver/getBillDetail", "{\"id\":" + addId
                + ",\"yund_id\":" + sub + "}", owner)).get("status").getAsInt());
    }

    /** steps/consignor/follow.steps: after a driver registered in the app ran both of the consignor's cargos
     * from the launcher (loaded where the phone was, unloaded with the photos and weights), the consignor follows
     * both on 运单跟踪 with the track the phone sent and checks the corn's receipt: the freight is 7.9 t x 100. */
    @Test
    public void stepsFollowTrackAndCheck() {
        new AppDriver(System.out).walk("consignor/follow.steps");
        backend.Store store = backend.Store.get();
        backend.Rec owner = store.users().first(u -> "13977770041".equals(u.s("phone")) && u.i("level") == 2);
        assertEquals(owner.id(), com.beltara.driver.common.MyApplication.CurrentUser().getUser_id());
        java.util.List<backend.Rec> subs = store.table("sub_waybills").where(x -> x.l("owner_id") == owner.id());
        assertEquals(2, subs.size());
        for (backend.Rec sub : subs) {
            assertTrue(!store.table("track_points").where(p -> p.l("yund_id") == sub.id()).isEmpty());
        }
        backend.Rec corn = subs.get(0).s("unloading_weight").equals("7.90") ? subs.get(0) : subs.get(1);
        assertEquals(5, corn.i("status"));
        assertEquals("790.00", corn.s("zyf"));
    }

    /** The waybill search's status filter: of a waybill in transport and one delivered, 运输中 lists the first. */
    @Test
    public void searchFiltersByStatus() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        long addId = Consignor.publishFixedPrice(owner, "焦炭", "40", "90");
        Consignor.driverTakes(Consignor.register(Consignor.newPhone(), 1), addId, "10");
        Consignor.driverDelivers(Consignor.register(Consignor.newPhone(), 1), addId, "10", "10");
        app.open(new Intent(MyApplication.context, ConsignorWaybillSearchActivity.class));
        assertTrue(app.describe(), app.shows("共2单"));
        app.click("ll_status");
        Consignor.pickOption(app, "运输中");
        assertTrue(app.describe(), app.shows("共1单"));
    }

    /** The drivers of one waybill (运单跟踪 of its 司机列表) come ten a page; load-more brings the eleventh. */
    @Test
    public void driverListLoadsTheNextPage() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        long addId = Consignor.publishFixedPrice(owner, "焦炭", "40", "90");
        for (int i = 0; i < 11; i++) {
            User d = Consignor.register(Consignor.newPhone(), 1);
            Consignor.data(Consignor.post("/api/driver/carCertification", "{\"cph\":\"冀B" + (10000 + d.getUser_id())
                    + "\"}", d));
            long car = Consignor.post("/api/driver/carList", "{\"page\":1}", d).getAsJsonArray("data").get(0)
                    .getAsJsonObject().get("id").getAsLong();
            Consignor.data(Consignor.post("/api/driver/receivingOrders", "{\"add_id\":" + addId + ",\"kg\":\"1\","
                    + "\"car_leixing\":" + car + "}", d));
        }
        app.open(new Intent(MyApplication.context, DriverListActivity.class).putExtra("getId", (int) addId)
                .putExtra("temp_yunfei_price", 90f));
        androidx.recyclerview.widget.RecyclerView rows =
                (androidx.recyclerview.widget.RecyclerView) app.find("rv_yun_dan");
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(2500);
        assertEquals(11, rows.getAdapter().getItemCount());
    }
}
