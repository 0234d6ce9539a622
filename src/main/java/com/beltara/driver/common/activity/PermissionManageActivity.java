/*
 * Shows five Android permissions, each with its current grant state, and lets the user grant a
 * missing one by tapping its row. initData attaches a PermissionAdapter to permissionList and then
 * fills that list, and the adapter checks each permission's grant state as it binds the row.
 * Tapping a denied row either asks for the permission through XXPermissions or, when the system
 * will no longer show its prompt, offers a dialog that opens the settings page. Every outcome
 * rewrites that row's status label and its color.
 */
package com.beltara.driver.common.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_permission)
    ListView lv_permission;

    /**
     * Set to this activity when the field is initialized. It serves as the adapter's Context and
     * is later turned back into an Activity for the permission calls.
     */
    private Context context = this;
    /**
     * The adapter is given this same list object, so whatever initPermissionData adds here becomes
     * the rows, in the order it was added.
     */
    public List<PermissionBean>  permissionList  = new ArrayList<>();
    private PermissionAdapter adapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_permission_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }


    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("系统权限管理");

        // The adapter is built before the list is filled. It keeps this list reference in its
        // objects field, so the entries added by initPermissionData right after are what getView
        // reads.
        adapter = new PermissionAdapter(context,permissionList);
        lv_permission.setAdapter(adapter);
        initPermissionData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> goback());

        lv_permission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Each entry pairs a display label with the permission string that is passed to XXPermissions.
     * Adding, removing or reordering entries here changes the rows directly.
     */
    private void initPermissionData(){

        permissionList.add(new PermissionBean("相机/摄像头", "android.permission.CAMERA"));
        permissionList.add(new PermissionBean("存储", "android.permission.MANAGE_EXTERNAL_STORAGE"));
        permissionList.add(new PermissionBean("获取大致位置","android.permission.ACCESS_COARSE_LOCATION"));
        permissionList.add(new PermissionBean("获取精确位置","android.permission.ACCESS_FINE_LOCATION"));
        permissionList.add(new PermissionBean("后台获取位置信息","android.permission.ACCESS_BACKGROUND_LOCATION"));

    }

    /**
     * The class is static, so it reaches the activity only through the Context it is given. Its
     * objects field is the activity's permissionList.
     */
    static class  PermissionAdapter extends ArrayAdapter<PermissionBean> {
        Context context;
        private List<PermissionBean> objects;
        public PermissionAdapter(Context context, List<PermissionBean> objects) {
            // Resource id 0 is passed because getView inflates permission_item itself and never
            // uses a layout from the base class.
            super(context, 0, objects);
            this.context = context;
            this.objects = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row is reused when ListView supplies one, and permission_item is inflated
            // only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.permission_item, parent, false);
            }

            PermissionBean permission = objects.get(position);

            LinearLayout linearLayout = convertView.findViewById(R.id.list_item_layout);
            TextView name = convertView.findViewById(R.id.tv_name);
            TextView status = convertView.findViewById(R.id.tv_status);

            name.setText(permission.getName());
            String permissionText = permission.getText();
            // The grant state is read every time the row is bound, so a row that is rendered again
            // after the user returns shows the current state. For example, if camera is granted,
            // the label turns green.
            boolean hasPermission = XXPermissions.isGranted(context, permissionText);
            if(hasPermission){
                status.setText("已开启");
                status.setTextColor(context.getResources().getColor(R.color.green));
            }else{
                status.setText("点击开启");
                status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
            }

            // The listener captures hasPermission and status as they were at this bind. A row that
            // was granted when bound ignores taps until it is bound again.
            linearLayout.setOnClickListener(view -> {
                if(hasPermission){return;}
                // Both the runtime request and the settings page need an Activity, so the Context
                // is resolved back to its activity.
                Activity activity = ActivityUtils.getActivityByContext(context);
                // When a permission is marked do-not-ask-again, a runtime request would show no
                // prompt. In that case the code goes straight to the dialog that leads to the
                // settings page.
                boolean dontAsk = XXPermissions.isDoNotAskAgainPermissions(activity, permissionText);
                if (dontAsk) {
                    PopViewUtils.showButtonConfirmOption(
                            new Tip("需手动开启权限",
                                    "请点击下方蓝色 ’去开启‘，在 '权限' 里面将位置(定位)，照片(存储)，相机设置为允许",
                                    "去开启",
                                    "暂不开启"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    // Opens the settings page for this permission. The page
                                    // callback reports on return whether the permission is now
                                    // granted, and the label follows that result.
                                    XXPermissions.startPermissionActivity(activity,permissionText ,
                                            new OnPermissionPageCallback() {
                                                @Override
                                                public void onGranted() {
                                                    status.setText("已开启");
                                                    status.setTextColor(context.getResources().getColor(R.color.green));
                                                    UIUtils.toastShort("权限已开启");
                                                }
                                                @Override
                                                public void onDenied() {
                                                    status.setText("点击开启");
                                                    status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                                                    UIUtils.toastShort("权限未开启，部分功能无法正常使用，可手动在设置中开启");
                                                }
                                            });
                                }

                               @Override
                                public void cancel() {
                                    status.setText("点击开启");
                                    status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                                   UIUtils.toastShort("已取消权限设置");
                                }
                            }
                    );
                    // Returns here so that a runtime request is not also issued after the dialog
                    // has been shown.
                    return;
                }

                // This is the usual path: a runtime request for this row's single permission.
                XXPermissions.with(context)
                        .permission(permissionText)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                status.setText("已开启");
                                status.setTextColor(context.getResources().getColor(R.color.green));
                                // The label turns green on any grant, but the toast appears only
                                // when all is true, meaning every requested permission was
                                // granted.
                                if(all){
                                    UIUtils.toastShort("权限已开启");
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                status.setText("点击开启");
                                status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                                // The settings dialog is offered only when never is true, meaning
                                // the denial is permanent. A plain denial only resets the label to
                                // the yellow prompt.
                                if(never){
                                    PopViewUtils.showButtonConfirmOption(
                                            new Tip("需手动开启权限",
                                                    "请点击下方蓝色 ’去开启‘，在 '权限' 里面将位置(定位)，照片(存储)，相机设置为允许",
                                                    "去开启",
                                                    "暂不开启"),
                                            new PopViewUtils.OnConfirmResultCallback() {
                                                @Override
                                                public void confirm() {
                                                    XXPermissions.startPermissionActivity(activity,permissionText ,
                                                            new OnPermissionPageCallback() {
                                                                @Override
                                                                public void onGranted() {
                                                                    status.setText("已开启");
                                                                    status.setTextColor(context.getResources().getColor(R.color.green));
                                                                    UIUtils.toastShort("权限已开启");
                                                                }

                                                                @Override
                                                                public void onDenied() {
                                                                    status.setText("点击开启");
                                                                    status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                                                                    UIUtils.toastShort("权限未开启，部分功能无法正常使用，可手动在设置中开启");
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void cancel() {
                                                    status.setText("点击开启");
                                                    status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                                                    UIUtils.toastShort("已取消权限设置");
                                                }
                                            }
                                    );
                                }
                            }
                        });
            });

            return convertView;
        }

    }

    /**
     * Holds the display label in name and the permission string in text, so getText returns the
     * permission string and not any visible text.
     */
    private class PermissionBean{
        private String name;
        private String text;

        public PermissionBean(String name,String text){
            this.name = name;
            this.text = text;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
