/*
 * Connects the app to the Umeng push service and turns incoming pushes into notifications and
 * screen launches. login first initializes the SDK on a background thread and registers the
 * device. Only after that succeeds does it register the phone-vendor channels, bind the current
 * user id as an alias, and install the message handler. Received notification messages go to
 * handleMessageCustom. It stores the raw payload in MyApplication.pushDataOffline and, for level-1
 * users, posts a local notification and plays a sound. handlePushDataIfHas later consumes that
 * stored payload and opens a cargo screen from the top activity, while logout and appStart act
 * only when MyApplication.USERID is non-zero.
 */
package com.beltara.driver.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.beltara.driver.R;
import com.beltara.driver.SplashActivity;
import com.beltara.driver.bean.NotificationBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.DriverMainActivity;
import com.beltara.driver.driver.activity.DriverGetCargoActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;

public class PushHelper {
    /**
     * App key passed to both UMConfigure.preInit and UMConfigure.init; it must match on both
     * calls.
     */
    public static final String appkey = "YOUR_UMENG_APPKEY";
    public static final String channel = "";
    /**
     * Message secret, passed only to the full UMConfigure.init call.
     */
    public static final String messageSecret = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Set to true only in the register success callback. Until then, every login call runs preInit
     * and init again.
     */
    private static boolean isSDKInited = false;

