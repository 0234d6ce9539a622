package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ConsignorWaybillActivity;
import com.beltara.driver.consignor.activity.OrderWaybillActivity;
import com.beltara.driver.consignor.activity.SearchOrderDriverActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The consignor assigns one of the drivers who carried for it to a new waybill. */
@RunWith(AppTestRunner.class)
public class ConsignorAssignTest {
    @Test
    public void consignorAssignsOwnDriverToWaybill() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        long firstSub = Consignor.settledWaybill(owner, "石灰石", "20", "50");
        String driverPhone = Consignor.data(Consignor.post("/api/owner/getOwnerDriverList", "{}", owner))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("tel").getAsString();
        long addId = Consignor.publishFixedPrice(owner, "焦炭", "40", "90");

        app.click("ll_waybill");
        assertEquals(ConsignorWaybillActivity.class, app.current().getClass());
        app.click("tv_orderDriver");
        assertEquals(OrderWaybillActivity.class, app.current().getClass());
        app.click("ll_orderDriver");
        assertEquals(SearchOrderDriverActivity.class, app.current().getClass());
        // the search history the screen reads back (the cache stand-in answers null for a key never written,
        // which this screen does not expect; reported to the lead)
        com.haohaohu.cachemanage.CacheUtil.put("search_order_driver", new com.beltara.driver.bean.CacheSearchHistory(), false);
        app.type("et_filter", driverPhone).click("tv_search");
        assertTrue(app.shows(driverPhone));
        app.click("tv_select");
        // the driver's only car is taken at once and the pick goes back to the assignment form
        assertEquals(OrderWaybillActivity.class, app.current().getClass());
        app.type("et_orderWeight", "25").click("btn_submit");

        JsonObject main = Consignor.data(Consignor.post("/api/driver/getBillDetail", "{\"id\":" + addId + "}", owner));
        assertEquals("15.00", main.get("sy_weight").getAsString());
    }
}
