/*
 * Builds the consignor home screen: a title, a banner, a grid of function icons and a row of fixed
 * shortcut tiles. Each onResume fetches the banner list and the owner info again; the owner
 * response sets the title from the company name and rebuilds the icon grid, adding the approval
 * entry only when is_approve is 1. Grid taps come back through handleUrl and are routed by
 * JumpHelper on the icon's URL, while the fixed tiles open activities directly in
 * MyOnClickListener. Both request callbacks leave fail empty, so after a failed request the
 * previous title, icons and banner stay on screen.
 */
package com.beltara.driver.consignor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.HomeIcon;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.adapter.NewsBannerAdapter;
import com.beltara.driver.consignor.activity.ConsignorWaybillActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillFollowActivity;
import com.beltara.driver.consignor.activity.PrepayManageActivity;
import com.beltara.driver.consignor.activity.ShenPiWaybillActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.consignor.activity.TicketManageActivity;
import com.beltara.driver.consignor.activity.TransCarActivity;
import com.beltara.driver.consignor.adapter.ConsignorHomeIconAdapter;
import com.beltara.driver.geren.activity.ListGKCheYuanActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.model.BannerInfo;
import com.beltara.driver.tools.dialog.IDialogListener;
import com.beltara.driver.tools.dialog.KefuDialog;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the icon adapter's click listener, so a tapped grid item arrives in handleUrl as its
 * HomeIcon.
 */
public class HomeFragment extends BaseFragment implements ConsignorHomeIconAdapter.OnClickListener {

    private TextView tv_title;
    private LinearLayout ll_waybill, ll_sj, ll_prePay, ll_fp, ll_cars, ll_hy, ll_cy, ll_yy, ll_subWayBill, ll_shenpi;
    private TextView tvconsignor_hz, tvconsignor_fdy, tvconsignor_shy;
    private ConsignorHomeIconAdapter adapter;
    private Banner banner;
    private GridView gridView;
    /**
     * One list reused for every owner-info response: cleared, refilled in a fixed order and then
     * handed to adapter.refresh.
     */
    private List<HomeIcon> iconList = new LinkedList<>();

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_consignor_home, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_waybill = (LinearLayout) view.findViewById(R.id.ll_waybill);
        ll_sj = (LinearLayout) view.findViewById(R.id.ll_sj);
        ll_fp = (LinearLayout) view.findViewById(R.id.ll_fp);
        ll_prePay = (LinearLayout) view.findViewById(R.id.ll_prePay);
        ll_cars = (LinearLayout) view.findViewById(R.id.ll_cars);
        ll_hy = (LinearLayout) view.findViewById(R.id.ll_hy_geren);
        ll_cy = (LinearLayout) view.findViewById(R.id.ll_cy_geren);
        ll_yy = (LinearLayout) view.findViewById(R.id.ll_yy);
        ll_subWayBill = (LinearLayout) view.findViewById(R.id.ll_subWayBill);
        ll_shenpi = (LinearLayout) view.findViewById(R.id.ll_shenpi);
        // Each tile gets its own MyOnClickListener instance; they hold no state, since onClick
        // only dispatches on the view id.
        ll_waybill.setOnClickListener(new MyOnClickListener());
        ll_fp.setOnClickListener(new MyOnClickListener());
        ll_prePay.setOnClickListener(new MyOnClickListener());
        ll_cars.setOnClickListener(new MyOnClickListener());
        ll_sj.setOnClickListener(new MyOnClickListener());
        ll_hy.setOnClickListener(new MyOnClickListener());
        ll_cy.setOnClickListener(new MyOnClickListener());
        ll_yy.setOnClickListener(new MyOnClickListener());
        ll_subWayBill.setOnClickListener(new MyOnClickListener());
        ll_shenpi.setOnClickListener(new MyOnClickListener());
        tvconsignor_hz = (TextView) view.findViewById(R.id.tvconsignor_hz);
        tvconsignor_fdy = (TextView) view.findViewById(R.id.tvconsignor_fdy);
        tvconsignor_shy = (TextView) view.findViewById(R.id.tvconsignor_shy);
        banner = (Banner) view.findViewById(R.id.banner);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // The adapter is attached while empty; the grid shows nothing until getUserInfo's response
        // calls initIconList.
        adapter = new ConsignorHomeIconAdapter(context);
        adapter.setOnClickListener(this);
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void intDate() {
        // Nothing is loaded here; both requests run from onResume so they repeat each time the
        // fragment comes back to the foreground.
        super.intDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        //首页公告
        initBanner();
        //首页功能栏
        getUserInfo();
    }

