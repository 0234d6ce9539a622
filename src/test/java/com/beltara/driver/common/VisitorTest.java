package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.visitor.VisitorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job H: the visitor home shows the cargo hall; its release and mine tabs ask for the login instead. */
@RunWith(AppTestRunner.class)
public class VisitorTest {
    @Test
    public void visitorBrowsesTheHallAndIsAskedToLogIn() {
        AppDriver app = Accounts.walk("H-visitor.steps");
        assertEquals(LoginByCodeActivity.class, app.current().getClass());
        app.click("ivClose");
        assertEquals(VisitorMainActivity.class, app.current().getClass());
        assertNotNull(app.find("recyclerView"));
        assertNotNull(app.find("switch_cast"));
    }
}
