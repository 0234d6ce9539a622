/*
 * Gates app-lifecycle, traffic and error event reports on a bitmask read from stored config, then
 * passes each accepted event and its data map to uploadPositionLog. getEventStatus parses the
 * stored eventstatus value, and each is...Enable method tests one LoggerEventStatusEnum bit
 * against it; every public enter method returns without reporting when its bit is clear. Lifecycle
 * events carry mostly empty maps, error events put their details under the input key, and traffic
 * events pass the caller's map through. Nested holder classes and the two enums define payload
 * fields and numeric event codes.
 */
package com.beltara.driver.helper;

import android.text.TextUtils;

import com.beltara.driver.VersionUtils;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

public class EventRecordHelper {

    public static void enterBackground(){
        if(!isAppEnable()) {
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();

        uploadPositionLog(LoggerEventEnum.EVENT_APP_BACKGROUND,shipdata);
    }

    public static void enterActive() {
        if(!isAppEnable()) {
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();
        uploadPositionLog(LoggerEventEnum.EVENT_APP_ACTIVE,shipdata);
    }

    public static void enterLaunch(){
        if (!isAppEnable()) {
            return;
        }
        Map<String, Object> shipdata = new HashMap<>();
        // Launch is the only lifecycle event that carries data, namely the current version name.
        shipdata.put("version", VersionUtils.getVersionName(MyApplication.context));
        uploadPositionLog(LoggerEventEnum.EVENT_APP_LAUNCH, shipdata);
    }
    public static void enterExit() {
        if(!isAppEnable()) {
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();

        uploadPositionLog(LoggerEventEnum.EVENT_APP_EXIT,shipdata);
    }

    public static void enterInstall(){
        if(!isAppEnable()) {
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();

        uploadPositionLog(LoggerEventEnum.EVENT_APP_INSTALL,shipdata);
    }

    /**
     * 上传轨迹
     */
    public static void enterTraffic(Map<String, Object> shipdata, LoggerEventEnum enumData){
        // Only the traffic bit is checked and the caller's map and event type pass through
        // unchanged, so an EVENT_APP_* type sent here is gated by the traffic bit, not the app
        // bit.
        if (!isTrafficEnable()){
            return;
        }
        uploadPositionLog(enumData,shipdata);
    }

    /**
     * 上报异常事件
     */
    public static void enterError(Exception e, LoggerEventEnum enumData){
        if (!isErrorEnable()){
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();
        // Only e.toString(), the class name plus message, is recorded, not the stack trace.
        shipdata.put("input",e.toString());

        uploadPositionLog(enumData,shipdata);
    }

    public static void enterError(int statusCode, String message, String response, LoggerEventEnum enumData){
        if (!isErrorEnable()){
            return;
        }
        Map<String,Object> shipdata = new HashMap<>();

        // The three error details nest in one map under input, the same key the exception overload
        // uses for its string.
        Map<String,Object> error = new HashMap<>();
        error.put("errorCode",statusCode);
        error.put("errorMsg",message);
        error.put("response",response);
        shipdata.put("input",error);

        uploadPositionLog(enumData,shipdata);
    }

    public static void enterError(int statusCode, Throwable throwable){
        if (!isErrorEnable()){
            return;
        }
        // A null throwable gets the default message; the call then delegates with a fixed response
        // text and EVENT_ERROR, where the error bit is checked again.
        String message = throwable != null ? throwable.getMessage() : "请求错误";
        enterError(statusCode,message,"请求响应失败",LoggerEventEnum.EVENT_ERROR);
    }

    public static int getEventStatus(){
        String status = ConfigUtils.getConfigByName(MyApplication.context,ConfigUtils.eventstatus);
        int defaultStatus = 1;
        // The stored value must be a decimal integer string or Integer.parseInt throws
        // NumberFormatException. With nothing stored, the default 1 sets only the
        // EVENT_STATUS_DISABLE bit, so all three is...Enable checks return false; a stored 10 (8 +
        // 2) enables error and app reports but not traffic.
        return !TextUtils.isEmpty(status) ? Integer.parseInt(status) : defaultStatus;
    }

    public static boolean isAppEnable(){
        // A bitwise AND is nonzero only when the status has this category's bit set, whatever the
        // other bits are.
        return (getEventStatus() & LoggerEventStatusEnum.EVENT_STATUS_APP.getCode()) > 0;
    }
    public static boolean isTrafficEnable(){
        return (getEventStatus() & LoggerEventStatusEnum.EVENT_STATUS_TRAFFIC.getCode()) > 0;
    }
    public static boolean isErrorEnable(){
        return (getEventStatus() & LoggerEventStatusEnum.EVENT_STATUS_ERROR.getCode()) > 0;
    }

    private static void uploadPositionLog(LoggerEventEnum event, Map<String,Object> shipdata){
    }

    /**
     * Mutable holder whose public fields are also exposed through getters and setters.
     */
    public static class ShipData {

        public long interval;
        public String shippingNoteNumber;
        public String serialNumber;


        public String getShippingNoteNumber() {
            return shippingNoteNumber;
        }

        public void setShippingNoteNumber(String shippingNoteNumber) {
            this.shippingNoteNumber = shippingNoteNumber;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Argument order is note number, serial number, interval, which differs from the field
         * order above.
         */
        public ShipData(String shippingNoteNumber,String serialNumber,long interval){
            this.shippingNoteNumber = shippingNoteNumber;
            this.interval = interval;
            this.serialNumber = serialNumber;
        }

    }

    public static class InputData {

        public String driver;
        public String shipIds;
        public String vehicle;

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getVehicle() {
            return vehicle;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public String getShipIds() {
            return shipIds;
        }

        public void setShipIds(String shipIds) {
            this.shipIds = shipIds;
        }

    }

    public static class OutputData {

        public String code;

        public String success;

        public String message;

    }

    /**
     * Fields are typed Object, so any value type is accepted for the event, time and position.
     */
    public static class RequestItem {
        public Object event;
        public Object time;
        public Object position_json;

        public Object getEvent() {
            return event;
        }

        public void setEvent(Object event) {
            this.event = event;
        }

        public Object getTime() {
            return time;
        }

        public void setTime(Object time) {
            this.time = time;
        }

        public Object getPosition_json() {
            return position_json;
        }

        public void setPosition_json(Object position_json) {
            this.position_json = position_json;
        }


        public RequestItem(Object event, Object time, Object position_json) {
            this.event = event;
            this.time = time;
            this.position_json = position_json;
        }
    }

    /**
     * Codes are distinct powers of two so they combine as bits; for example 2 + 4 + 8 = 14 enables
     * the app, traffic and error categories together.
     */
    public enum LoggerEventStatusEnum {

        EVENT_STATUS_DISABLE("EVENT_STATUS_DISABLE",1),

        EVENT_STATUS_APP("EVENT_STATUS_APP",2),

        EVENT_STATUS_TRAFFIC("EVENT_STATUS_TRAFFIC",4),

        EVENT_STATUS_ERROR("EVENT_STATUS_ERROR",8),

        ;
        private String desc;
        private Integer code;

        LoggerEventStatusEnum(String desc, Integer code) {
            this.desc = desc;
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Integer getCode() {
            return code;
        }

        /**
         * Enum constants are shared for the whole process, so changing a code here changes the bit
         * every is...Enable check tests from then on.
         */
        public void setCode(Integer code) {
            this.code = code;
        }
    }

    /**
     * Each constant has its own code from 200 to 212; these are plain identifiers, not bit flags,
     * and are not listed in numeric order.
     */
    public enum LoggerEventEnum {

        EVENT_APP_BACKGROUND("EVENT_APP_BACKGROUND",200),

        EVENT_APP_ACTIVE("EVENT_APP_ACTIVE",201),

        EVENT_APP_LAUNCH("EVENT_APP_LAUNCH",202),

        EVENT_APP_EXIT("EVENT_APP_EXIT",203),

        EVENT_TRAFFIC_AUTH("EVENT_TRAFFIC_AUTH",204),

        EVENT_TRAFFIC_START("EVENT_TRAFFIC_START",205),

        EVENT_TRAFFIC_RESTART("EVENT_TRAFFIC_RESTART",206),

        EVENT_TRAFFIC_PAUSE("EVENT_TRAFFIC_PAUSE",207),

        EVENT_TRAFFIC_STOP("EVENT_TRAFFIC_STOP",208),

        EVENT_TRAFFIC_SEND("EVENT_TRAFFIC_SEND",209),

        EVENT_APP_INSTALL("EVENT_APP_INSTALL",210),

        EVENT_TRAFFIC_INIT("EVENT_TRAFFIC_INIT",211),

        EVENT_ERROR("EVENT_ERROR",212),

        ;
        private String desc;
        private Integer code;

        LoggerEventEnum(String desc, Integer code) {
            this.desc = desc;
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }
    }
}
