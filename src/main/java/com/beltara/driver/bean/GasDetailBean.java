/*
 * Holds a station's detail together with its price entries. getOilPriceByOilNumberId picks one
 * entry out of that list by id text. The other fields are read through getters only.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gas station detail (getShopDetail): station data and its oil price list.
 */
public class GasDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * fastAmount holds the amounts as strings and is null when the key is absent.
     */
    private List<String> fastAmount;
    private String lat;
    private String lng;
    private String logo;
    private String name;
    private List<PriceDTO> price;

    public String getAddress() {
        return address;
    }

    public List<String> getFastAmount() {
        return fastAmount;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<PriceDTO> getPrice() {
        return price;
    }

    /**
     * The price entry of the given oil number id, or null when the station does not list it.
     */
    public PriceDTO getOilPriceByOilNumberId(String oilNumberId) {
        // A null list or a null id gives null rather than an exception.
        if (price == null || oilNumberId == null) {
            return null;
        }
        // The loop walks the list in order and returns the first match, so when ids repeat, later
        // entries are never returned.
        for (PriceDTO item : price) {
            // The comparison is on text: the int is turned into a String, so "3" matches
            // oil_number_id 3 but "03" or " 3" does not.
            if (oilNumberId.equals(String.valueOf(item.getOil_number_id()))) {
                return item;
            }
        }
        return null;
    }

    public static class PriceDTO implements Serializable {
        private int oil_number_id;
        private String price;
        private String spec;
        private String station_price;

        public int getOil_number_id() {
            return oil_number_id;
        }

        public String getPrice() {
            return price;
        }

        public String getSpec() {
            return spec;
        }

        public String getStation_price() {
            return station_price;
        }
    }
}
