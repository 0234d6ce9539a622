package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ConBiddingWaybillActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillActivity;
import com.beltara.driver.consignor.activity.ReleaseWaybillActivity;
import com.beltara.driver.consignor.activity.WaybillCargoEditActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The consignor publishes a waybill open for bidding from the release tab; two drivers bid on it (as their
 * apps post it); the consignor picks the lower bid, the other loses, and the winner takes the waybill at his price.
 * The consignor's own bidding list screen no longer loads bids in the app ("接口已停止使用"); the choice is made on
 * the web console, for which the stand-in's owner/getBiddingWaybillList and owner/appoint stand in.
 */
@RunWith(AppTestRunner.class)
public class ConsignorBiddingTest {
    @Test
    public void consignorPublishesBiddingWaybillAndPicksABid() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        app.click("rb_consignor_release").tap("发布运单");
        assertEquals(ReleaseWaybillActivity.class, app.current().getClass());
        app.click("ll_take");
        Consignor.pickSavedAddress(app, owner, "山东省", "青岛市", "黄岛区", "港区路1号", "120.19", "35.96", "张发货", "13800000001");
        app.click("ll_unload");
        Consignor.pickSavedAddress(app, owner, "江苏省", "南京市", "鼓楼区", "中山路9号", "118.77", "32.07", "李收货", "13800000002");
        app.click("ll_waybill");
        assertEquals(WaybillCargoEditActivity.class, app.current().getClass());
        app.type("et_cargoName", "玉米").click("ll_cargoType");
        Consignor.pickOption(app, "煤炭及制品");
        app.type("et_cargoWeight", "50").type("et_cargoPrice", "100").click("bt_submit");
        app.click("cb_bidding").click("bt_submit");
        assertEquals(ConsignorWaybillActivity.class, app.current().getClass());
        JsonArray mine = Consignor.post("/api/owner/searchBill", "{\"page\":0}", owner).getAsJsonArray("data");
        JsonObject w = mine.get(0).getAsJsonObject();
        assertEquals(1, w.get("is_bidding").getAsInt());
        long addId = w.get("id").getAsLong();

        User first = bidder(addId, "95");
        User second = bidder(addId, "98");
        // the list's bidding button opens the bidding screen (whose own loading is retired in the app)
        app.click("tv_bidding_waybills");
        assertEquals(ConBiddingWaybillActivity.class, app.current().getClass());

        JsonArray bids = Consignor.post("/api/owner/getBiddingWaybillList", "{\"add_id\":" + addId + ",\"status\":0}",
                owner).getAsJsonArray("data");
        assertEquals(2, bids.size());
        String chosen = null;
        for (int i = 0; i < bids.size(); i++) {
            if ("95.00".equals(bids.get(i).getAsJsonObject().get("price").getAsString())) {
                chosen = bids.get(i).getAsJsonObject().get("id").getAsString();
            }
        }
        Consignor.data(Consignor.post("/api/owner/appoint", "{\"id\":" + chosen + ",\"status\":1}", owner));
        JsonObject lost = Consignor.post("/api/driver/getMyBillList", "{\"type\":2}", second).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals(2, lost.get("status").getAsInt());

        // the winner accepts and takes the whole load at the bid's price
        Consignor.data(Consignor.post("/api/driver/isReceiving", "{\"id\":" + chosen + ",\"type\":1}", first));
        JsonArray cars = Consignor.post("/api/driver/carList", "{\"page\":1}", first).getAsJsonArray("data");
        long sub = Consignor.data(Consignor.post("/api/driver/receivingOrders", "{\"add_id\":" + addId
                + ",\"kg\":\"50\",\"car_leixing\":" + cars.get(0).getAsJsonObject().get("id").getAsLong()
                + ",\"bidding_id\":" + chosen + "}", first)).get("sub_id").getAsLong();
        JsonObject s = Consignor.data(Consignor.post("/api/driver/getBillDetail", "{\"id\":" + addId + ",\"yund_id\":"
                + sub + "}", owner));
        assertEquals("4750.00", s.get("price").getAsString());
        assertTrue(Consignor.post("/api/owner/getBiddingWaybillList", "{\"add_id\":" + addId + ",\"status\":0}", owner)
                .getAsJsonArray("data").size() == 0);
    }

    /** A certified driver with a car, who bids this unit price on the open bidding waybill. */
    private static User bidder(long addId, String price) {
        User d = Consignor.register(Consignor.newPhone(), 1);
        Consignor.post("/api/driver/gerenxx", "{\"user_name\":\"李师傅\",\"sfz\":\"370102199001011234\",\"jszh\":"
                + "\"370102199001011234\",\"sfzimgz\":\"files/a.jpg\",\"sfzimgb\":\"files/b.jpg\"}", d);
        Consignor.post("/api/admin/auditDriver", "{\"user_id\":" + d.getUser_id() + ",\"type\":\"identity\",\"status\":1}", null);
        Consignor.data(Consignor.post("/api/driver/carCertification", "{\"cph\":\"鲁B" + (10000 + d.getUser_id()) + "\"}", d));
        Consignor.data(Consignor.post("/api/driver/participateBill", "{\"add_id\":" + addId + ",\"price\":\"" + price + "\"}", d));
        return d;
    }
}
