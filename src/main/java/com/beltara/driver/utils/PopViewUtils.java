/*
 * Shows the app's popups, bottom-sheet pickers, a date picker and a six-digit pay keypad, and
 * reports each user choice to a callback the caller supplies. Each show method builds its view,
 * fills it from plain arguments or a bean, wires its buttons to the caller's callback and
 * dismisses the popup after reporting. The sign calendar and the action log first fetch data
 * through HttpUtils and fill or open their views from the response. Shared state is small:
 * uiHandle carries work onto the main thread, and the static popupWindow holds the current pay
 * window so dismissPayView can close it later. When no activity is passed, the confirm popups
 * inflate from the top activity taken from ActivityUtils.
 */
package com.beltara.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltara.driver.R;
import com.beltara.driver.bean.ActionLog;
import com.beltara.driver.bean.AlertBean;
import com.beltara.driver.bean.ApplyWaybillBean;
import com.beltara.driver.bean.IntegralSignBean;
import com.beltara.driver.bean.NotificationBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.bean.Opinion;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.adapter.SignCalenderCustomAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.view.CustomGridView;
import com.alibaba.idst.nui.DateUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public class PopViewUtils {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread;
     * showNotificationView uses it when it is called from a background thread.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    /**
     * 获取选中时间（仅接受8位日期字符串）
     */
    public static Calendar getSelectedCalendar(String dateTitle,String format) {
        // Only text of exactly eight characters is parsed, as in the yyyyMMdd form. Null or any
        // other length returns null before parsing, and text that the format rejects also returns
        // null.
        if (dateTitle == null || dateTitle.length() != 8) {
            return null;
        }
        //20150315
        SimpleDateFormat myFormat = new SimpleDateFormat(format);
        // The text is read as a date in the device time zone.
        myFormat.setTimeZone(TimeZone.getDefault());
        Date date;
        try {
            date = myFormat.parse(dateTitle);
        } catch (ParseException e) {
            return null;
        }
        // A fresh Calendar takes the parsed instant, and then the time of day is cleared. A string
        // such as the one in the comment above comes back as midnight, 0 ms, on that day in the
        // device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // 日期选择框
    public static void selectTime(String title,String time,String format, Context context, OnTimeSelectedCallback callback) {

        //当前时间
        Calendar now = Calendar.getInstance();

        //最小时间和最大时间
        Calendar minDate = Calendar.getInstance();
        // now starts as the current moment and is replaced only when a non-empty time is given. In
        // that case it becomes whatever getSelectedCalendar returns for that text and format.
        Calendar maxDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)){
            now = getSelectedCalendar(time,format);
        }
        // Calendar months count from 0, so 0 is January and 11 is December. The wheels are limited
        // from the first day of 2000 to the last day of 2099.
        minDate.set(2000, 0, 1);
        maxDate.set(2099, 11, 31);


        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted with the caller's pattern, or with yyyy-MM-dd as
                // the fallback given to TextUtil.getValue, and that text goes to confirm.
                String format1 = DateUtil.dateFormat(date, TextUtil.getValue(format, "yyyy-MM-dd"));
                callback.confirm(format1);
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleText(TextUtil.getValue(title, "选择时间"))
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context,R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context,R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(now)// 如果不设置的话，默认是系统时间
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context,R.color.txt_color_33))//设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context,R.color.txt_color_66))//设置没选中项颜色


                .build();

        // The picker is built in dialog style, so it owns a Dialog. The steps below turn that
        // centred dialog into a full-width sheet that slides up from the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The container fills the width, wraps its height and sits at the bottom. Zero side
            // margins remove the inset the dialog style would otherwise leave.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window may be null before it is attached, so the slide animation, bottom gravity
            // and 0.7 dim are applied only when a window exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }


        // The picker is shown only after its dialog container and window have been adjusted.
        pvTime.show();

    }

    /**
     * confirm receives the picked date already formatted as text, in the pattern selectTime was
     * given.
     */
    public static interface OnTimeSelectedCallback{
        void confirm(String time);
        void cancel();
    }

    /**
     * Holds only the pay keypad window. Each showPayView call overwrites it, and dismissPayView
     * closes whichever window it was set to last.
     */
    private static PopupWindow popupWindow;

    /**
     * Lists action-log lines in a centred popup that stays open until its close button is pressed.
     */
    private static void showActionLogView(Context context,
                                          List<String> actionLogs) {

        // Inflates with the layout inflater of the activity behind the given context, so the
        // context must resolve to an activity.
        View inflate = ActivityUtils.getActivityByContext(context).getLayoutInflater().inflate(R.layout.pop_record,null,false);
        ListView lv = (ListView) inflate.findViewById(R.id.listview);
        Button bt_close = (Button) inflate.findViewById(R.id.bt_close);
        // A local window that shadows the static field, so dismissPayView never closes this one.
        final PopupWindow popupWindow = new PopupWindow(inflate,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);


        // Each string is shown as one plain row, using the platform's simple list item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, actionLogs);
        lv.setAdapter(adapter);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The constructor's focusable flag is turned back off, and outside touches are ignored.
        // This leaves the close button as the way to dismiss the popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }


    /**
     * Confirm popup inflated straight from a context. Title, text, confirm and cancel labels all
     * come from the Tip.
     */
    public static void showButtonConfirmOptionByContext(Context context,Tip tip, OnConfirmResultCallback callback){
        View inflate = View.inflate(context, R.layout.pop_btn_operate_confirm, null);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);


        tvTitle.setText(tip.getTitle());
        tvText.setText(tip.getText());
        tvConfirm.setText(tip.getConfirm());
        tvCancel.setText(tip.getCancel());
        // An empty cancel label hides that button, which leaves a single-button popup. Empty title
        // or text hides those views the same way.
        if (TextUtils.isEmpty(tip.getCancel())){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(tip.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tip.getText())){
            tvText.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        // After each layout pass, the backing image is resized to the measured height of the
        // content, so the background always matches the text block. For example, content measuring
        // 420 px gives the image a height of 420 px.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        // Fills the whole screen and is centred. The full-size window covers the screen while it
        // is shown.
        final PopupWindow popupWindow2 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // The callback runs before dismiss. Each button reports exactly one of confirm or cancel
        // and then closes the popup.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow2.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow2.dismiss();
            }
        });

        // Not focusable and not closed by outside touches, so only the two buttons end the popup.
        // If the cancel button is hidden, only confirm can end it.
        popupWindow2.setFocusable(false);
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Full confirm popup with an optional mark line. A null activity falls back to the activity on
     * top of the stack, which must exist, because its inflater is used at once.
     */
    public static void showButtonConfirmOption(Activity activity,String markText,String markColor,Tip tip,OnConfirmResultCallback callback){
        Activity topActivity = activity;
        if (activity == null){
            topActivity = ActivityUtils.getTopActivity();

        }
        View inflate = topActivity.getLayoutInflater().inflate(R.layout.pop_btn_operate_confirm,null,false);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvMark = inflate.findViewById(R.id.tv_mark);


        tvTitle.setText(tip.getTitle());
        tvText.setText(tip.getText());
        tvConfirm.setText(tip.getConfirm());
        tvCancel.setText(tip.getCancel());
        if (TextUtils.isEmpty(tip.getCancel())){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(tip.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tip.getText())){
            tvText.setVisibility(View.GONE);
        }
        // The mark line shows only when markText is non-empty. markColor is applied only if
        // non-empty, and it must be a form Color.parseColor accepts, such as #RRGGBB, or parsing
        // throws.
        if (!TextUtils.isEmpty(markText)){
            tvMark.setText(markText);
            if (!TextUtils.isEmpty(markColor))
                tvMark.setTextColor(Color.parseColor(markColor));


            tvMark.setVisibility(View.VISIBLE);
        }else {
            tvMark.setVisibility(View.GONE);
        }



        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }


    /**
     * Each shorter overload forwards to the five-argument version, passing null for any activity,
     * mark text or mark colour it does not take. A null activity means the top activity hosts the
     * popup.
     */
    public static void showButtonConfirmOption(Activity activity,Tip tip,OnConfirmResultCallback callback) {
        showButtonConfirmOption(activity,null,null,tip,callback) ;
    }

    public static  void showButtonConfirmOption(Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,null,null,tip,callback);
    }
    public static  void showButtonConfirmOption(String markText,Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,markText,null,tip,callback);
    }
    public static  void showButtonConfirmOption(String markText,String markColor,Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,markText,markColor,tip,callback);
    }
    /**
     * Forwards mark text and colour like the overload without the int; the popup is the same for
     * any int value.
     */
    public static  void showButtonConfirmOption(int type,String markText,String markColor,Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,markText,markColor,tip,callback);
    }
    public static  void showButtonConfirmOption(int type,String markText,Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,markText,null,tip,callback);
    }
    public static  void showButtonConfirmOption(int type,Tip tip,OnConfirmResultCallback callback){
        showButtonConfirmOption(null,null,null,tip,callback);
    }



    /**
     * Reported by the confirm popups; exactly one of the two methods runs per popup, before it
     * closes.
     */
    public interface OnConfirmResultCallback{
        void confirm();
        void cancel();
    }

    /**
     * 油气收款金额确认弹窗: the title and details as the message, and the amount (label and value,
     * e.g. "收款金额：" and "50.0元") on the highlighted mark line, with the confirm and cancel texts.
     */
    public static void showOilPayMoneyConfirmOption(Activity activity, String title, String content,
                                                    String moneyLabel, String money,
                                                    String confirm, String cancel,
                                                    OnConfirmResultCallback callback) {
        // The label and amount are joined into the mark text with no separator, and the mark keeps
        // its layout colour because null is passed. For example, 收款金额： and 50.0元 become
        // 收款金额：50.0元.
        showButtonConfirmOption(activity, TextUtil.getValue(moneyLabel) + TextUtil.getValue(money), null,
                new Tip(title, content, confirm, cancel), callback);
    }

    /**
     *
     * 运单信息弹窗
     */

    public static void showWaybillInfoOption(Activity activity,String tip,String title,String confirm,
                                             String cancel, String ownerName, String cph, String weight,
                                             WaybillDetailBean waybill,
                                             OnConfirmResultCallback callback){
        // Waybill summary popup. The owner, plate and weight come from the arguments, and the unit
        // and both addresses come from the bean, which must not be null.
        Activity topActivity = activity;
        if (activity == null){
            topActivity = ActivityUtils.getTopActivity();

        }

        View inflate = topActivity.getLayoutInflater().inflate(R.layout.pop_waybill_info_confirm,null,false);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvOwnerName = inflate.findViewById(R.id.tv_ownerName);
        TextView tvCph = inflate.findViewById(R.id.tv_cph);
        TextView tvWeight = inflate.findViewById(R.id.tv_weight);
        TextView tvStart = inflate.findViewById(R.id.tv_start);
        TextView tvEnd = inflate.findViewById(R.id.tv_end);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvTip = inflate.findViewById(R.id.tv_tip);
        LinearLayout llTip = inflate.findViewById(R.id.ll_tip);

        tvTitle.setText(title);
        tvOwnerName.setText(ownerName);
        tvCph.setText(cph);
        // The weight is followed directly by the bean's unit, or by 吨 as the fallback given to
        // TextUtil.getValue. For example, weight 30 with no unit gives 30吨.
        tvWeight.setText(weight+TextUtil.getValue(waybill.getDanwei(),"吨"));
        tvStart.setText(waybill.getShip_address());
        tvEnd.setText(waybill.getTo_address());
        tvTip.setText(tip);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);


        // An empty confirm or cancel label hides that button. An empty title hides the title, and
        // an empty tip hides the whole tip row rather than only its text.
        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cancel)){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tip)){
            llTip.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);

    }


    /**
     *
     * 运单申请确认弹窗
     */
    public static void showWaybillApplyOption(Activity activity,
                                              String title,
                                              String confirm,
                                              String cancel,
                                              String taxMoney,
                                              String discountMoney,
                                              ApplyWaybillBean bean,
                                              OnConfirmResultCallback callback) {

        // Payment confirm popup for an ApplyWaybillBean. Without a bean, the waybill number and
        // plate lines are hidden and only the amounts remain.
        Activity topActivity = activity;
        if (activity == null){
            topActivity = ActivityUtils.getTopActivity();

        }

        View inflate = topActivity.getLayoutInflater().inflate(R.layout.pop_waybill_apply_confirm,null,false);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvWaybillNo = inflate.findViewById(R.id.tv_waybillNo);
        TextView tvCph = inflate.findViewById(R.id.tv_cph);
        TextView tvTaxMoney = inflate.findViewById(R.id.tv_taxMoney);
        TextView tvRealMoney = inflate.findViewById(R.id.tv_realMoney);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvTip = inflate.findViewById(R.id.tv_tip);
        LinearLayout llTip = inflate.findViewById(R.id.ll_tip);

        tvTitle.setText(title);

        if (bean != null){
            // The waybill number joins the bean's two ids with a dash; for example, 12 and 345
            // give 运单号:12-345.
            tvWaybillNo.setText("运单号:"+bean.getAdd_id()+"-"+bean.getId());
            tvCph.setText("车牌号："+bean.getCph());
            tvWaybillNo.setVisibility(View.VISIBLE);
            tvCph.setVisibility(View.VISIBLE);
        }else {
            tvWaybillNo.setVisibility(View.GONE);
            tvCph.setVisibility(View.GONE);
        }

        // The amounts are inserted as given, between a label and 元. For example, 100.00 gives
        // 含税金额：100.00元, and a null amount would print as null.
        tvTaxMoney.setText("含税金额："+taxMoney+"元");
        tvRealMoney.setText("实结金额："+discountMoney+"元");
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);


        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cancel)){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Same popup without a bean. Both waybill lines are always hidden, so only the title, the two
     * amounts and the buttons appear.
     */
    public static void showWaybillApplyOption(Activity activity,
                                              String title,
                                              String confirm,
                                              String cancel,
                                              String taxMoney,
                                              String discountMoney,

                                              OnConfirmResultCallback callback) {

        Activity topActivity = activity;
        if (activity == null){
            topActivity = ActivityUtils.getTopActivity();

        }

        View inflate = topActivity.getLayoutInflater().inflate(R.layout.pop_waybill_apply_confirm,null,false);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvWaybillNo = inflate.findViewById(R.id.tv_waybillNo);
        TextView tvCph = inflate.findViewById(R.id.tv_cph);
        TextView tvTaxMoney = inflate.findViewById(R.id.tv_taxMoney);
        TextView tvRealMoney = inflate.findViewById(R.id.tv_realMoney);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvTip = inflate.findViewById(R.id.tv_tip);
        LinearLayout llTip = inflate.findViewById(R.id.ll_tip);

        tvTitle.setText(title);


        tvWaybillNo.setVisibility(View.GONE);
        tvCph.setVisibility(View.GONE);


        tvTaxMoney.setText("含税金额："+taxMoney+"元");
        tvRealMoney.setText("实结金额："+discountMoney+"元");
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);


        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cancel)){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
    /**
     * Same popup filled from a WaybillFollowBean, which supplies its own add_id, id and plate for
     * the two waybill lines.
     */
    public static void showWaybillApplyOption(Activity activity,
                                              String title,
                                              String confirm,
                                              String cancel,
                                              String taxMoney,
                                              String discountMoney,
                                              WaybillFollowBean bean,
                                              OnConfirmResultCallback callback) {

        Activity topActivity = activity;
        if (activity == null){
            topActivity = ActivityUtils.getTopActivity();

        }

        View inflate = topActivity.getLayoutInflater().inflate(R.layout.pop_waybill_apply_confirm,null,false);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvWaybillNo = inflate.findViewById(R.id.tv_waybillNo);
        TextView tvCph = inflate.findViewById(R.id.tv_cph);
        TextView tvTaxMoney = inflate.findViewById(R.id.tv_taxMoney);
        TextView tvRealMoney = inflate.findViewById(R.id.tv_realMoney);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvTip = inflate.findViewById(R.id.tv_tip);
        LinearLayout llTip = inflate.findViewById(R.id.ll_tip);

        tvTitle.setText(title);

        if (bean != null){
            tvWaybillNo.setText("运单号:"+bean.getAdd_id()+"-"+bean.getId());
            tvCph.setText("车牌号："+bean.getCph());
            tvWaybillNo.setVisibility(View.VISIBLE);
            tvCph.setVisibility(View.VISIBLE);
        }else {
            tvWaybillNo.setVisibility(View.GONE);
            tvCph.setVisibility(View.GONE);
        }

        tvTaxMoney.setText("含税金额："+taxMoney+"元");
        tvRealMoney.setText("实结金额："+discountMoney+"元");
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);


        if (TextUtils.isEmpty(confirm)){
            tvConfirm.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cancel)){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }



    /**
     * Resolves the activity from the context and passes an empty weight. The weight line then
     * shows only the unit, such as 吨.
     */
    public static void showWaybillInfoOption(Context context,String tip,String title,String confirm,
                                             String cancel, String ownerName, String cph,
                                            WaybillDetailBean waybillDetailBean,
                                             OnConfirmResultCallback callback){
        showWaybillInfoOption(ActivityUtils.getActivityByContext(context),tip,title,confirm,cancel,ownerName,cph,"",waybillDetailBean,callback);
    }

    /**
     * Confirm popup whose button labels come from the AlertBean's action list instead of fixed
     * texts.
     */
    public static void showButtonConfirmOptionWithJump(Context context, AlertBean bean, final OnConfirmResultCallback callback) {



        // A null root means the layout's root parameters are not applied until the view is placed
        // in the window.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_btn_operate_confirm,null);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

        if (TextUtils.isEmpty(bean.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
        }

        if (TextUtils.isEmpty(bean.getContent())){
            tvText.setVisibility(View.GONE);
        }else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(bean.getContent());
        }
        tvText.setText(bean.getContent());


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // Default confirm listener. It covers the single-action and no-action cases, where the
        // confirm label keeps its layout text when the list is empty.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });

        // With two or more actions, action 0 labels cancel and action 1 labels confirm; any
        // further actions are not shown. For example, [稍后, 去处理] puts 稍后 on cancel and 去处理 on
        // confirm. The confirm listener is set again with the same behaviour.
        if (bean.getActions().size()>1){
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(bean.getActions().get(0).getTitle());
            tvConfirm.setText(bean.getActions().get(1).getTitle());
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.confirm();
                    popupWindow.dismiss();

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.cancel();
                    popupWindow.dismiss();
                }
            });
        }
        // With exactly one action, cancel is hidden and that action's title labels confirm.
        // getActions() must not be null, because its size is read here and above.
        if (bean.getActions().size()==1){
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setText(bean.getActions().get(0).getTitle());
        }
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Same as the context version, but inflates with the given activity's inflater, so activity
     * must be non-null.
     */
    public static void showButtonConfirmOptionWithJump(Activity activity, AlertBean bean, final OnConfirmResultCallback callback) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.pop_btn_operate_confirm, null, false);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

        if (TextUtils.isEmpty(bean.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
        }

        if (TextUtils.isEmpty(bean.getContent())){
            tvText.setVisibility(View.GONE);
        }else {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(bean.getContent());
        }
        tvText.setText(bean.getContent());


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });

        if (bean.getActions().size()>1) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(bean.getActions().get(0).getTitle());
            tvConfirm.setText(bean.getActions().get(1).getTitle());
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.confirm();
                    popupWindow.dismiss();

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.cancel();
                    popupWindow.dismiss();
                }
            });
        }
        if (bean.getActions().size()==1){
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setText(bean.getActions().get(0).getTitle());
        }
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }


    /**
     * Same Tip-driven confirm popup as showButtonConfirmOptionByContext, but it uses the
     * top-styled layout.
     */
    public static void showButtonConfirmOptionTop(Context context, Tip tip, final OnConfirmResultCallback callback) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_btn_operate_confirm_top,null);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);


        tvTitle.setText(tip.getTitle());
        tvText.setText(tip.getText());
        tvConfirm.setText(tip.getConfirm());
        tvCancel.setText(tip.getCancel());
        if (TextUtils.isEmpty(tip.getCancel())){
            tvCancel.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(tip.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tip.getText())){
            tvText.setVisibility(View.GONE);
        }


        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    public static void showSignSuccessView(Context context, String integral, final OnConfirmResultCallback callback) {
        // Without an integral value nothing is shown and the callback is never called.
        if (TextUtils.isEmpty(integral)){
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_sign_recycle,null);

        TextView tvUse = inflate.findViewById(R.id.tv_use);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvIntegral = inflate.findViewById(R.id.tv_integral);

        tvIntegral.setText(integral);

        final ImageView iv_bg = (ImageView) inflate.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // only on a change: setting the params lays out again, which calls this listener again
                if (layoutParams.height != height) {
                    layoutParams.height = height;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // The use button reports confirm and the cancel text reports cancel; either one then
        // closes the popup.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.confirm();
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);

    }

    /**
     * Monthly sign-in calendar. It opens on the current month, loads that month's sign dates from
     * the server, and lets the user step back and forward a month at a time, refetching each time.
     */
    public static void showSignCalenderView(Context context, String days, final OnConfirmResultCallback callback){
        final View signCalenderWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_calender_custom, null);

        LinearLayout ll_close = signCalenderWindow_view.findViewById(R.id.ll_close);
        LinearLayout ll_lastMonth = signCalenderWindow_view.findViewById(R.id.ll_lastMonth);
        LinearLayout ll_nextMonth = signCalenderWindow_view.findViewById(R.id.ll_nextMonth);
        TextView tv_month = signCalenderWindow_view.findViewById(R.id.tv_month);
        TextView tv_count = signCalenderWindow_view.findViewById(R.id.tv_count);
        CustomGridView gv_week = signCalenderWindow_view.findViewById(R.id.gv_week);


        // days is inserted as given, so 5 shows 您已连续签到5天.
        String sign = "您已连续签到"+days+"天";
        tv_count.setText(sign);
        SignCalenderCustomAdapter adapter = new SignCalenderCustomAdapter(context);
        gv_week.setAdapter(adapter);
        Map<String,Object> requestParams = new HashMap<>();

        // Held in an AtomicReference so the month-switch lambdas, which can only capture
        // effectively final locals, can still replace the month the calendar is showing.
        AtomicReference<String> currentMonth = new AtomicReference<>(DateUtilHjd.getCurrentMonthEN());

        // The title swaps each dash for 年 and appends 月, so a month held as yyyy-MM shows as
        // yyyy年MM月.
        tv_month.setText(currentMonth.get().replace("-","年")+"月");

        requestParams.put("time",currentMonth.get());

        // The first load runs without a loading dialog, and a failure leaves the grid as the
        // adapter started.
        HttpUtils.doGET("https://api.driver.example/api/driver/getDriverMonthDate", requestParams, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError error) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse responses) {

                // Only each entry's date is kept. The adapter uses this list to mark the signed
                // days among the month's cells.
                List<IntegralSignBean> integralSignBeans = ObjectTransUtils.toList(responses.getList(), IntegralSignBean.class);

                List<String> signTimes = new ArrayList<>();
                for (IntegralSignBean integralSignBean:integralSignBeans){
                    signTimes.add(integralSignBean.getDate());
                }

                // The sign list must be set before refresh, so that the redraw of the month's days
                // already knows which ones to mark.
                adapter.setSignList(signTimes);


                List<IntegralSignBean> daysInMonths = DateUtilHjd.getDaysInMonth(currentMonth.get());
                adapter.refresh(daysInMonths);

            }
        });




        final ImageView iv_bg = (ImageView) signCalenderWindow_view.findViewById(R.id.iv_bg);
        final LinearLayout ll_content = (LinearLayout) signCalenderWindow_view.findViewById(R.id.ll_content);
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();//获取文字说明的高度
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                // Unlike the other popups, the background is made 500 px taller than the content.
                // For example, content measuring 600 px gives a 1100 px image. The check stops the
                // resize from repeating on the layout pass it triggers.
                if (layoutParams.height != height + 500) {
                    layoutParams.height = height+500;//设置给背景图
                    iv_bg.setLayoutParams(layoutParams);
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(signCalenderWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

        // Closing reports cancel. This popup never calls confirm.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                popupWindow.dismiss();
            }
        });
        // Moves back one month. The title and the stored month update at once, before the data
        // arrives, and the grid refreshes only on success.
        ll_lastMonth.setOnClickListener(v -> {
            String lastMonth = DateUtilHjd.getPreviousMonth(currentMonth.get());
            tv_month.setText(lastMonth.replace("-","年")+"月");
            currentMonth.set(lastMonth);
            requestParams.put("time",currentMonth);

            // A loading dialog covers the request and is dismissed on both failure and success.
            DialogUtil.showDialog(context,"");

            HttpUtils.doGET("https://api.driver.example/api/driver/getDriverMonthDate", requestParams, new HttpUtils.RequestCallback() {
                @Override
                public void fail(HttpUtils.HttpError error) {
                    DialogUtil.dismissDialog();
                }

                @Override
                public void success(HttpUtils.XTHttpResponse responses) {
                    DialogUtil.dismissDialog();
                    List<IntegralSignBean> integralSignBeans = ObjectTransUtils.toList(responses.getList(), IntegralSignBean.class);

                    List<String> signTimes = new ArrayList<>();
                    for (IntegralSignBean integralSignBean:integralSignBeans){
                        signTimes.add(integralSignBean.getDate());
                    }

                    adapter.setSignList(signTimes);

                    List<IntegralSignBean> daysInMonth = DateUtilHjd.getDaysInMonth(currentMonth.get());
                    adapter.refresh(daysInMonth);
                }
            });

        });
        // Moves forward one month, with the same title update, loading dialog and refresh as the
        // previous-month handler.
        ll_nextMonth.setOnClickListener(v -> {
            String nextMonth = DateUtilHjd.getNextMonth(currentMonth.get());
            tv_month.setText(nextMonth.replace("-","年")+"月");
            currentMonth.set(nextMonth);
            requestParams.put("time",currentMonth);

            DialogUtil.showDialog(context,"");

            HttpUtils.doGET("https://api.driver.example/api/driver/getDriverMonthDate", requestParams, new HttpUtils.RequestCallback() {
                @Override
                public void fail(HttpUtils.HttpError error) {
                    DialogUtil.dismissDialog();
                }

                @Override
                public void success(HttpUtils.XTHttpResponse responses) {
                    DialogUtil.dismissDialog();

                    List<IntegralSignBean> integralSignBeans = ObjectTransUtils.toList(responses.getList(), IntegralSignBean.class);

                    List<String> signTimes = new ArrayList<>();
                    for (IntegralSignBean integralSignBean:integralSignBeans){
                        signTimes.add(integralSignBean.getDate());
                    }

                    adapter.setSignList(signTimes);

                    List<IntegralSignBean> daysInMonth = DateUtilHjd.getDaysInMonth(currentMonth.get());
                    adapter.refresh(daysInMonth);
                }
            });


        });



        // Only the close area ends the popup, since it ignores outside touches and is not
        // focusable.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(signCalenderWindow_view, Gravity.CENTER, 0, 0);
    }

    /**
     * 请求指定月份的签到数据
     */
    private static void getSignMonth(String time,OnConfirmResultCallback callback){

        Map<String,Object> requestParams = new HashMap<>();
        requestParams.put("time",time);

        HttpUtils.doGET("https://api.driver.example/api/driver/getDriverMonthDate", requestParams, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError error) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse responses) {

            }
        });



    }


    /**
     * Safe to call from any thread: on the main thread the banner is built at once, otherwise the
     * work is posted to uiHandle.
     */
    public static void showNotificationView(NotificationBean bean){
        MyLogUtils.e("STARTshowNotificationView","21438932749889709238048903248932758943897893423");
        if (Looper.myLooper() == Looper.getMainLooper()) {

            test(bean);

        } else {
            uiHandle.post(new Runnable() {
                @Override
                public void run() {
                    test(bean);
                }
            });
        }
    }
    /**
     * Builds the banner on the top activity, which must exist, because its inflater and toString
     * are used without a check.
     */
    private static void test(NotificationBean bean){
        Activity topActivity = ActivityUtils.getTopActivity();

        MyLogUtils.e("TOPActivity",topActivity.toString()+"\n2");
        View inflate = topActivity.getLayoutInflater().inflate(R.layout.view_show_notification,null,false);
        LinearLayout ll_content = inflate.findViewById(R.id.ll_content);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        // Full width and only as tall as its content, so it sits as a strip rather than covering
        // the screen.
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

        tv_title.setText(bean.getTitle());
        tv_content.setText(bean.getContent());

        // Tapping the body only shows a toast, and the banner stays open.
        ll_content.setOnClickListener(v -> {
            UIUtils.toastShort("查看通知");
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Placed at the top, shifted 30 px down. Only the close icon dismisses it.
        popupWindow.showAtLocation(inflate, Gravity.TOP, 0, 30);
        MyLogUtils.e("ENDshowNotificationView","djsfkljlksdjfoipwokf;ldsfkjdaspflsdfiojwefsdlfjkldsjf");
    }




    /**
     * Bottom-sheet list of plain strings. The tapped index goes to finish and the cancel text
     * calls cancel.
     */
    public static void showOpinionSelector(Context context, List<String> option, final OnOptionSelectedCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_option_layout,null);
        dialog.setContentView(view);

        // A tap outside dismisses the sheet without calling either callback method, so callers
        // cannot rely on cancel for every close.
        dialog.setCanceledOnTouchOutside(true);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new OpinionAdapter(context, option));

        // The callback runs before dismiss. position is the row index in option, from 0 to
        // option.size() - 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(position);

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();

        // Looked up after show, from the same inflated view, so the listener attaches to the
        // visible cancel text.
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });
    }

    /**
     * Same sheet as showOpinionSelector, plus a visible 全部 entry.
     */
    public static void showOpinionSelectorShowAll(Context context, List<String> option, final OnOptionSelectedCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_option_layout,null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new OpinionAdapter(context, option));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(position);

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();


        // The 全部 text is hidden in the layout by default and made visible only here.
        TextView tvAll = view.findViewById(R.id.tv_all);
        tvAll.setVisibility(View.VISIBLE);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // "全部" 以 option.size() 作为选中位置回调
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Callers must treat this value as "all" and not use it as an index, because it
                // equals option.size() and lies past the last row.
                callback.finish(option.size());
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });

    }


    /**
     * Large-row sheet with a title shown above the list. The title is set and made visible after
     * the sheet is shown.
     */
    public static void showBigOpinionSelectorWithTitle(String title,List<String> option, final OnOptionSelectedCallback callback,Context context){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_big_option_layout,null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new BigOpinionAdapter(context, option));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(position);

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();

        TextView tv_title = view.findViewById(R.id.tvTitle);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });
    }

    /**
     * Large-row sheet without a title; selection and cancel work as in showOpinionSelector.
     */
    public static void showBigOpinionSelector(Context context, List<String> option, final OnOptionSelectedCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_big_option_layout,null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new BigOpinionAdapter(context, option));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(position);

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();

        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });
    }


    /**
     * Draws each string with the large-row layout. The resource id passed to super is 0 because
     * getView inflates its own row layout.
     */
    public static class BigOpinionAdapter extends ArrayAdapter<String> {
        private List<String> objects;

        public BigOpinionAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse, and its text is then
            // replaced for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_big_item_layout, parent, false);
            }

            // 获取当前数据
            String option = objects.get(position);

            // 显示选项文字
            TextView opinion = convertView.findViewById(R.id.opinion);
            opinion.setText(option);


            return convertView;
        }
    }



    /**
     * Same as BigOpinionAdapter, but uses the normal-size row layout.
     */
    public static class OpinionAdapter extends ArrayAdapter<String> {
        private List<String> objects;

        public OpinionAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }

            // 获取当前数据
            String option = objects.get(position);

            // 显示选项文字
            TextView opinion = convertView.findViewById(R.id.opinion);
            opinion.setText(option);


            return convertView;
        }
    }



    /**
     * Sheet of Opinion items with two lines per row; the callback still receives only the row
     * index.
     */
    public static void showOpinionsSelector(Context context, List<Opinion> option, final OnOptionSelectedCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_option_layout,null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new OpinionsAdapter(context, option));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(position);

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();

        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });
    }



    /**
     * Each row shows an Opinion's opinion text on top and its description below.
     */
    public static class OpinionsAdapter extends ArrayAdapter<Opinion> {
        private List<Opinion> objects;

        public OpinionsAdapter(Context context, List<Opinion> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_opinion_item, parent, false);
            }

            // 获取当前数据
            Opinion opinion = objects.get(position);

            // 获取并显示标题和内容
            TextView tv_opinion = convertView.findViewById(R.id.tv_opinion);
            TextView tv_desc = convertView.findViewById(R.id.tv_desc);
            tv_opinion.setText(opinion.getOpinion());
            tv_desc.setText(opinion.getDesc());


            return convertView;
        }
    }


    /**
     * finish gets a row index; in showOpinionSelectorShowAll it can also be option.size(), meaning
     * all.
     */
    public interface OnOptionSelectedCallback{
        void finish(int position);
        void cancel();
    }

    /**
     * 选项选中回调: the chosen text and its position in the option list.
     */
    public interface OnOpinionSelectedCallBack{
        void selected(String reason, int position);
    }

    /**
     * Same bottom sheet as showBigOpinionSelector above; a tap on an option hands over its text and
     * position, and cancelling calls nothing.
     */
    public static void showBigOpinionSelector(Context context, final List<String> option, final OnOpinionSelectedCallBack callback){
        // Wraps the index-only callback. The tapped index is turned back into its text from the
        // same list, and cancel does nothing.
        showBigOpinionSelector(context, option, new OnOptionSelectedCallback() {
            @Override
            public void finish(int position) {
                // option must still hold the tapped row when this runs. For example, a tap on row
                // 2 of [A, B, C] sends C and 2.
                callback.selected(option.get(position), position);
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * Shows each OilType by its name, using the normal list row layout.
     */
    public static class CustomAdapter extends ArrayAdapter<OilType> {
        private List<OilType> objects;

        public CustomAdapter(Context context, List<OilType> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }

            // 获取当前数据
            OilType oilType = objects.get(position);

            // 显示油品名称
            TextView opinion = convertView.findViewById(R.id.opinion);
            opinion.setText(oilType.getName());

            // 返回 View
            return convertView;
        }
    }

    /**
     * finish receives the tapped OilType object itself rather than its index.
     */
    public static interface OnOilTypeSelectedCallback{
        void finish(OilType oilType);
        void cancel();
    }


    /**
     * Oil-type sheet. Unlike the other selectors, it does not close on outside taps.
     */
    public static void showOilTypeSelector(Context context, List<OilType> option, final OnOilTypeSelectedCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 创建 BottomSheetDialog 实例
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 加载根布局到 BottomSheetDialog 中
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_option_layout,null);
        dialog.setContentView(view);

        // With outside taps off, the sheet closes through a row tap or the cancel text; the
        // dialog's own back handling stays at its default.
        dialog.setCanceledOnTouchOutside(false);

        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new CustomAdapter(context, option));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理列表项点击事件
                callback.finish(option.get(position));

                // 关闭 BottomSheetDialog
                dialog.dismiss();
            }
        });



        dialog.show();

        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.cancel();
            }
        });
    }


    /**
     * finish receives the full six-digit entry as a string; cancel runs when the close icon is
     * pressed.
     */
    public static interface OnPayFinishCallback{
        void finish(String password);
        void cancel();
    }

    /**
     * Closes the last pay window opened by showPayView. If none has been opened it does nothing,
     * and it is harmless to call after that window is gone.
     */
    public static void dismissPayView(){
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * Full-screen pay keypad at the bottom of the screen. The caller's text fills the desc,
     * account, money and way lines, and the on-screen digit keys build a six-digit entry.
     */
    public static void showPayView(Context context,String money,String account,String payWay,String desc,OnPayFinishCallback callback){
        Activity activity = ActivityUtils.getActivityByContext(context);
        // 加载根布局到 PopupWindow 中
        View  view = activity.getLayoutInflater().inflate(R.layout.pay_password_layout,null,false);

        // Stored in the static field, so that dismissPayView can close this window from outside
        // after finish has been reported.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);



        ImageView img_close = view.findViewById(R.id.img_close);
        TextView tv_payDesc = view.findViewById(R.id.tv_payDesc);
        TextView tv_payMoney = view.findViewById(R.id.tv_payMoney);
        TextView tv_payWay = view.findViewById(R.id.tv_payWay);
        TextView tv_payAccount = view.findViewById(R.id.tv_payAccount);
        EditText et_payPass = view.findViewById(R.id.et_payPass);

        //数字键盘
        Button bt_1 = view.findViewById(R.id.bt_1);
        Button bt_2 = view.findViewById(R.id.bt_2);
        Button bt_3 = view.findViewById(R.id.bt_3);
        Button bt_4 = view.findViewById(R.id.bt_4);
        Button bt_5 = view.findViewById(R.id.bt_5);
        Button bt_6 = view.findViewById(R.id.bt_6);
        Button bt_7 = view.findViewById(R.id.bt_7);
        Button bt_8 = view.findViewById(R.id.bt_8);
        Button bt_9 = view.findViewById(R.id.bt_9);
        Button bt_0 = view.findViewById(R.id.bt_0);
        Button bt_backRemove = view.findViewById(R.id.bt_backRemove);

        //布局
        GridView gv_password = view.findViewById(R.id.gv_password);


        // Close dismisses first and then reports cancel; it works at any point during entry.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                callback.cancel();

            }
        });
        tv_payDesc.setText(desc);
        tv_payAccount.setText(account);
        tv_payMoney.setText(money);
        tv_payWay.setText(payWay);

        // 创建 ArrayAdapter 实例
        String[] strings = {"", "", "", "", "", ""};
        // The adapter wraps this six-slot array, so writing a slot changes what the matching grid
        // cell shows once the grid is redrawn.
        final ArrayAdapter<String> finalAdapter = new ArrayAdapter<String>(context, R.layout.pay_password_item, strings);
        // 为 GridView 设置 Adapter
        gv_password.setAdapter(finalAdapter);


        // One-element array, so the click listeners can change the count of digits entered; it
        // ranges from 0 to 6.
        int[] i = {0};
        StringBuilder pass = new StringBuilder();

        // Each digit key shares these steps. It is ignored once six digits are in, writes its own
        // label into the next slot, advances the count and appends to the entry.
        bt_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_0.getText().toString();
                // The key's label is the digit, so the label text is what gets stored and
                // appended. For example, after keys 1, 2, 3 the slots are 1, 2, 3 followed by
                // three empty slots, the count is 3 and the entry is 123.
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                // Setting the same adapter again makes the grid rebuild its cells from the changed
                // array.
                gv_password.setAdapter(finalAdapter);
                // finish fires once, on the sixth digit; further presses return early above. The
                // window stays open until the caller dismisses it.
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });
        // Same steps as key 0, with this key's own label.
        bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_1.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
               gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });

        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_2.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });

        bt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_3.getText().toString();
                strings[i[0]] = remove;
                i[0]++;

                pass.append(remove);
                gv_password.setAdapter(finalAdapter);

                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }
            }
        });

        bt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_4.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });
        bt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_5.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });
        bt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_6.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });

        bt_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_7.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });
        bt_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_8.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });
        // Same steps for key 9. Together, keys 0 to 9 are the only way to add digits.
        bt_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (i[0] == 6)return;
                String remove = bt_9.getText().toString();
                strings[i[0]] = remove;
                i[0]++;
                pass.append(remove);
                gv_password.setAdapter(finalAdapter);
                if (i[0] ==6){
                    String finalPass = pass.toString();
                    callback.finish(finalPass);
                }

            }
        });



        // Deletes the newest digit; with no digits entered it does nothing.
        bt_backRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the slot just before the count, redraws, then steps the count back and
                // trims the entry. For example, a count of 3 with entry 123 becomes a count of 2
                // with entry 12.
                if (i[0]>0){
                    strings[i[0]-1] = "";
                    gv_password.setAdapter(finalAdapter);
                    i[0]--;
                    pass.deleteCharAt(pass.length()-1);
                }
            }
        });



        // Not focusable, so the system keyboard does not open for et_payPass; digits come only
        // from the on-screen keys.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Asks for the action log of the add_id. yund_id is sent only when it is positive, so 0 or
     * below asks for the log without it.
     */
    public static void showActionLogView(Context context,int id,int yund_id){
        Map<String,Object> headers = new HashMap<>();

        headers.put("add_id",id);
        if (yund_id > 0){
            headers.put("yund_id",yund_id);
        }
        getActionLog(context,headers);
    }
    /**
     * Same request with only add_id.
     */
    public static void showActionLogView(Context context,int id){
        Map<String,Object> headers = new HashMap<>();

        headers.put("add_id",id);
        getActionLog(context,headers);
    }

    /**
     * Fetches the log and opens the list popup with one formatted line per entry. A failure is
     * ignored and shows nothing.
     */
    private static void getActionLog(Context context,Map<String,Object> headers){
        HttpUtils.doGET("https://api.driver.example/api/owner/actionLog", headers, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError error) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse responses) {
                List<ActionLog> actionLogs = ObjectTransUtils.toList(responses.getList(), ActionLog.class);
                // An empty or null list shows a toast instead of an empty popup.
                if (actionLogs!=null &&!actionLogs.isEmpty()){
                    List<String> list = new ArrayList<>();
                    for (ActionLog actionLog:actionLogs){
                        // Each line is the entry time as yyyy-MM-dd HH:mm:ss, then a new line,
                        // then the user name in brackets and the content. For example: a timestamp
                        // line followed by [张三] 已装货.
                        list.add(DateTimeUtil.timeStamptoDateStr(actionLog.getAdd_time(),"yyyy-MM-dd HH:mm:ss")+"\n"+" ["+actionLog.getUser_name()+"]"+" "+actionLog.getContent());
                    }

                    // Calls the private overload with the formatted lines and the same context,
                    // which must resolve to an activity for its inflater.
                    showActionLogView(context,list);
                }else {
                    UIUtils.toastShort("运单暂无操作记录！");
                }
            }
        });
    }
}
