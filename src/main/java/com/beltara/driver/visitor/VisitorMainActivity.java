/*
 * Runs the visitor's bottom-tab screen, which only ever displays one SupplyFragment; the release
 * and me tabs at most check their button and open LoginByCodeActivity. onCreate builds the views,
 * the one-item fragment list and a broadcast receiver. Each onResume reads a "targetFragment"
 * intent extra through selectFragment and passes it to switchFragment(Fragment, String), which
 * resets the target to "SupplyFragment" and shows position 0. Tab taps go through the same routing
 * and strip the extra so it is not replayed. Back presses use a two-press exit that moves to the
 * home screen without finishing the activity.
 */
package com.beltara.driver.visitor;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.driver.fragment.SupplyFragment;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.receivers.MyBroadcastReceiver;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorMainActivity extends FragmentActivity {
    private static final String START_MAIN = "start_main";
    private RadioGroup rg_driver_main;

    private List<BaseFragment> mBaseFragments;
    private Fragment mContent;

    /**
     * Request code that both the storage permission callback and onActivityResult match on.
     */
    final int EXTERNAL_RESULT_CODE = 3;

    private RadioButton rb_visitor_supply;
    private RadioButton rb_visitor_release;
    private RadioButton rb_visitor_me;

    /**
     * Set to this in onCreate, so it is non-null before the delayed login runnable and the login
     * launches in switchFragment use it.
     */
    private VisitorMainActivity context = null;
    private String targetFragment = null;     // Fragment是否跳转
    private int position;    // RadioButton选择位置

    private List<ProductDriverBean> driverManifestBeanList;
    private TextView phone;
    private TextView contact_us;
    private MyBroadcastReceiver myReceiver = new MyBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // initFragment makes new tab instances, so the tabs brought back from the saved state are dropped
            UIUtils.dropRestoredTabs(this, R.id.fl_consignor_main);
        }

        initView();

        context = this;

        initFragment();
        registerBroadcast();

        // When the cache reports a first entry, the login screen is scheduled for later, but the
        // "UserFirstEnter" key is written right away, before that screen opens.
        boolean first = CacheUtils.userFirstEnter();
        if (first) {
            toLogin();
            CacheUtil.put("UserFirstEnter", true);
        }
    }


    /**
     * Posts to the main looper, so LoginByCodeActivity starts about 1000 ms after onCreate returns
     * and the tab screen has already been created.
     */
    private void toLogin() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //登录界面
                Intent intent = new Intent(context, LoginByCodeActivity.class);
                startActivity(intent);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs on every resume, so a target delivered through onNewIntent is acted on when
        // the activity returns to the front.
        selectFragment();
        //查询已抢成功的运单
        ActionUtils.actionPickUpWaybill(context);
        //检测App版本
        AppVersionHelper.getVersionDownloadApp(this);

    }

    private void registerBroadcast() {
        // Registered once in onCreate and removed in onDestroy; the two calls must stay paired,
        // since unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(myReceiver, new IntentFilter(
                "com.android.ServiceStopped"
        ));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next selectFragment read the new extra; without it
        // getIntent() would still return the launch intent.
        setIntent(intent);
    }

    private void selectFragment() {
        // A missing extra keeps the previous target, which switchFragment has already reset to
        // "SupplyFragment". Example: a first launch with no extra gives null, and switchFragment
        // treats the empty value as the supply tab.
        String lastTarget = targetFragment;
        targetFragment = getIntent().getStringExtra("targetFragment");
        if (null == targetFragment) {
            targetFragment = lastTarget;
        }
        switchFragment(mContent, targetFragment);
    }

    private void initView() {
        setContentView(R.layout.activity_visitor_main);
        StatusBarUtils.setTransparent(this);

        CacheUtils.putBoolean(VisitorMainActivity.this, START_MAIN, true);
        rg_driver_main = (RadioGroup) findViewById(R.id.rg_consignor_main);
        rb_visitor_supply = (RadioButton) findViewById(R.id.rb_visitor_supply);
        rb_visitor_release = (RadioButton) findViewById(R.id.rb_visitor_release);
        rb_visitor_me = (RadioButton) findViewById(R.id.rb_visitor_me);

    }

    /**
     * Request code 0, answered in onRequestPermissionsResult as the location permission request.
     */
    private final int REQUEST_PERMISSIONS = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first grant result is read; an empty result array falls into the
                // refusal branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用定位权限
                    Toast.makeText(this, "用户授权定位权限", Toast.LENGTH_SHORT).show();

                } else {
                    //用户拒绝使用定位权限
                    Toast.makeText(this, "用户拒绝定位权限，运单定位无法使用", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE) {
                    // Storage counts as granted only when both read and write external storage are
                    // held when the callback runs, whatever the grant array says.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        UIUtils.toast("获取外部媒体权限成功", false);
                        MyLogUtils.debug("获取外部媒体权限成功");
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                        MyLogUtils.debug("获取外部媒体权限失败");
                    }
                }
        }
    }

    //外部存储权限回调

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXTERNAL_RESULT_CODE) {
            if (EXTERNAL_RESULT_CODE == requestCode) {
                // Only Android 11 (API 30) and later check all-files access through
                // isExternalStorageManager; on older versions this result is dropped without a
                // message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断是否有访问外部存储的权限
                    if (Environment.isExternalStorageManager()) {
                        UIUtils.toast("获取外部媒体权限成功", false);
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                    }
                    return;
                }
            }
        }
    }

    private void initFragment() {
        // Only one fragment is held, so 0 is the only index getFragment can serve; any other index
        // makes List.get throw IndexOutOfBoundsException.
        mBaseFragments = new ArrayList<>();
        mBaseFragments.add(new SupplyFragment());
    }

    /**
     * Attached only when switchFragment receives an empty target; until then checking a radio
     * button does not reach the listener.
     */
    private void setListener() {
        rg_driver_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    private BaseFragment getFragment(int position) {
        if (mBaseFragments != null) {
            return mBaseFragments.get(position);
        }
        return null;
    }

    //提供一个公有方法，用于某个条目向外跳
    public void switchFragment(Fragment from, int id) {
        Fragment to = getFragment(id);
        // Comparing with mContent makes a call for the already shown fragment a no-op, so with one
        // fragment only the first call commits a transaction.
        if (mContent != to) {
            mContent = to;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            //判断to这个Fragment是否被添加过
            if (!to.isAdded()) {
                //隐藏from
                if (from != null) {
                    transaction.hide(from);
                }
                //把to添加到Activity当中
                if (to != null) {
                    transaction.add(R.id.fl_consignor_main, to).commit();
                }
            } else {
                //隐藏from
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.show(to).commit();
                }

            }
        }


    }

    /**
     * Every case ends at position 0 with the target reset to "SupplyFragment". Example:
     * "MineFragment" checks rb_visitor_me, opens the login, then shows SupplyFragment.
     */
    public void switchFragment(Fragment mCurrentFragment, String targetFragment) {
        // An empty target occurs on the first resume of a launch with no extra; it attaches the
        // tab listener and continues as the supply tab.
        if (TextUtils.isEmpty(targetFragment)) {
            setListener();
            targetFragment = "SupplyFragment";
        }
        switch (targetFragment) {
            case "ReleaseFragment":
                rb_visitor_release.setChecked(true);
                // When setChecked ran the tab listener, that opened the login already and set the
                // target back to supply.
                if (targetFragment.equals(this.targetFragment)) {
                    Intent intent = new Intent(context, LoginByCodeActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "MineFragment":
                rb_visitor_me.setChecked(true);
                // Same guard as the release case: if the listener already opened the login,
                // this.targetFragment is "SupplyFragment" and no second login starts.
                if (targetFragment.equals(this.targetFragment)) {
                    Intent intenta = new Intent(context, LoginByCodeActivity.class);
                    context.startActivity(intenta);
                }
                break;
            case "SupplyFragment":
            default:
                position = 0;
                rb_visitor_supply.setChecked(true);
        }
        position = 0;
        this.targetFragment = "SupplyFragment";
        switchFragment(mCurrentFragment, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are routed to exit() and are not passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Two back presses within 2000 ms leave the app. The first sets isExit, shows a toast and
     * schedules exitHandler to clear the flag. Example: presses at 0 s and 1.5 s exit, while
     * presses at 0 s and 2.5 s both count as first presses.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            // 利用handler延迟发送更改状态信息
            if (MyApplication.hasLocationed) {
                UIUtils.toast("运单正在定位中，确定要退出吗", false);
            } else {
                ToastUtils.s(this, getResources().getString(R.string.continue_to_exit));
            }
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // While MyApplication.hasLocationed is set, a message through NewsUtil.sendChatMsg and
            // a toast tell the user that the location upload goes on in the background.
            if (MyApplication.hasLocationed) {
                NewsUtil.sendChatMsg(this, "alctMsg", "速运通", "速运通App正在运行", "运单定位正在上传，请不要清理后台程序");
                UIUtils.toast("运单定位将为您在后台执行，请不要清理后台应用", true);
            }
            exitApp();
        }
    }

    private boolean isExit;
    // 定义Handler对象
    Handler exitHandler = new Handler() {
        // 在Handler中获取消息，重写handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    //退出
    public void exitApp() {
        // Starts the home screen; the activity is not finished and stays behind it.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String tag = "";
            switch (checkedId) {
                // Supply falls through into default, so an unknown id is treated as the supply
                // tab; only this branch resets position.
                case R.id.rb_visitor_supply:
                    //首页
                default:
                    position = 0;
                    tag = "SupplyFragment";
                    break;
                case R.id.rb_visitor_release:
                    tag = "ReleaseFragment";
                    break;
                case R.id.rb_visitor_me:
                    tag = "MineFragment";
                    break;
            }
            targetFragment = tag;
            // Removing the extra stops the next onResume from replaying the old intent target over
            // the tab just chosen.
            if (null != getIntent().getStringExtra("targetFragment")) {
                getIntent().removeExtra("targetFragment");
            }
            switchFragment(mContent, targetFragment);

        }
    }

}
