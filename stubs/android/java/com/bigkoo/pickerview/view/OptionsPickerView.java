// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: a
// linked picker of up to three levels (e.g. province / city / district), one NumberPicker per level;
// submit hands the chosen indexes to OnOptionsSelectListener.onOptionsSelect.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        initViews();
        wheel1 = addWheel(0);
        wheel2 = addWheel(1);
        wheel3 = addWheel(2);
        update();
    }

    /** The second level lists the items under each first-level item, the third those under each second-level one. */
    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        option1 = 0;
        option2 = 0;
        option3 = 0;
        update();
    }

    private NumberPicker addWheel(final int level) {
        NumberPicker wheel = newWheel();
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (level == 0) {
                    option1 = newVal;
                    option2 = 0;
                    option3 = 0;
                } else if (level == 1) {
                    option2 = newVal;
                    option3 = 0;
                } else {
                    option3 = newVal;
                }
                update();
            }
        });
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void update() {
        List<?> level1 = options1Items == null ? Collections.emptyList() : options1Items;
        option1 = clamp(option1, level1.size());
        List<?> level2 = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
        option2 = clamp(option2, level2 == null ? 0 : level2.size());
        List<?> level3 = null;
        if (options3Items != null && option1 < options3Items.size()) {
            List<? extends List<?>> byCity = options3Items.get(option1);
            if (byCity != null && option2 < byCity.size()) {
                level3 = byCity.get(option2);
            }
        }
        option3 = clamp(option3, level3 == null ? 0 : level3.size());
        show(wheel1, level1, option1);
        show(wheel2, options2Items == null ? null : level2, option2);
        show(wheel3, options3Items == null ? null : level3, option3);
    }

    private void show(NumberPicker wheel, List<?> items, int value) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static int clamp(int value, int size) {
        return size == 0 ? 0 : Math.max(0, Math.min(size - 1, value));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The view argument is always null in this stub. The library passes the clicked view.
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, null);
        }
    }
}
