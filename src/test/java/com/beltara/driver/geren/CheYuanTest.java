package com.beltara.driver.geren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltara.driver.bean.User;
import com.beltara.driver.geren.activity.ListCheYuanActivity01;
import com.beltara.driver.geren.activity.ListGKCheYuanActivity;
import com.beltara.driver.geren.activity.PurchaseCheYuanActivity;
import com.beltara.driver.geren.activity.ReCreateCheYuanActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.beltara.driver.model.CheYuan;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A vehicle source published on the :20032 service (paid per day from the balance) shows in its
 * publisher's list and in another fleet owner's vehicle-source hall; an unfunded account cannot publish.
 */
@RunWith(AppTestRunner.class)
public class CheYuanTest {
    private static final String CARS = "http://www.fleet.example:20032/api/zhonghao/create/cheYuan";

    @Test
    public void publishedVehicleSourceShowsInOwnListAndInTheHall() {
        AppDriver app = new AppDriver(System.out);
        User publisher = Fleet.register(Fleet.newPhone(), 7);
        // an earlier top-up of the publisher's wallet (recharging itself stays behind the payment check)
        backend.Store.get().users().get(publisher.getUser_id()).setMoney("money", new BigDecimal("100"));
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("user_id", publisher.getUser_id());
        p.put("ship_address", "河北省-石家庄市-长安区");
        p.put("to_address", "山东省-济南市-历下区");
        p.put("car_type", 1);
        p.put("car_length", 3);
        p.put("car_weight", 18.5);
        p.put("name", "张师傅");
        p.put("phone", "13911112222");
        p.put("cargo_type", 1);
        p.put("freight", 1200);
        p.put("date", String.valueOf(now));
        p.put("zh_time", String.valueOf(now + 3 * 86400));
        JsonObject r = Fleet.post(CARS, p, publisher);
        assertTrue(r.toString(), r.get("success").getAsBoolean());
        // three days at the per-day price came off the balance
        assertEquals("85.00", backend.Store.get().users().get(publisher.getUser_id()).s("money"));

        // with no money, publishing is refused
        User poor = Fleet.register(Fleet.newPhone(), 8);
        p.put("user_id", poor.getUser_id());
        JsonObject refused = Fleet.post(CARS, p, poor);
        assertFalse(refused.get("success").getAsBoolean());

        // the other fleet owner sees it in the vehicle-source hall, the publisher in "my vehicle sources"
        Fleet.enter(app, poor);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListGKCheYuanActivity.class));
        assertTrue(app.shows("河北省-石家庄市-长安区"));
        app.current().finish();
        app.waitFor(500);
        Fleet.enter(app, publisher);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListCheYuanActivity01.class));
        assertTrue(app.shows("山东省-济南市-历下区"));

        // listing it again with the pickers left alone keeps its car and cargo types
        CheYuan source = new Gson().fromJson(r.getAsJsonObject("data"), CheYuan.class);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ReCreateCheYuanActivity.class).putExtra("shangJiaCheYuan", source));
        ((android.widget.ImageView) app.find("car_pic1")).setImageBitmap(
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        app.click("submit");
        CheYuan sent = (CheYuan) app.current().getIntent().getSerializableExtra("cheYuanVo");
        assertEquals(Integer.valueOf(1), sent.getCar_type());
        assertEquals(Integer.valueOf(1), sent.getCargo_type());
    }

    /**
     * Publishing through the screens: the vehicle-source form (opened from "my vehicle sources"), its photo
     * uploaded, the order screen pricing the days until zh_time, and the pay password; the days' price comes off
     * the balance and the source is stored as entered.
     */
    @Test
    public void vehicleSourcePublishedThroughTheForm() {
        AppDriver app = new AppDriver(System.out);
        User publisher = Fleet.register(Fleet.newPhone(), 7);
        backend.Rec account = backend.Store.get().users().get(publisher.getUser_id());
        account.setMoney("money", new BigDecimal("100"));
        Fleet.setPayPassword(publisher, "654321");
        Fleet.enter(app, publisher);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListCheYuanActivity01.class));
        app.click("tv_del");
        assertEquals("CreateCheYuanActivity", app.current().getClass().getSimpleName());
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(System.currentTimeMillis() + 3 * 86400000L));
        app.type("ship_address", "河北省-保定市-竞秀区 朝阳路8号").type("to_address", "天津市-天津市-和平区 南京路1号")
                .type("car_type", "平板").type("car_length", "13").type("car_weight", "30").type("name", "赵师傅")
                .type("phone", "13912345678").type("cargo_type", "普货").type("zh_time", until).type("freight", "1500");
        // the photo as the album hands it back
        ((android.widget.ImageView) app.find("car_pic1")).setImageBitmap(
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // a length with decimals is refused (it is sent as a whole number)
        app.type("car_length", "9.6").click("submit");
        assertEquals("CreateCheYuanActivity", app.current().getClass().getSimpleName());
        app.type("car_length", "13").click("submit");
        assertEquals("CreateCheyuanOrder", app.current().getClass().getSimpleName());
        app.click("btn_purchase");
        // a wrong pay password is refused and the dialog stays for another try
        app.type("et_pass", "111111");
        app.waitFor(1500);
        assertTrue(app.find("et_pass").isShown());
        app.type("et_pass", "654321");
        app.waitFor(1500);
        backend.Rec made = backend.Store.get().table("cheyuan").first(c -> c.l("user_id") == publisher.getUser_id());
        assertTrue(made != null);
        assertEquals("河北省-保定市-竞秀区", made.s("ship_address"));
        assertEquals("赵师傅", made.s("name"));
        assertFalse(made.s("car_pic1").isEmpty());
        assertEquals("85.00", account.s("money"));
        assertEquals("ListCheYuanActivity01", app.current().getClass().getSimpleName());
    }

    /** A row that the list hands back for another position shows that position's vehicle source. */
    @Test
    public void recycledVehicleSourceRowShowsItsOwnSource() {
        com.beltara.driver.geren.adapter.ListCheYuanAdapter a =
                new com.beltara.driver.geren.adapter.ListCheYuanAdapter(RuntimeEnvironment.getApplication());
        java.util.List<com.beltara.driver.model.DriverInfo> rows = new java.util.ArrayList<>();
        for (String cph : new String[]{"冀A12345", "鲁B67890"}) {
            com.beltara.driver.model.DriverInfo d = new com.beltara.driver.model.DriverInfo();
            d.id = rows.size() + 1;
            d.cph = cph;
            rows.add(d);
        }
        a.refresh(rows);
        android.view.View row = a.getView(0, null, null);
        assertEquals(row, a.getView(1, row, null));
        assertEquals("鲁B67890", ((android.widget.TextView) row.findViewById(com.beltara.driver.R.id.cph)).getText().toString());
    }

    /** steps/geren/sources.steps: a consignor registered in the app browses the source halls from its home. */
    @Test
    public void sourceStepsFromTheLauncher() {
        AppDriver app = Fleet.walk(new AppDriver(System.out), "sources.steps");
        assertEquals("ListHuoYuanActivity01", app.current().getClass().getSimpleName());
        assertEquals(2, Fleet.account("13866630001").i("level"));
    }

    /** Buying a source's contact: pay password first (three wrong tries lock it), then the price off the balance. */
    @Test
    public void buyingAVehicleSourceNeedsThePayPasswordAndTheBalance() {
        AppDriver app = new AppDriver(System.out);
        User seller = Fleet.register(Fleet.newPhone(), 7);
        backend.Store.get().users().get(seller.getUser_id()).setMoney("money", new BigDecimal("20"));
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("user_id", seller.getUser_id());
        p.put("ship_address", "江苏省-南京市-玄武区");
        p.put("to_address", "浙江省-杭州市-西湖区");
        p.put("car_type", 2);
        p.put("car_length", 4);
        p.put("car_weight", 30);
        p.put("cargo_type", 2);
        p.put("freight", 800);
        p.put("date", String.valueOf(now));
        p.put("zh_time", String.valueOf(now + 86400));
        JsonObject made = Fleet.post(CARS, p, seller);
        long cyId = made.getAsJsonObject("data").get("id").getAsLong();

        User buyer = Fleet.register(Fleet.newPhone(), 8);
        backend.Rec b = backend.Store.get().users().get(buyer.getUser_id());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_id", buyer.getUser_id());
        order.put("cy_id", cyId);
        order.put("cy_user_id", seller.getUser_id());
        String orders = "http://www.orders.example:20032/api/zhonghao/create/cheYuanOrder";
        // unfunded: refused
        assertFalse(Fleet.post(orders, order, buyer).get("success").getAsBoolean());

        b.setMoney("money", new BigDecimal("10"));
        Map<String, Object> pw = new LinkedHashMap<>();
        pw.put("user_id", buyer.getUser_id());
        pw.put("zfmm", "123456");
        String zfmm = "https://api.freight.example/api/Hyapi/zfmm";
        assertEquals(2, Fleet.post(zfmm, pw, buyer).get("status").getAsInt()); // no pay password yet
        Fleet.setPayPassword(buyer, "654321");
        assertEquals(3, Fleet.post(zfmm, pw, buyer).get("status").getAsInt());
        assertEquals(3, Fleet.post(zfmm, pw, buyer).get("status").getAsInt());
        assertEquals(3, Fleet.post(zfmm, pw, buyer).get("status").getAsInt());
        pw.put("zfmm", "654321");
        assertEquals(4, Fleet.post(zfmm, pw, buyer).get("status").getAsInt()); // locked now, even when right
        b.put("zfmm_lock_until", 0L);
        assertEquals(1, Fleet.post(zfmm, pw, buyer).get("status").getAsInt());

        JsonObject bought = Fleet.post(orders, order, buyer);
        assertTrue(bought.toString(), bought.get("success").getAsBoolean());
        assertEquals("8.00", b.s("money"));
        assertFalse(Fleet.post(orders, order, buyer).get("success").getAsBoolean()); // not twice

        // the hall no longer offers it to the buyer; "bought vehicle sources" lists it
        Fleet.enter(app, buyer);
        app.open(new Intent(RuntimeEnvironment.getApplication(), ListGKCheYuanActivity.class));
        assertFalse(app.shows("江苏省-南京市-玄武区"));
        app.click("cyddlb");
        assertEquals("ListGMCheYuanActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("江苏省-南京市-玄武区"));

        // on the purchase screen a wrong pay password buys nothing: the screen stays open
        app.open(new Intent(RuntimeEnvironment.getApplication(), PurchaseCheYuanActivity.class)
                .putExtra("cheYuanDetail", new Gson().fromJson(made.getAsJsonObject("data"), CheYuan.class)));
        app.click("btn_purchase");
        app.type("et_pass", "111111");
        app.waitFor(1500);
        assertEquals("PurchaseCheYuanActivity", app.current().getClass().getSimpleName());
        assertEquals("8.00", b.s("money"));
        // nor does any pay password without the vehicle source
        android.app.Activity purchase = app.open(new Intent(RuntimeEnvironment.getApplication(),
                PurchaseCheYuanActivity.class)).current();
        app.click("btn_purchase");
        app.type("et_pass", "654321");
        app.waitFor(1500);
        assertFalse(purchase.isFinishing());
    }
}
