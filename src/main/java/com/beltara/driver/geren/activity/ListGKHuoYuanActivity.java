/*
 * Shows a paged list of HuoYuan records from the supply-hall endpoint, along with the user's
 * balance and the cloud account name and number passed in through the launching Intent. initView
 * sets up the status spinner, the RecyclerView with GkHuoYuanAdapter and the refresh layout.
 * initData reads the cached user, builds the month picker and loads page 1. onResume refreshes the
 * balance through getMoney. Every list reload, whether from the spinner, pull-to-refresh,
 * load-more or a picked month, goes through getHuoYuan, which shares the page field with its
 * response handler: page 1 replaces the adapter contents and any later page appends to them.
 */
package com.beltara.driver.geren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.geren.adapter.GkHuoYuanAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货源列表界面
 */
public class ListGKHuoYuanActivity extends BaseActivity {
	private Button bt_back;
	private TextView tv_title, txtEmpty, tv_del, txtMoney;
	private TextView tv_zh_name, tv_zh_hao,tv_bank_name;
	private RecyclerView recyclerView;
	private GkHuoYuanAdapter adapter;
	private RefreshLayout refreshLayout;
	/**
	 * One-based page of the most recent list request; getHuoYuan resets it to 1 or increments it,
	 * and its response handler reads it to choose between replacing and appending.
	 */
	private int page = 1;
	private int user_id;
	/**
	 * Balance text, taken first from the "money" Intent extra and then overwritten by a successful
	 * getMoney.
	 */
	String money;
	/**
	 * Same instance as this; the time picker code uses it as the Context for reading colors.
	 */
	private ListGKHuoYuanActivity context = this;
	private TimePickerView pvTime;
	/**
	 * Status chosen in the spinner: 0 for "已上架" and 1 for "已下架", starting at 1.
	 */
	private int zt = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private Spinner sp_zt;
	private TextView hyddlb;
	@Override
	protected void initView() {
		setContentView(R.layout.list_huoyuan_gk);
		sp_zt = findViewById(R.id.sp_zt);
		hyddlb = findViewById(R.id.hyddlb);
		// Items come from R.array.spingarr; only the two strings compared below change zt, and any
		// other item just updates the hyddlb text.
		String[] strArr = getResources().getStringArray(R.array.spingarr);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ListGKHuoYuanActivity.this, android.R.layout.simple_spinner_item, strArr);
		sp_zt.setAdapter(arrayAdapter);
		sp_zt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				//进入后上架货源的状态，用来更新下拉列表
				String spZT = (String) sp_zt.getSelectedItem();
				hyddlb.setText(spZT);

