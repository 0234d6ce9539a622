package com.beltara.driver.common.enums;

/**
 * 接口返回码枚举
 */
public enum HttpEnum {

    /**
     * The envelope code of a successful response ({code: 200, msg, data}).
     */
    SUCCESS(200, "成功");

    private int code;
    private String msg;

    HttpEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
