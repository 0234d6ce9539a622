/*
 * Maps integer waybill and certification status codes to display models of label, color and, for
 * certification, a background drawable, with a grey blank fallback for unknown codes.
 */
package com.beltara.driver.utils;

import com.beltara.driver.R;
import com.beltara.driver.model.StatusModel;

import java.util.HashMap;
import java.util.Map;

public class ModelUtils {
    /**
     * Builds a new map on every call, so a caller's changes never reach other callers; codes 1 and
     * 2 have no entry.
     */
    public static Map<Integer, StatusModel> getDefaultWaybillStatusMap() {
        Map<Integer, StatusModel> defaultWaybillStatusMap = new HashMap<>();
        defaultWaybillStatusMap.put(0, new StatusModel("待提货", "#D0AB83"));
        defaultWaybillStatusMap.put(3, new StatusModel("运输中", "#635C5E"));
        defaultWaybillStatusMap.put(4, new StatusModel("待审核", "#38894F"));
        defaultWaybillStatusMap.put(5, new StatusModel("待结算", "#F34F85"));
        defaultWaybillStatusMap.put(6, new StatusModel("已结算", "#666666"));
        return defaultWaybillStatusMap;
    }
    /**
     * Unknown codes, such as 1 or 2, yield a new model with an empty label and color #666666
     * instead of null, so callers need no null check.
     */
    public static StatusModel getWaybillStatusModel(int StatusId) {
        Map<Integer, StatusModel> defaultWaybillStatusMap = getDefaultWaybillStatusMap();
        if(defaultWaybillStatusMap.containsKey(StatusId)){
            return defaultWaybillStatusMap.get(StatusId);
        }else{
            return new StatusModel("","#666666");
        }
    }

    public static Map<Integer, StatusModel> getDefaultAuthStatusMap() {
        Map<Integer, StatusModel> defaultAuthStatusMap = new HashMap<>();
        defaultAuthStatusMap.put(0, new StatusModel("立即认证", "#333333", R.drawable.btn_white_border_trans));
        defaultAuthStatusMap.put(1, new StatusModel("已认证", "#16AA68", R.drawable.bg_auth_pass_new));
        defaultAuthStatusMap.put(2, new StatusModel("认证失败", "#FE4848", R.drawable.btn_white_border_trans));
        // Codes 3 and 5 map to equal entries built with the four-argument constructor, which
        // carries one more text than the others.
        defaultAuthStatusMap.put(3, new StatusModel("重新认证", "证件过期", "#f2A900", R.drawable.btn_white_border_trans));
        defaultAuthStatusMap.put(4, new StatusModel("审核中", "#16AA68", R.drawable.btn_white_border_trans));
        defaultAuthStatusMap.put(5, new StatusModel("重新认证", "证件过期", "#f2A900", R.drawable.btn_white_border_trans));
        return defaultAuthStatusMap;
    }

    public static StatusModel getAuthStatusModel(int authStatus) {
        Map<Integer, StatusModel> defaultAuthStatusMap = getDefaultAuthStatusMap();
        if(defaultAuthStatusMap.containsKey(authStatus)){
            return defaultAuthStatusMap.get(authStatus);
        }else{
            return new StatusModel("","#666666");
        }
    }
}
