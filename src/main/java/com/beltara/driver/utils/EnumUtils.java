/*
 * Builds a comma-separated list of Chinese permission labels from a SectionBean, adding one label
 * for each permission flag equal to 1, in the fixed order of the checks below.
 */
package com.beltara.driver.utils;

import com.beltara.driver.bean.SectionBean;

public class EnumUtils {
    public static String getPermissionDesc(SectionBean sectionBean) {
        StringBuilder builder = new StringBuilder();
        if (sectionBean.getDelete_waybill() == 1) {
            builder.append("运单删除" + ",");
        }
        if (sectionBean.getWaybill_verification() == 1) {
            builder.append("运单核对" + ",");
        }
        if (sectionBean.getWaybill_settlement() == 1) {
            builder.append("运单结算" + ",");
        }
        if (sectionBean.getSource_management() == 1) {
            builder.append("货源管理" + ",");
        }
        if (sectionBean.getAddress_management() == 1) {
            builder.append("地址权限" + ",");
        }
        if (sectionBean.getBalance_money() == 1) {
            builder.append("财务权限" + ",");
        }
        if (sectionBean.getRelease_waybill() == 1) {
            builder.append("运单发布" + ",");
        }
        if (sectionBean.getUpdate_waybill() == 1) {
            builder.append("运单编辑" + ",");
        }
        // Every label is appended with a trailing comma, so the final one is removed; with only
        // the delete and edit flags set the result is "运单删除,运单编辑", and with none set it stays
        // empty.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
