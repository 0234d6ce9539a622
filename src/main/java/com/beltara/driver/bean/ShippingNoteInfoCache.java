/*
 * Takes a snapshot of a ShippingNoteInfo from the imported location library by copying all fifteen
 * of its fields into a Serializable object that keeps no reference to the source. The constructor
 * reads each getter of the source once. After that, the copy and the source are independent, so
 * reassigning a field through a setter on one does not affect the other. Every field then has a
 * plain getter and setter, with no validation and no derived values.
 */
package com.beltara.driver.bean;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.io.Serializable;

/**
 * 运单信息
 * 拷贝HDLocation包中运单信息类的字段，用于缓存
 */
public class ShippingNoteInfoCache implements Serializable {

    /** 已发送次数 */
    private int alreadySendCount;

    /** 司机姓名 */
    private String driverName;

    /** 终点行政区域代码 */
    private String endCountrySubdivisionCode;

    /** 终点纬度坐标 */
    private Double endLatitude;

    /** 终点位置字符串描述 */
    private String endLocationText;

    /** 终点经度坐标 */
    private Double endLongitude;

    /** 运单流水号 */
    private String serialNumber;

    /** 运单号(货物批次号) */
    private String shippingNoteNumber;

    /** 起点行政区划代码 */
    private String startCountrySubdivisionCode;

    /** 起点纬度坐标 */
    private Double startLatitude;

    /** 起点位置字符串 */
    private String startLocationText;

    /** 起点经度坐标 */
    private Double startLongitude;

    /** 车辆编号 */
    private String vehicleNumber;

    /** 位置点上传间隔时间 */
    private long interval;

    /** 位置点上传次数 */
    private int sendCount;

    /**
     * A null info throws NullPointerException on the first getter call, before any field is
     * assigned. This is the only constructor declared, so every instance built in code must start
     * from a ShippingNoteInfo.
     */
    public ShippingNoteInfoCache(ShippingNoteInfo info) {
        // alreadySendCount is copied as it stands, so the cached count starts from the source's
        // value rather than from zero.
        alreadySendCount = info.getAlreadySendCount();
        driverName = info.getDriverName();
        endCountrySubdivisionCode = info.getEndCountrySubdivisionCode();
        // endLatitude, endLongitude, startLatitude and startLongitude are boxed Double fields, so
        // they can hold null, and unboxing a null into a double throws NullPointerException.
        endLatitude = info.getEndLatitude();
        endLocationText = info.getEndLocationText();
        endLongitude = info.getEndLongitude();
        serialNumber = info.getSerialNumber();
        shippingNoteNumber = info.getShippingNoteNumber();
        startCountrySubdivisionCode = info.getStartCountrySubdivisionCode();
        startLatitude = info.getStartLatitude();
        startLocationText = info.getStartLocationText();
        startLongitude = info.getStartLongitude();
        vehicleNumber = info.getVehicleNumber();
        // interval is a long and sendCount an int. Both are copied unchanged, and nothing here
        // checks that they are positive.
        interval = info.getInterval();
        sendCount = info.getSendCount();
    }

    public int getAlreadySendCount() {
        return alreadySendCount;
    }

    /**
     * No bound against sendCount is enforced, so alreadySendCount can be set above it, to a
     * negative number, or anything else.
     */
    public void setAlreadySendCount(int alreadySendCount) {
        this.alreadySendCount = alreadySendCount;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getEndCountrySubdivisionCode() {
        return endCountrySubdivisionCode;
    }

    public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
        this.endCountrySubdivisionCode = endCountrySubdivisionCode;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLocationText() {
        return endLocationText;
    }

    public void setEndLocationText(String endLocationText) {
        this.endLocationText = endLocationText;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Any long is accepted here, including zero or a negative value.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getShippingNoteNumber() {
        return shippingNoteNumber;
    }

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }

    public String getStartCountrySubdivisionCode() {
        return startCountrySubdivisionCode;
    }

    public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
        this.startCountrySubdivisionCode = startCountrySubdivisionCode;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLocationText() {
        return startLocationText;
    }

    public void setStartLocationText(String startLocationText) {
        this.startLocationText = startLocationText;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
