/*
 * Shows a tabbed waybill-tracking screen with five DriverListFragment pages in a ViewPager, which
 * the TabLayout mirrors as tabs. Each page gets the same getId and temp_yunfei_price intent extras
 * plus its own status code. onCreate must call initView before initData, because initView reads
 * the extras that initFragment then passes on.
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
import com.beltara.driver.consignor.fragment.DriverListFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DriverListActivity extends FragmentActivity {

    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private Button bt_back;
    private TextView tv_title,tv_del;
    private HzFdFragmentAdapter adapter;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    /**
     * Stays -1 when the launching intent carries no "getId" extra; every fragment receives the
     * value unchanged.
     */
    private int getId = -1;
    private int levle;
    /**
     * The field starts at 0, but initView replaces it with -1 when the extra is missing.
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
        setContentView(R.layout.activity_waybill_history_hz_fd_sh);
        tl_choose = findViewById(R.id.tl_choose);
        vp_choose = findViewById(R.id.vp_choose);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_del = findViewById(R.id.tv_del);
        tl_choose.setVisibility(View.VISIBLE);
        // A limit of 5 with only five pages keeps every page alive once created, so switching tabs
        // does not rebuild fragments.
        vp_choose.setOffscreenPageLimit(5);
        getId = getIntent().getIntExtra("getId",-1);
        temp_yunfei_price = getIntent().getFloatExtra("temp_yunfei_price",-1);

        tv_title.setText("运单跟踪");
        tv_del.setText("");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // levle is read here but only logged; nothing else in this class uses it.
        levle = getIntent().getIntExtra("level",0);
        initFragment();

        mTitles = new ArrayList<>();
        MyLogUtils.debug("TAG","--------------levle: "+levle);
        // Titles pair with mFragments by index, so the two lists must keep the same length and
        // order.
        mTitles.add("待提货");
        mTitles.add("运输中");
        mTitles.add("待审核");
        mTitles.add("待结算");
        mTitles.add("已结算");

        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp_choose.setAdapter(adapter);
        // Tabs are built from the adapter, so this call must come after setAdapter.
        tl_choose.setupWithViewPager(vp_choose);
    }

    private void setListener() {

    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        // Status arguments are not contiguous: pages 0 to 4 send 0, 3, 4, 5, 6. For example, the
        // second tab requests status 3.
        mFragments.add(DriverListFragment.create(getId, 0,temp_yunfei_price));//待提货
        mFragments.add(DriverListFragment.create(getId, 3,temp_yunfei_price));//运输中
        mFragments.add(DriverListFragment.create(getId, 4,temp_yunfei_price));
        mFragments.add(DriverListFragment.create(getId, 5,temp_yunfei_price));
        mFragments.add(DriverListFragment.create(getId, 6,temp_yunfei_price));//已结算
    }
}
