// Stand-in for CityPicker (com.zaaach.citypicker), which Maven Central does not serve: shows a dialog
// listing the located city (when given) and the hot cities, and hands the pick to OnPickListener.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain AlertDialog that lists only the located city, labelled as the current location,
 * and then the hot cities, unlike the library, whose picker offers the full city list with search
 * and a letter index. A pick calls onPick with the row and the city, and a dismissal without a
 * pick calls onCancel.
 */
public class CityPicker {

    private final FragmentActivity activity;
    private boolean enableAnim;
    private int animStyle;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        this.animStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<City> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (locatedCity != null) {
            cities.add(locatedCity);
            labels.add("当前定位：" + locatedCity.getName());
        }
        if (hotCities != null) {
            for (HotCity city : hotCities) {
                cities.add(city);
                labels.add(city.getName());
            }
        }
        final boolean[] picked = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picked[0] = true;
                        if (onPickListener != null) {
                            onPickListener.onPick(which, cities.get(which));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked[0] && onPickListener != null) {
                    onPickListener.onCancel();
                }
            }
        });
        Window window = dialog.getWindow();
        if (enableAnim && animStyle != 0 && window != null) {
            window.setWindowAnimations(animStyle);
        }
        dialog.show();
        if (locatedCity == null && onPickListener != null) {
            onPickListener.onLocate();
        }
    }
}
