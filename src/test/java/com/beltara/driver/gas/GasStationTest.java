package com.beltara.driver.gas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltara.driver.gas.activity.GasCheckOilOrderActivity;
import com.beltara.driver.gas.activity.OilPaySettingActivity;
import com.beltara.driver.harness.AppDriver;
import com.beltara.driver.harness.AppTestRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A certified gas station (level 3) publishes a price, checks a driver's prepaid code at the pump, collects
 * against a driver's pay code, refunds part of it and withdraws to its bank card, all through its own screens. The
 * driver's side is called as the driver app calls it (prepay, oilOrder, getDriverOilNumber).
 */
@RunWith(AppTestRunner.class)
public class GasStationTest {
    /** steps/gas/station.steps: the station's certification from its form passed by the back office's review,
     * and the two prices it published. */
    @Test
    public void certifiedStationPublishesPricesFromTheLauncher() {
        new AppDriver(System.out).walk("gas/station.steps");
        backend.Rec u = backend.Store.get().users().first(x -> "13912340003".equals(x.s("phone")) && x.i("level") == 3);
        assertEquals(1, backend.Store.get().table("gas_stations").first(x -> x.l("user_id") == u.id()).i("approve"));
        java.util.List<backend.Rec> prices = backend.Store.get().table("gas_prices").where(x -> x.l("store_id") == u.id());
        assertEquals(2, prices.size());
        assertEquals("7.10", prices.get(0).s("price"));
        assertEquals("7.60", prices.get(1).s("price"));
    }

    @Test
    public void stationSellsChecksCodesRefundsAndWithdraws() {
        GasSession station = GasSession.certifiedStation("城东加油站", "北京市东城区东直门外大街1号");
        station.ok("POST", "/api/gas_station/addGasBank", "person_name", "王站长", "bank_number", "6222020200112233445",
                "bank_name", "中国工商银行");
        GasSession driver = GasSession.register(1);
        driver.creditOil("500");
        long storeId = station.user.getUser_id();

        AppDriver app = station.enter(new AppDriver(System.out));
        assertTrue(app.shows("城东加油站"));
        // the price the station sets is what the list and the driver see
        app.click("ll_release").click("iv_add").click("rl_selectOilType").tap("0#柴油")
                .type("et_oilPrice", "7.10").type("et_statePrice", "7.50").click("btn_submit");
        assertTrue(app.shows("¥ 7.10") && app.shows("油站价 ¥7.50"));
        JsonObject shop = driver.ok("GET", "/api/gas_station/getShopDetail", "store_id", storeId).getAsJsonObject("data");
        assertEquals("7.10", shop.getAsJsonArray("price").get(0).getAsJsonObject().get("price").getAsString());
        app.back();

        // a driver's prepaid order shows at the station, and its code is checked at the pump
        driver.ok("POST", "/api/gas_station/prepay", "money", "200", "store_id", storeId, "spec", "4");
        String code = driver.ok("POST", "/api/gas_station/oilOrder", "spec", 4, "store_id", storeId, "money", "200",
                "paypwd", GasSession.PAY_PASSWORD).getAsJsonObject("data").get("code").getAsString();
        app.click("ll_oilOrderList");
        assertTrue(app.shows("未核销") && app.shows("¥200.00"));
        app.back().click("ll_scan").type("android:edit", code).click("android:button1");
        assertEquals(GasCheckOilOrderActivity.class, app.current().getClass());
        assertTrue(app.shows("待使用"));
        app.click("rl_submit").click("tv_check_confirm");
        assertEquals("200.00", station.balance("money"));
        app.back();

        // ten more prepaid orders of another driver: the sales list has a second page
        GasSession other = GasSession.register(1);
        other.creditOil("100");
        for (int i = 0; i < 10; i++) {
            other.ok("POST", "/api/gas_station/prepay", "money", "10", "store_id", storeId, "spec", "4");
            other.ok("POST", "/api/gas_station/oilOrder", "spec", 4, "store_id", storeId, "money", "10",
                    "paypwd", GasSession.PAY_PASSWORD);
        }

        // the driver's pay code: collected on site from the driver's oil balance, then partly refunded
        String payCode = driver.ok("GET", "/api/driver/getDriverOilNumber").getAsJsonObject("data").get("code").getAsString();
        app.click("ll_scan").type("android:edit", payCode).click("android:button1");
        assertEquals(OilPaySettingActivity.class, app.current().getClass());
        assertTrue(app.shows("300.00元"));
        app.type("etMoney", "100").click("sbSubmit").tap("立即收款");
        assertEquals("200.00", driver.balance("oil_money"));
        app.click("ll_oilOrderList");
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(1500);
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) app.find("recyclerView");
        assertEquals(12, rows.getAdapter().getItemCount());
        app.tap("退款");
        app.type("etMoney", "30").click("sbSubmit").tap("立即退款");
        assertTrue(app.shows("已退款30.00元"));
        // back on the list, it is reloaded from its first page: no row shows twice
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("230.00", driver.balance("oil_money"));
        app.back();

        // wallet and withdrawal to the bank card
        app.click("rl_wallet");
        assertTrue(app.shows("270.00"));
        app.click("ll_tx").type("et_money", "100").click("btn_submit1");
        for (char c : GasSession.PAY_PASSWORD.toCharArray()) {
            app.click("bt_" + c);
        }
        assertEquals("170.00", station.balance("money"));
        JsonObject w = station.ok("GET", "/api/gas_station/gasWithdrawalList", "status", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("100.00", w.get("money").getAsString());
    }

    @Test
    public void stationEditsAPriceAndAddsABankCardThroughItsScreens() {
        GasSession station = GasSession.certifiedStation("城中加油站", "北京市西城区金融街5号");
        station.ok("POST", "/api/gas_station/addGasPrice", "oil_number_id", 1, "price", "7.60", "station_price", "7.90");
        AppDriver app = station.enter(new AppDriver(System.out));
        app.click("ll_release").click("iv_modify").type("et_oilPrice", "7.55").click("btn_submit");
        assertTrue(app.shows("¥ 7.55"));
        assertEquals("7.55", station.ok("GET", "/api/gas_station/getProductList").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("price").getAsString());
        app.back().click("rl_wallet").click("ll_bag").click("tv_del");
        app.type("et_name", "王站长").type("et_bank_name", "中国银行").type("et_bankcard_name", "6216610200016587010")
                .click("btn_add_card").tap("确认无误");
        assertTrue(app.shows("6216 6102 0001 6587 010"));
        JsonObject card = station.ok("GET", "/api/gas_station/getGasBankList").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, card.get("status").getAsInt());
        app.back().click("ll_tx").click("tv_del");
        assertTrue(app.shows("提现记录"));
    }
}
