/*
 * Option callback for CarAuthActivity: it stores the car type object at the picked position and
 * shows its name in the load-type view; cancel keeps the earlier choice.
 */
package com.beltara.driver.driver.activity;

import com.beltara.driver.utils.PopViewUtils;

class CarTypeSelectCallback implements PopViewUtils.OnOptionSelectedCallback {

    @Override
    public void finish(int position) {
        outer.carTypeSelected = outer.carTypeDTOS.get(position);
        outer.tvLoadType.setText(outer.carTypeSelected.getName());
    }

    @Override
    public void cancel() {

    }

    final CarAuthActivity outer;

    CarTypeSelectCallback(CarAuthActivity outer) {
        this.outer = outer;
    }
}
