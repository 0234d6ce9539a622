/*
 * Drives the department screens as a logged-in consignor and checks the results both on screen and
 * through the section API. The first test makes sections and a member on screen, then signs the
 * member in at level 10 and enters the app as that member. The second test uses only API calls,
 * with two separately registered owners, to check that one owner's section is neither listed for
 * nor changeable by the other.
 */
package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.DepartmentManageActivity;
import com.beltara.driver.consignor.activity.DepartmentMemberActivity;
import com.beltara.driver.consignor.activity.SectionMainActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From 'mine' the consignor creates a department and adds a member; the member then signs in (level 10)
 * and the section home shows the department. Also: the server keeps one owner's sections from another.
 */
@RunWith(AppTestRunner.class)
public class ConsignorDepartmentTest {
    @Test
    public void consignorCreatesDepartmentAndMemberSignsIn() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        // a section that may manage cargo sources is listed with that permission
        Consignor.post("/api/section/createSection", "{\"section_name\":\"货源部\",\"source_management\":1}", owner);
        // The section made through the API just before must exist when the department screen
        // loads, so that the 货源管理 check can find its permission label.
        app.click("rb_consignor_me").click("ll_department");
        assertEquals(DepartmentManageActivity.class, app.current().getClass());
        assertTrue(app.shows("货源管理"));
        app.click("bt_add").type("et_name", "调度部").click("bt_send");
        assertEquals(DepartmentManageActivity.class, app.current().getClass());
        assertTrue(app.shows("调度部"));

        // Tapping the new department's name opens its member list, so the text tapped must match
        // what was typed into et_name.
        app.tap("调度部");
        assertEquals(DepartmentMemberActivity.class, app.current().getClass());
        String memberPhone = Consignor.newPhone();
        app.click("bt_add").type("et_name", "王调度").type("et_account", memberPhone)
                .type("et_password", "pass1234").click("bt_send");
        assertEquals(DepartmentMemberActivity.class, app.current().getClass());
        assertTrue(app.shows(memberPhone));

        // the member signs in with the phone and password the owner gave
        JsonObject login = Consignor.post("/api/user/userLogin", "{\"phone\":\"" + memberPhone
                + "\",\"level\":10,\"password\":\"pass1234\"}", null);
        // The login response's data object is read straight into User, so the level checked next
        // is the one the server returned.
        User member = new com.google.gson.Gson().fromJson(login.get("data"), User.class);
        assertEquals(10, member.getLevel());
        // Consignor.enter switches the app to the member, who lands on the section home, whose
        // header joins department and member name with a dash.
        Consignor.enter(app, member);
        assertEquals(SectionMainActivity.class, app.current().getClass());
        assertTrue(app.shows("调度部—王调度"));
    }

    @Test
    public void anotherOwnerCannotSeeOrChangeTheSection() {
        new AppDriver(System.out);
        User a = Consignor.register(Consignor.newPhone(), 2);
        User b = Consignor.register(Consignor.newPhone(), 2);
        Consignor.post("/api/section/createSection", "{\"section_name\":\"财务部\",\"balance_money\":1}", a);
        JsonObject list = Consignor.post("/api/section/getSectionList", "{}", a);
        // The sections sit under data.list; only balance_money was sent, so release_waybill must
        // read 0.
        JsonObject section = list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, section.get("balance_money").getAsInt());
        assertEquals(0, section.get("release_waybill").getAsInt());
        String id = section.get("section_id").getAsString();
        // Owner b has made no section, so an empty list shows that a's section is not returned to
        // b.
        assertEquals(0, Consignor.post("/api/section/getSectionList", "{}", b).getAsJsonObject("data")
                .getAsJsonArray("list").size());
        // Owner b tries to add a member to a's section by its id; any code other than 200 counts
        // as a refusal.
        JsonObject refused = Consignor.post("/api/section/addGroupUser", "{\"section_id\":" + id
                + ",\"user_name\":\"x\",\"user_tel\":\"13911112222\",\"user_password\":\"pass1234\"}", b);
        assertTrue(refused.get("code").getAsInt() != 200);
    }
}
