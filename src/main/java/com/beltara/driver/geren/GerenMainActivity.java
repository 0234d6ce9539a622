/*
 * Hosts four tab fragments in one container and leaves for the home screen only after a second
 * back press. onCreate sets the layout, builds the fragment list, then wires the RadioGroup
 * listener. That order matters because checking the home button fires the listener, which indexes
 * mBaseFragments and swaps fragments. Each tab change maps the checked button to position, picks
 * the fragment at that index, and hides the shown one while adding or showing the next. Fragments
 * therefore stay attached and keep their state between switches.
 */
package com.beltara.driver.geren;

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
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.geren.fragment.IndexFragment;
import com.beltara.driver.geren.fragment.MeFragment;
import com.beltara.driver.geren.fragment.MsgFragment;
import com.beltara.driver.geren.fragment.ReleaseFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GerenMainActivity extends FragmentActivity {
    /**
     * Cache key set to true in initView each time the layout is built.
     */
    private static final String START_MAIN = "start_main";

    private List<BaseFragment> mBaseFragments;//碎片集合

    /**
     * Index into mBaseFragments: 0 home, 1 release, 2 messages, 3 me. The tab listener writes it
     * just before getFragment reads it.
     */
    private int position;//定位

    private MeFragment myFragment = null;

    /**
     * The fragment now shown. It is null until the first tab check, so switchFragment then has
     * nothing to hide.
     */
    private Fragment mContent;//Fragment

    private RadioGroup rg_consignor_main;//主界面底部按钮
    private GerenMainActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // initFragment makes new tab instances, so the tabs brought back from the saved state are dropped
            UIUtils.dropRestoredTabs(this, R.id.fl_consignor_main);
        }
        //1.控件初始化
        initView();
        // 2.初始化碎片
        initFragment();
        //设置点击监听
        setListener();
    }


    /**
     * 如果从提货码打开本界面则进入指派定单详情页
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActionUtils.actionPickUpWaybill(context);
    }

    private void initView() {
        setContentView(R.layout.activity_geren_main);
        CacheUtils.putBoolean(this, START_MAIN, true);
        //状态栏透明
        StatusBarUtils.setTransparent(this);
        //底部按钮组
        rg_consignor_main = findViewById(R.id.rg_consignor_main);
        // Reads the cached user. getRemind takes its id but only toasts and logs.
        User user = (User) CacheUtils.getObject(this, "user");
        getRemind(user.getUser_id());

    }

    /**
     * 提醒接口
     */
    public void getRemind(int userId) {

        // 接口已停用，仅提示
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");

    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        // The order of adds must match the position values set in MyOnCheckedChangeListener,
        // because getFragment picks by index.
        mBaseFragments = new ArrayList<BaseFragment>();
        //首页
        mBaseFragments.add(new IndexFragment());
        //我要发布
        mBaseFragments.add(new ReleaseFragment());

        //消息
        mBaseFragments.add(new MsgFragment());
        //我的
        myFragment = new MeFragment();
        mBaseFragments.add(myFragment);

    }

    /**
     * 设置监听
     */
    private void setListener() {
        //设置底部按钮选择监听
        rg_consignor_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //默认选中主页
        rg_consignor_main.check(R.id.rb_consignor_home);
    }


    /**
     * Turns a checked button id into position. Any id not listed, including the home button, falls
     * to 0.
     */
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
                default://主页
                    position = 0;
                    break;
            }

            //根据位置获取Fragment
            BaseFragment fragment = getFragment();
            // mContent is passed as the fragment to hide. For example, going from tab 0 to tab 2
            // hides IndexFragment and, on the first visit, adds MsgFragment.
            switchFragment(mContent, fragment);

        }

    }

    /**
     * 根据位置获取碎片
     *
     * @return Fragment
     */
    private BaseFragment getFragment() {
        // Returns null only before initFragment has run.
        if (mBaseFragments != null) {
            BaseFragment fragment = mBaseFragments.get(position);
            return fragment;
        }
        return null;
    }

    /**
     * Fragment切换
     *
     * @param fromFragment Fragment
     * @param nextFragment Fragment
     */
    public void switchFragment(Fragment fromFragment, Fragment nextFragment) {
        // Re-selecting the visible fragment does nothing, so no empty transaction is committed.
        if (mContent != nextFragment) {
            mContent = nextFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added to fl_consignor_main only the first time. Later visits just show
            // it, so its views and state are kept.
            if (!nextFragment.isAdded()) {    //如果没被添加
                // 先隐藏掉fromFragment
                if (fromFragment != null) {
                    transaction.hide(fromFragment);
                }
                if (nextFragment != null) {
                    transaction.add(R.id.fl_consignor_main, nextFragment).commit();
                }

            } else {
                // 先隐藏掉fromFragment
                if (fromFragment != null) {
                    transaction.hide(fromFragment);
                }
                if (nextFragment != null) {
                    transaction.show(nextFragment).commit();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is skipped, so the default back handling never starts and the
        // activity is not finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果是返回键
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True during the 2-second window after the first back press.
     */
    private boolean isExit = false;

    /**
     * Any message clears isExit. exit() posts one 2000 ms after the first press.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    /**
     * The first press sets isExit and shows a hint. A second press within 2 s calls exitApp. After
     * the handler clears the flag, the cycle starts again.
     */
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
     * Starts the launcher home intent instead of finishing, so this activity stays alive and the
     * app moves to the background.
     */
    public void exitApp() {
        Intent exit = new Intent(Intent.ACTION_MAIN);
        exit.addCategory(Intent.CATEGORY_HOME);
        startActivity(exit);
    }

}
