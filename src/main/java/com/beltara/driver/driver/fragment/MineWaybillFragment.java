/*
 * Builds the driver's personal-center screen: it inflates and binds the layout, wires each tile
 * and icon either to an activity or to a route string passed to JumpHelper, and fills the screen
 * from several independent server requests. Every onResume and every swipe-to-refresh runs
 * refreshPage, which starts the user info, auth status, car list, waybill count and unread message
 * requests one after another without waiting for any of them. Each callback writes only its own
 * views whenever it arrives, so the order in which responses come back does not matter. The
 * application grid is built from ConfigUtils.getAppConfig() with no request, and that same pass
 * decides whether the points card is shown and which address it opens. Both IconTitleAdapter grids
 * report taps back to this fragment through onItemClick.
 */
package com.beltara.driver.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.DriverLicenseBean;
import com.beltara.driver.bean.MessageBean;
import com.beltara.driver.bean.NavItem;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.common.adapter.IconTitleAdapter;
import com.beltara.driver.common.enums.DriverApproveStatusEnum;
import com.beltara.driver.driver.activity.DriverPurseActivity;
import com.beltara.driver.driver.activity.DriverWaybillManageActivity;
import com.beltara.driver.driver.activity.OilPayQrcodeActivity;
import com.beltara.driver.driver.activity.UserBaseInfoActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.model.StatusModel;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ModelUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.view.CustomGridView;
import com.blankj.utilcode.util.ActivityUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 司机端个人中心-》我的运单
 */
