package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.TicketManageActivity;
import com.beltara.driver.consignor.activity.TicketSelectActivity;
import com.beltara.driver.consignor.activity.TicketSelectDetailActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A certified consignor applies for an invoice of a settled waybill from the invoice screens; the batch is
 * listed as applying, and a cancelled batch frees the waybill again.
 */
@RunWith(AppTestRunner.class)
public class ConsignorInvoiceTest {
    /** steps/consignor/invoices.steps: the invoice application for the waybill paid in the app, with the
     * certified company as its title. */
    @Test
    public void invoiceOfThePaidWaybillFromTheLauncher() {
        new AppDriver(System.out).walk("consignor/invoices.steps");
        backend.Rec owner = backend.Store.get().users().first(u -> "13966660051".equals(u.s("phone")) && u.i("level") == 2);
        backend.Rec b = backend.Store.get().table("invoices").first(x -> x.l("user_id") == owner.id());
        assertEquals("1176.00", b.s("money"));
        assertEquals("北方物流有限公司", b.s("company"));
        assertEquals(1, b.i("status"));
    }

    @Test
    public void consignorAppliesForInvoiceOfSettledWaybill() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        // two waybills of 66000.30 (30 t at 2200.01): their total is exact, not what the prices make as floats
        Consignor.settledWaybill(owner, "石灰石", "30", "2200.01");
        long sub = Consignor.settledWaybill(owner, "石灰石", "30", "2200.01");
        Consignor.data(Consignor.post("/api/owner/setIdenAuth", "{\"username\":\"李四\",\"company_name\":\"北方物流有限公司\","
                + "\"shxydm\":\"91110105MA01ABCD3X\"}", owner));

        app.click("ll_fp");
        assertEquals(TicketManageActivity.class, app.current().getClass());
        app.click("tv_del");
        assertEquals(TicketSelectActivity.class, app.current().getClass());
        for (JsonElement e : Consignor.data(Consignor.post("/api/shipper/invoicesList", "{\"status\":1}",
                owner)).getAsJsonArray("list")) {
            app.tap(e.getAsJsonObject().get("add_id").getAsString() + "-" + e.getAsJsonObject().get("id").getAsString());
        }
        app.click("tv_submit");
        // the application shows the waybills' total and the certified company as the invoice title
        assertEquals(TicketSelectDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("132000.60元"));
        assertTrue(app.shows("北方物流有限公司"));
        app.click("tv_submit");

        JsonArray batches = Consignor.data(Consignor.post("/api/shipper/invoiceDetails", "{\"status\":1,\"page\":1}", owner))
                .getAsJsonArray("list");
        assertEquals(1, batches.size());
        JsonObject b = batches.get(0).getAsJsonObject();
        assertEquals("132000.60", b.get("money").getAsString());
        assertEquals("北方物流有限公司", b.get("company").getAsString());
        // the waybills are no longer offered for invoicing; cancelling frees them
        assertEquals(0, Consignor.data(Consignor.post("/api/shipper/invoicesList", "{\"status\":1}", owner))
                .getAsJsonArray("list").size());
        Consignor.data(Consignor.post("/api/shipper/cancelInvoices", "{\"batch_number\":\""
                + b.get("batch_number").getAsString() + "\"}", owner));
        assertEquals(sub, Consignor.data(Consignor.post("/api/shipper/invoicesList", "{\"status\":1}", owner))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong());
    }
}
