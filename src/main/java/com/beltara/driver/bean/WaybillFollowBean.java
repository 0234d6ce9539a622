/*
 * Holds one waybill row from the listed owner and fleet endpoints. Gson fills it field by field,
 * because each field name equals a JSON key. Every value is read through its getter, and only
 * selected can be changed, through setSelected. Because it is Serializable, whole rows can be put
 * into Intents or Bundles and passed between screens; MyApplication.selectedShenPiList holds such
 * rows.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/fleet/getSubBillList
 * /api/owner/confirmInvoice
 * /api/owner/getBillList
 * /api/owner/getWechatBillList
 * /api/owner/searchBillList
 * /api/public/index.php/api/user/downExcel
 */
public class WaybillFollowBean implements Serializable {
    /**
     * Fixed serialization id, so serialized rows still read back after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keys typed int come back as 0 when missing, and Gson throws on a value that is not a number;
     * the string fields keep the server's own text (for amounts, weights and times) or are null.
     */
    private int id;
    private int add_id;
    private String price;
    private int sub_id;
    private String cph;
    private String kg;
    private String dd_time;
    private String ship_address;
    private String sj_name;
    private String th_time;
    private String to_address;
    private String money_bill;
    private String add_time;
    private String apply_url;
    private String assign_user_id;
    private String error_status_color;
    private String error_status_icon;
    private String error_status_text;
    private String goods;
    private String huo_price;
    private String mobile;
    private String pic;
    private String qrcode;
    private String shd;
    /**
     * Compared as a plain number; a response without this key leaves 0.
     */
    private int status;
    private String unit_price;
    private String unloading_weight;
    private int approve_status;
    private String danjia;
    private String error_status_detail;
    private String fh_pic;
    /**
     * These three flags are ints, so they read 0 whenever the key is absent.
     */
    private int is_check_button;
    private int is_pay_button;
    private int is_transfer_order;
    private int main_id;
    private String price_auto;
    private String xh_img;
    /**
     * Not filled by any of the listed endpoints in normal use; it records whether the user picked
     * this row on screen, and starts false.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public String getPrice() {
        return price;
    }

    public int getSub_id() {
        return sub_id;
    }

    public String getCph() {
        return cph;
    }

    public String getKg() {
        return kg;
    }

    public String getDd_time() {
        return dd_time;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getTh_time() {
        return th_time;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getMoney_bill() {
        return money_bill;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getApply_url() {
        return apply_url;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public String getError_status_color() {
        return error_status_color;
    }

    public String getError_status_icon() {
        return error_status_icon;
    }

    public String getError_status_text() {
        return error_status_text;
    }

    public String getGoods() {
        return goods;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPic() {
        return pic;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShd() {
        return shd;
    }

    public int getStatus() {
        return status;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public int getApprove_status() {
        return approve_status;
    }

    public String getDanjia() {
        return danjia;
    }

    public String getError_status_detail() {
        return error_status_detail;
    }

    public String getFh_pic() {
        return fh_pic;
    }

    public int getIs_check_button() {
        return is_check_button;
    }

    public int getIs_pay_button() {
        return is_pay_button;
    }

    public int getIs_transfer_order() {
        return is_transfer_order;
    }

    public int getMain_id() {
        return main_id;
    }

    public String getPrice_auto() {
        return price_auto;
    }

    public String getXh_img() {
        return xh_img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
