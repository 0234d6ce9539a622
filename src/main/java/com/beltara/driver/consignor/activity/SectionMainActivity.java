/*
 * Shows the consignor's section home screen: a header with company, section and user names, a grid
 * of enabled feature modules, and a menu for leaving or switching the account. On every resume it
 * saves the current user locally, checks the online app version and fetches group-user data. That
 * data fills the header, stores the authority object on MyApplication and refreshes the grid with
 * the modules whose status is 1. The logout icon opens a bottom sheet whose rows lead to a logout
 * confirmation or to SwitchAccountActivity. Back never closes the screen directly: a first press
 * arms a two-second window, and a second press inside it sends the user to the home screen.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Authority;
import com.beltara.driver.bean.Futures;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.SwitchAccountActivity;
import com.beltara.driver.consignor.adapter.SectionIconAdapter;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SectionMainActivity extends BaseActivity {


    @BindView(R.id.tv_section_name)
    TextView tv_section_name;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_con_name)
    TextView tv_con_name;
    @BindView(R.id.img_logout)
    ImageView img_logout;
    private PopupWindow popupWindowLogout;
    /**
     * Set by the first back press and cleared by exitHandler two seconds later; a back press while
     * it is true leaves via exitApp.
     */
    private boolean isExit;

    private SectionIconAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_section_main);
        ButterKnife.bind(this);
        // The grid shows only what this adapter holds until getGroupUser succeeds and calls
        // refresh.
        adapter = new SectionIconAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The label order matters: showSelectorDialog treats position 0 as logout and
               // position 1 as switch account.
               List<String> list = new ArrayList<>();
                list.add("退出账号");
                list.add("切换账号");
                showSelectorDialog(list);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume rather than initData reloads the header and module grid each time
        // the screen returns to the foreground, for example after switching accounts.
        getGroupUser();
        Account.saveUserToLocal(MyApplication.CurrentUser());
        // 获取线上版本
        AppVersionHelper.getVersionDownloadApp(this);
    }

    @Override
    protected void goback() {
        super.goback();
    }


    /**
     * 获取货主名、部门名和用户名
     */
    private void getGroupUser() {
        HttpUtils.doGET("https://api.freight.example/api/section/getGroupUser", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                String company_name = xtHttpResponse.getData().optString("company_name");
                // An absent key yields an empty string from optString, and a JSON null yields the
                // text "null"; both fall back to the uncertified-consignor label.
                if (company_name.isEmpty() || "null".equals(company_name)) {
                    company_name = "货主未认证";
                }
                tv_con_name.setText(company_name);
                String section_name = xtHttpResponse.getData().optString("section_name");
                if (section_name.isEmpty()) {
                    section_name = "";
                }
                String user_name = xtHttpResponse.getData().optString("user_name");
                if (user_name.isEmpty()) {
                    user_name = "";
                }
                // The header joins section and user name with a dash; if both are empty it shows
                // only the dash.
                tv_section_name.setText(section_name + "—" + user_name);

                Authority authority = HttpUtils.responseToModel(
                        xtHttpResponse.getData().optJSONObject("authority"), Authority.class);
                // Kept in the application-wide static field, replacing whatever the previous fetch
                // stored there.
                MyApplication.authority = authority;

                // 获取启用的功能模块
                List<Futures> futureEntity = ObjectTransUtils.toList(
                        xtHttpResponse.getData().optJSONArray("futures"),Futures.class);
                List<Futures> futures = new ArrayList<>();

                // Only modules whose status equals 1 reach the grid; for three modules with
                // statuses 1, 0 and 1, the first and third are shown in their original order.
                for (Futures futureE : futureEntity) {
                    if (futureE.getStatus() == 1) {
                        futures.add(futureE);
                    }
                }

                adapter.refresh(futures);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }


    /**
     * 底部弹出选择菜单
     */
    private void showSelectorDialog(List<String> opinionList) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        dialog.setContentView(view);
        // Outside touches do not dismiss the sheet; the cancel text and item clicks dismiss it
        // explicitly.
        dialog.setCanceledOnTouchOutside(false);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new SectionMainActivity.CustomAdapter(this, opinionList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理条目点击事件
                if (position == 0) {
                    showLogoutPop();
                }
                if (position == 1) {
                    // 跳转切换账号页面
                    Intent intent = new Intent(SectionMainActivity.this, SwitchAccountActivity.class);
                    startActivity(intent);
                }
                // The sheet closes after either action has been requested, so the confirmation
                // popup or the new screen is already on its way.
                dialog.dismiss(); // 点击条目后关闭对话框
            }
        });

        dialog.show();

        // The cancel view belongs to the same inflated sheet layout that holds the list.
        TextView tvcancel = view.findViewById(R.id.tv_cancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 自定义适配器
     */
    public class CustomAdapter extends ArrayAdapter<String> {
        /**
         * Holds the same list that was passed to the superclass, and getView reads each row's
         * label from it by position.
         */
        private List<String> objects;

        public CustomAdapter(Context context, List<String> opinionList) {
            super(context, 0, opinionList);
            this.objects = opinionList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is and only its text is replaced; a fresh row is
            // inflated against parent but not attached to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }

            String object = objects.get(position);
            TextView textView = convertView.findViewById(R.id.opinion);
            textView.setText(object);

            return convertView;
        }
    }

    private PopupWindow popupWindow;

    /**
     * 显示意见底部弹窗
     */
    private void showOpinionPop() {
        View viewPop = getLayoutInflater().inflate(R.layout.pop_bottom_option, null, false);
        TextView tvlogout = viewPop.findViewById(R.id.tv_logout);
        TextView tvswitch = viewPop.findViewById(R.id.tv_switch);
        TextView tvcancel = viewPop.findViewById(R.id.tv_cancel);
        // The popup spans the screen width and wraps its content height; the constructor's
        // focusable flag is turned off again by setFocusable(false) below.
        this.popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutPop();
            }
        });
        tvswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转切换账号页面
                Intent intent = new Intent(SectionMainActivity.this, SwitchAccountActivity.class);
                startActivity(intent);
            }
        });
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // With focus and outside touches both disabled, tapping outside leaves the popup open;
        // only the cancel text dismisses it, and the logout and switch handlers leave it showing.
        this.popupWindow.setFocusable(false);
        // 点击窗口外边窗口不消失
        this.popupWindow.setOutsideTouchable(false);
        // 在底部显示弹窗
        this.popupWindow.showAtLocation(viewPop, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示退出账号确认弹窗
     */
    private void showLogoutPop() {
        Tip tip = new Tip("确定要退出账号吗", null, "退出", "取消");
        // Confirming runs Account.logout with this activity as context; choosing cancel does
        // nothing.
        PopViewUtils.showButtonConfirmOption(SectionMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                Account.logout(SectionMainActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning false here means super.onKeyDown is never reached for back, so the default
            // handling that would finish the activity does not run.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        if (!isExit) {
            isExit = true;
            UIUtils.toastShort("再点一次退出");
            // The delayed message clears isExit after 2000 ms; presses at 0 s and 1.5 s leave the
            // app, while presses at 0 s and 2.5 s each only show the toast.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }

    public void exitApp() {
        // Starting the home intent sends the app to the background without finishing this
        // activity, so it stays in its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates it,
     * here the activity's main thread; its only job is to reset isExit.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };
}
