// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: a date
// and time picker with one NumberPicker per shown field (year, month, day, hour, minute, second as
// setType chose), kept inside the range given by setRangDate; submit hands the date to
// OnTimeSelectListener.onTimeSelect.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    /** The selected fields: year, month (1-12), day, hour, minute, second. */
    private final int[] selected = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 1, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 12, 31, 23, 59, 59);
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        initViews();
        initWheels();
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Moves the wheels to the given date (kept inside the range). */
    private void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        selected[YEAR] = c.get(Calendar.YEAR);
        selected[MONTH] = c.get(Calendar.MONTH) + 1;
        selected[DAY] = c.get(Calendar.DAY_OF_MONTH);
        selected[HOUR] = c.get(Calendar.HOUR_OF_DAY);
        selected[MINUTE] = c.get(Calendar.MINUTE);
        selected[SECOND] = c.get(Calendar.SECOND);
        refresh();
    }

    private void initWheels() {
        boolean[] type = mPickerOptions.type;
        String[] labels = mPickerOptions.labels;
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker wheel = newWheel();
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[field] = newVal;
                    refresh();
                }
            });
            wheels[i] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (labels != null && i < labels.length && labels[i] != null) {
                if (mPickerOptions.centerLabel) {
                    // one label beside the wheel, for the centre item
                    wheelsLayout.addView(newLabel(labels[i]));
                } else {
                    // the label follows every item of the wheel
                    final String label = labels[i];
                    wheel.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            return (value < 10 && field != YEAR ? "0" + value : String.valueOf(value)) + label;
                        }
                    });
                }
            }
        }
    }

    /** Narrows each field to what the range allows given the fields above it, then shows the values. */
    private void refresh() {
        int[] min = new int[6];
        int[] max = new int[6];
        int[] lo = fields(start);
        int[] hi = fields(end);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int naturalMin = (i == MONTH || i == DAY) ? 1 : 0;
            int naturalMax;
            switch (i) {
                case YEAR:
                    naturalMin = lo[YEAR];
                    naturalMax = hi[YEAR];
                    break;
                case MONTH:
                    naturalMax = 12;
                    break;
                case DAY:
                    naturalMax = calendar(selected[YEAR], selected[MONTH], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case HOUR:
                    naturalMax = 23;
                    break;
                default:
                    naturalMax = 59;
                    break;
            }
            min[i] = atStart ? Math.max(naturalMin, lo[i]) : naturalMin;
            max[i] = atEnd ? Math.min(naturalMax, hi[i]) : naturalMax;
            if (max[i] < min[i]) {
                max[i] = min[i];
            }
            selected[i] = Math.max(min[i], Math.min(max[i], selected[i]));
            atStart = atStart && selected[i] == lo[i];
            atEnd = atEnd && selected[i] == hi[i];
        }
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(selected[i]);
            wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = calendar(selected[YEAR], selected[MONTH], selected[DAY], selected[HOUR], selected[MINUTE], selected[SECOND]);
            // The view argument is always null here, unlike Android-PickerView, which passes the
            // view that was clicked to submit.
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c;
    }
}
