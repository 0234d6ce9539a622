/*
 * Presents the role types from the app config as a list and hands the chosen one to LoginActivity.
 * initView binds the views and attaches a RoleTypeAdapter whose click callback is this activity,
 * initData fills the welcome texts and the adapter from the config, and initListener wires the
 * back and confirm buttons. A tap reaches select(), which records the role number and title.
 * Confirm then rescans roleTypes for the item whose selected flag is set and takes all three
 * selection fields from it, so submit() sends the values found by that scan.
 */
package com.beltara.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.adapter.RoleTypeAdapter;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleNewActivity extends BaseActivity implements RoleTypeAdapter.ClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.ll_role)
    LinearLayout ll_role;

    @BindView(R.id.bt_select_determine)
    Button bt_select_determine;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.tv_welcomeTitle)
    TextView tv_welcomeTitle;

    @BindView(R.id.tv_welcomeDesc)
    TextView tv_welcomeDesc;

    private LinearLayoutManager layoutManager;
    private RoleTypeAdapter adapter;

    private AppConfigBean appConfigBean;
    /**
     * Starts empty, so a confirm tap before initData finds nothing selected. initData replaces it
     * with the config's list, which is also the list given to the adapter.
     */
    List<AppConfigBean.RoleTypeDTO> roleTypes=new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_role_new);
        // Must run after setContentView, because ButterKnife looks the bound views up in the
        // inflated layout; every view field above is null until this call.
        ButterKnife.bind(this);

        tv_title.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The header and footer only set the pull animations; no refresh or load listener is
        // attached in this class.
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // The adapter reports row taps through select() below, using the ClickListener this
        // activity implements.
        adapter = new RoleTypeAdapter(this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();

        // The welcome title, the description and the role list all come from this one config
        // object.
        appConfigBean = ConfigUtils.getAppConfig();
        roleTypes = appConfigBean.getRoleType();

        tv_welcomeTitle.setText(appConfigBean.getLogin_title());
        tv_welcomeDesc.setText(appConfigBean.getLogin_desc());

        // Selection state lives on the RoleTypeDTO objects in this list; this class reads that
        // state but never sets it.
        adapter.refresh(roleTypes);


    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    protected void initListener() {
        super.initListener();


        // Closes the screen without passing anything on.
        bt_back.setOnClickListener(view -> {
            finish();
        });

        bt_select_determine.setOnClickListener(view -> {
            // Confirm is blocked, with a short toast asking the user to pick a role, until some
            // item has its selected flag set. On success, the scan has already filled the three
            // selection fields that submit() uses.
            if (!hadSelectedRole()) {
                UIUtils.toastShort("请先点击选择角色");
                return;
            }

            submit();
        });


    }

    /**
     * Walks roleTypes in order and stops at the first selected item, copying its role and title
     * into selectRoleLevel and selectRoleTitle. This overwrites whatever select() stored. It returns
     * false and leaves both fields untouched when nothing is selected.
     */
    private boolean hadSelectedRole() {
        boolean flag = false;
        for (AppConfigBean.RoleTypeDTO roleType : roleTypes) {
            if (roleType.isSelected()) {

                selectRoleLevel = roleType.getRole();
                selectRoleTitle = roleType.getTitle();
                selectRoleType = roleType;

                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Written by select() and by hadSelectedRole(), and read only by submit(); the last write
     * before submit() always comes from hadSelectedRole().
     */
    private int selectRoleLevel;
    private String selectRoleTitle;
    private AppConfigBean.RoleTypeDTO selectRoleType;

    /**
     * Opens LoginActivity with the role number under "roleType", its title under "roleTitle" and
     * the whole RoleTypeDTO under "selectRole". It then finishes, so pressing back on the login
     * screen does not return here. The DTO extra compiles only because RoleTypeDTO is Serializable
     * or Parcelable.
     */
    private void submit() {
        Intent intent = new Intent(SelectRoleNewActivity.this, LoginActivity.class);
        intent.putExtra("roleType", selectRoleLevel);
        intent.putExtra("roleTitle", selectRoleTitle);
        // LoginActivity reads the chosen role from "selectRole"
        intent.putExtra("selectRole", selectRoleType);
        startActivity(intent);


        finish();
    }


    /*** 请求用户授权*/

    private void requestPermission() {

        String message = "为方便您更好的使用本软件，请求获取手机文件管理权限";

        PopViewUtils.showButtonConfirmOption(this, new Tip(message, "同意", "拒绝"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {

                // 动态获取文件管理权限
                XXPermissions.with(ActivityUtils.getTopActivity())
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")

                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                if (!allGranted) {
                                    // 提示用户去设置中开启权限
                                    String string = "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’";
                                    DialogUtils.showAlert(ActivityUtils.getTopActivity(), string, "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                                if (doNotAskAgain) {
                                    String string = "文件管理权限未开启，部分功能无法正常使用，请先手动在设置中开启";

                                    UIUtils.toastShort(string);
                                }
                            }
                        });


            }

            @Override
            public void cancel() {

            }
        });


    }


    /**
     * Callback from RoleTypeAdapter on a row tap. It stores only the role number and title, not
     * selectRoleType, and hadSelectedRole() overwrites both when confirm is pressed.
     */
    @Override
    public void select(AppConfigBean.RoleTypeDTO data) {

        selectRoleLevel = data.getRole();
        selectRoleTitle = data.getTitle();
    }


}
