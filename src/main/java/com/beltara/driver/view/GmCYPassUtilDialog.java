/*
 * Shows a six-digit payment password pad for buying a vehicle listing (cheYuan), checks the entry
 * with the server and, when it is accepted, places the order. The caller sets the listing, user
 * id, context, amount and PayPassInterface before showing the dialog. onCreateView binds the
 * layout and watches the password field; when the sixth character arrives, the watcher posts
 * user_id and the entry. On status 1 it calls payPass(money) and then httpToSave, which posts the
 * order as a JSON body; statuses 2 to 4 toast the server message, and a parsed response then
 * closes the dialog.
 */
package com.beltara.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GmCYPassUtilDialog extends DialogFragment {
	RelativeLayout rl_title;
	ImageView iv_close;
	TextView tv_money;
	TextView tv_resetPwd;
	PasswordEditText et_pass;
	Context myContext;
	CheYuan cheYuan;
	/**
	 * Sent as user_id for the password check only; httpToSave takes the user id from the cached
	 * User instead.
	 */
	Integer userId;
	/**
	 * Holds the six characters entered, stored just before the verification request reads them
	 * back through getZfmm.
	 */
	String zfmm;
	/**
	 * Amount shown in tv_money and handed to payPass after a successful check.
	 */
	String money;

	PayPassInterface payPassInterface;

	/**
	 * Callback the caller supplies; without it a full six-digit entry does nothing, not even close
	 * the dialog.
	 */
	public interface PayPassInterface {
		void payPass(String money);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Drops the platform title bar so only the inflated layout is shown.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.dialog_pay_pass_util, null, false);
		rl_title = (RelativeLayout) inflate.findViewById(R.id.rl_title);
		et_pass = (PasswordEditText) inflate.findViewById(R.id.et_pass);
		iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
		tv_money = (TextView) inflate.findViewById(R.id.tv_money);
		// Applies an amount set before the view existed; setMoney covers amounts set afterwards.
		tv_money.setText(money);

		//获取屏幕宽高
		WindowManager wm = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		//更改宽
		ViewGroup.LayoutParams linearParams = rl_title.getLayoutParams();
		// Title row width is 92.4% of the screen width, truncated: a 1080 px screen gives
		// (int)(997.92) = 997.
		linearParams.width = (int) (width * 0.924f);
		//是否输入成功 监听密码过关
		et_pass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field rather than s; both hold the same text once the change is
				// applied.
				String pass = et_pass.getText().toString();
				// Only an entry of exactly six characters triggers verification, so clearing the
				// field or typing fewer characters sends nothing.
				if (pass.length() == 6) {
					if (payPassInterface != null) {
						// Without a listing no request is sent, but the dismiss below still closes
						// the dialog.
						if (getCheYuan() != null) {
							setZfmm(pass);
							//请求后台验证用户密码
							RequestParams params = new RequestParams();
							params.put("user_id", getUserId());
							params.put("zfmm", getZfmm());
							// Asynchronous; the handlers run later on the callback thread, after
							// the dismiss below has already run.
							HttpUtils.getAsyncHttpClient().post("https://api.freight.example/api/Hyapi/zfmm", params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									String json = new String(responseBody);
									MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
									try {
										JSONObject jsonobject = new JSONObject(json);
										String msg = jsonobject.optString("msg");
										int code = jsonobject.optInt("status");
										// Status 1 accepts the password; 2 and 4 show the server
										// message; 3 also shows the error count; any other value
										// shows nothing.
										if (code==1) {
											//成功
											payPassInterface.payPass(money);
											httpToSave();
										} else if (code==2) {
											//失败
											UIUtils.toast(msg,false);
											UIUtils.toast("未成功支付，请重新填写发布",false);
										} else if (code==3) {
											// Missing count reads as 0, so the text then says 0
											// errors.
											int cishu = jsonobject.optInt("cishu");
											UIUtils.toast(String.format("%s!已错误%d次，连续3次错误两小时后方可输入",msg,cishu),false);
											UIUtils.toast("未成功支付，请重新填写发布",false);
										} else if (code==4) {
											UIUtils.toast(msg,false);
											UIUtils.toast("未成功支付，请重新填写发布",false);
										}
										// Reached only if parsing and httpToSave did not throw; an
										// exception skips it.
										dismiss();

									} catch (JSONException | ParseException e) {
										EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
									EventRecordHelper.enterError(statusCode, error);
									// Handles a null body so the log line does not throw.
									String json = responseBody == null ? "" : new String(responseBody);
									MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
									UIUtils.toast("请求失败",false);
									dismiss();
								}
							});

						}
						// Runs for every six-character entry while a callback is set, whether or
						// not a listing was present.
						dismiss();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_resetPwd = (TextView) inflate.findViewById(R.id.tv_resetPwd);
		tv_resetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with length 0, which sends nothing.
				et_pass.setText("");
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return inflate;
	}

	public Context getMyContext() {
		return myContext;
	}

	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}

	public CheYuan getCheYuan() {
		return cheYuan;
	}

	public void setCheYuan(CheYuan cheYuan) {
		this.cheYuan = cheYuan;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getZfmm() {
		return zfmm;
	}

	public void setZfmm(String zfmm) {
		this.zfmm = zfmm;
	}

	public void setMoney(String money) {
		this.money = money;
		if (tv_money != null) {
			tv_money.setText(money);
		}
	}

	public String getMoney() {
		return money;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (window != null) {
			// Transparent window background, so only the layout's own background is drawn.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public void setPayPassInterface(PayPassInterface payPassInterface) {
		this.payPassInterface = payPassInterface;
	}

	/**
	 * 生成json 提交购买车源订单到后台
	 *
	 * @throws ParseException
	 */
	private void httpToSave() throws ParseException {
		RequestParams params = new RequestParams();
		// 用户id
		params.put("user_id", ((User) CacheUtils.getObject(myContext, "user")).getUser_id());
		params.put("cy_id", cheYuan.getId());
		params.put("cy_user_id", cheYuan.getUser_id());

		// Makes the client send the parameters as a JSON body instead of form fields.
		params.setUseJsonStreamer(true);
		HttpUtils.getAsyncHttpClient().post("http://www.orders.example:20032/api/zhonghao/create/cheYuanOrder", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				MyLogUtils.debug("FBCYDD ResponseBody success:\n", json);
				Log.e("onSuccess: ", json);
				try {
					JSONObject jsonobject = new JSONObject(json);
					boolean success = jsonobject.optBoolean("success");
					// Shows a fixed success text when "success" is true, otherwise the server's
					// "message"; a missing flag reads as false.
					UIUtils.toast(success ? "购买车源订单成功" : jsonobject.optString("message"), false);
					dismiss();
				} catch (JSONException e) {
					//主动上传异常信息
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				//主动上传异常信息
				EventRecordHelper.enterError(statusCode, error);
				String json = responseBody == null ? "" : new String(responseBody);
				MyLogUtils.debug("FBCYDD ResponseBody failure:\n", json);
				// The dialog stays as it is here; only the success path calls dismiss.
				UIUtils.toast("请求购买车源订单接口失败", false);
			}
		});

	}

	/**
	 * Parses a fixed JSON literal and returns it; on a parse error it reports the exception and
	 * returns null.
	 */
	protected JSONObject getBodyTextAsJSON() {
		String strJSONBody = "{\n" +
				"\"employees\": [\n" +
				"{ \"firstName\":\"Bill\" , \"lastName\":\"Gates\" },\n" +
				"{ \"firstName\":\"George\" , \"lastName\":\"Bush\" },\n" +
				"{ \"firstName\":\"Thomas\" , \"lastName\":\"Carter\" }\n" +
				"]\n" +
				"}";

		JSONObject json = null;
		if (!TextUtils.isEmpty(strJSONBody)) {
			try {
				json = new JSONObject(strJSONBody);
			} catch (JSONException e) {
				EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
				Log.e("hwj", "User's data is not a valid JSON object", e);
			}
		}

		return json;
	}

	//转化日期格式
	public static String dateToStamp(String s) {
		// Stays empty when parsing fails, so callers get "" for unparseable or null input; the
		// null case throws inside the try and is caught.
		String res = "";
		// Parses in the device's default time zone, so the same date string yields different
		// seconds on different zones.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (!"".equals(s)) {
			Date date = null;
			try {
				date = simpleDateFormat.parse(s.toString());
				long ts = date.getTime();
				// Milliseconds divided by 1000 and truncated: 86,400,000 ms gives "86400".
				res = String.valueOf(ts / 1000);
			} catch (Exception e) {
				//主动上传异常信息
				EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
				e.printStackTrace();
			}
		} else {
			// An empty string means now: the current time in whole seconds.
			long ts = System.currentTimeMillis();
			res = String.valueOf(ts / 1000);
		}
		return res;
	}
}
