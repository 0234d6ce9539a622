/*
 * Lists the driver certification states the app distinguishes, each carrying an integer server
 * code, a short label, a longer description, an action label and two color resource ids for top
 * and bottom. getApproveStatusEnumByCode turns a raw code into a constant and falls back to the
 * unknown state, so callers always get a non-null value to render.
 */
package com.beltara.driver.common.enums;

import com.beltara.driver.R;

/**
 * 司机认证状态枚举
 */
public enum DriverApproveStatusEnum {

    DRIVER_APPROVE_WAIT(0, "待认证", "证件缺失", "上传", R.color.red_home, R.color.trans_red_home),
    DRIVER_APPROVE_PASS(1, "已认证", "已认证", "查看", R.color.green_home, R.color.trans_green_home),
    DRIVER_APPROVE_REFUSE(2, "不通过", "不通过", "修改", R.color.red_home, R.color.trans_red_home),
    /**
     * Codes 3 and 5 carry identical texts and colors, so both expired states display the same way.
     */
    DRIVER_APPROVE_EXPIRE(3, "已过期", "证件过期", "更换", R.color.warn_yellow, R.color.warn_yellow_trans),
    DRIVER_APPROVE_CHECK(4, "待审核", "审核中", "查看", R.color.blue_home, R.color.trans_blue_home),
    DRIVER_APPROVE_EXPIRE_OTHER(5, "已过期", "证件过期", "更换", R.color.warn_yellow, R.color.warn_yellow_trans),
    DRIVER_APPROVE_UNKNOWN(100, "未知", "未知状态", "查看", R.color.gray_home, R.color.trans_gray_home);

    /**
     * The setters change these fields on the single shared constant, so a change is seen by every
     * later use of that state in the process.
     */
    private int code;
    private String text;
    private String desc;
    private String operate;
    private int colorTop;
    private int colorBottom;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public int getColorTop() {
        return colorTop;
    }

    public void setColorTop(int colorTop) {
        this.colorTop = colorTop;
    }

    public int getColorBottom() {
        return colorBottom;
    }

    public void setColorBottom(int colorBottom) {
        this.colorBottom = colorBottom;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    DriverApproveStatusEnum(int code, String text, String desc, String operate, int colorTop, int colorBottom) {
        this.code = code;
        this.text = text;
        this.desc = desc;
        this.operate = operate;
        this.colorTop = colorTop;
        this.colorBottom = colorBottom;
    }

    public static DriverApproveStatusEnum getApproveStatusEnumByCode(int code) {
        // Scans all constants in declaration order; e.g. code 4 returns DRIVER_APPROVE_CHECK,
        // while code 7 or -1 matches nothing and gets the unknown state.
        for (DriverApproveStatusEnum approveStatusEnum : values()) {
            if (approveStatusEnum.getCode() == code) {
                return approveStatusEnum;
            }
        }
        return DRIVER_APPROVE_UNKNOWN;//默认未知状态
    }

}