    public static void login(Context context) {
        if (isSDKInited) {
            _login(context);
        } else {
            // preInit and log switching run on the calling thread, and the full init and
            // registration run on a new worker thread, so login returns before registration
            // finishes.
            UMConfigure.preInit(context, appkey, channel);
            UMConfigure.setLogEnabled(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);//正式初始化
                    PushAgent mPushAgent = PushAgent.getInstance(context);
                    // The callback chain sets the order: the token is cached, the flag is set, the
                    // vendor channels are registered, and then the user alias is bound.
                    mPushAgent.register(new UPushRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            //注册成功会返回device token
                            Log.i("PushHelper", "注册成功 deviceToken:" + deviceToken);
                            // The device token is kept in a static cache field so other code can
                            // read it after registration.
                            CacheUtils.UmengDeviceToken = deviceToken;
                            isSDKInited = true;
                            registerDevicePush(context);
                            _login(context);
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            // Failure is only logged, and isSDKInited stays false, so the next
                            // login call retries the whole init path.
                            Log.e("PushHelper", "注册失败 code:" + errCode + ", desc:" + errDesc);
                        }
                    });
                }
            }).start();
        }
    }


    /**
     * Registers each phone vendor's own push channel. It is reached only from the register success
     * callback, never before a device token exists.
     */
    private static void registerDevicePush(Context context) {
        VivoRegister.register(context);
        HonorRegister.register(context);
        // 注册小米推送，appId，appKey，是否打开调试模式
        MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY", false);
        // 注册OPPO推送，传入APP KEY和APP SECRET
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        HuaWeiRegister.register(context);
    }



    /**
     * Binds String.valueOf(USERID) as an alias of type "UMENGTEST", ignoring the callback result,
     * then installs the message handler. logout deletes the same alias and type.
     */
    private static void _login(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.addAlias(String.valueOf(MyApplication.USERID), "UMENGTEST", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
        startListenPushMessage(context);
    }

    private static void startListenPushMessage(Context context) {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage umMessage) {
                // Overridden without calling super, so notification messages are handed to
                // handleMessageCustom here.
                handleMessageCustom(umMessage);
            }

            @Override
            public Notification getNotification(Context context,final UMessage umMessage){
                // Builds the notification itself, choosing the tap target from the "jump" value in
                // the payload's "extra" object.
                MyLogUtils.debug("getNotification", umMessage.toString());
                // A missing "extra" or "body" object is read as an empty object, so the
                // optString calls below yield empty strings.
                JSONObject rawMessage = umMessage.getRaw();
                JSONObject extraMessage = rawMessage.optJSONObject("extra");
                JSONObject bodyMessage = rawMessage.optJSONObject("body");
                if (null == extraMessage) {
                    extraMessage = new JSONObject();
                }
                if (null == bodyMessage) {
                    bodyMessage = new JSONObject();
                }
                String title = bodyMessage.optString("title");
                String body = bodyMessage.optString("text");
                final String audioName = extraMessage.optString("audio");
                String jumpUrl = extraMessage.optString("jump");
                // The jump string is parsed into a key/value map; only its "id" key matters here.
                final Map<String,String>  jumpParmas = ActionUtils.queryToMap(jumpUrl);

                // The handler's context is used for the Intent, the PendingIntent and the
                // builder, so no activity needs to exist.

                final PendingIntent pendingIntent;
                Intent pushIntent = null;

                // When the parsed map holds id "42", the tap opens ConsignorGetCargoActivity with
                // extra id "42". Without an id, it opens the cargo list.
                if(null != jumpParmas && !jumpParmas.isEmpty() && jumpParmas.containsKey("id")){
                    String cargoID = jumpParmas.get("id");
                    pushIntent = new Intent(context, ConsignorGetCargoActivity.class);
                    pushIntent.putExtra("id",cargoID);
                }else {
                    pushIntent = new Intent(context, ListHuoYuanActivity01.class);
                }

                // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
                // existing task so the target becomes its only activity.
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // used there. Older versions use FLAG_ONE_SHOT, so the intent can fire only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent is
                    // reused with its extras replaced by the newest id.
                    pendingIntent = PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Posted on the "WaybillReleaseNotification" channel at maximum priority.
                Notification notification = new NotificationCompat.Builder(context,"WaybillReleaseNotification")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)//用户单击后自动取消
                        .build();
                return notification;
            }

            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom (non-notification) messages are only logged and trigger no action.
                MyLogUtils.debug("dealWithCustomMessage", msg.toString());
            }

        };
        // 点击处理器只创建，未注册到PushAgent
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                UIUtils.toastShort("dealWithCustomAction");
                // Both dealWithCustomAction and launchApp send the message through
                // handleMessageCustom, while openActivity and dismissNotification only show a
                // toast.
                handleMessageCustom(msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                UIUtils.toastShort("openActivity");
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                UIUtils.toastShort("launchApp");
                handleMessageCustom(msg);
            }


            @Override
            public void dismissNotification(Context context, UMessage msg) {
                UIUtils.toastShort("dismissNotification");
            }
        };
        // Only the message handler is set on the PushAgent. The handler is set again on every
        // _login call.
        PushAgent.getInstance(context).setMessageHandler(messageHandler);

    }

    /**
     * A null message is ignored.
     */
    private static void handleMessageCustom(UMessage msg) {
        if(null == msg){
            return;
        }
        // The raw payload is stored before the extra/body check, so a payload missing either part
        // is still kept; handlePushData later returns early on it.
        MyApplication.pushDataOffline = msg.getRaw();
        MyLogUtils.debug("dealWithNotificationMessage", msg.toString());
        JSONObject rawMessage = msg.getRaw();
        JSONObject extraMessage = rawMessage.optJSONObject("extra");
        JSONObject bodyMessage = rawMessage.optJSONObject("body");
        // Unlike getNotification, a missing "extra" or "body" ends processing here instead of
        // being replaced by an empty object.
        if (null == extraMessage || null == bodyMessage) {
            return;
        }
        String title = bodyMessage.optString("title");
        String body = bodyMessage.optString("text");
        String audioName = extraMessage.optString("audio");
        String jumpUrl = extraMessage.optString("jump");

        // Only a current user with level 1 gets the local notification and the sound. Other users
        // have the payload stored and logged only.
        if (null != MyApplication.CurrentUser() && MyApplication.CurrentUser().getLevel() == 1){
            showNotification(new NotificationBean(title,body,audioName,jumpUrl));
            // The sound is looked up by the fixed key "Cache_CargoSound" together with the audio
            // name from the payload.
            MediaService.getInstance().playSound("Cache_CargoSound",audioName);
        }
        MyLogUtils.e("EXTRA","audio:"+audioName+"jump"+jumpUrl);
    }

    /**
     * Consumes the payload saved by handleMessageCustom at most once. The field is cleared after
     * handling, so a second call does nothing.
     */
    public static void handlePushDataIfHas(){
        if (null == MyApplication.pushDataOffline){
            return;
        }
        handlePushData(MyApplication.pushDataOffline);
        MyApplication.pushDataOffline = null;
    }
    /**
     * Requires both "extra" and "body". The jump map's "id" selects DriverGetCargoActivity with
     * that id; otherwise the cargo list opens.
     */
    public static void handlePushData(JSONObject pushData) {
        JSONObject extraJson = pushData.optJSONObject("extra");
        JSONObject dataJson = pushData.optJSONObject("body");
        if (null == extraJson || null == dataJson) {
            return;
        }
        String jumpUrl = extraJson.optString("jump");
        Map<String,String>  jumpParmas = ActionUtils.queryToMap(jumpUrl);

        // The top activity serves as the Intent context and, in gotoTargetActivity, as the
        // activity that starts the screen.
        final Activity topActivity = ActivityUtils.getTopActivity();
        Intent pushIntent = null;
        if(!jumpParmas.isEmpty() && jumpParmas.containsKey("id")){
            String cargoID = jumpParmas.get("id");
            pushIntent = new Intent(topActivity, DriverGetCargoActivity.class);
            pushIntent.putExtra("id",cargoID);
        }else {
            pushIntent = new Intent(topActivity, ListHuoYuanActivity01.class);
        }

        pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        gotoTargetActivity(pushIntent);
    }

    /**
     * Posts a notification only when the jump map holds both "id" and "action" and the action
     * equals "cargo". Any other payload returns without posting anything.
     */
    private static void showNotification(NotificationBean notificationBean){
        Map<String,String> jumpParmas = ActionUtils.queryToMap(notificationBean.getJump());
        final Activity topActivity = ActivityUtils.getTopActivity();
        // The application context builds and posts the notification, so it is posted with no
        // activity alive (the app in the background).
        final Context context = UIUtils.getContext();
        if (!jumpParmas.isEmpty() && jumpParmas.containsKey("id") && jumpParmas.containsKey("action")) {

            String action = jumpParmas.get("action");
            // For example, action "order" with an id still returns here, and no notification is
            // shown.
            if (!"cargo".equals(action)){
                return;
            }
            final String cargoID = jumpParmas.get("id");
            Intent pushIntent = new Intent(context, SplashActivity.class);
            // With window focus, the app is on screen and DriverMainActivity gets the id. Without
            // focus, or with no activity alive, SplashActivity opens and carries no id.
            if(topActivity != null && topActivity.hasWindowFocus()){
                pushIntent = new Intent(context, DriverMainActivity.class);
                pushIntent.putExtra("id",cargoID);
            }

            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            final PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The same pending intent is set as both content and full-screen intent, so the system
            // may launch it directly as well as on tap.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "WaybillReleaseNotification")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notificationBean.getTitle())
                    .setContentText(notificationBean.getContent())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    .setFullScreenIntent(pendingIntent,true)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);//用户单击后自动取消

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

            // The fixed id 666 makes each new notification replace the previous one instead of
            // stacking.
            notificationManagerCompat.notify(666, builder.build());

        }
    }

    /**
     * Starts the intent from whatever activity is on top, so it depends on an activity being
     * alive.
     */
    public static void gotoTargetActivity(Intent pushIntent){
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivity(pushIntent);
    }


    /**
     * A USERID of 0 means no user alias was bound, so there is nothing to delete.
     */
    public static void logout(Context context) {
        if(MyApplication.USERID == 0){
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.deleteAlias(String.valueOf(MyApplication.USERID), "UMENGTEST", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }

    /**
     * Reports app start to the push agent only when a user id is set.
     */
    public static void appStart(Context context){
        if (MyApplication.USERID == 0){
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.onAppStart();
    }

}
