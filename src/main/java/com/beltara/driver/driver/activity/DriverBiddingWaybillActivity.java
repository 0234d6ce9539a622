/*
 * Shows the bidding waybill list as a single page in a ViewPager under a title bar, and opens
 * BiddingActivity from the header action. onCreate runs initView (layout, view lookup, texts, back
 * button), then initData (cached user level, fragment list, header listener, adapter), then
 * setListener, which is empty. initData depends on initView having run first, because it uses
 * tv_del and vp_choose.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.driver.adapter.DriverBiddingWaybillFragmentAdapter;
import com.beltara.driver.driver.fragment.DriverBiddingWaybillFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DriverBiddingWaybillActivity extends FragmentActivity {
    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private TextView tv_title;
    private Button bt_back;
    private TextView tv_del;
    private Context context;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private DriverBiddingWaybillFragmentAdapter adapter;
    private int levle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored so the anonymous click listeners can start activities from it.
        context = this;
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setContentView(R.layout.activity_driver_bidding_waybill);
        tl_choose = findViewById(R.id.tl_choose);
        vp_choose = findViewById(R.id.vp_choose);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_del = findViewById(R.id.tv_del);
        // Keeps up to ten pages on each side of the current one alive instead of ViewPager's
        // default of one.
        vp_choose.setOffscreenPageLimit(10);

        tv_title.setText("竞价运单列表");
        tv_del.setText("我要竞价");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initData() {
        // The cached "user" entry must be a User; if the cache yields null, getLevel throws here.
        // The level is only logged below.
        levle = ((User) CacheUtils.getObject(this, "user")).getLevel();
        //创建fragment
        initFragment();

        // The title list stays empty and is passed to the adapter as is.
        mTitles = new ArrayList<>();

        MyLogUtils.debug("TAG","--------------levle: "+levle);

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BiddingActivity.class);
                context.startActivity(intent);
            }
        });

        // Built after initFragment so mFragments is already filled when the adapter receives it.
        adapter = new DriverBiddingWaybillFragmentAdapter(getSupportFragmentManager(),mFragments,mTitles);
        vp_choose.setAdapter(adapter);

    }

    private void setListener() {

    }
    /**
     * 创建fragment
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        // The only page; its constructor argument is 0.
        mFragments.add(new DriverBiddingWaybillFragment(0));

    }

}
