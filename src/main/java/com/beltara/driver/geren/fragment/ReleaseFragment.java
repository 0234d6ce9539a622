/*
 * Shows the "publish" screen with three entry points: create a goods source, create a car source,
 * or create a waybill. Each opens a form, is gated, or only shows a notice. A shared click
 * listener routes by view id. intDate shows the release label and the ll_fp row only for users of
 * level 4.
 */
package com.beltara.driver.geren.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.geren.activity.CreateBillSourceActivity;
import com.beltara.driver.geren.activity.CreateCheYuanActivity;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;

public class ReleaseFragment extends BaseFragment {
    private LinearLayout ll_create_hy;
    private LinearLayout ll_create_cy;
    private LinearLayout ll_create_yd;
    TextView tv_release;
    LinearLayout ll_fp;
    User user;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_geren_release, null);
        ll_create_hy = view.findViewById(R.id.ll_create_hy);
        ll_create_cy = view.findViewById(R.id.ll_create_cy);
        ll_create_yd = view.findViewById(R.id.ll_create_yd);
        tv_release = view.findViewById(R.id.tv_release_hy);
        ll_fp = view.findViewById(R.id.ll_fp);
        // Each layout gets its own listener instance; the instances hold no state, so one would
        // behave the same.
        ll_create_hy.setOnClickListener(new MyOnClickListener());
        ll_create_cy.setOnClickListener(new MyOnClickListener());
        ll_create_yd.setOnClickListener(new MyOnClickListener());
        user = UserUtil.getUser(context);
        return view;
    }
        @Override
        protected void intDate() {
            // Level 4 shows the release label and the ll_fp row; every other level hides both.
            if (user.getLevel() == 4){
                tv_release.setVisibility(View.VISIBLE);
                ll_fp.setVisibility(View.VISIBLE);
            }else {
                tv_release.setVisibility(View.GONE);
                ll_fp.setVisibility(View.GONE);
            }

            super.intDate();

        }
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.ll_create_hy:
                    // Opens the goods-source form in "add" mode, with no approval check.
                    intent = new Intent(context, CreateBillSourceActivity.class);
                    intent.putExtra("pageType", "add");
                    context.startActivity(intent);
                    break;
                case R.id.ll_create_cy:
                    // Creating a car source requires approved identity; otherwise a toast asks the
                    // user to verify, wait for review, or log in again.
                    if (UserUtil.isApprove(context)) {
                        intent = new Intent(context, CreateCheYuanActivity.class);
                        intent.putExtra("pageType", "add");
                        context.startActivity(intent);
                    }else {
                        UIUtils.toast("身份认证未通过，请先认证或等待审核通过，如已通过请重新登录",false);
                    }
                    break;
                case R.id.ll_create_yd:
                    // The waybill entry never opens a form; it only shows a short notice that this
                    // kind of account cannot publish waybills.
                    UIUtils.toastShort("运力指挥官/经纪人/车老板暂不支持发布运单，可发布货源招募合适车辆");
                    break;
                default:
                    break;
            }
        }
    }
}
