/*
 * Shows a three-tab pager, each tab a FPListFragment created with its tab index and an id taken
 * from the intent. The header's right-hand text toggles a multi-select mode that is broadcast over
 * EventBus and is visible only on the first tab. onCreate runs initView before initData, which
 * matters because the fragments are built with the id read in initView.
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
import com.beltara.driver.consignor.fragment.FPListFragment;
import com.beltara.driver.event.ApplySelectEvent;
import com.beltara.driver.tools.MyLogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FpListActivity extends FragmentActivity {
    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private HzFdFragmentAdapter adapter;
    private int levle;
    private TextView tv_title;
    private Button bt_back;
    private TextView tv_del;
    /**
     * -1 when the intent carries no int "id" extra; passed unchanged to every fragment.
     */
    int id;
    /**
     * Multi-select mode; toggled only by the header text and carried in each ApplySelectEvent.
     */
    boolean select = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setContentView(R.layout.activity_fp_list);
        id = getIntent().getIntExtra("id",-1);
        tl_choose = (TabLayout) findViewById(R.id.tl_choose);
        vp_choose = (ViewPager) findViewById(R.id.vp_choose);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_title.setText("开票记录");
        tv_del.setText("多选");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is posted on the default EventBus, reaching whichever subscribers
                // are registered at that moment.
                select = !select;
                showSelect();
                EventBus.getDefault().post(new ApplySelectEvent(select));
            }
        });
    }

    private void showSelect(){
        if(select){
            tv_del.setText("取消");
        }else {
            tv_del.setText("多选");
        }
    }

    private void initData() {
        // Read here but used only in the debug log below.
        levle = getIntent().getIntExtra("level", 0);
        // Must come before the adapter so mFragments is filled; its order 0, 1, 2 lines up with
        // the three titles added next.
        initFragment();
        mTitles = new ArrayList<>();
        MyLogUtils.debug("TAG", "--------------levle: " + levle);
        mTitles.add("未开票");
        mTitles.add("申请中");
        mTitles.add("已开票");
        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);

        vp_choose.setAdapter(adapter);

        tl_choose.setupWithViewPager(vp_choose);
        // A limit of 3 exceeds the two needed for three pages, so every fragment stays alive and
        // keeps its state while tabs change.
        vp_choose.setOffscreenPageLimit(3);
        vp_choose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps the space of the header text, so the header
                // layout does not shift between tabs.
                if(position==0){
                    tv_del.setVisibility(View.VISIBLE);
                }else{
                    tv_del.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(FPListFragment.create(0,id));
        mFragments.add(FPListFragment.create(1,id));
        mFragments.add(FPListFragment.create(2,id));
    }

    private void setListener() {
    }
}
