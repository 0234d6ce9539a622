/*
 * Option callback for CarAuthActivity: it stores the car length string at the picked position and
 * shows it in the length view; cancel keeps the earlier choice.
 */
package com.beltara.driver.driver.activity;

import com.beltara.driver.utils.PopViewUtils;

class CarLengthSelectCallback implements PopViewUtils.OnOptionSelectedCallback {

    @Override
    public void finish(int position) {
        outer.carLengthSelected = outer.carLengthStr.get(position);
        outer.tvCarLength.setText(outer.carLengthSelected);
    }

    @Override
    public void cancel() {

    }

    final CarAuthActivity outer;

    CarLengthSelectCallback(CarAuthActivity outer) {
        this.outer = outer;
    }
}
