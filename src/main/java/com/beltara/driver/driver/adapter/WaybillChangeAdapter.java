package com.beltara.driver.driver.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltara.driver.driver.fragment.WaybillChangeFragment;

import java.util.List;

/**
 * Pager adapter of the driver's waybill tab: one WaybillChangeFragment page per status. The radio
 * buttons above the pager switch the pages, so the pages have no titles.
 */
public class WaybillChangeAdapter extends FragmentPagerAdapter {

    private List<WaybillChangeFragment> fragments;

    public WaybillChangeAdapter(FragmentManager fm, List<WaybillChangeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
