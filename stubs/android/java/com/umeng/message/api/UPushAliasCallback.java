// Stand-in for Umeng Push (com.umeng.message), whose served 6.0.1 AAR lacks this API: the result of
// PushAgent.addAlias / deleteAlias.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
