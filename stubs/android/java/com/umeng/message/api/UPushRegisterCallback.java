// Stand-in for Umeng Push (com.umeng.message), whose served 6.0.1 AAR lacks this API: the result of
// PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
