package com.beltara.driver.consignor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.UIUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.List;

/**
 * What the consignor-side tab homes (ConsignorMainActivity, ReleaseMainActivity) share: the tab fragments, each
 * added to fl_consignor_main once and afterwards only hidden or shown so it keeps its state; keeping the login
 * before the first tab opens; saving the user and the version check on resume; back needing two presses within
 * 2 seconds and then moving to the launcher.
 * A subclass lays out its screen (initView), lists its fragments in tab order (initFragment) and maps its
 * bottom buttons to positions (setListener).
 */
public abstract class ConsignorTabsActivity extends FragmentActivity {
    protected static final String START_MAIN = "start_main";

    protected List<BaseFragment> mBaseFragments;//碎片集合

    protected int position;//定位

    protected Fragment mContent;//当前显示的Fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // initFragment makes new tab instances, so the tabs brought back from the saved state are dropped
            UIUtils.dropRestoredTabs(this, R.id.fl_consignor_main);
        }
        // The first tab opens here and its pages read the cached user as they open (ReleaseFragment,
        // HostoryFragment), so the login is kept first; onResume's saveUserToLocal adds the name the server has.
        Account.save(MyApplication.CurrentUser());
        //1.控件初始化
        initView();
        //2.初始化碎片
        initFragment();
        //3.设置点击监听
        setListener();
    }

    protected abstract void initView();

    protected abstract void initFragment();

    protected abstract void setListener();

    @Override
    protected void onResume() {
        super.onResume();
        Account.saveUserToLocal(MyApplication.CurrentUser());
        // 获取线上版本
        AppVersionHelper.getVersionDownloadApp(this);
        ActionUtils.actionPickUpWaybill(this);
    }

    /** Shows the fragment of this tab position. */
    protected void showTab(int position) {
        this.position = position;
        switchFragment(mContent, getFragment());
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
