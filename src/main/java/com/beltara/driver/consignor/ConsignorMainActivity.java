package com.beltara.driver.consignor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.fragment.HomeFragment;
import com.beltara.driver.consignor.fragment.MessageFragment;
import com.beltara.driver.consignor.fragment.MineWaybillFragment;
import com.beltara.driver.consignor.fragment.ReleaseFragment;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The consignor's home screen (level 2). It hosts four bottom tabs: home (function grid and
 * banner), release (publish a waybill or cargo), messages and mine. Each tab's fragment is added
 * once and afterwards only hidden or shown, so it keeps its state. Back needs two presses within
 * 2 seconds and then moves to the launcher.
 */
public class ConsignorMainActivity extends FragmentActivity {
    private static final String START_MAIN = "start_main";

    private List<BaseFragment> mBaseFragments;//碎片集合

    private int position;//定位

    private Fragment mContent;//当前显示的Fragment

    private RadioGroup rg_consignor_main;//主界面底部按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.控件初始化
        initView();
        //2.初始化碎片
        initFragment();
        //3.设置点击监听
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Account.saveUserToLocal(MyApplication.CurrentUser());
        // 获取线上版本
        AppVersionHelper.getVersionDownloadApp(this);
        ActionUtils.actionPickUpWaybill(this);
    }

    private void initView() {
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
    private void initFragment() {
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

    private void setListener() {
        rg_consignor_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //默认选中首页
        rg_consignor_main.check(R.id.rb_consignor_home);
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_consignor_release://我要发布
                    position = 1;
                    break;
                case R.id.rb_consignor_msg://消息
                    position = 2;
                    break;
                case R.id.rb_consignor_me://我的
                    position = 3;
                    break;
                default://首页
                    position = 0;
                    break;
            }
            switchFragment(mContent, getFragment());
        }
    }

    private BaseFragment getFragment() {
        if (mBaseFragments != null) {
            return mBaseFragments.get(position);
        }
        return null;
    }

    /**
     * Hides the shown fragment and shows the next one, adding it to fl_consignor_main on its first
     * visit. Choosing the tab already shown does nothing.
     */
    public void switchFragment(Fragment fromFragment, Fragment nextFragment) {
        if (nextFragment == null || mContent == nextFragment) {
            return;
        }
        mContent = nextFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        if (!nextFragment.isAdded()) {
            transaction.add(R.id.fl_consignor_main, nextFragment).commit();
        } else {
            transaction.show(nextFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    public void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.s(this, getResources().getString(R.string.continue_to_exit));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * Opens the launcher rather than finishing, so this screen stays in its task.
     */
    public void exitApp() {
        Intent exit = new Intent(Intent.ACTION_MAIN);
        exit.addCategory(Intent.CATEGORY_HOME);
        startActivity(exit);
    }
}
