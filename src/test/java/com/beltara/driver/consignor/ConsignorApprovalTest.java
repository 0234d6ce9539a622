package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ApplyWaybillActivity;
import com.beltara.driver.consignor.activity.ShenPiWaybillActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Approval (ShenPi): a delivered waybill waits in the approval list for its amounts to be checked; the
 * consignor checks them (amount with tax and amount settled), then submits the waybill for approval.
 */
@RunWith(AppTestRunner.class)
public class ConsignorApprovalTest {
    @Test
    public void consignorChecksAmountsAndSubmitsForApproval() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        long addId = Consignor.publishFixedPrice(owner, "钢材", "10", "100");
        long sub = Consignor.driverDelivers(Consignor.register(Consignor.newPhone(), 1), addId, "10", "10");

        app.click("ll_shenpi");
        assertEquals(ShenPiWaybillActivity.class, app.current().getClass());
        assertTrue(app.shows(addId + "-" + sub));
        app.tap("核对金额");
        assertEquals(ApplyWaybillActivity.class, app.current().getClass());
        app.click("bt_submit");
        app.type("et_taxMoney", "1050").type("et_realMoney", "1000").click("tv_submit");
        app.tap("确认提交");
        JsonObject row = row(owner, 2);
        assertEquals("1050.00", row.get("money_bill").getAsString());

        assertEquals(ShenPiWaybillActivity.class, app.current().getClass());
        app.back();
        app.click("ll_shenpi");
        app.click("ll_status").tap("待提交");
        app.tap("提交审批");
        app.tap("提交审批");
        row = row(owner, 3);
        assertEquals(String.valueOf(sub), row.get("sub_id").getAsString());
        assertTrue(row.get("apply_url").getAsString().contains("sub_id=" + sub));

        // 核对并审批 on a second waybill sends the checked amounts with status 1 (确认核对 above sent 2)
        Consignor.driverDelivers(Consignor.register(Consignor.newPhone(), 1),
                Consignor.publishFixedPrice(owner, "钢材", "10", "100"), "10", "10");
        app.click("ll_status").tap("待审核");
        app.tap("核对金额");
        app.click("bt_submit");
        app.type("et_taxMoney", "1050").type("et_realMoney", "1000").click("tv_apply");
        app.tap("确认提交");
        assertEquals("1050.00", row(owner, 1).get("money_bill").getAsString());
    }

    /** The only row of the owner's approval list in this status (1 to check, 2 to submit, 3 submitted). */
    private static JsonObject row(User owner, int status) {
        return Consignor.data(Consignor.post("/api/owner/getWechatBillList", "{\"status\":" + status + "}", owner))
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
