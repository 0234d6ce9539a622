// Stand-in for Umeng Push's PushAgent (com.umeng.message); the served 6.0.1 AAR lacks the register /
// alias API the app uses (UPushRegisterCallback, UPushAliasCallback). There is no push service here:
// register reports a device token made once per install (kept in SharedPreferences), aliases are
// kept per type in SharedPreferences, and the message handler is held for messages delivered to it.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_APP_START = "last_app_start";
    private static final String KEY_ALIAS_PREFIX = "alias:";

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers the device and reports its token (the same token for the life of the install). */
    public void register(UPushRegisterCallback callback) {
        String token;
        try {
            token = deviceToken();
        } catch (NoSuchAlgorithmException e) {
            if (callback != null) {
                callback.onFailure("-1", "cannot make a device token: " + e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** The device token, once register has made it; null before. */
    public String getRegistrationId() {
        return prefs().getString(KEY_DEVICE_TOKEN, null);
    }

    /** Binds the alias of the given type to this device (one alias per type). */
    public void addAlias(String alias, String aliasType, UPushAliasCallback callback) {
        String error = checkAlias(alias, aliasType);
        if (error == null) {
            prefs().edit().putString(KEY_ALIAS_PREFIX + aliasType, alias).apply();
        }
        if (callback != null) {
            callback.onMessage(error == null, error == null ? "success" : error);
        }
    }

    /** Removes the alias of the given type from this device. */
    public void deleteAlias(String alias, String aliasType, UPushAliasCallback callback) {
        String error = checkAlias(alias, aliasType);
        if (error == null && !alias.equals(prefs().getString(KEY_ALIAS_PREFIX + aliasType, null))) {
            error = "alias not bound";
        }
        if (error == null) {
            prefs().edit().remove(KEY_ALIAS_PREFIX + aliasType).apply();
        }
        if (callback != null) {
            callback.onMessage(error == null, error == null ? "success" : error);
        }
    }

    /** Records the app's start (the library counts starts for its statistics). */
    public void onAppStart() {
        prefs().edit().putLong(KEY_APP_START, System.currentTimeMillis()).apply();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    private String checkAlias(String alias, String aliasType) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
            return "alias or alias type is empty";
        }
        if (getRegistrationId() == null) {
            return "device not registered";
        }
        return null;
    }

    private synchronized String deviceToken() throws NoSuchAlgorithmException {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token != null) {
            return token;
        }
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
        }
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((context.getPackageName() + ":" + installId).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 22; i++) {
            sb.append(String.format("%02x", digest[i] & 0xFF));
        }
        token = sb.toString();
        prefs.edit().putString(KEY_INSTALL_ID, installId).putString(KEY_DEVICE_TOKEN, token).apply();
        return token;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
