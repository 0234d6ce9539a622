/*
 * Callback contract that receives either a list of ShippingNoteInfo results or an error message
 * and code.
 */
package com.beltara.mdp.callback;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {
    void onSuccess(List<ShippingNoteInfo> result);

    void onFailure(String errorMsg, String errorCode);
}
