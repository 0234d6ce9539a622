/*
 * Checks the backend rules behind a driver's work through direct API calls, with no screen opened:
 * identity review and car ownership, money held and returned by a withdrawal, and a sign-in
 * allowed once a day. Each test registers fresh phones through DriverSession, so the tests share
 * only the server started once for the class. Steps that must succeed use post. Steps expected to
 * be refused use call, whose body code reads.
 */
package com.beltara.driver.driver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the driver's work rests on, at the backend stand-in: certification gates, wallet, sign-in. */
public class DriverRulesTest {
    /**
     * Runs once before any test of the class, so every test can post to the server from its first
     * line.
     */
    @BeforeClass
    public static void server() {
        backend.StubServer.start();
    }

    /**
     * Reads the numeric code of a reply that call returned, refusals included; the tests expect
     * 500 for each refused request.
     */
    private static int code(JsonObject r) {
        return r.get("code").getAsInt();
    }

    /**
     * Compared as text, so the two decimals count: 1200 is expected as "1200.00".
     */
    private static String money(String token) {
        return DriverSession.post("/api/user/getUserInfo", token).getAsJsonObject("data").get("money").getAsString();
    }

    @Test
    public void identityGoesThroughReviewAndCarsNeedTheirOwner() {
        String phone = DriverSession.newPhone();
        String uid = DriverSession.register(phone, 1).get("user_id").getAsString();
        String token = DriverSession.token(phone, 1);
        // a malformed ID number is refused; a good one waits for review and cannot be sent again meanwhile
        assertEquals(500, code(DriverSession.call("/api/driver/gerenxx", token, "user_name", "赵", "sfz", "123")));
        DriverSession.post("/api/driver/gerenxx", token, "user_name", "赵师傅", "sfz", "370102199001011234");
        // After a valid submission the identity status reads 4, which this test takes as waiting
        // for review.
        assertEquals(4, DriverSession.post("/api/driver/getDriverLicenseStatus", token).getAsJsonObject("data")
                .get("id_card_status").getAsInt());
        // A second submission of the same person while the first is pending is refused.
        assertEquals(500, code(DriverSession.call("/api/driver/savegeren", token, "user_name", "赵", "sfz", "370102199001011234")));
        // Status 2 rejects the identity, with the reason filed under idFront; getReason with type
        // 1 must return that same text.
        DriverSession.post("/api/admin/auditDriver", null, "user_id", uid, "type", "identity", "status", "2",
                "idFront", "照片模糊");
        assertEquals("照片模糊", DriverSession.post("/api/driver/getReason", token, "type", "1")
                .getAsJsonObject("data").get("idFront").getAsString());
        // someone else's car is not his to see or delete
        String other = DriverSession.newPhone();
        DriverSession.register(other, 1);
        String car = DriverSession.certify(other, "鲁E33333");
        // The car was certified for the other phone, so this driver's token is refused for both
        // detail and delete.
        assertEquals(500, code(DriverSession.call("/api/driver/getCarDetail", token, "car_id", car)));
        assertEquals(500, code(DriverSession.call("/api/driver/delCar", token, "car_id", car)));
    }

    @Test
    public void withdrawalHoldsMoneyAndARefusalGivesItBack() {
        String phone = DriverSession.newPhone();
        DriverSession.register(phone, 1);
        String car = DriverSession.certify(phone, "鲁F44444");
        // The waybill carries 10 at a unit price of 120, so the paid freight is 10 × 120 =
        // 1200.00.
        String sub = DriverSession.paidWaybill(phone, car, "10", "120");
        String token = DriverSession.token(phone, 1);
        assertEquals("1200.00", money(token));
        assertEquals("1200.00", DriverSession.post("/api/driver/settlementDetails", token, "sub_id", sub)
                .getAsJsonObject("data").get("balance_money").getAsString());
        // setPayPassword needs the SMS code the server last sent to this phone.
        DriverSession.post("/api/sendMsg/send", null, "phone", phone, "type", "17");
        DriverSession.post("/api/common/setPayPassword", token, "mobile", phone, "newpwd", "654321",
                "code", backend.StubServer.lastSmsCode(phone));
        String[] card = {"bank_name", "中国银行", "person_name", "钱师傅", "bank_number", "6217000011112222"};
        // wrong password, overdraft: refused, balance untouched
        assertEquals(500, code(DriverSession.call("/api/driver/driverWithdrawal", token, concat(card, "password", "111111", "money", "100"))));
        assertEquals(500, code(DriverSession.call("/api/driver/driverWithdrawal", token, concat(card, "password", "654321", "money", "1200.01"))));
        assertEquals("1200.00", money(token));
        String id = DriverSession.post("/api/driver/driverWithdrawal", token, concat(card, "password", "654321", "money", "500"))
                .getAsJsonObject("data").get("id").getAsString();
        // The withdrawal holds its amount at once: 1200.00 − 500 = 700.00.
        assertEquals("700.00", money(token));
        // expedited: 0.6% fee
        assertEquals("3.00", DriverSession.post("/api/driver/expeditedWithdrawalInstructions", token, "withdrawal_id", id)
                .getAsJsonObject("data").get("withdrawal_fee").getAsString());
        // Status 5 refuses the withdrawal, and the held 500 goes back to the balance.
        DriverSession.post("/api/admin/auditWithdrawal", null, "id", id, "status", "5");
        assertEquals("1200.00", money(token));
        // the bill: freight in, withdrawal out, refund in
        assertEquals(3, DriverSession.post("/api/driver/balanceDetails", token, "page", "1", "type", "0")
                .getAsJsonArray("data").size());
    }

    @Test
    public void signInOncePerDay() {
        String phone = DriverSession.newPhone();
        DriverSession.register(phone, 1);
        String token = DriverSession.token(phone, 1);
        assertEquals("1", DriverSession.post("/api/driver/driverSign", token).getAsJsonObject("data").get("point").getAsString());
        assertEquals(500, code(DriverSession.call("/api/driver/driverSign", token)));
        // One sign-in counts as one day, while the list always holds seven entries.
        JsonObject d = DriverSession.post("/api/driver/getDriverSignDate", token).getAsJsonObject("data");
        assertEquals(1, d.get("days").getAsInt());
        assertEquals(7, d.getAsJsonArray("list").size());
    }

    /**
     * The card fields come first and the withdrawal's own pairs follow, so each request keeps its
     * key/value order.
     */
    private static String[] concat(String[] a, String... b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
