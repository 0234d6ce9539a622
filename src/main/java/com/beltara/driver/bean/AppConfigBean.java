/*
 * Holds the app config read from one response: lookup lists (car lengths and types, energy, load
 * types, payment ratios and taxes, validity periods, cancel reasons, feedback entries, driver
 * functions, roles) plus login texts, a phone number and a payment scheme array. Every field is a
 * reference type, so each stays null when its key is absent; the only setters are setRoleType and
 * RoleTypeDTO.setSelected.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/common/getConfig
 */
public class AppConfigBean implements Serializable {
    /**
     * The fixed id lets Java serialization read stored instances back after compatible field
     * changes instead of failing on a recomputed id.
     */
    private static final long serialVersionUID = 1L;

    private List<String> carLong;
    private List<CarTypeDTO> carType;
    private List<DriverFunsDTO> driverFuns;
    /**
     * Replaceable through setRoleType; the getter hands out the stored list itself, so changes to
     * its elements, such as the selected flags, show in this bean.
     */
    private List<RoleTypeDTO> roleType;
    private List<String> driverCancelReason;
    private List<EnergyListDTO> energyList;
    /**
     * These keys map to types whose names cross over: feed_back_title holds FeedBackQuestionDTO
     * and feed_back_type holds FeedBackCommitDTO, while both types have the same title and type
     * fields.
     */
    private List<FeedBackQuestionDTO> feed_back_title;
    private List<FeedBackCommitDTO> feed_back_type;
    private List<LoadTypeDTO> loadType;
    private String login_desc;
    private String login_title;
    /**
     * An array, not a list; getPayScheme returns this array itself, so writing into the returned
     * array changes the bean.
     */
    private String[] payScheme;
    private List<PaymentTaxDTO> paymentTax;
    private List<PaymentRatioDTO> payment_ratio;
    private String tel;
    private List<ValidityPeriodTimeDTO> validityPeriodTime;

    public List<String> getCarLong() {
        return carLong;
    }

    public List<CarTypeDTO> getCarType() {
        return carType;
    }

    public List<DriverFunsDTO> getDriverFuns() {
        return driverFuns;
    }

    public List<RoleTypeDTO> getRoleType() {
        return roleType;
    }

    public List<String> getDriverCancelReason() {
        return driverCancelReason;
    }

    public List<EnergyListDTO> getEnergyList() {
        return energyList;
    }

    public List<FeedBackQuestionDTO> getFeed_back_title() {
        return feed_back_title;
    }

    public List<FeedBackCommitDTO> getFeed_back_type() {
        return feed_back_type;
    }

    public List<LoadTypeDTO> getLoadType() {
        return loadType;
    }

    public String getLogin_desc() {
        return login_desc;
    }

    public String getLogin_title() {
        return login_title;
    }

    public String[] getPayScheme() {
        return payScheme;
    }

    public List<PaymentTaxDTO> getPaymentTax() {
        return paymentTax;
    }

    public List<PaymentRatioDTO> getPayment_ratio() {
        return payment_ratio;
    }

    public String getTel() {
        return tel;
    }

    public List<ValidityPeriodTimeDTO> getValidityPeriodTime() {
        return validityPeriodTime;
    }

    public void setRoleType(List<RoleTypeDTO> roleType) {
        this.roleType = roleType;
    }

    /**
     * Nested entries implement Serializable because serializing the outer bean also writes its
     * lists' elements, and a non-Serializable element makes that fail with
     * NotSerializableException.
     */
    public static class CarTypeDTO implements Serializable {

        private String name;
        /**
         * Boxed Integer: null when the key is missing, and unboxing it to int then throws
         * NullPointerException.
         */
        private Integer key;

        public String getName() {
            return name;
        }

        public Integer getKey() {
            return key;
        }
    }

    public static class DriverFunsDTO implements Serializable {

        private String icon;
        private String jump;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getJump() {
            return jump;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class EnergyListDTO implements Serializable {

        /**
         * Unlike the Integer keys of the other lookup types, this key is text.
         */
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    public static class FeedBackCommitDTO implements Serializable {

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    public static class FeedBackQuestionDTO implements Serializable {

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    public static class LoadTypeDTO implements Serializable {

        /**
         * A load type has only this key, with no name beside it.
         */
        private Integer key;

        public Integer getKey() {
            return key;
        }
    }

    public static class PaymentRatioDTO implements Serializable {

        private Integer key;
        private String name;

        public Integer getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    public static class PaymentTaxDTO implements Serializable {

        private Integer key;
        private String name;

        public Integer getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    public static class RoleTypeDTO implements Serializable {

        private String title;
        /**
         * Primitive: 0 when the key is missing, so a role of 0 cannot be told apart from an absent
         * one.
         */
        private int role;
        /**
         * Starts false unless the data sets it; setSelected lets the caller mark a role in place.
         */
        private boolean selected;
        private String avatar;
        private String bar;

        public String getTitle() {
            return title;
        }

        public int getRole() {
            return role;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBar() {
            return bar;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ValidityPeriodTimeDTO implements Serializable {

        private Integer key;
        private String name;

        public Integer getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
