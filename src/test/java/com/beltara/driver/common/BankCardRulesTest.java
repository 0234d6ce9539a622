package com.beltara.driver.common;

import static org.junit.Assert.assertEquals;

import com.beltara.driver.harness.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The bank-card endpoints the card screens read: the card list as a data array (the loopj callers read
 * "data" as the list) and the recognition of an uploaded card photo. */
public class BankCardRulesTest {
    private static final String API = "https://api.freight.example";

    @Test
    public void cardListAndPhotoRecognition() {
        backend.StubServer.start();
        String phone = "13900000731";
        Backend.register(phone, "secret66", 1);
        String token = Backend.login(phone, "secret66", 1);

        Backend.post(API + "/api/sendMsg/send", map("phone", phone, "type", 17), null);
        JsonObject added = call(Backend.post(API + "/api/driver/addNewBank", map("true_name", "王五",
                "yinhang", "6222020200112233446", "name", "中国工商银行", "code", backend.StubServer.lastSmsCode(phone)), token));
        assertEquals(200, added.get("code").getAsInt());
        JsonArray cards = call(Backend.get(API + "/api/driver/bankList", map(), token)).getAsJsonArray("data");
        assertEquals(1, cards.size());
        assertEquals("6222020200112233446", cards.get(0).getAsJsonObject().get("yinhang").getAsString());
        assertEquals(1, cards.get(0).getAsJsonObject().get("status").getAsInt());

        // a card photo as uploaded: the number is in the stored image file's text
        byte[] photo = "\u0089PNG\r\n\u001a\n....tEXtCard\u00006228480012345678901....IEND".getBytes(StandardCharsets.ISO_8859_1);
        backend.Store.get().putFile("u/card-731.png", photo, "image/png");
        JsonObject read = call(Backend.get(API + "/api/driver/BankLicense",
                map("img", "http://img.freight.example/u/card-731.png"), token));
        assertEquals(200, read.get("code").getAsInt());
        assertEquals("6228480012345678901", read.getAsJsonObject("data").get("CardNumber").getAsString());
        assertEquals("中国农业银行", read.getAsJsonObject("data").get("BankName").getAsString());

        backend.Store.get().putFile("u/blank-731.png", "\u0089PNG\r\n\u001a\n....IEND".getBytes(StandardCharsets.ISO_8859_1), "image/png");
        assertEquals(500, call(Backend.get(API + "/api/driver/BankLicense",
                map("img", "http://img.freight.example/u/blank-731.png"), token)).get("code").getAsInt());
        assertEquals(500, call(Backend.get(API + "/api/driver/BankLicense",
                map("img", "http://img.freight.example/u/none-731.png"), token)).get("code").getAsInt());
    }

    private static JsonObject call(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
