/*
 * Shows DriverFenYunDanListFragment in a ViewPager under a fixed title. onCreate runs initView,
 * initData and setListener in that order. initView reads the getId and temp_yunfei_price extras,
 * so both are set before initFragment, called from initData, passes temp_yunfei_price to the
 * fragment. The titles list handed to HzFdFragmentAdapter starts empty.
 */
package com.beltara.driver.consignor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.consignor.adapter.HzFdFragmentAdapter;
import com.beltara.driver.consignor.fragment.DriverFenYunDanListFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分运单列表
 */
public class DriverFenYunDanListActivity extends FragmentActivity {

    private TabLayout tl_choose;
    private TextView tv_title, tv_del;
    private Button bt_back;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private HzFdFragmentAdapter adapter;
    private ViewPager vp_choose;
    /**
     * levle comes from the level extra (default 0) and is logged in initData. getId comes from the
     * getId extra (default -1) in initView.
     */
    private int levle, getId = -1;
    /**
     * Passed to the fragment. It becomes -1 when the extra is missing, because initView reads it
     * with -1 as the default.
     */
    private float temp_yunfei_price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        setContentView(R.layout.activity_waybill_history_hz_fenyundan);
        tl_choose = this.findViewById(R.id.tl_choose);
        vp_choose = this.findViewById(R.id.vp_choose);
        tv_title = this.findViewById(R.id.tv_title);
        bt_back = this.findViewById(R.id.bt_back);
        tv_del = this.findViewById(R.id.tv_del);

        // Keeps up to five pages on each side of the current one alive off screen.
        vp_choose.setOffscreenPageLimit(5);

        getId = getIntent().getIntExtra("getId", -1);
        temp_yunfei_price = getIntent().getFloatExtra("temp_yunfei_price", -1);
        tv_title.setText("分运单列表");
        // Clears tv_del's text so it shows nothing on this screen.
        tv_del.setText("");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        levle = getIntent().getIntExtra("level", 0);
        initFragment();
        mTitles = new ArrayList<>();
        MyLogUtils.debug("TAG", "--------------levle: " + String.valueOf(levle));
        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp_choose.setAdapter(adapter);
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Creates the one fragment, giving it an empty string, 0 and the temp_yunfei_price read
        // from the intent.
        mFragments.add(DriverFenYunDanListFragment.create("", 0, temp_yunfei_price));
    }


    private void setListener() {
    }
}
