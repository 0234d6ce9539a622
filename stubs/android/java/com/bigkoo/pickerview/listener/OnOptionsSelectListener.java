// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: the
// callback of the options picker's submit button, with the chosen index of each level.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
