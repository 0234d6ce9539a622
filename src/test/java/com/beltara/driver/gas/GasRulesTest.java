/*
 * Checks the refusal rules of the gas endpoints against the backend: what each rejects, with code
 * 500 and an exact message, and that rejected calls leave balances unchanged. One certified
 * station is built once in the class setup and shared by all tests; it sells oil 4 at 7.00 and has
 * a bank card. Each test makes its own funded driver through driverWithOil and reads balances back
 * through getUserInfo. Because the shared station's money grows from test to test, exact station
 * balances are checked either against a value read just before or on a fresh station.
 */
package com.beltara.driver.gas;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the gas station's work rests on, at the backend stand-in: codes at the pump, collections, refunds,
 * withdrawals and prices.
 */
public class GasRulesTest {
    /**
     * Static and set once, so payments made in one test stay on this station's balance for later
     * tests.
     */
    private static GasSession station;
    /**
     * The station's user id doubles as its store id: orders send it as store_id, and the oil list
     * is matched on user_id.
     */
    private static long storeId;

    /**
     * Runs once before all tests. Later tests rely on oil 4 at 7.00 (under the 7.40 station
     * price): prepaid orders use spec 4, republishing it is refused, and the listed price is 7.00.
     */
    @BeforeClass
    public static void stationSellingDiesel() {
        station = GasSession.certifiedStation("城西加油站", "北京市西城区西直门外大街2号");
        storeId = station.user.getUser_id();
        station.ok("POST", "/api/gas_station/addGasPrice", "oil_number_id", 4, "price", "7.00", "station_price", "7.40");
        station.ok("POST", "/api/gas_station/addGasBank", "person_name", "李站长", "bank_number", "6217000010002000300",
                "bank_name", "中国建设银行");
    }

    /**
     * A new level-1 account, which comes with the pay password already set, plus oil money written
     * straight into the store.
     */
    private static GasSession driverWithOil(String amount) {
        GasSession d = GasSession.register(1);
        d.creditOil(amount);
        return d;
    }

    /**
     * A prepaid order for oil 4 at the shared station with the right pay password; returns the
     * code the station checks at the pump.
     */
    private static String prepaid(GasSession driver, String money) {
        return driver.ok("POST", "/api/gas_station/oilOrder", "spec", 4, "store_id", storeId, "money", money,
                "paypwd", GasSession.PAY_PASSWORD).getAsJsonObject("data").get("code").getAsString();
    }

    /**
     * The whole envelope is the failure message, so a wrong refusal shows what the backend
     * actually answered.
     */
    private static void refused(JsonObject answer, String msg) {
        assertEquals(answer.toString(), 500, answer.get("code").getAsInt());
        assertEquals(msg, answer.get("msg").getAsString());
    }

