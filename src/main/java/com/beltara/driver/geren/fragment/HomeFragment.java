/*
 * Builds the driver home screen: it inflates the layout, shows one of two sets of menu rows
 * depending on the cached user's level, and puts count badges on three of those rows. Before any
 * row opens its screen, the click handlers check that the cached user's approval flag is 1. After
 * the badge views are created, intDate sends three independent server requests whose callbacks
 * write counts into those badges through showTip. onResume repeats the menu setup and the three
 * requests on every resume except the first, using isFirstLoading. Opening a badged row hides its
 * badge, and the next resume asks the server for the count again.
 */
package com.beltara.driver.geren.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.activity.ListCheYuanActivity01;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.geren.activity.PersonCaptainActivity;
import com.beltara.driver.geren.activity.PersonReplacePayFlowingWaterActivity;
import com.beltara.driver.geren.activity.PersonReplacePayInvitationActivity;
import com.beltara.driver.geren.activity.PersonReplacePayWaybillsActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab for the individual driver role; the layout and data loading go through the initView and
 * intDate hooks it overrides from BaseFragment.
 */
public class HomeFragment extends BaseFragment{

    /**
     * Entry rows for the two list screens; they are visible only when the user level is 7.
     */
    private LinearLayout ll_hy_geren;
    private LinearLayout ll_cy_geren;
    private LinearLayout ll_captain;
    /**
     * The three pay-related rows are visible only when the user level is 8; the captain row above
     * is visible only at level 7.
     */
    private LinearLayout ll_replace_pay_invitation;
    private LinearLayout ll_replace_pay_waybill;
    private LinearLayout ll_flowing_water;
    /**
     * Bound to the view with id tvgeren_gr and made visible in intDate.
     */
    private TextView tvconsignor_hz;

    private Banner banner;
    private TextView tv_cdgl;
    private ImageView img_cdgl;
    private ImageView img_invitation;
    private ImageView img_waybill;

    /**
     * These stay null until intDate attaches each one to its image view; both the request
     * callbacks and the click handlers use them.
     */
    BadgeView cdglBadgeView;
    BadgeView invitationBadgeView;
    BadgeView waybillBadgeView;

    /**
     * Stays true until the first onResume finishes, so only that first resume skips the refresh.
     */
    private boolean isFirstLoading = true;


