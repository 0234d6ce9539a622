// Stand-in for Android-PickerView's wheel item interface (com.contrarywind, part of
// com.contrarywind:Android-PickerView), which Maven Central does not serve: an item that gives the
// text the options picker shows for it (items without it show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
