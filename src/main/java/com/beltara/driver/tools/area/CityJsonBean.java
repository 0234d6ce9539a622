/*
 * A plain data holder for one province. CityJsonHandler.initJsonData builds one per province, with
 * the province name and one CityBean per city, each holding that city's district names in picker
 * order. The picker reads the wheel label through getPickerViewText.
 */
package com.beltara.driver.tools.area;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the province/city/district data: its name and its cities, each city with its
 * districts. The picker shows getPickerViewText().
 */
public class CityJsonBean implements IPickerViewData, Serializable {
    /**
     * Fixed at 1 so that serialized copies still deserialize. Changing it makes earlier serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        // Returns null until setName is called.
        return name;
    }

    /**
     * Name is the city name. The area list is the list of district names, in the same order as the
     * picker's third wheel.
     */
    public static class CityBean implements Serializable {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
