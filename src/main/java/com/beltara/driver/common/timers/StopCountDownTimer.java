/*
 * Waits for a countdown and then sends one position report for a waybill, using the current user's
 * cached record merged with the waybill passed to the constructor. Ticks do nothing; all work
 * happens in onFinish, which first checks the shared MyApplication.hasStoped flag. When no record
 * is cached under the user's key, OpenApiUtil.auth is called with the constructor's waybill number
 * and its first result is cached, with no report sent in that run. Otherwise the cached record is
 * converted back to a ShippingNoteInfo, its waybill, route, coordinate, vehicle and driver fields
 * are replaced by the constructor's values, and the result goes to OpenApiUtil.send.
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
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.UIUtils;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/**
 * 倒计时结束后，发送定位
 */

public class StopCountDownTimer extends CountDownTimer {

    private Activity context;
    /**
     * Supplies the waybill number for auth and the fields that overwrite the cached record, so it
     * must be non-null by the time onFinish runs, since both branches dereference it.
     */
    private ShippingNoteInfo shippingNoteInfo;
    /**
     * Package-visible; assigned in onFinish and refreshed by the auth success callback after
     * caching.
     */
    ShippingNoteInfoCache infoCache;
    public StopCountDownTimer(Activity context, ShippingNoteInfo shippingNoteInfo, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.shippingNoteInfo=shippingNoteInfo;
    }


    public Activity getActivity(){
        return context;
    }

    /**
     * No tick counter is kept here; only the finish matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(MyApplication.hasStoped){
            ShowToast.ShowLongtoast(context,"当前运单定位已结束");
        }else{
            MyLogUtils.debug("倒计时结束，开始执行定位操作");
            MyLogUtils.debug("SEND-SERVICE-TAG","=======================开始发送定位======================");
            int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
            // Same per-user key as elsewhere: the user id followed by "shippingNoteInfoCache".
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
                        // IndexOutOfBoundsException.
                        ShippingNoteInfo mShippingNoteInfo=shippingNoteInfos.get(0);
                        ShippingNoteInfoCache infoCache=new ShippingNoteInfoCache(mShippingNoteInfo);
                        CacheUtils.setObject(context,user_id + "shippingNoteInfoCache",infoCache);
                        // Reads the stored record back through CacheUtils instead of keeping the
                        // object just created.
                        StopCountDownTimer.this.infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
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
                mShippingNoteInfo.setShippingNoteNumber(shippingNoteInfo.getShippingNoteNumber());//运单编号
                // From here on, the constructor's values overwrite the cached ones, so the cached
                // record only contributes fields not copied below.
                mShippingNoteInfo.setSerialNumber(shippingNoteInfo.getSerialNumber());//运单流水号

                // Region codes, coordinates and place names for both ends of the route all come
                // from the constructor's waybill.
                mShippingNoteInfo.setStartCountrySubdivisionCode(shippingNoteInfo.getStartCountrySubdivisionCode());//始发地
                mShippingNoteInfo.setEndCountrySubdivisionCode(shippingNoteInfo.getEndCountrySubdivisionCode());//目的地

                //定位信息
                mShippingNoteInfo.setStartLongitude(shippingNoteInfo.getStartLongitude());
                mShippingNoteInfo.setStartLatitude(shippingNoteInfo.getStartLatitude());
                mShippingNoteInfo.setEndLongitude(shippingNoteInfo.getEndLongitude());
                mShippingNoteInfo.setEndLatitude(shippingNoteInfo.getEndLatitude());
                mShippingNoteInfo.setStartLocationText(shippingNoteInfo.getStartLocationText());
                mShippingNoteInfo.setEndLocationText(shippingNoteInfo.getEndLocationText());

                //车辆信息
                mShippingNoteInfo.setVehicleNumber(shippingNoteInfo.getVehicleNumber());
                mShippingNoteInfo.setDriverName(shippingNoteInfo.getDriverName());

                ShippingNoteInfoCache infoCache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id + "shippingNoteInfoCache");
                // This local shadows the field of the same name, which is why the vehicle and
                // driver lookups that follow go through this.
                ShippingNoteInfo shippingNoteInfo = mShippingNoteInfo;
                ShippingNoteInfo[] arrays = new ShippingNoteInfo[]{shippingNoteInfo};
                // These match the vehicle and driver just copied into the record, so the request
                // header and the record agree.
                String vehicleNumber = this.shippingNoteInfo.getVehicleNumber();
                String driverName = this.shippingNoteInfo.getDriverName();
                OpenApiUtil.send(context, vehicleNumber, driverName, "发送运单定位", arrays, new OpenApiUtil.InitFace() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {

                    }

                    // Failures are dropped silently here: no toast and no chat message.
                    @Override
                    public void onFail(String msg) {
                    }
                });
            }

        }

      }


}
