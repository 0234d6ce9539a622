/*
 * Builds the app's payment dialogs and a shared loading spinner. Each payment helper creates a
 * dialog, hands it the callback plus the money, ids or HuoYuan/CheYuan model it needs, then shows
 * it through the given FragmentManager. Any exception from show is logged to EventRecordHelper and
 * swallowed, and the dialog is returned either way. The spinner methods share one static
 * ProgressDialog, so at most one is open at a time and dismissDialog closes the most recent one.
 */
package com.beltara.driver.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.view.FbCYPayUtilDialog;
import com.beltara.driver.view.FbHYPayUtilDialog;
import com.beltara.driver.view.GmCYPassUtilDialog;
import com.beltara.driver.view.GmHYPassUtilDialog;
import com.beltara.driver.view.PayAdvanceDialog;
import com.beltara.driver.view.PayPassCheckDialog;
import com.beltara.driver.view.PayPassDialog;
import com.beltara.driver.view.PayPassUtilDialog;
import com.blankj.utilcode.util.ActivityUtils;

public class DialogUtil {
	/**
	 * Bound to the main Looper, so runnables posted to it run on the UI thread whichever thread
	 * posts them.
	 */
	public static Handler uiHandle = new Handler(Looper.getMainLooper());
	/**
	 * The single spinner shared by showDialog and dismissDialog; it keeps the context it was built
	 * with and is replaced, never cleared.
	 */
	public static ProgressDialog dialog;
	public static PayPassDialog showPayPassDialog(FragmentManager fragmentManager,
											   int yund_id,PayPassDialog.payPassInterface tInterface) {
		// "Pay" mode needs only yund_id, while showReplacePayPassDialog uses "ReplacePay" and also
		// sets user_id.
		PayPassDialog dialog = new PayPassDialog("Pay");
		dialog.setPayPassInterface(tInterface);
		dialog.setYund_id(yund_id);
		try {
			// Showing after the host has saved its state makes the fragment commit throw
			// IllegalStateException. That is logged here, and the unshown dialog is still
			// returned.
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	public static PayPassDialog showReplacePayPassDialog(FragmentManager fragmentManager,
											   int user_id,int yund_id,PayPassDialog.payPassInterface tInterface) {
		PayPassDialog dialog = new PayPassDialog("ReplacePay");
		dialog.setPayPassInterface(tInterface);
		dialog.setYund_id(yund_id);
		dialog.setUser_id(user_id);

		try {
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 支付dialog
	 * @param fragmentManager
	 * @param money
	 * @param tInterface
	 */
	public static PayPassUtilDialog payPassDialog(FragmentManager fragmentManager,
												  String money,PayPassUtilDialog.PayPassInterface tInterface) {
		PayPassUtilDialog dialog = new PayPassUtilDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);

		try {
			dialog.show(fragmentManager, "payDialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 支付dialog
	 * fragmentManager supportFragmentManager
	 * @param money
	 * @param tInterface
	 */
	public static PayPassCheckDialog payPassCheckDialog(FragmentManager supportFragmentManager, Context context,
												  String money, PayPassCheckDialog.PayPassInterface tInterface) {
		// Unlike the other payment dialogs, this one receives its Context through the constructor
		// rather than setMyContext.
		PayPassCheckDialog dialog = new PayPassCheckDialog(context);
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);

		try {
			dialog.show(supportFragmentManager, "payDialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 支付预付款dialog
	 * @param fragmentManager
	 * @param money
	 * @param tInterface
	 */
	public static PayAdvanceDialog payAdvanceDialog(FragmentManager fragmentManager,
													String money, PayAdvanceDialog.PayPassInterface tInterface) {
		PayAdvanceDialog dialog = new PayAdvanceDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);

		try {
			dialog.show(fragmentManager, "payDialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 发布货源支付
	 */
	public static FbHYPayUtilDialog fbHuoYuanDialog(Context context, FragmentManager fragmentManager,
                                                    String money, HuoYuan huoYuan, Integer userId,
                                                    FbHYPayUtilDialog.PayPassInterface tInterface) {
		// The four publish and buy helpers follow the same steps; only the dialog type and the
		// HuoYuan or CheYuan model differ.
		FbHYPayUtilDialog dialog = new FbHYPayUtilDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);
		dialog.setHuoYuan(huoYuan);
		dialog.setUserId(userId);
		dialog.setMyContext(context);

		try {
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 发布车源支付
	 */
	public static FbCYPayUtilDialog fbCheYuanDialog(Context context, FragmentManager fragmentManager,
													String money, CheYuan cheYuan, Integer userId,
													FbCYPayUtilDialog.PayPassInterface tInterface) {
		FbCYPayUtilDialog dialog = new FbCYPayUtilDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);
		dialog.setCheYuan(cheYuan);
		dialog.setUserId(userId);
		dialog.setMyContext(context);

		try {
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 购买货源支付
	 */
	public static GmHYPassUtilDialog gmHuoYuanDialog(Context context, FragmentManager fragmentManager,
                                                     String money, HuoYuan huoYuan, Integer userId,
                                                     GmHYPassUtilDialog.PayPassInterface tInterface) {
		GmHYPassUtilDialog dialog = new GmHYPassUtilDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);
		dialog.setHuoYuan(huoYuan);
		dialog.setUserId(userId);
		dialog.setMyContext(context);

		try {
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 购买车源支付
	 */
	public static GmCYPassUtilDialog gmCheYuanDialog(Context context, FragmentManager fragmentManager,
													 String money, CheYuan cheYuan, Integer userId,
													 GmCYPassUtilDialog.PayPassInterface tInterface) {
		GmCYPassUtilDialog dialog = new GmCYPassUtilDialog();
		dialog.setPayPassInterface(tInterface);
		dialog.setMoney(money);
		dialog.setCheYuan(cheYuan);
		dialog.setUserId(userId);
		dialog.setMyContext(context);

		try {
			dialog.show(fragmentManager, "paydialog");
		}catch (Exception e){
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 显示加载进度框,已在显示时不重复弹出
	 * @param result 提示文字
	 */
	public static void showDialog(Context context, String result) {
		// The context must resolve to an Activity that is not finishing; otherwise nothing is
		// shown.
		Activity activity = ActivityUtils.getActivityByContext(context);
		if (activity == null) {
			return;
		}
		if(activity.isFinishing()) {
			return;
		}
		// While a spinner is showing, a second call returns without replacing it, so its message
		// is ignored.
		if(dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside do not close the spinner, while its cancelable flag stays at the Dialog
		// default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(result);
		dialog.show();
	}

	/**
	 * Same as showDialog(Context, String) with an empty message.
	 */
	public static void showDialog(Context context) {
		Activity activity = ActivityUtils.getActivityByContext(context);
		if (activity == null) {
			return;
		}
		if(activity.isFinishing()) {
			return;
		}
		if(dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("");
		dialog.show();
	}

	public static void dismissDialog() {
		// The field is not cleared after dismiss; the next showDialog sees isShowing false and
		// builds a fresh spinner.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
