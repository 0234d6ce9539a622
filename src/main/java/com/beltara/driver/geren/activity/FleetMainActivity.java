/*
 * Drives the fleet home screen. Every onResume rechecks a draggable floating ball, refreshes the
 * version check and starts three independent GET requests. Their callbacks fill the header, rating
 * and unsettled-bill views, and updateUI shows or hides two entries by the current user's level.
 * Click listeners on the bound tiles open sub-screens. Back presses go through a two-press exit
 * that sends the user to the home screen instead of finishing the activity.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.common.activity.SwitchAccountActivity;
import com.beltara.driver.consignor.adapter.SectionIconAdapter;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.haohaohu.cachemanage.CacheUtil;
import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.SpringBackDraggable;

import java.net.URLEncoder;
import java.util.List;

public class FleetMainActivity extends BaseActivity {
    private SectionIconAdapter adapter;

    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.txtMoney)
    TextView txtMoney;

    @BindView(R.id.fl_purse)
    RelativeLayout fl_purse;


    @BindView(R.id.tv_ed)
    TextView tv_ed;

    @BindView(R.id.tv_order_num)
    TextView tv_order_num;

    @BindView(R.id.tv_order_money)
    TextView tv_order_money;

    @BindView(R.id.ll_auth)
    LinearLayout ll_auth;

    @BindView(R.id.ll_waybillManage)
    LinearLayout ll_waybillManage;

    @BindView(R.id.ll_waybillTrans)
    LinearLayout ll_waybillTrans;

    @BindView(R.id.ll_myFleet)
    LinearLayout ll_myFleet;

    @BindView(R.id.ll_cargoManage)
    LinearLayout ll_cargoManage;

    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;

    @BindView(R.id.ll_flowing_water)
    LinearLayout ll_flowing_water;

    @BindView(R.id.ll_findCar)
    LinearLayout ll_findCar;
    /**
     * Filled only by getUserInfo's success callback and handed to SettingActivity as extras, so a
     * settings tap before that response arrives passes null for both.
     */
    String name;
    String phone;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_main);
        ButterKnife.bind(this);
    }
    /**
     * Called from onResume, so the floating-ball state is rechecked each time the screen comes
     * back.
     */
    private void getStorageAfter() {
            showFloatBall();
    }
    /**
     * Reads a flag whose key is prefixed with MyApplication.USERID, so each user has their own
     * setting. When it is true, the ball is created or re-shown and the flag is written back as
     * true. Otherwise every EasyWindow is cancelled and recycled.
     */
    private void showFloatBall() {
        if (CacheUtil.get(MyApplication.USERID+"isShowFloatBall", Boolean.class, true,false)) {
            // After a drag the ball springs back toward a horizontal screen edge and is kept out
            // of the display notch area.
            SpringBackDraggable draggable = new SpringBackDraggable(SpringBackDraggable.ORIENTATION_HORIZONTAL);
            draggable.setAllowMoveToScreenNotch(false);
            CacheUtil.put(MyApplication.USERID+"isShowFloatBall", true,false);

            // 判断当前有没有悬浮球，没有才显示
            if (MyApplication.FloatBall == null) {
                // 储存当前悬浮球的视图
                MyApplication.FloatBall = EasyWindow.with(this);
                // The window is stored in the application-wide MyApplication.FloatBall, so later
                // resumes, from this or another activity, reuse it instead of stacking a second
                // ball. Removing FLAG_SECURE keeps the overlay from blocking screenshots.
                MyApplication.FloatBall.setContentView(R.layout.toast_hint)
                        .setWindowFlags(10001)
                        .setOutsideTouchable(true)
                        .setDraggable(draggable)
                        .setImageDrawable(android.R.id.icon, R.drawable.bbook5)
                        .setOnClickListener(android.R.id.icon, new EasyWindow.OnClickListener<ImageView>() {

                            @Override
                            public void onClick(EasyWindow<?> easyWindow, ImageView view) {
                                handleFloatBallClick();
                            }
                        })
                        .removeWindowFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        .show();
            } else {
                // 判断悬浮球有没有被隐藏，如果被隐藏了就显示出来
                if (MyApplication.FloatBall.getWindowParams() != null &&
                        !MyApplication.FloatBall.hasWindowFlags(10001)) {
                    // Reached when a window exists but lacks the custom flag set at creation. The
                    // full configuration is reapplied, so the reused window looks and reacts
                    // exactly like a newly built one.
                    MyApplication.FloatBall.setContentView(R.layout.toast_hint)
                            .setWindowFlags(10001)
                            .setOutsideTouchable(true)
                            .setDraggable(draggable)
                            .setImageDrawable(android.R.id.icon, R.drawable.bbook5)
                            .setOnClickListener(android.R.id.icon, new EasyWindow.OnClickListener<ImageView>() {

                                @Override
                                public void onClick(EasyWindow<?> easyWindow, ImageView view) {
                                    handleFloatBallClick();
                                }
                            })
                            .removeWindowFlags(WindowManager.LayoutParams.FLAG_SECURE)
                            .show();
                }
            }
        }else{
            // Switching the option off tears down every EasyWindow the app holds, not only the
            // ball.
            EasyWindow.cancelAll();
            EasyWindow.recycleAll();
        }
    }
    private void handleFloatBallClick() {
            if (MyApplication.CurrentUser() == null) {
                return;
            }
            String baseWebUrl = "http://app.fleet-portal.example/";
            String encodedUrl = URLEncoder.encode(baseWebUrl+"android/link.html?role="+MyApplication.CurrentUser().getLevel());
            JumpHelper.handleJump("zh://web/open?url="+encodedUrl, new JumpHelper.JumpCallback() {
                @Override
                public void success(String message) {
                }

                @Override
                public void fail() {
                }
            }, this);
    }
    /**
     * Each tile opens one screen. The intents use the context field, which is this activity.
     */
    @Override
    protected void initListener() {
        super.initListener();
        iv_setting.setOnClickListener(v->{
            Intent intent = new Intent(context,SettingActivity.class) ;
            intent.putExtra("name",name);
            intent.putExtra("phone",phone);
            startActivity(intent);
        });

        fl_purse.setOnClickListener(v -> {
            context.startActivity(new Intent(context, FleetPurseActivity.class));
        });
        ll_auth.setOnClickListener(v -> {
            startActivity(new Intent(context, FleetAuthActivity.class));
        });
        ll_waybillManage.setOnClickListener(v -> {
            startActivity(new Intent(context, FleetWaybillActivity.class));
        });
        ll_waybillTrans.setOnClickListener(v -> {
            startActivity(new Intent(context, FleetWaybillFollowActivity.class));
        });
        ll_myFleet.setOnClickListener(v -> {
            startActivity(new Intent(context, PersonCaptainActivity.class));
        });
        ll_cargoManage.setOnClickListener(v -> {
            startActivity(new Intent(context,ListHuoYuanActivity01.class));
        });
        ll_findCar.setOnClickListener(v -> {

        });

        // Only a user at level 8 is sent on; with no user or another level, the tap does nothing.
        ll_apply.setOnClickListener(v->{
            if (MyApplication.CurrentUser() != null) {
                if (MyApplication.CurrentUser().getLevel()==8) {
                    startActivity(new Intent(context, PersonReplacePayInvitationActivity.class));

                }
            }
        });
        ll_flowing_water.setOnClickListener(v->{
            if (MyApplication.CurrentUser() != null) {
                if (MyApplication.CurrentUser().getLevel()==8) {
                    startActivity(new Intent(context, PersonReplacePayWaybillsActivity.class));

                }
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Runs on every return to the screen, so the ball, server figures and version check are
     * refreshed each time. The current user is saved locally before the version check starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getStorageAfter();
        updateUI();
        Account.saveUserToLocal(MyApplication.CurrentUser());
        AppVersionHelper.getVersionDownloadApp(this);
    }
    /**
     * The three requests finish in no fixed order; each writes only its own views, so none depends
     * on another. Entries for levels other than 8 use INVISIBLE rather than GONE, so their space
     * in the layout is kept.
     */
    public void updateUI(){
        getUserInfo();
        getStar();
        getWaitOrder();
        if (MyApplication.CurrentUser() != null) {
            if (MyApplication.CurrentUser().getLevel()==8){
                ll_apply.setVisibility(View.VISIBLE);
                ll_flowing_water.setVisibility(View.VISIBLE);
            }else {
                ll_apply.setVisibility(View.INVISIBLE);
                ll_flowing_water.setVisibility(View.INVISIBLE);
            }
        }else {
            ll_apply.setVisibility(View.INVISIBLE);
            ll_flowing_water.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * optInt gives 0 when count is missing. For example, count 3 and money 120.5 show 3 bills and
     * ¥120.5. On failure, the previous texts stay.
     */
    public void getWaitOrder() {
        HttpUtils.doGET("https://api.fleet-portal.example/api/driver/getBillCount", null, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                int count=response.getData().optInt("count");
                String money=response.getData().optString("money");
                tv_order_num.setText("未结："+count+"单");
                tv_order_money.setText("金额：¥"+money);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }
    /**
     * Maps the response data to UserInfo and fills the header views. An empty head_pic loads the
     * bundled avatar, so an image loaded on an earlier resume is replaced.
     */
    private void getUserInfo(){
        HttpUtils.doGET("https://api.fleet-portal.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo user = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                name = TextUtil.getValue(user.getName());
                phone = TextUtil.getValue(user.getTelephone());
                tv_name.setText("指挥官："+name);
                tv_phone.setText(phone);
                txtMoney.setText("¥ "+user.getMoney());
                if(!TextUtils.isEmpty(user.getHead_pic())){
                    showRadiusImage(FleetMainActivity.this, AppNetConfig.getImageBaseUrl(user.getHead_pic()),50,iv_avatar);
                }else{
                    iv_avatar.setImageResource(R.drawable.ic_c_avatar);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }
    /**
     * Radius is given in dp and converted to pixels. CenterCrop runs before RoundedCorners, so the
     * corners are cut from the already cropped image. The call here passes 50, giving 50dp
     * corners. Every variant is kept in the disk cache.
     */
    private void showRadiusImage(Context context, String img_url, int radius, ImageView imageView) {
        //配置config
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(radius)));
        requestOptions.dontAnimate();
        //硬盘缓存全部
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(MediaService.buildGlideUrl(img_url))
                .apply(requestOptions)

                .into(imageView);
    }
    /**
     * The whole data value is turned into text and parsed as a float, so the rating shows
     * correctly only when the response carries a bare number.
     */
    private void getStar(){
        HttpUtils.doGET("https://api.fleet-portal.example/api/driver/getStar", null, new HttpUtils.RequestCallback() {


            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                float value = TextUtil.getFloatValue(response.getData().toString());
                ratingBar.setRating(value);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * Kept as a field so the cancel handler can dismiss the same window showOpinionPop created.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindowLogout;

    /**
     * Actions go by position, not by the labels passed in: position 0 starts the logout
     * confirmation and position 1 opens account switching. Any item tap closes the sheet. Outside
     * touches are ignored, so the cancel view is the other way to close it.
     */
    private void showSelectorDialog(List<String> dataList){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View layout = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        ListView listView = layout.findViewById(R.id.list_view);

        // 使用自定义的适配器来绑定数据
        CustomAdapter adapter = new CustomAdapter(this, dataList);
        listView.setAdapter(adapter);

        // 设置item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    showLogoutPop();
                }
                if (position == 1){
                    Intent intent = new Intent(FleetMainActivity.this, SwitchAccountActivity.class);
                    startActivity(intent);
                }
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();

        TextView cancel = layout.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }
    // 自定义适配器
    public class CustomAdapter extends ArrayAdapter<String> {

        private List<String> objects;

        /**
         * Passes 0 as the resource id because getView inflates list_item_layout itself. The list
         * is kept to read items by position.
         */
        public CustomAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only its text is replaced below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }
            // 从数据源获取字符串
            String str = objects.get(position);

            // 将字符串绑定到TextView上
            TextView textView = convertView.findViewById(R.id.opinion);
            textView.setText(str);

            return convertView;
        }
    }
    /**
     * Opens a full-width popup at the bottom. Logout and switch leave it open; only cancel
     * dismisses it. Focus and outside touch are turned off before showing, overriding the
     * focusable constructor argument, so touching outside does not close it.
     */
    private void showOpinionPop(){
        View mainView = getLayoutInflater().inflate(R.layout.pop_bottom_option,null,false);
        TextView tv_logout = (TextView) mainView.findViewById(R.id.tv_logout);
        TextView tv_switch = (TextView) mainView.findViewById(R.id.tv_switch);
        TextView tv_cancel = (TextView) mainView.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutPop();
            }
        });
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FleetMainActivity.this, SwitchAccountActivity.class);
                startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Set when the activity object is constructed, so listeners can use it as the Context for
     * their intents.
     */
    private Context context=this;
    /**
     * The confirmation and the logout itself are handled by Account.
     */
    private void showLogoutPop(){
        Account.confirmLogout(this);
    }
    /**
     * True only during the two seconds after a first back press.
     */
    private boolean isExit;
    /**
     * The superclass handler is never called for back, so the default back behaviour is skipped
     * and only exit() reacts.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets the flag, shows a hint and schedules a reset after 2000 ms. A second
     * press inside that window goes home. Presses at 0 s and 1.5 s leave; presses at 0 s and 2.5 s
     * just show the hint twice.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            UIUtils.toastShort("再点一次退出");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }
    /**
     * Any message clears the flag. The no-argument Handler uses the looper of the creating thread,
     * here the main thread, so no locking is needed.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };
    /**
     * Starts the launcher's home screen instead of finishing, so this activity stays in its task.
     */
    public void exitApp() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