public class MineWaybillFragment extends BaseFragment implements IconTitleAdapter.OnItemClickListener {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_authStatus2)
    TextView tv_authStatus2;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.iv_kefu)
    ImageView iv_kefu;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_personAuthInfo)
    TextView tv_personAuthInfo;
    @BindView(R.id.tv_personAuthWarn)
    TextView tv_personAuthWarn;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.tv_carAuthInfo)
    TextView tv_carAuthInfo;
    @BindView(R.id.gv_waybill)
    CustomGridView gv_waybill;
    @BindView(R.id.gv_application)
    CustomGridView gv_application;
    @BindView(R.id.tv_carAuthWarn)
    TextView tv_carAuthWarn;
    @BindView(R.id.ll_package)
    LinearLayout ll_package;
    @BindView(R.id.tv_restMoney)
    TextView tv_restMoney;
    @BindView(R.id.tv_oilMoney)
    TextView tv_oilMoney;
    @BindView(R.id.ll_moneyManage)
    LinearLayout ll_moneyManage;
    @BindView(R.id.ll_restMoney)
    LinearLayout ll_restMoney;
    @BindView(R.id.ll_oilMoney)
    LinearLayout ll_oilMoney;
    @BindView(R.id.ll_userInfo)
    LinearLayout ll_userInfo;
    @BindView(R.id.ll_waybillAll)
    LinearLayout ll_waybillAll;
    @BindView(R.id.card_integral)
    CardView card_integral;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_oilPay)
    LinearLayout ll_oilPay;
    @BindView(R.id.ll_identityAuth)
    LinearLayout ll_identityAuth;
    @BindView(R.id.ll_carAuth)
    LinearLayout ll_carAuth;

    /**
     * Replaced on every successful waybill-count response with five fixed entries; only the last
     * one is built without a count.
     */
    List<NavItem> waybillNavItemList;
    /**
     * Rebuilt from scratch on each refresh from the driver function list in the app config.
     */
    List<NavItem> applicationNavItemList;
    /**
     * Created in intDate together with applicationIconAdapter; both use this fragment as their
     * click listener.
     */
    private IconTitleAdapter waybillIconAdapter;
    private IconTitleAdapter applicationIconAdapter;
    BadgeView badgeView;

    /**
     * Anchored to the message icon and created in initView right after binding, so it exists
     * before any unread-count callback uses it.
     */
    private BadgeView unreadBadgeView;

    private String name = "";
    private String integral = "";
    private String phone = "";
    private String avatar = "";
    /**
     * Shared by all branches of getDriverAuthStatus; a status code that matches no branch reuses
     * the label left by the previous call.
     */
    private String approveText = "";
    private int approve = 0;

    /**
     * Reset to false at the start of getApplicationTotal and set when any configured function
     * title contains 积分 or 商城; it decides whether card_integral is visible.
     */
    boolean showIntegral = false;
    /**
     * Decoded jump target of the last matching function, appended to the points route on tap; it
     * stays null until some title matches and is not cleared when a later config has no match.
     */
    String integralUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView() {
        // Inflated with no parent; ButterKnife has to bind before the badge is built, because
        // BadgeView needs the bound ivMessage.
        View inflate = View.inflate(context, R.layout.fragment_driver_mine_waybill, null);
        ButterKnife.bind(this, inflate);
        unreadBadgeView = new BadgeView(context, ivMessage);
        return inflate;
    }

    private void initIcons() {
        // Waybill counts come from the network, while the application grid is built synchronously
        // from config.
        getWaybillTotal();
        getApplicationTotal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, so coming back from another
        // screen shows current data.
        refreshPage();
    }

    /**
     * 获取未读消息条数
     */
    private void getMessageUnread() {
        HttpUtils.doGET("https://api.freight-app.example/api/driver/grabbingMsgList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Each MessageBean carries its own count, and the badge shows their sum.
                List<MessageBean> list = ObjectTransUtils.toList(response.getList(), MessageBean.class);
                // A non-empty list shows or hides the badge by its total. An empty list hides it.
                if (!list.isEmpty()) {
                    // Example: counts 3, 0 and 120 sum to 123, which showTip renders as 99+.
                    int count = 0;
                    for (MessageBean obj : list) {
                        count += obj.getCount();
                    }
                    if (count > 0) {
                        showTip(unreadBadgeView, count);
                    } else {
                        dismissTip(unreadBadgeView);
                    }
                } else {
                    dismissTip(unreadBadgeView);
                }
            }

            // A failed request leaves the badge exactly as it was.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * The text is capped: 99 shows as 99, and 100 or more shows as 99+. Position 2 is passed to
     * BadgeView as is.
     */
    private void showTip(BadgeView badgeView, int count) {
        badgeView.setTextSize(12);
        badgeView.setBadgePosition(2);
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.show();
    }

    private void dismissTip(BadgeView badgeView) {
        // The badge is hidden only when it is currently shown.
        if (badgeView.isShown()) {
            badgeView.hide();
        }
    }

    /**
     * The requests are independent and asynchronous, and only the auth status request shows a
     * progress dialog.
     */
    private void refreshPage() {
        //获取用户信息
        getUserInfo();
        //获取认证状态
        getDriverAuthStatus();
        //获取车辆信息
        getCarList();
        //获取图标
        initIcons();
        //获取消息条数
        getMessageUnread();
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Both grids use this fragment as their listener, so a tap in either one lands in
        // onItemClick.
        applicationIconAdapter = new IconTitleAdapter(getContext(), this);
        waybillIconAdapter = new IconTitleAdapter(getContext(), this);
        // Five columns hold the five waybill status entries; the application grid uses four.
        gv_waybill.setColumnCount(5);
        gv_application.setColumnCount(4);
        gv_application.setAdapter(applicationIconAdapter);
        gv_waybill.setAdapter(waybillIconAdapter);
        ivMessage.setOnClickListener(v -> {
            JumpHelper.handleJump("zh://driver/message", context);
        });
        ll_userInfo.setOnClickListener(v -> {
            startActivity(new Intent(context, UserBaseInfoActivity.class));
        });
        iv_setting.setOnClickListener(v -> {
            Intent intent = new Intent(context, SettingActivity.class);
            // The settings screen gets the name and phone read back from the views, so it receives
            // whatever getUserInfo last displayed, or the layout's initial text before the first
            // response.
            intent.putExtra("name", tv_username.getText().toString().trim());
            intent.putExtra("phone", tv_tel.getText().toString().trim());
            startActivity(intent);
        });
        iv_kefu.setOnClickListener(v -> {
            // Uses the top activity from ActivityUtils rather than this fragment's context.
            SystemUtil.contactCustomService(ActivityUtils.getTopActivity());
        });
        ll_waybillAll.setOnClickListener(v -> {
            startActivity(new Intent(context, DriverWaybillManageActivity.class));
        });
        // The identity row and the status label both open the same auth list route.
        ll_identityAuth.setOnClickListener(v -> {
            getAuthInfo();
        });
        tv_authStatus2.setOnClickListener(v -> {
            getAuthInfo();
        });
        ll_carAuth.setOnClickListener(v -> {
            getCarInfo();
        });
        ll_package.setOnClickListener(v -> {
            getBankCardInfo();
        });
        ll_moneyManage.setOnClickListener(v -> {
            startActivity(new Intent(context, DriverPurseActivity.class));
        });
        // The balance row and the management row open the same purse screen; likewise both oil
        // rows open the oil QR screen.
        ll_restMoney.setOnClickListener(v -> {
            startActivity(new Intent(context, DriverPurseActivity.class));
        });
        ll_oilMoney.setOnClickListener(v -> {
            startActivity(new Intent(context, OilPayQrcodeActivity.class));
        });
        ll_oilPay.setOnClickListener(v -> {
            startActivity(new Intent(context, OilPayQrcodeActivity.class));
        });
        card_integral.setOnClickListener(v -> {
            // integralUrl was decoded in getApplicationTotal and is appended as is; both callback
            // outcomes are ignored.
            JumpHelper.handleJump("zh://driver/integral?url=" + integralUrl, new JumpHelper.JumpCallback() {
                @Override
                public void success(String result) {

                }

                @Override
                public void fail() {

                }
            }, context);
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshPage only starts the requests, so the spinner is cleared at once rather
                // than when the data arrives.
                refreshPage();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * 运单总数
     */
    private void getWaybillTotal() {
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getBillCountTotal", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // optInt returns 0 for a missing or non-numeric key, so an absent count shows as
                // zero.
                int toBeTransportedNumber = response.getData().optInt("toBeTransportedNumber");
                int transportNumber = response.getData().optInt("transportNumber");
                int auditNumber = response.getData().optInt("auditNumber");
                int pendingSettlementNumber = response.getData().optInt("pendingSettlementNumber");
                response.getData().optInt("alreadySettledNumber");
                // Arrays.asList gives a fixed-size list; the five routes differ only by their
                // index, from 1 to 5.
                waybillNavItemList = Arrays.asList(
                        new NavItem("icon_waybill_waittake", "待运输", "zh://driver/waybill/list?index=1", toBeTransportedNumber),
                        new NavItem("icon_waybill_transport", "运输中", "zh://driver/waybill/list?index=2", transportNumber),
                        new NavItem("icon_waybill_review", "待审核", "zh://driver/waybill/list?index=3", auditNumber),
                        new NavItem("icon_waybill_waitpay", "待结算", "zh://driver/waybill/list?index=4", pendingSettlementNumber),
                        new NavItem("icon_waybill_payed", "已结算", "zh://driver/waybill/list?index=5")
                );
                // Called after the field is assigned, so the adapter receives the new items.
                initWaybillNav();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * 入驻应用
     */
    private void getApplicationTotal() {
        // A fresh list is made on each call, so repeated refreshes do not append duplicate items.
        applicationNavItemList = new ArrayList<>();
        showIntegral = false;
        List<AppConfigBean.DriverFunsDTO> driverFuns = ConfigUtils.getAppConfig().getDriverFuns();
        // An empty function list leaves the grid empty and hides the points card.
        if (!driverFuns.isEmpty()) {
            for (AppConfigBean.DriverFunsDTO driverFunsDTO : driverFuns) {
                // Every title is checked, so when several match, the last one's jump becomes
                // integralUrl; matching items are still added to the grid like any other.
                if (driverFunsDTO.getTitle().contains("积分") || driverFunsDTO.getTitle().contains("商城")) {
                    showIntegral = true;
                    // The single-argument URLDecoder.decode uses the platform default charset.
                    integralUrl = URLDecoder.decode(driverFunsDTO.getJump());
                }
                applicationNavItemList.add(new NavItem(driverFunsDTO.getIcon(), driverFunsDTO.getTitle(), driverFunsDTO.getJump()));
            }
        }
        if (showIntegral) {
            card_integral.setVisibility(View.VISIBLE);
        } else {
            card_integral.setVisibility(View.GONE);
        }
        initApplicationNav();
    }

    /**
     * 获取车辆列表
     */
    private void getCarList() {
        // A raw Map whose only parameter is page 0.
        Map params = new HashMap();
        params.put("page", 0);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/carList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<CarInfoBean> carInfoBeans = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                if (!carInfoBeans.isEmpty()) {
                    // The count label uses the size of the returned list.
                    tv_carAuthInfo.setText("共" + carInfoBeans.size() + "辆车");
                    boolean reviewingVisible = false;
                    boolean expireVisible = false;
                    boolean rejectVisible = false;
                    // The loop stops at the first car with status 0 or 4, so later cars are never
                    // examined, while flags set by earlier cars remain. Example: statuses 2, 4, 3
                    // set rejectVisible on the first car and reviewingVisible on the second, then
                    // stop, so expireVisible stays false.
                    for (CarInfoBean carInfoBean : carInfoBeans) {
                        if (carInfoBean.getStatus() == 0 || carInfoBean.getStatus() == 4) {
                            reviewingVisible = true;
                            break;
                        }
                        if (carInfoBean.getStatus() == 2) {
                            rejectVisible = true;
                        }
                        if (carInfoBean.getStatus() == 3 || carInfoBean.getStatus() == 5) {
                            expireVisible = true;
                        }
                    }
                    if (!reviewingVisible && !rejectVisible && !expireVisible) {
                        tv_carAuthWarn.setVisibility(View.GONE);
                    } else {
                        tv_carAuthWarn.setVisibility(View.VISIBLE);
                        // The checks run from lowest to highest priority and each one overwrites
                        // the text and background, so 审核中 beats 审核不通过, which beats 证件过期.
                        if (expireVisible) {
                            tv_carAuthWarn.setText("证件过期");
                            tv_carAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                        }
                        if (rejectVisible) {
                            tv_carAuthWarn.setText("审核不通过");
                            tv_carAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_reject);
                        }
                        if (reviewingVisible) {
                            tv_carAuthWarn.setText("审核中");
                            tv_carAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_review);
                        }
                        tv_carAuthWarn.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With no cars, the row prompts the driver to add one and always shows the 待添加
                    // warning.
                    tv_carAuthInfo.setText("点击添加车辆");
                    tv_carAuthWarn.setText("待添加");
                    tv_carAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                    tv_carAuthWarn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Hands the latest waybill list to its grid adapter.
     */
    private void initWaybillNav() {
        waybillIconAdapter.refresh(waybillNavItemList);
    }

    private void initApplicationNav() {
        applicationIconAdapter.refresh(applicationNavItemList);
    }

    private void showTip(int count) {
        badgeView.setTextSize(12);
        badgeView.setBadgePosition(2);
        badgeView.setText(String.valueOf(count));
        badgeView.show();
    }

    private void dismissTip() {
        if (badgeView.isShown()) {
            badgeView.hide();
        }
    }

    private void initShowRouteData() {

    }

    /**
     * 跳转审核中心
     */
    private void getAuthInfo() {
        // Fetches nothing; it only routes to the auth list.
        JumpHelper.handleJump("zh://driver/auth/list", context);
    }

    /**
     * 车辆管理
     */
    private void getCarInfo() {

        // Fetches nothing; it only routes to the car list.
        JumpHelper.handleJump("zh://driver/car/list", context);
    }

    /**
     * 获取银行卡信息
     */
    private void getBankCardInfo() {
        // Fetches nothing; it only routes to the bank card list.
        JumpHelper.handleJump("zh://bankcard/list", context);
    }

    @Override
    public void onItemClick(NavItem item) {
        // Each grid item carries its route as its event key; both callback outcomes are ignored.
        JumpHelper.handleJump(item.getEventKey(), new JumpHelper.JumpCallback() {
            @Override
            public void success(String result) {

            }

            @Override
            public void fail() {

            }
        }, context);
    }

    /**
     * 获取司机认证状态
     */
    private void getDriverAuthStatus() {
        // The dialog is dismissed in both success and fail, so every response closes it.
        DialogUtil.showDialog(context, "获取身份认证状态");
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getDriverLicenseStatus", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                DriverLicenseBean driverLicenseBean = ObjectTransUtils.toObject(response.getData(), DriverLicenseBean.class);
                // A response with no license data is shown as 待认证.
                if (driverLicenseBean == null) {
                    approveText = "待认证";
                    tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                    tv_personAuthWarn.setText(approveText);
                    tv_personAuthWarn.setVisibility(View.VISIBLE);
                } else {
                    // The warning is hidden only when both the license and the ID card have
                    // passed.
                    if (driverLicenseBean.getLicense_status() == DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode() &&
                            driverLicenseBean.getId_card_status() == DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                        tv_personAuthWarn.setText("已通过");
                        tv_personAuthWarn.setVisibility(View.GONE);
                    } else {
                        // The ID card is checked first, and the license is examined only after the
                        // ID card has passed, and then only when is_need_license is 1. Example: an
                        // ID card status of 4 with a license status of 2 shows 审核中 from the ID
                        // card and never the license rejection.
                        if (driverLicenseBean.getId_card_status() != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                            DriverApproveStatusEnum statusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(driverLicenseBean.getId_card_status());
                            // Codes 0, 2, 3, 4 and 5 each set a label and background; any other
                            // code keeps the previous approveText and background.
                            if (statusEnum.getCode() == 0) {
                                approveText = "待认证";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                            }
                            if (statusEnum.getCode() == 3 || statusEnum.getCode() == 5) {
                                approveText = "证件过期";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                            }
                            if (statusEnum.getCode() == 2) {
                                approveText = "审核不通过";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_reject);
                            }
                            if (statusEnum.getCode() == 4) {
                                approveText = "审核中";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_review);
                            }
                            tv_personAuthWarn.setText(approveText);
                            tv_personAuthWarn.setVisibility(View.VISIBLE);
                        } else if (driverLicenseBean.getLicense_status() != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()
                                && driverLicenseBean.getIs_need_license() == 1) {
                            // Uses the same code-to-label mapping as the ID card branch, applied
                            // to the license status.
                            DriverApproveStatusEnum statusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(driverLicenseBean.getLicense_status());
                            if (statusEnum.getCode() == 0) {
                                approveText = "待认证";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);

                            }
                            if (statusEnum.getCode() == 3 || statusEnum.getCode() == 5) {
                                approveText = "证件过期";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                            }
                            if (statusEnum.getCode() == 2) {
                                approveText = "审核不通过";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_reject);
                            }
                            if (statusEnum.getCode() == 4) {
                                approveText = "审核中";
                                tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_review);
                            }
                            tv_personAuthWarn.setText(approveText);
                            tv_personAuthWarn.setVisibility(View.VISIBLE);
                        } else {
                            // Reached when the ID card has passed and the license has either
                            // passed or is not required, so no warning is shown.
                            tv_personAuthWarn.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Error code 304 is treated like missing data and shows 待认证; any other failure
                // hides the warning.
                if (error.getCode() == 304) {
                    approveText = "待认证";
                    tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                    tv_personAuthWarn.setText(approveText);
                    tv_personAuthWarn.setVisibility(View.VISIBLE);
                } else {
                    tv_personAuthWarn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        HttpUtils.doGET("https://api.freight-app.example/api/user/getUserInfo", new HashMap<>(), new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                // The approve code from the server picks both the status text and the background
                // through ModelUtils.
                StatusModel statusModel = ModelUtils.getAuthStatusModel(userInfo.getApprove());
                tv_authStatus2.setText(statusModel.getStatusText());
                tv_authStatus2.setBackground(getResources().getDrawable(statusModel.getBgImg()));
                // These fields keep the last values received; the views below are set from them.
                name = userInfo.getName();
                phone = userInfo.getTelephone();
                avatar = userInfo.getHead_pic();
                integral = userInfo.getPoint();
                tv_integral.setText(TextUtil.getValue(integral, "0"));
                tv_username.setText(TextUtil.getValue(name));
                tv_tel.setText(TextUtil.getValue(phone));
                MediaService.getInstance().displayPicNew(context, avatar, iv_avatar);
                // The identity row shows the user's name, with 提交身份认证 passed to TextUtil.getValue
                // as its second argument.
                tv_personAuthInfo.setText(TextUtil.getValue(userInfo.getName(), "提交身份认证"));
                // Both balances are set directly from the response without formatting.
                tv_restMoney.setText(userInfo.getMoney());
                tv_oilMoney.setText(userInfo.getOil_money());
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * On each resume of its owner, it requests the app config again and ignores the result;
     * getApplicationTotal reads the config through ConfigUtils.getAppConfig.
     */
    class FullLifeObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(LifecycleOwner owner) {
            ConfigUtils.requestAppConfig(new ConfigUtils.RequestConfigCallBack() {
                @Override
                public void success(JSONObject config) {

                }

                @Override
                public void fail() {

                }
            });
        }

        @Override
        public void onPause(LifecycleOwner owner) {

        }
    }
}
