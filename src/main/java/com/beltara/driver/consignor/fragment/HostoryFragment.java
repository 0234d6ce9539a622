/*
 * Shows a waybill list screen as a tab strip over a ViewPager, with one child fragment for each
 * tab. The cached user's level decides the tabs: level 5 gets three and every other level gets
 * five. Levels 4 and 5 also replace the back button with a sign-out action. intDate reads the
 * level first, then builds the fragment list and the title list in matching order, and hands both
 * to the adapter that the TabLayout follows.
 */
package com.beltara.driver.consignor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.consignor.adapter.HzFdFragmentAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HostoryFragment extends BaseFragment {

    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private HzFdFragmentAdapter adapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    /**
     * User level read from the cached user in intDate; 5 and 4 are the only values the code treats
     * specially.
     */
    private int levle;


    private TextView tv_title;
    private Button bt_back;
    private TextView tv_del;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.activity_waybill_history_hz_fd_sh, null);

        tl_choose = (TabLayout) view.findViewById(R.id.tl_choose);
        vp_choose = (ViewPager) view.findViewById(R.id.vp_choose);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        bt_back = (Button) view.findViewById(R.id.bt_back);
        tv_del = (TextView) view.findViewById(R.id.tv_del);


        tv_title.setText("运单列表");
        // Cleared so the right-hand text shows nothing unless intDate turns it into the sign-out
        // action for level 4 or 5.
        tv_del.setText("");
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Expects a User cached under "user". levle must be set before initFragment runs, because
        // that method picks the pages from it.
        User user = (User) CacheUtils.getObject(getContext(), "user");
        levle = user.getLevel();
        initFragment();
        mTitles = new ArrayList<>();

        MyLogUtils.debug("TAG", "--------------levle: " + levle);

        // Titles must line up by index with mFragments: level 5 gives three entries in each list
        // and every other level gives five, so tab i shows fragment i.
        if (levle == 5) {
            mTitles.add("运输中");
            mTitles.add("待审核");
            mTitles.add("已收货");
        } else {
            mTitles.add("未接单");
            mTitles.add("待提货");
            mTitles.add("已提货");
            mTitles.add("已完成");
            mTitles.add("已结算");
        }
        // Levels 4 and 5 get no back button, and the top-right text becomes an exit that runs
        // signOut.
        if (levle == 5 || levle == 4) {
            bt_back.setVisibility(View.GONE);
            tv_del.setText("退出");
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signOut();
                }
            });
        }


        //设置适配器
        adapter = new HzFdFragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        // The adapter gets the child fragment manager because the pages are nested inside this
        // fragment; setupWithViewPager then builds the tabs from the adapter's pages.
        vp_choose.setAdapter(adapter);
        //绑定viewPage
        tl_choose.setupWithViewPager(vp_choose);

    }


    /**
     * Logs out by clearing every entry in the "freight" preferences. It then opens
     * LoginByCodeActivity with NEW_TASK and CLEAR_TASK so no earlier screen stays on the back
     * stack, and finishes the host activity.
     */
    private void signOut() {
        SharedPreferences.Editor config = getActivity().getSharedPreferences("freight", Context.MODE_PRIVATE).edit();
        config.clear();
        config.apply();
        Intent intent = new Intent(getContext(), LoginByCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        UIUtils.toast("退出成功", false);
        getActivity().finish();
    }

    private void initFragment() {

        // Argument for each page: level 5 uses 3, 3, 4 and other levels use 0, 2, 3, 4, 5. The
        // order must match the titles added in intDate.
        mFragments = new ArrayList<Fragment>();
        if (levle == 5) {
            mFragments.add(new YunDanFragment(3));
            mFragments.add(new YunDanFragment(3));
            mFragments.add(new YunDanFragment(4));
        } else {
            mFragments.add(new YunDanFragment(0));
            mFragments.add(new YunDanFragment(2));
            mFragments.add(new YunDanFragment(3));
            mFragments.add(new YunDanFragment(4));
            mFragments.add(new YunDanFragment(5));
        }
    }


}
