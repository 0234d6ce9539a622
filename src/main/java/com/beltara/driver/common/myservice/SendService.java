/*
 * Started service that sends one location report for the current user's cached shipping note and
 * then stops itself. Each start reads the cached user and that user's note cache. With no cache it
 * runs OpenApiUtil.auth, whose success callback stores the first returned note; with a cache it
 * converts it into a ShippingNoteInfo and passes it to OpenApiUtil.send. Results of both calls
 * arrive through InitFace callbacks, and failures are reported only as toasts.
 */
package com.beltara.driver.common.myservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beltara.driver.bean.ShippingNoteInfoCache;
import com.beltara.driver.bean.User;
import com.beltara.driver.helper.ShipingNoteInfoTransHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.UIUtils;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public class SendService extends Service {

    Context context ;
    /**
     * Kept as a field so the auth success callback can update it.
     */
    ShippingNoteInfoCache infoCache;
    ShippingNoteInfo shippingNoteInfo;

    public SendService() {
        // The service itself is the context, so it serves when the system recreates the service
        // with no activity alive.
        context = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        MyLogUtils.debug("SEND-SERVICE-TAG", "=======================开始发送定位======================");

        //获取用户信息
        User user = (User) CacheUtils.getObject(context, "user");
        // The cached user must exist; its id prefixes the note cache key, e.g. user 42 reads
        // "42shippingNoteInfoCache".
        int user_id = user.getUser_id();

        //获取运单缓存信息
        infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");

        if (infoCache == null) {
            ShowToast.ShowLongtoast(context, "未获取到运单缓存信息！等重新认证成功后再试试吧");
            MyLogUtils.debug("未获取到运单缓存信息！");
            //运单缓存信息获取
            OpenApiUtil.auth(null, context, new OpenApiUtil.InitFace() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo) {
                    //缓存运单
                    if (shippingNoteInfo.isEmpty()) {
                        return;
                    }

                    User user = (User) CacheUtils.getObject(context, "user");
                    int user_id = user.getUser_id();

                    // Only the first returned note is cached; when none is returned nothing is.
                    CacheUtils.setObject(context, user_id + "shippingNoteInfoCache", new ShippingNoteInfoCache(shippingNoteInfo.get(0)));
                    // Re-reads from storage rather than wrapping the note directly, so the field
                    // holds what the cache will return on the next start.
                    infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
                }

                @Override
                public void onFail(String msg) {
                    ShowToast.ShowLongtoast(context, "交通部认证失败:" + msg);
                }

            });
            // The start's work is handed off, so the service stops itself; the system then calls
            // onDestroy.
            stopSelf();
        } else {

            shippingNoteInfo = ShipingNoteInfoTransHelper.infoCacheTrans2Info(infoCache);

            // The interval is divided by 1000 for the per-second message, e.g. 30000 becomes 30;
            // the long literal keeps the result a long to match %d.
            MyLogUtils.debug(String.format("交通部发送定位成功： %d秒发送一次...", shippingNoteInfo.getInterval() / 1000l));
            ShippingNoteInfoCache infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
            // send takes an array of notes, so the single note is wrapped in a one-element array.
            ShippingNoteInfo[] infos = {shippingNoteInfo};
            ShowToast.ShowShorttoast(context, String.format("交通部发送定位成功： %d秒发送一次...", infos[0].getInterval() / 1000l));

            //发送定位
            OpenApiUtil.send(context, shippingNoteInfo.getVehicleNumber(), shippingNoteInfo.getDriverName(),
                    "发送运单定位", infos, new OpenApiUtil.InitFace() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo) {
                        }

                        @Override
                        public void onFail(String msg) {
                            UIUtils.toast("发送定位失败" + msg, false);
                        }
                    });

            // stopSelf without a start id stops the service regardless of any other starts still
            // pending.
            stopSelf();
        }


        // Returns Service's default start mode, which decides whether the system restarts the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        MyLogUtils.debug("SEND-SERVICE-TAG", "=======================终止发送定位======================");
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind; the service is used only through starts.
        return null;
    }
}