    @Test
    public void aWrongForeignOrUsedCodeIsRefusedAndPaysOnce() {
        GasSession driver = driverWithOil("100");
        String code = prepaid(driver, "50");
        // Twelve digits that were never issued as a code.
        refused(station.call("GET", "/api/gas_station/getCodeDetail", "code", "123456789012"), "券码无效");
        GasSession other = GasSession.certifiedStation("城南加油站", "北京市丰台区南三环3号");
        // The other station's failed attempt must not use up the code, since the right station
        // pays it next.
        refused(other.call("POST", "/api/gas_station/payOrder", "id", code), "该券码不是本站的订单");

        // Read after the refusals, so only this payment changes the balance: for example "120.00"
        // plus 50 must give "170.00".
        String before = station.balance("money");
        station.ok("POST", "/api/gas_station/payOrder", "id", code);
        refused(station.call("POST", "/api/gas_station/payOrder", "id", code), "该券码已使用");
        assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal("50")).setScale(2).toPlainString(),
                station.balance("money"));
        // Status 1 marks the code as used.
        assertEquals(1, station.ok("GET", "/api/gas_station/getCodeDetail", "code", code)
                .getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void aPrepaidOrderNeedsThePayPasswordAndTheOilBalance() {
        GasSession driver = driverWithOil("30");
        // The balance is 30: first a wrong pay password, then 40, which is over 30.
        refused(driver.call("POST", "/api/gas_station/oilOrder", "spec", 4, "store_id", storeId, "money", "20",
                "paypwd", "000000"), "支付密码错误");
        refused(driver.call("POST", "/api/gas_station/oilOrder", "spec", 4, "store_id", storeId, "money", "40",
                "paypwd", GasSession.PAY_PASSWORD), "油气余额不足");
        // Spec 1 was never published by this station; only 4 was, in the setup.
        refused(driver.call("POST", "/api/gas_station/oilOrder", "spec", 1, "store_id", storeId, "money", "20",
                "paypwd", GasSession.PAY_PASSWORD), "该油品已下架");
        // None of the three refusals took money.
        assertEquals("30.00", driver.balance("oil_money"));
    }

    @Test
    public void aPayCodeCollectsOnceWithinTheOilBalance() {
        GasSession driver = driverWithOil("80");
        String first = driver.ok("GET", "/api/driver/getDriverOilNumber").getAsJsonObject("data").get("code").getAsString();
        // A second code is fetched, so the first one counts as expired.
        String pay = driver.ok("GET", "/api/driver/getDriverOilNumber").getAsJsonObject("data").get("code").getAsString();
        refused(station.call("GET", "/api/gas_station/getDriverOilDetail", "code", first), "付款码已过期，请司机刷新付款码");
        // 90 is over the driver's 80.
        refused(station.call("POST", "/api/gas_station/onSiteVerification", "code", pay, "spec", "4", "price", "7.00",
                "money", "90", "user_id", driver.user.getUser_id()), "收款金额超过司机油气可用余额");
        // 70 at 7.00 gives num 10, leaving 80 − 70 = 10.
        station.ok("POST", "/api/gas_station/onSiteVerification", "code", pay, "spec", "4", "price", "7.00",
                "money", "70", "num", "10", "user_id", driver.user.getUser_id());
        // Even a small amount is refused once the code has been collected.
        refused(station.call("POST", "/api/gas_station/onSiteVerification", "code", pay, "spec", "4", "price", "7.00",
                "money", "5", "user_id", driver.user.getUser_id()), "付款码已使用，请司机刷新付款码");
        assertEquals("10.00", driver.balance("oil_money"));
        JsonObject status = driver.ok("GET", "/api/driver/getOilBillStatus", "code", pay).getAsJsonObject("data");
        assertEquals(1, status.get("status").getAsInt());
        assertEquals("10.00", status.get("num").getAsString());
    }

    @Test
    public void aRefundIsOnceAndAtMostWhatWasCollected() {
        GasSession driver = driverWithOil("60");
        String pay = driver.ok("GET", "/api/driver/getDriverOilNumber").getAsJsonObject("data").get("code").getAsString();
        // The whole 60 is collected, with no price sent.
        station.ok("POST", "/api/gas_station/onSiteVerification", "code", pay, "spec", "4", "money", "60",
                "user_id", driver.user.getUser_id());
        // The first row of this listing is taken as the collection just made.
        JsonObject order = station.ok("GET", "/api/gas_station/getOilOrderList", "type", 2, "status", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String id = order.get("id").getAsString();
        // One yuan over the 60 collected.
        refused(station.call("POST", "/api/gas_station/refundOilMoney", "id", id, "refundMoney", "61"), "最多可退60.00元");
        station.ok("POST", "/api/gas_station/refundOilMoney", "id", id, "refundMoney", "60");
        // After a full refund, a second refund of any amount is refused.
        refused(station.call("POST", "/api/gas_station/refundOilMoney", "id", id, "refundMoney", "1"), "该订单已退款");
        // The refund put the whole 60 back on the oil balance.
        assertEquals("60.00", driver.balance("oil_money"));
        String code = prepaid(driver, "10");
        // The prepaid order's id is found through its code's detail.
        String prepaidId = station.ok("GET", "/api/gas_station/getCodeDetail", "code", code)
                .getAsJsonObject("data").get("id").getAsString();
        refused(station.call("POST", "/api/gas_station/refundOilMoney", "id", prepaidId, "refundMoney", "10"),
                "该订单不支持退款");
    }

    @Test
    public void aWithdrawalOverTheBalanceOrWithAWrongPasswordIsRefused() {
        // A fresh station, so its money comes only from this test's 50 payment.
        GasSession s = GasSession.certifiedStation("城北加油站", "北京市昌平区北四环4号");
        s.ok("POST", "/api/gas_station/addGasBank", "person_name", "赵站长", "bank_number", "6228480010203040506",
                "bank_name", "中国农业银行");
        s.ok("POST", "/api/gas_station/addGasPrice", "oil_number_id", 1, "price", "7.80", "station_price", "8.00");
        GasSession driver = driverWithOil("50");
        long sid = s.user.getUser_id();
        String code = driver.ok("POST", "/api/gas_station/oilOrder", "spec", 1, "store_id", sid, "money", "50",
                "paypwd", GasSession.PAY_PASSWORD).getAsJsonObject("data").get("code").getAsString();
        s.ok("POST", "/api/gas_station/payOrder", "id", code);
        // 0.01 over the 50 balance.
        refused(s.call("POST", "/api/gas_station/gasWithdrawal", "password", GasSession.PAY_PASSWORD,
                "bank_name", "中国农业银行", "person_name", "赵站长", "bank_number", "6228480010203040506", "money", 50.01),
                "提现金额超过可用余额");
        refused(s.call("POST", "/api/gas_station/gasWithdrawal", "password", "111111", "bank_name", "中国农业银行",
                "person_name", "赵站长", "bank_number", "6228480010203040506", "money", 20), "支付密码错误");
        // A card number that was never added.
        refused(s.call("POST", "/api/gas_station/gasWithdrawal", "password", GasSession.PAY_PASSWORD,
                "bank_name", "中国农业银行", "person_name", "赵站长", "bank_number", "6200000000000000", "money", 20),
                "请选择已添加的银行卡");
        // None of the three refusals changed the balance.
        assertEquals("50.00", s.balance("money"));
        // Exactly the whole balance can be withdrawn.
        s.ok("POST", "/api/gas_station/gasWithdrawal", "password", GasSession.PAY_PASSWORD, "bank_name", "中国农业银行",
                "person_name", "赵站长", "bank_number", "6228480010203040506", "money", 50.0);
        assertEquals("0.00", s.balance("money"));
    }

    @Test
    public void onlyACertifiedStationPublishesAndThePlatformPriceStaysUnderTheStationPrice() {
        // A level-3 account that has not been certified.
        GasSession fresh = GasSession.register(3);
        refused(fresh.call("POST", "/api/gas_station/addGasPrice", "oil_number_id", 2, "price", "7.5",
                "station_price", "8"), "请先完成加油站认证");
        refused(station.call("POST", "/api/gas_station/addGasPrice", "oil_number_id", 2, "price", "8.10",
                "station_price", "8.00"), "平台价格不能高于油站价格");
        // Oil 4 was already published in the setup; only editing the price is allowed.
        refused(station.call("POST", "/api/gas_station/addGasPrice", "oil_number_id", 4, "price", "7.10",
                "station_price", "7.40"), "该油品已发布，请在列表中修改价格");
        GasSession driver = GasSession.register(1);
        // A driver lists oil 4 near the stations' coordinates; the loop picks out the shared
        // station.
        JsonObject listed = driver.ok("GET", "/api/gas_station/getOilList", "spec", 4, "page", 1, "lat", "39.9", "lng", "116.3");
        boolean found = false;
        for (com.google.gson.JsonElement e : listed.getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == storeId) {
                // Still 7.00: the refused 7.10 republish did not change the price.
                assertEquals("7.00", e.getAsJsonObject().getAsJsonArray("price").get(0).getAsJsonObject()
                        .get("price").getAsString());
                found = true;
            }
        }
        // Makes sure the station was listed at all, not just that no row had the wrong price.
        assertEquals(true, found);
    }
}
