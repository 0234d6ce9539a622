/*
 * Checks that a consignor can share a published waybill with a department, setting up data through
 * Consignor.post calls and doing the sharing through the screens. A fixed-price waybill and a
 * department named 调度部 are created first. The UI then goes from the 'mine' tab to the department's
 * edit screen, the share screen and the waybill list, and sends the selection. The result is read
 * back from getSectionBill rather than from any screen, so the stored main_id must equal the id
 * that publishFixedPrice returned.
 */
package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.DepartmentEditActivity;
import com.beltara.driver.consignor.activity.ShareWaybillActivity;
import com.beltara.driver.consignor.activity.WaybillListActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Waybill sharing: the consignor shares a published waybill with a department from the department's
 * edit screen; the share is stored and listed for that department.
 */
@RunWith(AppTestRunner.class)
public class ConsignorShareTest {
    @Test
    public void consignorSharesWaybillWithDepartment() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        long addId = Consignor.publishFixedPrice(owner, "焦炭", "20", "80");
        Consignor.data(Consignor.post("/api/section/createSection", "{\"section_name\":\"调度部\"}", owner));
        // The id is taken from the first entry of the list, so this relies on 调度部 being the first
        // department listed.
        String sectionId = Consignor.data(Consignor.post("/api/section/getSectionList", "{}", owner))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("section_id").getAsString();

        app.click("rb_consignor_me").click("ll_department");
        app.tap("调度部").click("tv_del");
        assertEquals(DepartmentEditActivity.class, app.current().getClass());
        app.click("rl_share");
        assertEquals(ShareWaybillActivity.class, app.current().getClass());
        // This first bt_send only opens the waybill list; the share is stored by the second
        // bt_send, after ll_selectAll.
        app.click("bt_send");
        assertEquals(WaybillListActivity.class, app.current().getClass());
        assertTrue(app.shows("焦炭"));
        app.click("ll_selectAll").click("bt_send");
        JsonArray shared = Consignor.data(Consignor.post("/api/section/getSectionBill", "{\"section_id\":" + sectionId + "}",
                owner)).getAsJsonArray("list");
        // ll_selectAll takes every listed waybill, and this consignor published only one, so
        // exactly one share is expected.
        assertEquals(1, shared.size());
        assertEquals(String.valueOf(addId), shared.get(0).getAsJsonObject().get("main_id").getAsString());
    }
}