    @Override
    protected View initView() {

        // Inflated with no parent; the caller of initView receives the returned root.
        View view = View.inflate(context, R.layout.fragment_geren_home, null);

        ll_hy_geren = (LinearLayout)view.findViewById(R.id.ll_hy_geren);
        ll_cy_geren = (LinearLayout)view.findViewById(R.id.ll_cy_geren);

        ll_cy_geren.setOnClickListener(new MyOnClickListener());
        ll_hy_geren.setOnClickListener(new MyOnClickListener());

        tvconsignor_hz = (TextView) view.findViewById(R.id.tvgeren_gr);
        tv_cdgl = (TextView) view.findViewById(R.id.tv_cdgl);
        img_cdgl = (ImageView) view.findViewById(R.id.img_cdgl);
        img_invitation = (ImageView) view.findViewById(R.id.img_invitation);
        img_waybill = (ImageView) view.findViewById(R.id.img_waybill);

        ll_captain = (LinearLayout) view.findViewById(R.id.ll_captain);
        ll_replace_pay_invitation = (LinearLayout) view.findViewById(R.id.ll_replace_pay_invitation);
        ll_replace_pay_waybill = (LinearLayout) view.findViewById(R.id.ll_replace_pay_waybill);
        ll_flowing_water = (LinearLayout) view.findViewById(R.id.ll_flowing_water);
        // Each row handler reads the cached user again at click time, so a change in approval
        // after the screen was built still applies. Any approval value other than 1 only shows a
        // toast asking the user to get verified first.
        ll_captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                if (user.getApprove() != 1) {
                    UIUtils.toast("您的身份认证还未通过，请先认证", false);
                } else {
                    // Hides this row's badge before leaving; onResume reloads the count when the
                    // user comes back.
                    dismissTip(cdglBadgeView);
                    Intent intent = new Intent(context, PersonCaptainActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        ll_replace_pay_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                if (user.getApprove() != 1) {
                    UIUtils.toast("您的身份认证还未通过，请先认证", false);
                } else {
                    dismissTip(invitationBadgeView);
                    Intent intent = new Intent(context, PersonReplacePayInvitationActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        ll_replace_pay_waybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                if (user.getApprove() != 1) {
                    UIUtils.toast("您的身份认证还未通过，请先认证", false);
                } else {
                    dismissTip(waybillBadgeView);
                    Intent intent = new Intent(context, PersonReplacePayWaybillsActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The flowing-water row has no badge, so unlike the other three handlers it has nothing to
        // dismiss.
        ll_flowing_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                if (user.getApprove() != 1) {
                    UIUtils.toast("您的身份认证还未通过，请先认证", false);
                } else {
                    Intent intent = new Intent(context, PersonReplacePayFlowingWaterActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        banner = (Banner) view.findViewById(R.id.banner);

        // Same branching as initMenu. Level 7 shows the two list rows and the captain row and
        // hides the three pay rows; level 8 does the opposite; any other level, for example 0,
        // hides all six rows.
        User user = (User) CacheUtils.getObject(context, "user");
        int level = user.getLevel();
        if(level == 7){
            ll_cy_geren.setVisibility(View.VISIBLE);
            ll_hy_geren.setVisibility(View.VISIBLE);
            ll_captain.setVisibility(View.VISIBLE);
            ll_replace_pay_invitation.setVisibility(View.GONE);
            ll_replace_pay_waybill.setVisibility(View.GONE);
            ll_flowing_water.setVisibility(View.GONE);
        }else if(level == 8){
            ll_cy_geren.setVisibility(View.GONE);
            ll_hy_geren.setVisibility(View.GONE);
            ll_captain.setVisibility(View.GONE);
            ll_replace_pay_invitation.setVisibility(View.VISIBLE);
            ll_replace_pay_waybill.setVisibility(View.VISIBLE);
            ll_flowing_water.setVisibility(View.VISIBLE);
        } else {
            ll_cy_geren.setVisibility(View.GONE);
            ll_hy_geren.setVisibility(View.GONE);
            ll_captain.setVisibility(View.GONE);
            ll_replace_pay_invitation.setVisibility(View.GONE);
            ll_replace_pay_waybill.setVisibility(View.GONE);
            ll_flowing_water.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The badges have to exist before the three requests start, because their callbacks call
     * showTip on these fields.
     */
    @Override
    protected void intDate() {
        super.intDate();
        tvconsignor_hz.setVisibility(View.VISIBLE);
        cdglBadgeView = new BadgeView(context, img_cdgl);
        invitationBadgeView = new BadgeView(context, img_invitation);
        waybillBadgeView = new BadgeView(context, img_waybill);
        getCarGroupData();
        getInvitationCount();
        getWaybillCount();
    }

    /**
     * Routes by view id. Only the two list rows are registered with this listener, and unlike the
     * other rows it does no approval check.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()){
                case R.id.ll_cy_geren://车源
                    intent = new Intent(context, ListCheYuanActivity01.class);
                    context.startActivity(intent);
                    break;
                case R.id.ll_hy_geren://货源
                    intent = new Intent(context, ListHuoYuanActivity01.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * The first resume is skipped because intDate has already loaded the data. Later resumes, for
     * example after returning from an opened screen, rebuild the menu and fetch all three counts
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // --- 更新首页列表
        if (!isFirstLoading) {
            User user = (User) CacheUtils.getObject(context, "user");
            // Reads the level from the cached user again, so the menu follows any change made to
            // that cache after the view was built.
            initMenu(user.getLevel());
            getCarGroupData();
            getInvitationCount();
            getWaybillCount();
        }
        // Cleared after the check rather than before it, so only the very first call skips the
        // refresh.
        isFirstLoading = false;
    }

    /**
     * Repeats the visibility table from initView. A change to one of the two copies must be made
     * in the other, or the menu will differ between first display and later resumes.
     */
    private void initMenu(int authenticationType) {
        if(authenticationType == 7){
            ll_cy_geren.setVisibility(View.VISIBLE);
            ll_hy_geren.setVisibility(View.VISIBLE);
            ll_captain.setVisibility(View.VISIBLE);
            ll_replace_pay_invitation.setVisibility(View.GONE);
            ll_replace_pay_waybill.setVisibility(View.GONE);
            ll_flowing_water.setVisibility(View.GONE);
        }else if(authenticationType == 8){
            ll_cy_geren.setVisibility(View.GONE);
            ll_hy_geren.setVisibility(View.GONE);
            ll_captain.setVisibility(View.GONE);
            ll_replace_pay_invitation.setVisibility(View.VISIBLE);
            ll_replace_pay_waybill.setVisibility(View.VISIBLE);
            ll_flowing_water.setVisibility(View.VISIBLE);
        }else{
            ll_cy_geren.setVisibility(View.GONE);
            ll_hy_geren.setVisibility(View.GONE);
            ll_captain.setVisibility(View.GONE);
            ll_replace_pay_invitation.setVisibility(View.GONE);
            ll_replace_pay_waybill.setVisibility(View.GONE);
            ll_flowing_water.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog, then requests the captain owner list for the current user. Both the
     * success and the failure path dismiss the dialog.
     */
    public void getCarGroupData(){
        DialogUtil.showDialog(context, "");
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        HttpUtils.doGET("https://api.driver-app.example/api/Captain/ownerList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responses) {
                DialogUtil.dismissDialog();
                JSONArray data = responses.getList();
                List<CaptionInviteBean> captionInviteList = ObjectTransUtils.toList(data, CaptionInviteBean.class);
                // With an empty list nothing is counted, and showTip is not called.
                if (captionInviteList.isEmpty()) {
                    return;
                }
                List<CaptionInviteBean> unHandleList = new ArrayList<>();
                if(!captionInviteList.isEmpty()){
                    for(int i=0; i < captionInviteList.size(); i++){
                        CaptionInviteBean captionInviteBean = captionInviteList.get(i);
                        // Only entries with type 2 and status 1 are counted. For example, entries
                        // with (type, status) of (2,1), (2,0) and (1,1) give a count of 1, and the
                        // badge shows "1".
                        if (captionInviteBean.getType() == 2 && captionInviteBean.getStatus() == 1) {
                            unHandleList.add(captionInviteBean);
                        }
                    }
                }
                // showTip runs only when at least one matching entry exists, so a count of zero
                // never puts "0" on the badge.
                if(!unHandleList.isEmpty()){
                    showTip(cdglBadgeView, unHandleList.size());
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Requests only page 1 of the invitations with type 1. The badge shows how many entries that
     * one page holds, not a grand total.
     */
    public void getInvitationCount() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("type", 1);
        params.put("page", 1);
        MyLogUtils.debug("TAG", "-----------货主端 司机 列表--params: " + params.toString());
        HttpUtils.getAsyncHttpClient().get("https://api.driver-app.example/api/broker/getInvite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = "";
                try {
                    json = new String(bytes);
                    MyLogUtils.debug("TAG", "-------------------json: " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    MyLogUtils.e("RESPONSE_BODY", jsonObject.toString());
                    // Only a response status of 1 is processed; any other status is ignored
                    // without a message.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // The data field is read as a string and parsed by Gson into a list; the
                        // badge shows that list's size. For example, a data array of three objects
                        // gives "3".
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ProductDriverBean>>(){}.getType();
                        List<ProductDriverBean> list = gson.fromJson(data, type);
                        // A null or empty list returns before showTip, so no badge is shown.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        showTip(invitationBadgeView, list.size());
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Records the HTTP status code and cause, then shows a generic request-failed
                // toast.
                EventRecordHelper.enterError(i, throwable);
                String json = bytes != null ? new String(bytes) : "";
                UIUtils.toast("请求数据失败", false);
            }
        });
    }

    //代付运单
    public void getWaybillCount() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("type", 4);
        params.put("page", 1);
        MyLogUtils.debug("TAG", "-----------货主端 司机 列表--params: " + params.toString());
        HttpUtils.getAsyncHttpClient().get("https://api.driver-app.example/api/broker/getBillList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = "";
                try {
                    json = new String(bytes);
                    MyLogUtils.debug("TAG", "-------------------json: " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    MyLogUtils.e("RESPONSE_BODY", jsonObject.toString());
                    int status = jsonObject.optInt("status");
                    // Non-1 statuses are skipped, just as in the invitation request.
                    if (status == 1) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ProductDriverBean>>(){}.getType();
                        List<ProductDriverBean> list = gson.fromJson(data, type);
                        // Returns early on a null or empty list, so the waybill badge is only set
                        // when at least one entry comes back.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        showTip(waybillBadgeView, list.size());
                    }
                } catch (JSONException e) {
                    // A parse failure is recorded and printed; the badge is not changed.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Records the HTTP status code and cause, then shows a generic request-failed
                // toast.
                EventRecordHelper.enterError(i, throwable);
                String json = bytes != null ? new String(bytes) : "";
                UIUtils.toast("请求数据失败", false);
            }
        });
    }

    /**
     * Sets the text size and top-right position again on every call, then sets the count text and
     * shows the badge. It is called only with counts of 1 or more.
     */
    private void showTip(BadgeView view, int count) {
        view.setTextSize(12f);
        view.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        view.setText(String.valueOf(count));
        view.show();
    }

    /**
     * Hides the badge only when it is currently shown, so calling this when the badge is already
     * hidden does nothing.
     */
    private void dismissTip(BadgeView view) {
        if (view.isShown()) {
            view.hide();
        }
    }
}
