/*
 * Covers a driver's quote and its approval as the message centre shows them. A certified driver
 * and a new consignor are registered, and the consignor publishes a cargo through the API. The
 * driver finds the cargo on the home screen and quotes 88 per tonne for 15 tonnes with a chosen
 * car. The consignor's side reads the quote back and approves it. The match tab's message entry
 * must then show the approval with an unread count of 1, open the quote detail, and leave a server
 * count of 0.
 */
package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.driver.activity.DriverMessageActivity;
import com.beltara.driver.driver.activity.DriverPickWaybillMessageActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The driver quotes on a cargo through its detail's quote popup; once the consignor
 * approves, the message centre the match tab opens shows the news, and opening it lists the quote as approved.
 */
@RunWith(AppTestRunner.class)
public class DriverMessageTest {
    @Test
    public void approvedQuoteShowsInMessageCentre() {
        String phone = DriverSession.newPhone();
        backend.StubServer.start();
        DriverSession.register(phone, 1);
        DriverSession.certify(phone, "鲁H66666");
        String owner = DriverSession.newPhone();
        String ownerToken = DriverSession.register(owner, 2).get("token").getAsString();
        // The cargo is published with huo_price_type 2, and the card opened below must offer 立即报价,
        // which the tap relies on.
        DriverSession.post("/api/owner/releaseGoods", ownerToken, "ship_address", "山东省潍坊市奎文区",
                "to_address", "河南省郑州市金水区", "goods", "大豆", "weight", "40", "huo_price_type", "2");
        // the driver allowed the location when the system asked
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver app = DriverSession.openHome(phone);
        assertTrue(app.shows("大豆 40.00吨"));
        DriverSession.openCard(app, "大豆 40.00吨");
        app.tap("立即报价");
        app.type("et_unitPrice", "88").type("et_weight", "15");
        app.click("ll_selectCar").click("btn_select");
        app.click("tv_submit");
        // This driver's quote is the first entry of orderGrabbingList because it is the only quote
        // on this consignor's only cargo.
        JsonObject quote = DriverSession.post("/api/owner/orderGrabbingList", ownerToken)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The typed 88 and 15 come back with two decimals.
        assertEquals("88.00", quote.get("price").getAsString());
        assertEquals("15.00", quote.get("loading_weight").getAsString());
        // status 1 approves the quote as the consignor, which is what puts 已被货主确认 into the
        // driver's messages.
        DriverSession.post("/api/owner/auditingOrderGrabbing", ownerToken, "id", quote.get("id").getAsString(),
                "status", "1");

        app.back();
        app.click("rb_consignor_match").click("ll_message");
        assertEquals(DriverMessageActivity.class, app.current().getClass());
        assertTrue(app.shows("已被货主确认"));
        // tv_unload holds the unread count: the single approval message.
        assertEquals("1", ((android.widget.TextView) app.find("tv_unload")).getText().toString());
        app.click("ll_card");
        assertEquals(DriverPickWaybillMessageActivity.class, app.current().getClass());
        assertTrue(app.shows("您已出价88.00元/吨"));
        // read: the count is gone
        JsonObject msg = DriverSession.post("/api/driver/grabbingMsgList", DriverSession.token(phone, 1))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // Opening the card marks the message read, so the server's count drops from 1 to 0.
        assertEquals(0, msg.get("count").getAsInt());
    }
}
