/*
 * Pairs each sub-waybill status with a display label, a hex colour string and a numeric code, and
 * getWaybillStatus turns a raw status number into one of these constants.
 */
package com.beltara.driver.enums;

/**
 * 订单的状态
 */
public enum SubWaybillStatusEnum {

    WAIT("待接单", "#D0AB83", 0),
    REJECT("拒绝", "#666666", 1),  //拒绝
    PASS("通过", "#666666", 2),            //通过
    TRANSPORT("运输中", "#635C5E", 3),
    CHECK("待审核", "#38894F", 4),         //待审核
    CHECKED("待结算", "#F34F85", 5),
    SETTLE("已结算", "#666666", 6),        //已结算
    UNKNOWN("未知", "#666666", -1)         //未知状态
    ;

    private String desc;
    private String value;
    private Integer code;

    SubWaybillStatusEnum(String desc, String value, Integer code) {
        this.desc = desc;
        this.value = value;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Setters change the single enum constant for the whole process, so every later reader sees
     * the new value.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The mapping is a fixed switch that ignores the code field. Codes 1 through 4 all return
     * CHECK, so status 3 gives CHECK, whose code is 4. Anything outside 0 to 6, such as 7 or -1,
     * gives UNKNOWN.
     */
    public static SubWaybillStatusEnum getWaybillStatus(int status) {
        switch (status) {
            case 0:
                return WAIT;
            case 1:
            case 2:
            case 3:
            case 4:
                return CHECK;
            case 5:
                return CHECKED;
            case 6:
                return SETTLE;
            default:
                return UNKNOWN;
        }
    }
}
