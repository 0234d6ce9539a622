package com.beltara.driver.consignor;

import android.widget.RadioGroup;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.consignor.fragment.HomeFragment;
import com.beltara.driver.consignor.fragment.MessageFragment;
import com.beltara.driver.consignor.fragment.MineWaybillFragment;
import com.beltara.driver.consignor.fragment.ReleaseFragment;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * The consignor's home screen (level 2). It hosts four bottom tabs: home (function grid and
 * banner), release (publish a waybill or cargo), messages and mine. Tab switching, resume and
 * back are ConsignorTabsActivity's.
 */
public class ConsignorMainActivity extends ConsignorTabsActivity {

    private RadioGroup rg_consignor_main;//主界面底部按钮

    @Override
    protected void initView() {
        setContentView(R.layout.activity_consignor_main_tabs);
        CacheUtils.putBoolean(this, START_MAIN, true);
        //状态栏透明
        StatusBarUtils.setTransparent(this);
        rg_consignor_main = findViewById(R.id.rg_consignor_main);
    }

    /**
     * The list order is the tab order: 0 home, 1 release, 2 message, 3 mine. It must stay in step
     * with MyOnCheckedChangeListener.
     */
    @Override
    protected void initFragment() {
        mBaseFragments = new ArrayList<BaseFragment>();
        //首页
        mBaseFragments.add(new HomeFragment());
        //我要发布
        mBaseFragments.add(new ReleaseFragment());
        //消息
        mBaseFragments.add(new MessageFragment());
        //我的
        mBaseFragments.add(new MineWaybillFragment());
    }

    @Override
    protected void setListener() {
        rg_consignor_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //默认选中首页
        rg_consignor_main.check(R.id.rb_consignor_home);
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_consignor_release://我要发布
                    showTab(1);
                    break;
                case R.id.rb_consignor_msg://消息
                    showTab(2);
                    break;
                case R.id.rb_consignor_me://我的
                    showTab(3);
                    break;
                default://首页
                    showTab(0);
                    break;
            }
        }
    }
}
