/*
 * Shows a driver's waybills in a ViewPager tied to a TabLayout, with the mode read from the intent
 * extra type. onCreate runs initView, initData and initListener in that order. initView reads type
 * and sets the title, and initData builds the fragments and titles and wires the pager to the
 * tabs. Type 1 gives a single fragment with argument -1 and hides the tab strip; any other value
 * gives fragments 0 and 1 with visible tabs.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.consignor.adapter.HzFdFragmentAdapter;
import com.beltara.driver.driver.fragment.WaybillHistoryFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WaybillHistoryActivity extends FragmentActivity {
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del;
    /**
     * Defaults to 0 when the extra is absent, so callers that pass nothing get the two-tab history
     * view.
     */
    int type=0;

    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private HzFdFragmentAdapter adapter;
    //文字
    private List<String> mTitles;
    //界面
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_waybill_history);
        bt_back = (Button) findViewById(R.id.bt_back);
        tl_choose = findViewById(R.id.tl_choose);
        vp_choose = findViewById(R.id.vp_choose);
        type=getIntent().getIntExtra("type",0);//1：统计  ；0：历史运单
        tv_title = (TextView) findViewById(R.id.tv_title);
        if(type==1){
            tv_title.setText("运单统计");
        }else {
            tv_title.setText("历史运单");
        }
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setVisibility(View.GONE);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    protected void initData() {
        // initFragment runs before the adapter is built because the adapter takes mFragments. The
        // fragment and title lists are built from the same type check, so they hold the same count
        // in the same order.
        initFragment();
        mTitles = new ArrayList<>();
        if(type==1){
            mTitles.add("统计");
            tl_choose.setVisibility(View.GONE);
        }else {
            mTitles.add("未结算");
            mTitles.add("已结算");
            tl_choose.setVisibility(View.VISIBLE);
        }
        //实例化适配器
        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        //给ViewPager设置适配器
        vp_choose.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来。
        tl_choose.setupWithViewPager(vp_choose);



    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        if(type==1){
            // -1 is the argument for the statistics view; the two history pages use 0 and 1,
            // matching the tab titles added in initData.
            mFragments.add(new WaybillHistoryFragment(-1));
        }else{
            mFragments.add(new WaybillHistoryFragment(0));
            mFragments.add(new WaybillHistoryFragment(1));
        }

    }
    protected void initListener() {

    }


}
