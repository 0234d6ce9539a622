/*
 * Lists the accounts saved on the device and lets the user delete one, switch to one, log out, or
 * add a new one. initView reads the saved list from the cache, gives the same list to the adapter
 * and registers this activity as the adapter's click callback. Row clicks come back through
 * deleteClick, editClick and logoutClick, which pass the selected User to Account. userData has to
 * stay the list the adapter shows, because adapter positions are used as indexes into it. Both
 * "add account" entries go through insertAccount, which logs out only after the user confirms.
 */
package com.beltara.driver.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserList;
import com.beltara.driver.common.adapter.SwitchAccountAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号
 */
public class SwitchAccountActivity extends BaseActivity implements SwitchAccountAdapter.OnThreeClick {

    /**
     * Refers to this activity; the adapter is built with it as its context.
     */
    private SwitchAccountActivity context = this;

    private SwitchAccountAdapter adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Always the list the adapter was last refreshed with, so a clicked position is a valid index
     * here; it must be reassigned whenever the adapter is refreshed.
     */
    private List<User> userData;
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del, tv_addCount;
    private ProgressDialog dialog;

    UserList userList;
    /**
     * Current user, read from the cache key "user" at the end of initView.
     */
    User user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_switch_account);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_addCount = (TextView) findViewById(R.id.tv_addCount);
        tv_title.setText("切换账号");
        tv_del.setText("添加账号");
        tv_del.setVisibility(View.VISIBLE);
        adapter = new SwitchAccountAdapter(context);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Saved accounts live under the cache key "userLoginList"; the lines below call
        // getUserList on the result, so an object must be present.
        userList = CacheUtils.getUserListObject(this, "userLoginList");

        // 本地保存的所有账户
        userData = new ArrayList<>();
        List<User> tempUserList = userList.getUserList();
        // The adapter receives this same list, so adapter positions and userData indexes match
        // from the start.
        userData  = tempUserList;
        adapter.refresh(tempUserList);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        user = (User) CacheUtils.getObject(this, "user");
        // From here on, row clicks in the adapter call deleteClick, editClick and logoutClick on
        // this activity.
        adapter.setOnThreeClick(this);
    }

    /**
     * Reads versionName for this app's own package; null or empty gives "", and a lookup failure
     * is recorded and logged, and the initial "" is returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            MyLogUtils.debug("TAG", "-------------VersionInfo---Exception: " + e);
        }
        return versionName;
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        // The title-bar action and the tv_addCount view both go through insertAccount, so the
        // logout confirmation applies to both.
        tv_del.setOnClickListener(v->{
            insertAccount();
        });

        tv_addCount.setOnClickListener(v->{
            insertAccount();
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * The early return keeps repeated calls from stacking dialogs; the spinner can't be dismissed
     * by touching outside and stays until dismissDialog is called.
     */
    public void showDialog() {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载用户信息...");
        dialog.show();
    }

    /**
     * Does nothing if no dialog exists or it is already hidden, so calling it more than once is
     * harmless.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void deleteClick(int position) {
        // The User is taken before the prompt opens, so confirm deletes the account whose row was
        // tapped.
        final User user = userData.get(position);
        PopViewUtils.showButtonConfirmOption(this, new Tip(String.format("确定要删除 %s 这个账号吗？", user.getPhone()), "删除账号", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                // deleteLocalUser returns the updated saved list; userData and the adapter both
                // switch to it so later positions stay aligned.
                UserList result = Account.deleteLocalUser(user);
                 userData = result.getUserList();
                 adapter.refresh(userData);

            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void editClick(int position) {
        // The account at the tapped position is handed to Account.switchAccount along with this
        // activity.
        Account.switchAccount(userData.get(position),this);
    }

    @Override
    public void logoutClick(int position) {
        // The position is not used; the confirmation covers the current session.
        Account.confirmLogout(this);
    }

    /**
     * Handles only the back button, which closes this screen.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back: {
                    finish();
                    break;
                }
            }
        }
    }

    // 添加账号需先退出当前账号
    private void insertAccount(){
        // Logout runs only on confirm; cancel leaves the current session as it is.
        PopViewUtils.showButtonConfirmOption(this, new Tip("确定要退出吗",null, "退出", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                Account.logout(SwitchAccountActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void threeClick(int position) {
    }

}
