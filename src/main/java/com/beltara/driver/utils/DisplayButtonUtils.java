/*
 * Turns the actions list of a PrepayBean into a row of rounded, colored buttons inside a
 * caller-supplied LinearLayout, and wires each button to either a keyed handler or a generic jump.
 * Keyed actions run through handleKey. The approve key asks for a password in the pay view, then
 * checkPrepay posts the review result and reports back through OnHandleCallback. The detail keys
 * open routes built from the bean's ids, and actions without a key pass their jump string to
 * JumpHelper.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.bean.ActionsBean;
import com.beltara.driver.bean.PrepayBean;
import com.beltara.driver.helper.JumpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayButtonUtils {
    /**
     * Receives the outcome of a prepay review request from checkPrepay; only the approve and
     * reject keys reach it, with fixed short messages.
     */
    public interface OnHandleCallback{
        public void success(String data);
        public void fail(String content);
    }

    /**
     * @description 显示按钮动态布局  函数调用   DisplayButtonUtils.displayButton(PrepayBean, LAYOUT, getActivity(), OnHandleCallback callback);
     */
    public static void displayButton(PrepayBean bean, LinearLayout LAYOUT, Context context, OnHandleCallback onHandleCallback){
        // A null bean leaves the layout untouched, keeping whatever it showed before.
        if(bean == null) return;
        List<ActionsBean> list = bean.getActions();
        // The old children are removed only when there are new actions; an empty list just hides
        // the layout, leaving its previous buttons in place but invisible.
        if(list.isEmpty()){
            LAYOUT.setVisibility(View.GONE);
        }else {
            LAYOUT.setVisibility(View.VISIBLE);
            LAYOUT.removeAllViews();
        }
        for (ActionsBean action : list) {
            LinearLayout linearLayout = new LinearLayout(context);
            // Height is 32dp converted to pixels, while the margins, padding and corner radius
            // below are raw pixel values that do not scale with screen density.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(context,32f));//定义视图的宽高，可以在xml中写“layout_width”和“layout_height”等属性      单位是px，二者都为-1时和match_parent的效果相同,都是-2 时和wrap_content的效果相同，大多数时候尽量使用match_parent或者wrap_content
            layoutParams.setMargins(0,14,14,0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(20f);
            linearLayout.setBackground(gradientDrawable);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(20,0,30,0);
            linearLayout.setGravity(Gravity.CENTER);  //里面的子视图都居中

            TextView mTextView = new TextView(context);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(layoutParams1);
            mTextView.setText(action.getTitle());
            // Color.parseColor throws IllegalArgumentException on a null or malformed color
            // string, so every action needs a valid color such as #FF6600 for its title, its
            // subtitle and, without a background, its border.
            mTextView.setTextColor(Color.parseColor(action.getColor()));
            mTextView.setTextSize(16f);
            // The title is set in the normal weight of the default typeface.
            Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL); //修改设置字体
            mTextView.setTypeface(bold);
            linearLayout.addView(mTextView);

            // The subtitle is added only when non-empty, stacked under the title by the vertical
            // orientation.
            if(!TextUtils.isEmpty(action.getSubtitle())){
                TextView mSubTextView = new TextView(context);
                ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                mSubTextView.setLayoutParams(layoutParams2);
                mSubTextView.setText(action.getSubtitle());
                mSubTextView.setTextColor(Color.parseColor(action.getColor()));
                mSubTextView.setTextSize(13f);
                linearLayout.addView(mSubTextView);
            }

            // With a background color the button is filled; without one it gets a white fill and a
            // 2px border in the text color, giving an outlined style.
            if(!TextUtils.isEmpty(action.getBgcolor())){
                gradientDrawable.setColor(Color.parseColor(action.getBgcolor()));
            }else {
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
                gradientDrawable.setStroke(2,Color.parseColor(action.getColor()));
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty key takes priority over the jump string; the jump callbacks are
                    // empty, so jump results are ignored.
                    if(!TextUtils.isEmpty(action.getKey())){
                        handleKey(action.getKey(), bean, context, onHandleCallback);
                    }else {
                        JumpHelper.handleJump(action.getJump(), new JumpHelper.JumpCallback() {
                            @Override
                            public void success(String data) {

                            }

                            @Override
                            public void fail() {

                            }
                        },context);
                    }

                }
            });
            // Buttons are appended in list order.
            LAYOUT.addView(linearLayout);
        }
    }

    /**
     * Keys that match no case are silently ignored.
     */
    private static void handleKey(String key, PrepayBean data, Context context, OnHandleCallback callback){
        switch (key){
            case "waybill_prepay_review_pass":  //预付审核
                // The amount, formatted bank account and driver name are shown in the pay view;
                // the approval request goes out only when the user finishes entering a password,
                // and cancelling sends nothing.
                PopViewUtils.showPayView(context, data.getApply_money(), TextUtil.getBankAccount(data.getBank_name(),data.getBankcard_number()), "预付运费","预付运费给"+data.getDriver_name(), new PopViewUtils.OnPayFinishCallback() {
                    @Override
                    public void finish(String pwd) {
                        checkPrepay(data, pwd, true, callback);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case "waybill_prepay_review_reject":  //预付审核拒绝
                // Rejection skips the password prompt and sends an empty password with status 2.
                checkPrepay(data, "", false, callback);
                break;
            case "waybill_prepay_detail":  //预付详情
                // The main_id and sub_id query values come from add_id and yund_id of the bean.
                JumpHelper.handleJump("zh://owner/waybill/prepay?main_id="+data.getAdd_id()+"&sub_id="+data.getYund_id(), new JumpHelper.JumpCallback() {
                    @Override
                    public void success(String data) {

                    }

                    @Override
                    public void fail() {

                    }
                },context);
                break;
            case "waybill_detail":  //运单详情
                JumpHelper.handleJump("zh://owner/waybill/detail?main_id="+data.getAdd_id()+"&sub_id="+data.getYund_id(), new JumpHelper.JumpCallback() {
                    @Override
                    public void success(String data) {

                    }

                    @Override
                    public void fail() {

                    }
                },context);
                break;
        }
    }

    /**
     * Posts apply_id, a status of 1 for approve or 2 for reject, and the password to the review
     * endpoint, then reports through callback.
     */
    private static void checkPrepay(PrepayBean data, String pwd, boolean isPass, OnHandleCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("apply_id", data.getId());
        params.put("status", isPass ? 1 : 2);
        params.put("password", pwd);
        HttpUtils.doPOST("https://api.shipper-platform.example/api/shipper/paymentReview", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse resp) {
                // On success the pay view is dismissed before the caller is told, while on failure
                // it is left as it is.
                PopViewUtils.dismissPayView();
                callback.success("成功");
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                callback.fail("失败");
            }
        });
    }

}
