package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.Backend;
import com.beltara.driver.visitor.VisitorMainActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The visitor home shows the cargo hall; its release and mine tabs ask for the login instead. */
@RunWith(AppTestRunner.class)
public class VisitorTest {
    @Test
    public void visitorBrowsesTheHallAndIsAskedToLogIn() {
        AppDriver app = Accounts.walk("visitor.steps");
        assertEquals(LoginByCodeActivity.class, app.current().getClass());
        app.click("ivClose");
        assertEquals(VisitorMainActivity.class, app.current().getClass());
        assertNotNull(app.find("recyclerView"));
        assertNotNull(app.find("switch_cast"));
        // back from the login, the screen still has one receiver of the upload service's stop
        assertEquals(1, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new android.content.Intent("com.android.ServiceStopped")).size());
        // brought back with the release tab as its target, the screen opens the login once
        VisitorMainActivity home = (VisitorMainActivity) app.current();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnNewIntent(home,
                new android.content.Intent(home, VisitorMainActivity.class).putExtra("targetFragment", "ReleaseFragment"));
        instrumentation.callActivityOnResume(home);
        int logins = 0;
        for (android.content.Intent started; (started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment
                .getApplication()).getNextStartedActivity()) != null; ) {
            logins += started.getComponent() != null
                    && LoginByCodeActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);

        // the hall's only cargo goes off the shelf: the empty first page that 全部 loads leaves no row
        backend.StubServer.reset();
        Accounts.register("13900000051", "secret66", 2);
        String token = Backend.login("13900000051", "secret66", 2);
        String id = new com.google.gson.JsonParser().parse(Accounts.post("/api/owner/releaseGoods", "{\"ship_address\":"
                + "\"山东省-济南市-历下区\",\"to_address\":\"天津市-天津市-滨海新区\",\"goods\":\"煤炭\",\"weight\":\"10\","
                + "\"huo_price\":\"100\",\"huo_price_type\":1}", token)).getAsJsonObject()
                .getAsJsonObject("data").get("hyid").getAsString();
        RecyclerView list = (RecyclerView) app.find("recyclerView");
        app.tap("全部");
        assertEquals(1, list.getAdapter().getItemCount());
        Accounts.post("/api/owner/offShelf", "{\"hyid\":" + id + "}", token);
        app.tap("推荐").tap("全部"); // tapping the selected tab again does not reload
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