				// Example: picking 已上架 while zt is 1 sets zt to 0, resets page and reloads;
				// picking it again while zt is already 0 sends no request.
				if ("已上架".equals(spZT)) {
					//请求下拉列表的状态，如果不同，更新状态，如果相同，则不更新
					if (zt != 0) {
						zt = 0;
						page = 1;
						getHuoYuan(zt, false, getTime);
					}
					ToastUtils.s(ListGKHuoYuanActivity.this, "zt = " + zt);
				} else if ("已下架".equals(spZT)) {
					//请求下拉列表的状态，如果不同，更新状态，如果相同，则不更新
					if (zt != 1) {
						zt = 1;
						page = 1;
					}
					// Unlike the branch above, this reloads even when zt was already 1.
					getHuoYuan(zt, false, getTime);
					ToastUtils.s(ListGKHuoYuanActivity.this, "zt = " + zt);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
		// Attaches the @OnClick handler for rl_tx through ListGKHuoYuanActivity_ViewBinding, so
		// setContentView must have run first or rl_tx cannot be found.
		ButterKnife.bind(this);
		bt_back = findViewById(R.id.bt_back);
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText("货源大厅");
		recyclerView = findViewById(R.id.recyclerView);
		txtEmpty = findViewById(R.id.txtEmpty);
		txtMoney = findViewById(R.id.txtMoney);
		tv_zh_name = findViewById(R.id.tv_zh_name);
		tv_zh_hao = findViewById(R.id.tv_zh_hao);
		tv_bank_name = findViewById(R.id.tv_bank_name);
		money = getIntent().getStringExtra("money");
		// A missing or empty "money" extra shows ¥0.00; getMoney later writes the value with a
		// space after the ¥.
		txtMoney.setText("¥" + (!TextUtils.isEmpty(money) ? money : "0.00"));

		String tv_zh_h = getIntent().getStringExtra("cloudAcc");
		String tv_zh_n = getIntent().getStringExtra("cloudName");
		// A missing cloudAcc or cloudName extra is null, which a TextView shows as empty text.
		tv_zh_hao.setText(tv_zh_h);
		tv_zh_name.setText(tv_zh_n);

		tv_del = findViewById(R.id.tv_del);
		LinearLayoutManager layoutManager =
				new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new GkHuoYuanAdapter(this);
		recyclerView.setAdapter(adapter);
		refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new MaterialHeader(this));//设置下拉样式
		refreshLayout.setRefreshFooter(new BallPulseFooter(this));//设置上拉样式
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The 2000 ms argument ends the header animation after a fixed delay, however long
				// the request takes.
				refreshLayout.finishRefresh(2000);
				// getHuoYuan starts again from page 1, so the adapter list is replaced.
				getHuoYuan(zt, false, getTime);
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(2000);
				// With isMore set, getHuoYuan advances page before sending, and steps it back if
				// this request fails.
				getHuoYuan(zt, true, getTime);
			}
		});
	}

	//提现的点击事件，跳转提现界面
	@OnClick(R.id.rl_tx)
	public void onTxClick() {
		startActivity(new Intent(this, TxActivity.class));
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Needs bt_back and hyddlb to have been looked up in initView, otherwise these calls throw
		// a NullPointerException.
		bt_back.setOnClickListener(new MyOnClickListener());
		hyddlb.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * Month sent with each reload, formatted yyyy-MM; it stays empty until initData fills it.
	 */
	private String getTime = "";
	@Override
	protected void initData() {
		super.initData();
		tv_del.setVisibility(View.GONE);
		// Assumes a User is cached under "user"; a null result would throw on getUser_id.
		User user = (User) CacheUtils.getObject(this, "user");
		user_id = user.getUser_id();
		// Builds pvTime once here; its select listener later updates getTime and reloads the list.
		showTimePicker();

		hyddlb = findViewById(R.id.hyddlb);
		SimpleDateFormat mformat1 = new SimpleDateFormat("yyyy-MM");
		// Current month in the device's default time zone, in the same yyyy-MM form that
		// getTimeYear produces.
		getTime = mformat1.format(new Date());
		MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
		// The literal 1 matches zt's starting value.
		getHuoYuan(1, false, getTime);//第二个参数为true时请求更多
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balance is fetched again after returning from TxActivity or
		// any other screen.
		getMoney();
	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bt_back:
					finish();
					break;
				case R.id.tv_cardpack:
					Intent i = new Intent(ListGKHuoYuanActivity.this, CardPackageActivity.class);
					startActivity(i);
					break;
				case R.id.tv_withdraw:
					Intent intent = new Intent(ListGKHuoYuanActivity.this, WithdrawActivity.class);
					startActivity(intent);
					break;
				// Tapping the status label opens ListGMHuoYuanActivity.
				case R.id.hyddlb:
					Intent intent2 = new Intent(ListGKHuoYuanActivity.this, ListGMHuoYuanActivity.class);
					startActivity(intent2);
					break;
			}
		}
	}

	/**
	 * isMore pre-increments page. Otherwise page goes back to 1.
	 */
	private void getHuoYuan(int zt, boolean isMore, String getTime) {
		// Only the page number is placed in the request params.
		RequestParams params = new RequestParams();
		// Example: with page at 2, a load-more sends 3, while a refresh always sends 1, whatever
		// page was before.
		if (isMore)
			params.put("page", ++page);
		else {
			page = 1;
			params.put("page", page);
		}
		AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
		client.get("https://api.freight.example/api/driver/supplyHall", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				// The body is decoded with the platform default charset.
				String json = new String(bytes);
				MyLogUtils.debug("TAG", "------HYLBGK------success!!!------json:\n" + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.optInt("code");
					// Only code 200 updates the list; "data" is a JSON array that Gson maps to
					// List<HuoYuan>.
					if (code == 200) {
						String data = jsonObject.optString("data");
						List<HuoYuan> list = new Gson().fromJson(data, new TypeToken<List<HuoYuan>>() {
						}.getType());
						// Logs each item numbered from 1, for debugging only.
						int count = 1;
						for (HuoYuan huoYuan : list) {
							MyLogUtils.debug("huoyuan_item" + count + " : " + huoYuan.toString() + "\n");
							count++;
						}
						// Reads the shared page field when the response arrives: 1 means a fresh
						// load that replaces the adapter data, and anything higher appends.
						if (page == 1) {
							adapter.refresh(list);
						} else {
							adapter.more(list);
						}
					} else {
						UIUtils.toastShort(code, jsonObject.optString("msg"));
						// Undoes the pre-increment so the next load-more asks for the same page
						// again; example: a failed page 3 sets page back to 2, and the next
						// load-more requests 3. page never drops below 1.
						if (isMore && page > 1) {
							page--;
						}
					}
				} catch (JSONException e) {
					// A malformed body is recorded through EventRecordHelper and rolls page back
					// in the same way.
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
					if (isMore && page > 1) {
						page--;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				EventRecordHelper.enterError(statusCode, throwable);
				// bytes can be null when no response body arrived, hence the guard before
				// decoding.
				String json = bytes == null ? "" : new String(bytes);
				MyLogUtils.debug("TAG", "-------HYLB---fail!!!---------json:\n " + json);
				if (isMore && page > 1) {
					page--;
				}
			}
		});
	}

	/**
	 * Requests the balance for MyApplication.USERID and shows "¥ " plus the "money" field of the
	 * nested data object. A non-200 code shows ¥ 0.00 with the server message, while a parse error
	 * or a network failure leaves the previous text.
	 */
	public void getMoney() {
		RequestParams params = new RequestParams();
		params.put("user_id", MyApplication.USERID);
		AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
		client.get("https://api.freight.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String json = new String(bytes);
				MyLogUtils.debug("TAG", "-------------------json: " + json);
				Log.d("56465456123", "onSuccess: " + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					int code = jsonObject.optInt("code");
					if (code == 200) {
						String data = jsonObject.optString("data");
						// "data" must be a JSON object string; otherwise the constructor throws
						// the JSONException caught below.
						JSONObject jsonObject1 = new JSONObject(data);
						money = jsonObject1.optString("money");
						txtMoney.setText("¥ " + money);
					} else {
						UIUtils.toastShort(code, jsonObject.optString("msg"));
						txtMoney.setText("¥ 0.00");
					}
				} catch (JSONException e) {
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				EventRecordHelper.enterError(statusCode, throwable);
				UIUtils.toast("请求接口失败:\n", false);
			}
		});
	}

	// 时间选择器
	private void showTimePicker() {
		//时间选择器
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		// Calendar months are zero-based (0 is January, 11 is December), so the range covers whole
		// years 2000 through 2099.
		startDate.set(2000, 0, 1);
		endDate.set(2099, 11, 31);
		// Picking a month reloads the list for the current zt from page 1.
		pvTime = new TimePickerBuilder(ListGKHuoYuanActivity.this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				getTime = getTimeYear(date);
				getHuoYuan(zt, false, getTime);
			}
		})
				.setType(new boolean[]{true, true, false, false, false, false})// 分别对应年月日时分秒，默认全部显示
				.setCancelText("")
				.setSubmitText("")
				.setContentTextSize(16)
				.setTitleSize(16)
				.setOutSideCancelable(true)
				.isCyclic(false)
				.setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
				.setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
				.setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
				.setTitleBgColor(Color.WHITE)
				.setBgColor(Color.WHITE)
				.setDate(selectedDate)
				.setRangDate(startDate, endDate)
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false)
				.isDialog(true)
				.setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
				.setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))

				.build();

		// Dialog-specific layout is applied only when the picker has produced a dialog, which
		// isDialog(true) requests.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {

			// Stretches the picker container to full width with no side margins and anchors it at
			// the bottom.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(0.7f);//设置灰度
			}
		}
	}

	//获取日期的年月
	private String getTimeYear(Date date) {
		MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
		// Uses the same pattern as initData, so picked months and the default month have the same
		// form.
		SimpleDateFormat mformat = new SimpleDateFormat("yyyy-MM");
		return mformat.format(date);
	}
}
