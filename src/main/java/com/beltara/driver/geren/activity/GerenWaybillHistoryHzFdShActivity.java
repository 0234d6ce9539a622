/*
 * Shows a titled screen with a tab strip over a pager that holds one YunDanFragment, built with
 * -1, under a single tab. onCreate creates that fragment before initView and initData, because
 * initData calls initFragment to put it into the list that the adapter receives. initData reads
 * the cached user's level once. Level 5 hides the back button and turns tv_del into a sign-out
 * action. Every other level keeps the back button and a blank tv_del. signOut clears the "freight"
 * preferences, opens LoginByCodeActivity as a fresh task and closes this screen.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.consignor.adapter.HzFdFragmentAdapter;
import com.beltara.driver.consignor.fragment.YunDanFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GerenWaybillHistoryHzFdShActivity extends FragmentActivity {

    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private HzFdFragmentAdapter adapter;
    YunDanFragment yunDanFragment;
    private TextView tv_title;
    private Button bt_back;
    private TextView tv_del;
    private int levle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // must exist before initFragment() puts it into the pager list
        yunDanFragment = new YunDanFragment(-1);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
    }

    private void initView() {
        setContentView(R.layout.activity_waybill_history_hz_fd_sh);
        tl_choose = findViewById(R.id.tl_choose);
        vp_choose = findViewById(R.id.vp_choose);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_del = findViewById(R.id.tv_del);
        // Pages within 10 positions of the current one are kept alive instead of being destroyed
        // when the user swipes away.
        vp_choose.setOffscreenPageLimit(10);

        tv_title.setText("货源管理");
        // Blank by default; only the level-5 branch in initData gives tv_del a label and a click
        // listener.
        tv_del.setText("");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GerenWaybillHistoryHzFdShActivity.this.finish();
            }
        });
    }

    private void initData() {
        User user = (User) CacheUtils.getObject(this, "user");
        // The user object must already be cached under "user". The level is read here once and not
        // re-checked while the screen stays open.
        levle = user.getLevel();
        initFragment();
        mTitles = new ArrayList<>();
        MyLogUtils.debug("TAG", "--------------levle: "+levle);
        // Both branches add the same single title, so the one-fragment list and the one-title list
        // always have the same length when the adapter is built.
        if (levle == 5) {
            bt_back.setVisibility(View.GONE);
            tv_del.setText("退出");
            mTitles.add("全部");
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signOut();
                }
            });
        } else {
            mTitles.add("全部");
        }
        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp_choose.setAdapter(adapter);
        // The TabLayout builds its tabs from the pager's adapter, so this must come after
        // setAdapter.
        tl_choose.setupWithViewPager(vp_choose);
    }

    private void signOut() {
        SharedPreferences sp = this.getSharedPreferences("freight", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in this preferences file, and apply writes the change
        // asynchronously.
        editor.clear();
        editor.apply();
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // from the login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        UIUtils.toast("退出成功", false);
        finish();
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(yunDanFragment);

    }

}
