// Stand-in for CityPicker (com.zaaach.citypicker), which Maven Central does not serve: the picker's
// callbacks.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    /** A city was picked; position is its row in the list shown. */
    void onPick(int position, City data);

    /** The picker has no located city and asks the app to locate one. */
    void onLocate();

    void onCancel();
}
