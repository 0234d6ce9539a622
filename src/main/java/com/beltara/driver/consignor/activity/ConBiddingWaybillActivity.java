/*
 * Shows bidding waybills in a ViewPager under a header with a back button and an action that opens
 * OwnerSendOrderActivity in "add" mode. onCreate runs initView, then initData, then setListener.
 * That order matters because initView reads the addId extra that initFragment passes, as a string,
 * into the single ConBiddingWaybillFragment. The one-fragment list and an empty title list are
 * handed to ConBiddingWaybillFragmentAdapter.
 */
package com.beltara.driver.consignor.activity;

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
import com.beltara.driver.consignor.adapter.ConBiddingWaybillFragmentAdapter;
import com.beltara.driver.consignor.fragment.ConBiddingWaybillFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ConBiddingWaybillActivity extends FragmentActivity {
    private Context context;
    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private TextView tv_title;
    private Button bt_back;
    private ConBiddingWaybillFragmentAdapter adapter;
    int addId;
    private int levle;
    private TextView tv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the add action's listener can start activities through it.
        context=this;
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
        // The header view with id tv_del is used here as the add action and given new text.
        tv_add = findViewById(R.id.tv_del);
        // Keeps up to ten pages on each side alive; with a single fragment this has no visible
        // effect.
        vp_choose.setOffscreenPageLimit(10);
        tv_title.setText("竞价运单列表");
        tv_add.setText("发布竞价");
        // Defaults to 0 when the extra is absent, so the fragment then receives "0".
        addId =getIntent().getIntExtra("addId",0);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // A null cached user makes getLevel throw; the level is only written to the debug log.
        User user = (User) CacheUtils.getObject(this, "user");
        levle = user.getLevel();
        initFragment();
        // Created empty and passed to the adapter unchanged.
        mTitles = new ArrayList<>();
        MyLogUtils.debug("TAG","--------------levle: "+levle);

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OwnerSendOrderActivity.class);
                intent.putExtra("pageType","add");
                context.startActivity(intent);
            }
        });


        // Built after initFragment so mFragments is already filled when the adapter receives it.
        adapter=new ConBiddingWaybillFragmentAdapter(getSupportFragmentManager(),mFragments,mTitles);
        vp_choose.setAdapter(adapter);

    }

    private void initFragment() {
        mFragments=new ArrayList<>();
        mFragments.add(new ConBiddingWaybillFragment(String.valueOf(addId)));
    }

    private void setListener() {
    }
}
