package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.BiddingActivity;
import com.beltara.driver.driver.activity.DriverBiddingWaybillActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A waybill a consignor put up for bidding shows in the driver's bidding hall; the driver bids on it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // a tall phone: the bid list below the search bar and status filters
public class DriverBiddingTest {
    @Test
    public void driverBidsOnPublishedBiddingWaybill() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        String carId = DriverSession.certify(phone, "鲁D22222");
        String owner = DriverSession.newPhone();
        JsonObject o = DriverSession.register(owner, 2);
        String addId = DriverSession.post("/api/owner/releaseWayBill", o.get("token").getAsString(),
                "ship_address", "山东省青岛市黄岛区", "to_address", "江苏省南京市鼓楼区", "goods", "玉米", "weight", "50",
                "huo_price", "100", "is_bidding", "1").getAsJsonObject("data").get("id").getAsString();
        AppDriver app = DriverSession.openHome(phone);
        // the bidding waybill list (OrdersFragment opens it, and no screen hosts OrdersFragment), its header
        // action the bidding hall
        app.open(new Intent(MyApplication.context, DriverBiddingWaybillActivity.class));
        app.click("tv_del");
        assertEquals(BiddingActivity.class, app.current().getClass());
        assertTrue(app.shows("家货源"));
        assertTrue(app.shows("山东省青岛市黄岛区"));
        app.click("tv_bidding");
        assertEquals(com.beltara.driver.driver.activity.BiddingDetailActivity.class, app.current().getClass());
        // The detail loads nothing: its getProductDetail is retired in the first commit (it only toasts
        // "接口已停止使用"), so loadDetail never fills tv_hw_price; the bid goes in without a reference price,
        // with the car chosen for it
        app.click("tv_choose_car").click("btn_select");
        app.type("et_bidding_price", "96").click("bt_orders").waitFor(1500);
        assertEquals(BiddingActivity.class, app.current().getClass());
        String token = DriverSession.token(phone, 1);
        JsonObject bid = DriverSession.post("/api/driver/getMyBillList", token, "type", "0").getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals("96.00", bid.get("price").getAsString());
        assertEquals(carId, bid.get("car_id").getAsString());
        app.tap("继续竞价");
        DriverSession.post("/api/driver/participateBill", token, "add_id", addId, "price", "95");
        app.back();
        assertEquals(DriverBiddingWaybillActivity.class, app.current().getClass());
        app.open(new Intent(MyApplication.context, DriverBiddingWaybillActivity.class));
        app.waitFor(1500);
        // the driver's bids (driver/getMyBillList): this one, awaiting the consignor
        assertTrue(app.describe(), app.shows("95.00元"));
        JsonObject mine = DriverSession.post("/api/driver/getMyBillList", token, "type", "0");
        assertEquals("95.00", mine.getAsJsonArray("data").get(0).getAsJsonObject().get("price").getAsString());
        // with ten more bids the list shows ten, and load-more brings the eleventh
        for (int i = 0; i < 10; i++) {
            DriverSession.post("/api/driver/participateBill", token, "price", "95", "add_id", DriverSession.post(
                    "/api/owner/releaseWayBill", o.get("token").getAsString(), "ship_address", "山东省青岛市黄岛区",
                    "to_address", "江苏省南京市鼓楼区", "goods", "玉米", "weight", "50", "huo_price", "100", "is_bidding", "1")
                    .getAsJsonObject("data").get("id").getAsString());
        }
        app.open(new Intent(MyApplication.context, DriverBiddingWaybillActivity.class)).waitFor(1500);
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) app.find("rv_yun_dan");
        assertEquals(10, rows.getAdapter().getItemCount());
        backend.StubServer.stop(); // the network is down at the first load-more: it says so
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(2500);
        assertEquals("获取失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        backend.StubServer.start();
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(2500);
        assertEquals(11, rows.getAdapter().getItemCount());
        // a search by waybill number lists that waybill's bid only, and a load-more keeps to it
        app.type("et_search", addId).click("tv_search").waitFor(1500);
        assertEquals(1, rows.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(2500);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
