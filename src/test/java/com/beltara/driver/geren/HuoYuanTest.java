package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.bean.User;
import com.beltara.driver.geren.activity.ListGMHuoYuanActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** Cargo sources: a consignor's published cargo bought by a fleet owner shows in "bought cargo sources". */
@RunWith(AppTestRunner.class)
public class HuoYuanTest {
    private static final String API = "https://api.freight.example";

    @Test
    public void boughtCargoSourceShowsInTheBoughtList() {
        AppDriver app = new AppDriver(System.out);
        User consignor = Fleet.register(Fleet.newPhone(), 2);
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("ship_address", "天津市-滨海新区");
        goods.put("to_address", "河南省-郑州市-金水区");
        goods.put("goods", "钢卷");
        goods.put("weight", "32");
        goods.put("huo_price", "120");
        JsonObject released = Fleet.post(API + "/api/owner/releaseGoods", goods, consignor);
        assertEquals(released.toString(), 200, released.get("code").getAsInt());
        long hyid = released.getAsJsonObject("data").get("hyid").getAsLong();

        User owner = Fleet.register(Fleet.newPhone(), 8);
        Map<String, Object> buy = new LinkedHashMap<>();
        buy.put("user_id", owner.getUser_id());
        buy.put("hyid", hyid);
        buy.put("hyuser_id", consignor.getUser_id());
        // the purchase is paid from the balance: refused while it is empty
        assertFalse(Fleet.post(API + "/api/Hyapi/gmhy", buy, owner).get("status").getAsInt() == 1);
        backend.Store.get().users().get(owner.getUser_id()).setMoney("money", new BigDecimal("5"));
        assertEquals(1, Fleet.post(API + "/api/Hyapi/gmhy", buy, owner).get("status").getAsInt());
        assertEquals("3.00", backend.Store.get().users().get(owner.getUser_id()).s("money"));

        Fleet.enter(app, owner);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListGMHuoYuanActivity.class));
        assertTrue(app.shows("钢卷"));
        // without its cargo source the purchase screen's pay password buys nothing and does not pass
        app.open(new Intent(RuntimeEnvironment.getApplication(), com.beltara.driver.geren.activity.PurchaseHuoYuanActivity.class));
        app.click("btn_purchase");
        app.type("et_pass", "111111");
        app.waitFor(1500);
        assertEquals("PurchaseHuoYuanActivity", app.current().getClass().getSimpleName());
        Fleet.offShelf(consignor, hyid);

        // in its owner's cargo list it is off the shelf: not under 已上架, listed under 已下架
        Fleet.enter(app, consignor);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListHuoYuanActivity01.class));
        assertFalse(app.shows("钢卷"));
        app.click("sp_zt").tap("已下架");
        assertTrue(app.describe(), app.shows("钢卷"));

        // editing a cargo entry (货物信息) of type 钢铁 whose photo fails to load, confirmed as it came: the type
        // code is 钢铁's, and the photo keeps its address; neither the placeholder nor the empty slot is uploaded
        String photo = "http://img.freight-cdn.example/missing-cargo-photo.jpg";
        app.open(new Intent(RuntimeEnvironment.getApplication(), com.beltara.driver.geren.activity.BillInfoActivity.class)
                .putExtra("cargo_name", "钢卷").putExtra("cargo_type", "钢铁").putExtra("cargo_count", 32f)
                .putExtra("cargo_price", 120f).putExtra("img1", photo).putExtra("img2", ""));
        android.app.Activity billInfo = app.current();
        app.click("tv_text1").waitFor(3000);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(billInfo);
        assertEquals(app.describe(), 34, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("cargo_type", -1));
        assertEquals(photo, shadow.getResultIntent().getStringExtra("img1"));
        assertEquals(null, shadow.getResultIntent().getStringExtra("img2"));
    }
}
