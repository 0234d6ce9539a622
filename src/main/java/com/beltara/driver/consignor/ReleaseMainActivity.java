package com.beltara.driver.consignor;

import android.widget.RadioGroup;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.consignor.fragment.HostoryFragment;
import com.beltara.driver.consignor.fragment.ReleaseFragment;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * Home screen of level-4 accounts, which only publish for a consignor. Two bottom tabs: release
 * (publish a waybill or cargo) and the waybill list by status, whose title bar carries the
 * sign-out action for this level. Tab switching, resume and back are ConsignorTabsActivity's.
 */
public class ReleaseMainActivity extends ConsignorTabsActivity {

    private RadioGroup rg_consignor_main;//主界面底部按钮

    @Override
    protected void initView() {
        setContentView(R.layout.activity_release_main_tabs);
        CacheUtils.putBoolean(this, START_MAIN, true);
        //状态栏透明
        StatusBarUtils.setTransparent(this);
        rg_consignor_main = findViewById(R.id.rg_consignor_main);
    }

    /**
     * The list order is the tab order: 0 release, 1 waybill list. It must stay in step with
     * MyOnCheckedChangeListener.
     */
    @Override
    protected void initFragment() {
        mBaseFragments = new ArrayList<BaseFragment>();
        //我要发布
        mBaseFragments.add(new ReleaseFragment());
        //运单列表
        mBaseFragments.add(new HostoryFragment());
    }

    @Override
    protected void setListener() {
        rg_consignor_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //默认选中发布
        rg_consignor_main.check(R.id.rb_consignor_release);
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_release_waybill://运单列表
                    showTab(1);
                    break;
                default://我要发布
                    showTab(0);
                    break;
            }
        }
    }
}
