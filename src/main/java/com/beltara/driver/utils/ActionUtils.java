/*
 * Turns a link query string into a pending action kept in static fields on MyApplication: the
 * action name, plus a waybill main id or a cargo id. initAction must run first.
 * actionPickUpWaybill and actionCargoDetail later read a pending id and open the matching screen
 * only for a current user whose level is 1. Each clears its id after launching, so a link opens
 * its screen once.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.Intent;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionUtils {
    public static void initAction(String query){
        if (query == null || query.length() <= 0) {
            return;
        }
        // A cheap substring test that can also match "action" inside other text; the parsed-map
        // lookup below makes the real decision.
        if (!query.contains("action")){
            return;
        }
        Map<String, String> params = queryToMap(query);
        if (params != null){
            if (params.containsKey("action")){
                // Action is stored for any value, but the switch only records an id for "waybill"
                // and "cargo"; other values leave MainId and CargoId unchanged.
                MyApplication.Action = params.get("action");
                switch (params.get("action")){
                    case "waybill":
                        if (params.containsKey("main_id")){
                            MyApplication.MainId = params.get("main_id");
                        }
                        break;
                    case "cargo":
                        if (params.containsKey("id")){
                            MyApplication.CargoId = params.get("id");
                        }
                        break;
                }
            }
        }
    }

    public static Map<String, String> queryToMap(String query) {
        Map<String, String> queryMap = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return queryMap;
        }
        final List<String> queries = Arrays.asList(query.replace(" ","").replace("\n","").split("\\?"));
        if (queries.isEmpty()) {
            return queryMap;
        }
        List<String> pairs = Arrays.asList(queries.get(queries.size() - 1).split("&"));
        if (pairs.isEmpty()) {
            return queryMap;
        }
        for (String pair : pairs) {
            // Pieces that do not split into exactly two parts are skipped, such as "flag", "k=" or
            // "a=b=c". A repeated key keeps its last value, and values are not URL-decoded.
            List<String> keyValues = Arrays.asList(pair.split("="));
            if (keyValues.size() == 2) {
                queryMap.put(keyValues.get(0),keyValues.get(1));
            }
        }
        return queryMap;
    }

    public static void actionPickUpWaybill(Context context){
        if (MyApplication.CurrentUser() == null){
            return;
        }
        // If the user is not level 1, MainId is left pending and is not cleared.
        if (MyApplication.MainId != null && MyApplication.CurrentUser().getLevel() == 1){
            Intent intent = new Intent(context, DriverGetWaybillActivity.class);
            intent.putExtra("mainId", MyApplication.MainId);
            context.startActivity(intent);
            MyApplication.MainId = null;
        }
    }
    public static void actionCargoDetail(Context context){
        if (MyApplication.CurrentUser() == null){
            return;
        }
        if (MyApplication.CargoId != null && MyApplication.CurrentUser().getLevel() == 1){
            Intent intent = new Intent(context, ConsignorGetCargoActivity.class);
            intent.putExtra("id", MyApplication.CargoId);
            context.startActivity(intent);
            MyApplication.CargoId = null;
        }
    }
}
