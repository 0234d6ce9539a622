// Stand-in for CityPicker (com.zaaach.citypicker), which Maven Central does not serve: a city of the
// picker's "hot cities" list.
package com.zaaach.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
