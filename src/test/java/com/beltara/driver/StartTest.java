package com.beltara.driver;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.common.activity.ShowPrivacyActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.beltara.driver.visitor.VisitorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The launcher asks for consent on first run, shows the guide, and the guide opens the visitor home,
 * which on its first entry offers the SMS-code login. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void firstRunGoesThroughConsentAndGuideToVisitorHome() {
        AppDriver app = new AppDriver(System.out).launch();
        assertEquals(ShowPrivacyActivity.class, app.current().getClass());
        app.click("btn_agree");
        assertEquals(WelcomeGuideActivity.class, app.current().getClass());
        app.click("tv_in").click("tv_in").click("tv_in");
        // on its first entry the visitor home opens the SMS-code login over itself
        assertEquals(LoginByCodeActivity.class, app.current().getClass());
        app.back();
        assertEquals(VisitorMainActivity.class, app.current().getClass());
    }
}
