/*
 * Counts down and, when time runs out, sends one position report for the current user's waybill
 * through OpenApiUtil, unless the shared MyApplication.hasStoped flag is set. Each tick decrements
 * the shared MyApplication.restSecond counter, so other code can follow the countdown. On finish,
 * the waybill record is loaded from CacheUtils under a per-user key. If it is missing,
 * OpenApiUtil.auth runs with the constructor's waybill number and caches the result, and nothing
 * is sent in that run. Otherwise the cached record is converted back to a ShippingNoteInfo and
 * passed to OpenApiUtil.send.
 */
package com.beltara.driver.common.timers;

import android.app.Activity;
import android.os.CountDownTimer;

import com.beltara.driver.bean.ShippingNoteInfoCache;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.ShipingNoteInfoTransHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.UIUtils;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/**
 *  定时器发送定位信息
 */

public class MyCountDownTimer extends CountDownTimer {
    /**
     * Used for toasts, cache lookups and both OpenApiUtil calls, and returned by getActivity.
     */
    private Activity context;
    private ShippingNoteInfo shippingNoteInfo;
    /**
     * Package-visible; set in onFinish and again by the auth success callback once a fresh record
     * has been cached.
     */
    ShippingNoteInfoCache infoCache;
    public MyCountDownTimer(Activity context, ShippingNoteInfo shippingNoteInfo, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.shippingNoteInfo=shippingNoteInfo;
    }


    public Activity getActivity(){
        return context;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Decrements once per tick, so the counter tracks seconds only when countDownInterval is
        // 1000 ms.
        MyApplication.restSecond --;
    }

    @Override
    public void onFinish() {

        // The stop flag is read only here at the end, so stopping mid-countdown still lets ticks
        // run until finish.
        if(MyApplication.hasStoped){
            ShowToast.ShowLongtoast(context,"当前运单定位已结束");
        }else{
            MyLogUtils.debug("倒计时结束，开始执行定位操作");
            MyLogUtils.debug("SEND-SERVICE-TAG","=======================开始发送定位======================");
            int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
            // The key joins the user id and a fixed suffix, e.g. user 42 reads
            // "42shippingNoteInfoCache", so each user keeps a separate record.
            infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
            if(infoCache==null){
                UIUtils.toast("未获取到运单缓存信息！等重新认证成功后再试试吧",false);
                MyLogUtils.debug("未获取到运单缓存信息！");
                    //进行交通部认证
                    OpenApiUtil.auth(shippingNoteInfo.getShippingNoteNumber(), context, new OpenApiUtil.InitFace() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                            int user_id=((User) CacheUtils.getObject(context, "user")).getUser_id();
                            // Only the first returned entry is cached; an empty list would throw
                            // IndexOutOfBoundsException here.
                            ShippingNoteInfo mShippingNoteInfo=shippingNoteInfos.get(0);
                            ShippingNoteInfoCache infoCache=new ShippingNoteInfoCache(mShippingNoteInfo);
                            CacheUtils.setObject(context,user_id + "shippingNoteInfoCache",infoCache);
                            // Reads the record back from the cache rather than keeping the object
                            // just built, so the field holds what CacheUtils returns.
                            MyCountDownTimer.this.infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
                        }

                        @Override
                        public void onFail(String msg) {
                            ShowToast.ShowLongtoast(context,"交通部认证失败:"+msg);
                        }
                    });
            }else {
                //有运单缓存信息
                ShippingNoteInfo mShippingNoteInfo = ShipingNoteInfoTransHelper.infoCacheTrans2Info(infoCache);

                //发送定位
                ShippingNoteInfoCache infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
                // send takes an array, so the single waybill is wrapped in a one-element array.
                ShippingNoteInfo[] arrays = new ShippingNoteInfo[]{mShippingNoteInfo};
                // Vehicle and driver come from the cached record, not from the ShippingNoteInfo
                // given to the constructor.
                String vehicleNumber = mShippingNoteInfo.getVehicleNumber();
                String driverName = mShippingNoteInfo.getDriverName();
                OpenApiUtil.send(context, vehicleNumber, driverName, "发送运单定位", arrays, new OpenApiUtil.InitFace() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {

                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed send is shown to the user and also posted as a "warn" chat
                        // message carrying the error text.
                        UIUtils.toast("发送定位失败"+msg,false);
                        NewsUtil.sendChatMsg(context,"warn","示例平台","定位发送失败",msg);
                    }
                });

            }

        }


    }
}
