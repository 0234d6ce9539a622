package com.beltara.driver.consignor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.ReleaseCargoActivity;
import com.beltara.driver.consignor.activity.WaybillCargoEditActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The consignor publishes a fixed-price cargo from the release tab; it is stored and listed on sale. */
@RunWith(AppTestRunner.class)
public class ConsignorPublishTest {
    @Test
    public void consignorPublishesCargoAndSeesItListed() {
        AppDriver app = new AppDriver(System.out);
        User owner = Consignor.login(app, 2);
        app.click("rb_consignor_release").click("ll_create_hy");
        assertEquals(ReleaseCargoActivity.class, app.current().getClass());

        app.click("ll_take");
        Consignor.pickAddress(app, "河北省", "唐山市", "路北区", "建设路1号", "118.18", "39.63", "张发货", "13800000001");
        app.click("ll_unload");
        Consignor.pickAddress(app, "天津市", "天津市", "滨海新区", "港口路8号", "117.70", "39.02", "李收货", "13800000002");

        app.click("ll_waybill");
        assertEquals(WaybillCargoEditActivity.class, app.current().getClass());
        app.type("et_cargoName", "动力煤").click("ll_cargoType");
        Consignor.pickOption(app, "煤炭及制品");
        app.click("ll_priceMode");
        Consignor.pickOption(app, "一口价");
        app.type("et_cargoWeight", "30").type("et_cargoPrice", "85").click("bt_submit");
        assertEquals(ReleaseCargoActivity.class, app.current().getClass());

        app.click("bt_submit");
        // the app closes the form and opens the owner's cargo list, which shows what the server stored
        assertEquals(ListHuoYuanActivity01.class, app.current().getClass());
        assertTrue(app.shows("动力煤"));
        assertTrue(app.shows("上架中"));
        assertTrue(app.describe(), app.shows("下架")); // the row's button that takes it off sale
        JsonArray mine = Consignor.post("/api/owner/getSource", "{\"page\":1}", owner).getAsJsonArray("data");
        assertEquals(1, mine.size());
        JsonObject c = mine.get(0).getAsJsonObject();
        assertEquals("动力煤", c.get("goods").getAsString());
        assertEquals("30.00", c.get("weight").getAsString());
        assertEquals("2550.00", c.get("price").getAsString());
        // a fixed price opens the main waybill that drivers take
        assertTrue(c.get("add_id").getAsLong() > 0);

        // a negotiated (电议) cargo is sent with an empty price: the list shows it as 面议
        Consignor.post("/api/owner/releaseGoods", "{\"ship_address\":\"河北省-唐山市-路北区\",\"to_address\":"
                + "\"天津市-天津市-滨海新区\",\"goods\":\"焦煤\",\"weight\":\"20\",\"huo_price\":\"\",\"huo_price_type\":0}", owner);
        app.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ListHuoYuanActivity01.class));
        assertTrue(app.describe(), app.shows("面议"));
    }
}
