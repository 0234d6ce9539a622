/*
 * Carries a payment code string plus two boxed integers, effective_time and polling_time, whose
 * units this class does not fix.
 */
package com.beltara.driver.bean;

/**
 * 加油付款码
 */
public class OilPayCode {

    private String code;
    /**
     * Both Integer fields are null when unset; unbox them only after a null check.
     */
    private Integer effective_time;
    private Integer polling_time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(Integer effective_time) {
        this.effective_time = effective_time;
    }

    public Integer getPolling_time() {
        return polling_time;
    }

    public void setPolling_time(Integer polling_time) {
        this.polling_time = polling_time;
    }
}
