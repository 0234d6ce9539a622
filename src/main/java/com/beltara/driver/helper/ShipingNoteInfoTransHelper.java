/*
 * Converts a cached shipping-note record into the location library's ShippingNoteInfo by copying
 * its fields one to one.
 */
package com.beltara.driver.helper;

import com.beltara.driver.bean.ShippingNoteInfoCache;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

public class ShipingNoteInfoTransHelper {
    /**
     * Builds a new ShippingNoteInfo on every call and copies 15 fields through getters and
     * setters. The cache argument must be non-null, since it is read on the first copy.
     */
    public static ShippingNoteInfo infoCacheTrans2Info(ShippingNoteInfoCache cache){
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setAlreadySendCount(cache.getAlreadySendCount());
        shippingNoteInfo.setDriverName(cache.getDriverName());
        shippingNoteInfo.setEndCountrySubdivisionCode(cache.getEndCountrySubdivisionCode());
        shippingNoteInfo.setEndLatitude(cache.getEndLatitude());
        shippingNoteInfo.setEndLocationText(cache.getEndLocationText());
        shippingNoteInfo.setEndLongitude(cache.getEndLongitude());
        shippingNoteInfo.setSerialNumber(cache.getSerialNumber());
        shippingNoteInfo.setShippingNoteNumber(cache.getShippingNoteNumber());
        shippingNoteInfo.setStartCountrySubdivisionCode(cache.getStartCountrySubdivisionCode());
        shippingNoteInfo.setStartLatitude(cache.getStartLatitude());
        shippingNoteInfo.setStartLocationText(cache.getStartLocationText());
        shippingNoteInfo.setStartLongitude(cache.getStartLongitude());
        shippingNoteInfo.setVehicleNumber(cache.getVehicleNumber());
        shippingNoteInfo.setInterval(cache.getInterval());
        shippingNoteInfo.setSendCount(cache.getSendCount());
        return shippingNoteInfo;
    }
}
