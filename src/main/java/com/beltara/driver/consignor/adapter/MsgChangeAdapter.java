package com.beltara.driver.consignor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the message tab: page 0 the message list, page 1 the chat page. The pages have
 * no titles; the tab buttons above the pager switch them.
 */
public class MsgChangeAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MsgChangeAdapter(FragmentManager fm, List<Fragment> fragments) {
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
