/*
 * Shows the consignor's release home screen: the company name at the top, plus two entries that
 * open the waybill screen and the new-cargo screen. intDate sets visibility from the cached user's
 * level and then fetches the owner profile. onResume fetches the profile again on every resume
 * after the first, so the name is refreshed when the user comes back from another screen. The
 * profile request fills tv_name on success and leaves it unchanged on failure.
 */
package com.beltara.driver.consignor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ReleaseCargoActivity;
import com.beltara.driver.consignor.activity.ReleaseWaybillActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;

import org.json.JSONObject;

public class ReleaseFragment extends BaseFragment {

    private TextView tv_name;
    private LinearLayout ll_waybill;
    TextView tv_release;

    LinearLayout ll_fp;
    private LinearLayout ll_create_hy;
    private LinearLayout ll_create_cy;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_consignor_release, null);
        ll_waybill = (LinearLayout) view.findViewById(R.id.ll_waybill);
        tv_release = (TextView) view.findViewById(R.id.tv_release);
        ll_fp = (LinearLayout) view.findViewById(R.id.ll_fp);
        ll_create_hy = (LinearLayout) view.findViewById(R.id.ll_create_hy);

        ll_waybill.setOnClickListener(new MyOnClickListener());
        ll_create_hy.setOnClickListener(new MyOnClickListener());

        tv_name = view.findViewById(R.id.tv_name);
        return view;
    }

    /**
     * Makes a GET with no parameters and converts the response's data object to UserInfo through
     * ObjectTransUtils. It then shows, in tv_name, what TextUtil.getValue returns for the company
     * name with the label 首页 as second argument. The fail callback is empty, so a failed request
     * keeps the previous text.
     */
    public   void getUserInfo() {
        HttpUtils.doGET("https://api.logistics.example/api/owner/getOwnerInfoV2", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                JSONObject data = xtHttpResponse.getData();
                UserInfo userInfo = ObjectTransUtils.toObject(data, UserInfo.class);
                tv_name.setText(TextUtil.getValue(userInfo.getCompany_name(), "首页"));
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
            }
        });
    }

    @Override
    protected void intDate() {
        User user = (User) CacheUtils.getObject(getContext(), "user");
        // Level 4 shows tv_release and any other level hides it, while ll_fp is hidden in both
        // cases; the user is dereferenced at once, so a User must already be cached under "user".
        if (user.getLevel() == 4) {
            tv_release.setVisibility(View.VISIBLE);
            ll_fp.setVisibility(View.GONE);
        } else {
            tv_release.setVisibility(View.GONE);
            ll_fp.setVisibility(View.GONE);
        }
        super.intDate();
        getUserInfo();

    }

    /**
     * 判断是否是从下一级返回的
     **/
    private boolean isFirstLoading = true;

    @Override
    public void onResume() {
        super.onResume();
        int userId = MyApplication.USERID;
        // The first resume only clears the flag, since intDate makes the initial request; each
        // later resume goes through updateUI.
        if (!isFirstLoading) {
            MyLogUtils.debug("userId is " + userId);
            updateUI(userId);
        }
        isFirstLoading = false;
    }

    /**
     * user_id is not read; the call only fetches the profile again.
     */
    public void updateUI(int user_id) {
        getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener class serves both entries: a new instance is attached to each view, and onClick
     * picks the target activity by view id.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_waybill:
                    Intent intent = new Intent(context, ReleaseWaybillActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.ll_create_hy:
                    Intent intent1 = new Intent(context, ReleaseCargoActivity.class);
                    // ReleaseCargoActivity receives pageType "add" as an extra, while the waybill
                    // screen is started with no extras.
                    intent1.putExtra("pageType", "add");
                    context.startActivity(intent1);
                    break;
            }
        }
    }
}