    /**
     * Rebuilds the grid contents from scratch: with isApprove true the list has 7 entries and the
     * approval item sits fourth, after the three waybill and cargo entries; with false it has 6.
     */
    private void initIconList(boolean isApprove) {

        // Clearing first keeps repeated resumes from appending a second copy of every icon.
        if (!iconList.isEmpty()) {
            iconList.clear();
        }
        iconList.add(new HomeIcon("运单管理", "您发布的所有运单", "zh://waybill/publish/list", "icon_waybill_list", ""));
        iconList.add(new HomeIcon("运单跟踪", "查看接单运输状态", "zh://waybill/trace/list", "icon_waybill_track", ""));
        iconList.add(new HomeIcon("货源管理", "您发布的所有货源", "zh://cargo/publish/list", "icon_cargo_manager", ""));
        if (isApprove) {
            iconList.add(new HomeIcon("审批管理", "批量审批运费", "zh://waybill/approval/list", "icon_approval_manager", ""));
        }
        iconList.add(new HomeIcon("车源大厅", "海量车源供您选择", "zh://car/source/list", "icon_car_source", ""));
        iconList.add(new HomeIcon("开票管理", "您的所有发票", "zh://invoice/list", "icon_fapiao", ""));
        iconList.add(new HomeIcon("预付管理", "司机的预付申请", "zh://waybill/prepay/list", "icon_prepay_list", ""));

        adapter.refresh(iconList);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Sends no query parameters; the response data is converted to UserInfo in the callback.
        HttpUtils.doGET("https://api.freight.example/api/owner/getOwnerInfoV2", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                tv_title.setText(TextUtil.getValue(userInfo.getCompany_name(), "首页"));
                // is_approve must equal exactly 1 for the approval entry; any other value, such as
                // 0, gives the six-entry grid.
                initIconList(userInfo.getIs_approve() == 1);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
            }
        });
    }

    /**
     * Routing is left entirely to JumpHelper; both callbacks are empty, so this fragment reacts to
     * neither outcome.
     */
    @Override
    public void handleUrl(HomeIcon data) {
        JumpHelper.handleJump(data.getUrl(), new JumpHelper.JumpCallback() {
            @Override
            public void success(String Code) {

            }

            @Override
            public void fail() {

            }
        }, context);
    }

    /**
     * Dispatches on the clicked view's id; an id not listed falls through and does nothing.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_waybill:
                    Intent intent1 = new Intent(context, ConsignorWaybillActivity.class);
                    context.startActivity(intent1);
                    break;
                case R.id.ll_sj:
                    // The cached user is read on every tap. Only level 2 opens the list activity,
                    // with pageType set to lookSj; every other level gets a toast instead.
                    User user = (User) CacheUtils.getObject(context, "user");
                    int level = user.getLevel();
                    if (level == 2) {
                        Intent intent = new Intent(getActivity(), SjListActivity.class);
                        intent.putExtra("pageType", "lookSj");
                        startActivity(intent);
                    } else {
                        UIUtils.toast("只有货主有访问权限", false);
                    }
                    break;
                case R.id.ll_fp:
                    startActivity(new Intent(getContext(), TicketManageActivity.class));
                    break;
                case R.id.ll_prePay:
                    startActivity(new Intent(getContext(), PrepayManageActivity.class));
                    break;
                case R.id.ll_cars:
                    startActivity(new Intent(getContext(), TransCarActivity.class));
                    break;
                case R.id.ll_hy_geren:
                    Intent intent = new Intent(context, ListHuoYuanActivity01.class);
                    context.startActivity(intent);
                    break;
                case R.id.ll_cy_geren:
                    Intent intent2 = new Intent(context, ListGKCheYuanActivity.class);
                    context.startActivity(intent2);
                    break;
                case R.id.ll_subWayBill:
                    Intent intent3 = new Intent(context, ConsignorWaybillFollowActivity.class);
                    context.startActivity(intent3);
                    break;
                case R.id.ll_shenpi:
                    Intent intent4 = new Intent(context, ShenPiWaybillActivity.class);
                    context.startActivity(intent4);
                    break;
                case R.id.ll_yy:
                    // The cast assumes context is the hosting Activity, which beginShow requires;
                    // the onSure callback does nothing.
                    KefuDialog.create(context)
                            .beginShow("微信号", "13000000000", "车险客服", (Activity) context, new IDialogListener() {
                                @Override
                                public void onSure() {

                                }
                            });
                    break;
            }
        }
    }

    /**
     * 首页公告
     */
    private void initBanner() {
        Map<String, Object> hashMap = new HashMap<>();
        // lx set to 1 is the only query parameter of the banner request.
        hashMap.put("lx", 1);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBanner", hashMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BannerInfo> list = new ArrayList<>();
                // The empty ArrayList is replaced by the converted list; an empty result leaves
                // the current banner as it was.
                list = ObjectTransUtils.toList(response.getList(), BannerInfo.class);
                if (!list.isEmpty()) {
                    // useBanner binds auto-play to this fragment's lifecycle once and builds a fresh
                    // adapter from the list. It adds and then removes the indicator so no dots
                    // show, uses no gallery margins, and turns pages every 2000 ms.
                    useBanner(list);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * 首页广告
     */
    public void useBanner(List<BannerInfo> bannerListInfo) {
        //设置Banner资源
        if (banner.getAdapter() == null) {
            // getAdapter() is null only before the first setAdapter call below, so later onResume
            // calls skip adding the observer again.
            banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        }
        banner.setAdapter(new NewsBannerAdapter(context, bannerListInfo))
                .setIndicator(new CircleIndicator(context))//设置指示器
                .setPageTransformer(new ZoomOutPageTransformer())
                .setBannerGalleryEffect(0, 0, 0)
                .removeIndicator()
                .setLoopTime(2000);
    }

}
