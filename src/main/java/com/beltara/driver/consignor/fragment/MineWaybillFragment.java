/*
 * Builds the consignor's personal page. It shows a profile header with verification badges, two
 * money figures, a five-slot waybill status grid and a config-driven application grid, and it
 * links to settings, wallet, card package, department management and JumpHelper deep links.
 * Whenever the fragment's lifecycle reaches resume, FullLifeObserver requests the app config and
 * calls refreshPage from both its success and its failure callback. refreshPage starts the
 * user-info, monthly-money and waybill-count requests and rebuilds the application grid from
 * ConfigUtils. The remaining-balance request runs only after user info succeeds, and
 * swipe-to-refresh reuses refreshPage.
 */
package com.beltara.driver.consignor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.NavItem;
import com.beltara.driver.bean.UserInfobean;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.common.adapter.IconTitleAdapter;
import com.beltara.driver.consignor.activity.ConsignorPurseActivity;
import com.beltara.driver.consignor.activity.DepartmentManageActivity;
import com.beltara.driver.driver.activity.UserBaseInfoActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.model.StatusModel;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ModelUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.view.CustomGridView;
import com.blankj.utilcode.util.ActivityUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for both icon grids, so onItemClick receives taps from waybill items
 * and application items alike.
 */
public class MineWaybillFragment extends BaseFragment implements IconTitleAdapter.OnItemClickListener {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_authStatus)
    TextView tv_authStatus;
    @BindView(R.id.tv_authStatus2)
    TextView tv_authStatus2;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.ll_waybillAll)
    LinearLayout ll_waybillAll;
    @BindView(R.id.ll_identityAuth)
    LinearLayout ll_identityAuth;
    @BindView(R.id.ll_department)
    LinearLayout ll_department;
    @BindView(R.id.tv_personAuthWarn)
    TextView tv_personAuthWarn;
    @BindView(R.id.tv_carAuthWarn)
    TextView tv_carAuthWarn;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.iv_kefu)
    ImageView iv_kefu;
    @BindView(R.id.tv_personAuthInfo)
    TextView tv_personAuthInfo;
    @BindView(R.id.tv_carAuthInfo)
    TextView tv_carAuthInfo;
    @BindView(R.id.ll_moneyManage)
    LinearLayout ll_moneyManage;
    @BindView(R.id.ll_restMoney)
    LinearLayout ll_restMoney;
    @BindView(R.id.ll_oilMoney)
    LinearLayout ll_oilMoney;
    @BindView(R.id.ll_package)
    LinearLayout ll_package;
    @BindView(R.id.tv_restMoney)
    TextView tv_restMoney;
    @BindView(R.id.tv_oilMoney)
    TextView tv_oilMoney;
    @BindView(R.id.gv_waybill)
    CustomGridView gv_waybill;
    @BindView(R.id.gv_application)
    CustomGridView gv_application;
    @BindView(R.id.ll_userInfo)
    LinearLayout ll_userInfo;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.card_integral)
    CardView card_integral;
    @BindView(R.id.tv_integral)
    TextView tv_integral;

    /**
     * Profile values cached from the last successful getUserInfo response; phone is what
     * SettingActivity receives as its phone extra.
     */
    private String name = "";
    /**
     * Not reassigned anywhere in this class, so the points text that getUserInfo writes always
     * comes from this initial value.
     */
    private String integral = "0";
    private String phone = "";
    private String avatar = "";
    private String approveText = "";
    /**
     * Verification state as getUserInfo maps it: 0 unverified, 1 passed, 2 rejected, 3 or 5
     * expired documents, 4 under review.
     */
    private int approve = 0;
    /**
     * Both lists are replaced wholesale on each refresh; the waybill list is a fixed-size
     * Arrays.asList view, so items cannot be added to it.
     */
    List<NavItem> waybillNavItemList;
    List<NavItem> applicationNavItemList;
    /**
     * Decoded jump target of the last config function whose title mentions points (积分) or the mall
     * (商城); null until such a function is seen.
     */
    String integralUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means the observer sees every later resume of this fragment, including
        // returns from the activities opened below, and each one triggers a full refresh.
        FullLifeObserver fullLifeObserver = new FullLifeObserver();
        getLifecycle().addObserver(fullLifeObserver);
    }


    @Override
    protected View initView() {
        // Inflated without a parent; until ButterKnife.bind runs, every @BindView field below is
        // null, and intDate dereferences them directly.
        View view = View.inflate(context, R.layout.fragment_consinor_mine_waybill, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initIcons() {
        getWaybillTotal();
        getApplicationTotal();
    }

    /**
     * Data loading on resume is done by FullLifeObserver, not here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Starts independent requests whose callbacks each update their own views; only
     * getOwnerMoneyInfo is sequenced, from inside getUserInfo's success callback.
     */
    private void refreshPage() {
        getUserInfo();
        getMonthMoney();
        initIcons();
    }

    private IconTitleAdapter applicationIconAdapter;
    private IconTitleAdapter waybillIconAdapter;

    /**
     * Recomputed on every getApplicationTotal call and decides whether card_integral is shown.
     */
    boolean showIntegral = false;

    @Override
    protected void intDate() {
        super.intDate();
        // Two separate adapters share this fragment as listener; five columns fit the five waybill
        // states, four the application icons.
        applicationIconAdapter = new IconTitleAdapter(getContext(), this);
        waybillIconAdapter = new IconTitleAdapter(getContext(), this);
        gv_waybill.setColumnCount(5);
        gv_application.setColumnCount(4);
        gv_application.setAdapter(applicationIconAdapter);
        gv_waybill.setAdapter(waybillIconAdapter);
        ll_userInfo.setOnClickListener(view -> startActivity(new Intent(context, UserBaseInfoActivity.class)));
        tv_tel.setOnClickListener(v -> {
            startActivity(new Intent(context, UserBaseInfoActivity.class));
        });
        iv_setting.setOnClickListener(view -> {
            Intent intent = new Intent(context, SettingActivity.class);
            // The phone extra is the user's phone number, not the company name that tv_tel may
            // show.
            intent.putExtra("name", tv_username.getText().toString().trim());
            intent.putExtra("phone", phone);
            startActivity(intent);
        });
        iv_kefu.setOnClickListener(v -> SystemUtil.contactCustomService(ActivityUtils.getTopActivity()));
        // index=0 opens the full trace list, while the status items built in getWaybillTotal use 1
        // to 5 for individual tabs; both callbacks are empty, so a failed jump has no visible
        // effect.
        ll_waybillAll.setOnClickListener(v -> JumpHelper.handleJump("zh://waybill/trace/list?index=0", new JumpHelper.JumpCallback() {
            @Override
            public void fail() {

            }

            @Override
            public void success(String successNext) {

            }
        }, context));

        // The container and both badges open the same auth deep link; only one badge is visible at
        // a time.
        ll_identityAuth.setOnClickListener(view -> getAuthInfo());
        tv_authStatus.setOnClickListener(v -> getAuthInfo());
        tv_authStatus2.setOnClickListener(v -> getAuthInfo());
        ll_department.setOnClickListener(view -> getDepartment());

        // All three money areas open the same wallet screen.
        ll_moneyManage.setOnClickListener(view -> startActivity(new Intent(context, ConsignorPurseActivity.class)));
        ll_restMoney.setOnClickListener(view -> startActivity(new Intent(context, ConsignorPurseActivity.class)));
        ll_oilMoney.setOnClickListener(view -> startActivity(new Intent(context, ConsignorPurseActivity.class)));
        ll_package.setOnClickListener(view -> startActivity(new Intent(context, CardPackageActivity.class)));

        card_integral.setOnClickListener(view -> {
            // integralUrl was already URL-decoded in getApplicationTotal and is appended as is;
            // the card is visible only when that method found a matching function.
            JumpHelper.handleJump("zh://driver/integral?url=" + integralUrl, new JumpHelper.JumpCallback() {
                @Override
                public void fail() {

                }

                @Override
                public void success(String successNext) {

                }
            }, context);
        });

        // setRefreshing(false) runs as soon as refreshPage returns, without waiting for any
        // request callback.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshPage();
            swipeRefreshLayout.setRefreshing(false);
        });
    }


    /**
     * Fetches per-status waybill counts and rebuilds the waybill grid. optInt yields 0 for a
     * missing key, so a response of only {"transit":3} gives counts 0, 3, 0, 0. The settled item
     * carries no count, and on failure the grid keeps its previous items.
     */
    private void getWaybillTotal() {
        HttpUtils.doGET("https://api.logistics.example/api/owner/getBillCount", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                int toBeTransported = response.getData().optInt("toBeTransported");
                int transit = response.getData().optInt("transit");
                int audit = response.getData().optInt("audit");
                int pendingSettlement = response.getData().optInt("pendingSettlement");
                response.getData().optInt("alreadySettledNumber");
                waybillNavItemList = Arrays.asList(
                        new NavItem("icon_waybill_waittake", "待运输", "zh://waybill/trace/list?index=1", toBeTransported),
                        new NavItem("icon_waybill_transport", "运输中", "zh://waybill/trace/list?index=2", transit),
                        new NavItem("icon_waybill_review", "待审核", "zh://waybill/trace/list?index=3", audit),
                        new NavItem("icon_waybill_waitpay", "待结算", "zh://waybill/trace/list?index=4", pendingSettlement),
                        new NavItem("icon_waybill_payed", "已结算", "zh://waybill/trace/list?index=5")
                );
                initWaybillNav();
            }

            @Override
            public void fail(HttpUtils.HttpError err) {

            }
        });
    }


    /**
     * Rebuilds the application grid in config order. Every function is added, the points or mall
     * one included; if several titles match, integralUrl ends up with the last one's jump.
     * URLDecoder turns escapes back into characters, so "%3A" becomes ":". An empty function list
     * leaves the grid empty and hides the card.
     */
    private void getApplicationTotal() {
        applicationNavItemList = new ArrayList<>();
        // Reset first so that a config which no longer has a points function hides the card again.
        showIntegral = false;
        List<AppConfigBean.DriverFunsDTO> driverFunsDTOList = ConfigUtils.getAppConfig().getDriverFuns();
        if (!driverFunsDTOList.isEmpty()) {
            for (AppConfigBean.DriverFunsDTO driverFunsDTO : driverFunsDTOList) {
                if (driverFunsDTO.getTitle().contains("积分") || driverFunsDTO.getTitle().contains("商城")) {
                    showIntegral = true;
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
     * Fills the application grid with three fixed entries; showIntegral is reset and never set
     * here, so the points card is always hidden.
     */
    private void getTestApplication() {
        applicationNavItemList = new ArrayList<>();
        showIntegral = false;
        applicationNavItemList.add(new NavItem("icon_mine_loc", "我的地址", "zh://address/list"));
        applicationNavItemList.add(new NavItem("icon_fapiao", "开票管理", "zh://invoice/list"));
        applicationNavItemList.add(new NavItem("icon_prepay_list", "预付管理", "zh://waybill/prepay/list"));

        if (showIntegral) {
            card_integral.setVisibility(View.VISIBLE);
        } else {
            card_integral.setVisibility(View.GONE);
        }
        initApplicationNav();
    }

    private void initWaybillNav() {
        waybillIconAdapter.refresh(waybillNavItemList);
    }

    private void initApplicationNav() {
        applicationIconAdapter.refresh(applicationNavItemList);
    }

    private void getAuthInfo() {
        JumpHelper.handleJump("zh://owner/auth", context);
    }

    private void getDepartment() {
        startActivity(new Intent(context, DepartmentManageActivity.class));
    }

    @Override
    public void onItemClick(NavItem navItem) {
        JumpHelper.handleJump(navItem.getEventKey(), new JumpHelper.JumpCallback() {
            @Override
            public void fail() {

            }

            @Override
            public void success(String successNext) {

            }
        }, context);
    }

    /**
     * Asks for the current month's money, with time formatted as four-digit year, dash, two-digit
     * month, and shows it in tv_oilMoney with "0" as the alternative value; on failure the old
     * text stays.
     */
    private void getMonthMoney() {
        Map<String, Object> params = new HashMap<>();
        params.put("time", DateUtilHjd.getNowTime("yyyy-MM"));
        HttpUtils.doGET("https://api.logistics.example/api/owner/getOwnerMonthMoney", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                String money = response.getData().optString("money");
                tv_oilMoney.setText(TextUtil.getValue(money, "0"));
            }

            @Override
            public void fail(HttpUtils.HttpError err) {
            }
        });
    }

    /**
     * Writes the balance into tv_restMoney with "--" as the alternative value; it is reached only
     * through getUserInfo's success path.
     */
    private void getOwnerMoneyInfo() {
        HttpUtils.doGET("https://api.logistics.example/api/owner/getOwnerMoneyInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                String money = response.getData().optString("money");
                tv_restMoney.setText(TextUtil.getValue(money, "--"));
            }

            @Override
            public void fail(HttpUtils.HttpError err) {
            }
        });
    }

    /**
     * Loads the profile, fills the header and both verification badges, and only then requests the
     * remaining balance.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.doGET("https://api.logistics.example/api/owner/getOwnerInfoV2", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfobean userInfobean = ObjectTransUtils.toObject(response.getData(), UserInfobean.class);
                // Text and background come from ModelUtils; tv_authStatus2 gets the same text but
                // keeps its own background.
                StatusModel statusModel = ModelUtils.getAuthStatusModel(userInfobean.getApprove());
                tv_authStatus.setText(statusModel.getStatusText());
                tv_authStatus2.setText(statusModel.getStatusText());
                tv_authStatus.setBackground(getResources().getDrawable(statusModel.getBgImg()));
                name = userInfobean.getName();
                phone = userInfobean.getUser_name();
                avatar = userInfobean.getHead_pic();
                approve = userInfobean.getApprove();
                tv_integral.setText(TextUtil.getValue(integral, "0"));
                tv_username.setText(TextUtil.getValue(name));
                tv_tel.setText(TextUtil.getValue(userInfobean.getCompany_name(), phone));
                MediaService.getInstance().displayPicNew(context, avatar, iv_avatar);
                tv_personAuthInfo.setText(TextUtil.getValue(userInfobean.getName(), phone));
                // Exactly one badge ends up visible: tv_authStatus only for approve 1,
                // tv_authStatus2 for every other value. For 0, tv_personAuthWarn keeps whatever
                // visibility it had before.
                if (approve == 0) { // 未认证
                    tv_authStatus.setVisibility(View.GONE);
                    tv_authStatus2.setVisibility(View.VISIBLE);
                    approveText = "未认证";
                } else {
                    // Set before the inner checks so that a value outside 2 to 5, such as 6, shows
                    // the warn view with 已通过 and its previous background.
                    approveText = "已通过";
                    if (userInfobean.getApprove() == 1) {
                        tv_personAuthWarn.setVisibility(View.GONE);
                        // Overwritten by the setText after the branches, which always applies
                        // approveText.
                        tv_personAuthWarn.setText("已通过");
                        tv_authStatus2.setVisibility(View.GONE);
                        tv_authStatus.setVisibility(View.VISIBLE);
                    } else {
                        tv_authStatus.setVisibility(View.GONE);
                        tv_authStatus2.setVisibility(View.VISIBLE);
                        tv_personAuthWarn.setVisibility(View.VISIBLE);
                        if (userInfobean.getApprove() == 3 || userInfobean.getApprove() == 5) {
                            approveText = "证件过期";
                            tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_expire);
                        }
                        if (userInfobean.getApprove() == 2) {
                            approveText = "审核不通过";
                            tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_reject);

                        }
                        if (userInfobean.getApprove() == 4) {
                            approveText = "审核中";
                            tv_personAuthWarn.setBackgroundResource(R.drawable.bg_auth_status_review);
                        }
                    }
                }
                tv_personAuthWarn.setText(approveText);

                getOwnerMoneyInfo();
            }

            // Only the balance is marked unknown; header and badge views keep their earlier
            // content.
            @Override
            public void fail(HttpUtils.HttpError err) {
                tv_restMoney.setText("--");
            }
        });
    }


    /**
     * Observes the fragment's own lifecycle, so it reacts to fragment resumes rather than to view
     * creation.
     */
    class FullLifeObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Both outcomes refresh, so after a failed request getApplicationTotal works from
            // whatever config ConfigUtils already holds.
            ConfigUtils.requestAppConfig(new ConfigUtils.RequestConfigCallBack() {
                @Override
                public void success(JSONObject response) {
                    refreshPage();
                }

                @Override
                public void fail() {
                    refreshPage();
                }
            });
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {

        }
    }
}
