// Stand-in for CityPicker (com.zaaach.citypicker), which Maven Central does not serve: the city the
// device is located in, shown first by the picker.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
