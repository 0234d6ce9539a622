package com.beltara.driver.model;

/**
 * One row of the cargo-source management list (/api/Hyapi/hylb, ListJvBaoActivity titled
 * "货源管理"): a cargo source record, so it carries the HuoYuan fields.
 */
public class JvBao extends HuoYuan {
    private static final long serialVersionUID = 1L;
}
