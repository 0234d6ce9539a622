/*
 * Lets a driver pay a freight advance on a waybill with a bank card. initView wires the views,
 * registers with EventBus and reads the waybill id from the intent extra "yd_id". initData reads
 * the cached user id and requests the driver's bank cards. The chosen card comes either from that
 * list or from a SelectCardEvent, and both paths end in showCard. The submit button checks the
 * waybill id, card and amount in turn before it shows a progress dialog and calls getPayPWD.
 */
package com.beltara.driver.driver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragmentActivity;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.event.SelectCardEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancePayActivity extends BaseFragmentActivity{
	private Button bt_back;
	private TextView tv_title;
	/**
	 * Card used for the payment. It stays null until the card list request or a SelectCardEvent
	 * sets it, and the submit handler stops while it is null.
	 */
	BankCardBean cardBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private AdvancePayActivity context = this;

	private RelativeLayout rl_bank;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_advance_pay);
		// Paired with the unregister in onDestroy. Without this registration, selectCardEvent
		// would never receive a card picked on the card package screen.
		EventBus.getDefault().register(this);
		findViewById(R.id.tv_del).setVisibility(View.GONE);
		et_money = (TextView)findViewById(R.id.et_money);
		// Accepts digits with a decimal point, so an amount such as 12.5 can be typed.
		et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tv_title = (TextView)findViewById(R.id.tv_title);
		bt_back = (Button) findViewById(R.id.bt_back);
		tv_all_money = (TextView)findViewById(R.id.tv_all_money);
		tv_commission = (TextView)findViewById(R.id.tv_commission);
		et_explain = (TextView)findViewById(R.id.et_explain);
		tv_reason = (TextView)findViewById(R.id.tv_reason);
		tv_bank = (TextView)findViewById(R.id.tv_bank_name);
		tv_card = (TextView)findViewById(R.id.tv_card_id);
		// Defaults to 0 when the extra is missing, and the submit handler treats 0 as an invalid
		// waybill.
		yd_id = getIntent().getIntExtra("yd_id", 0);
		rl_bank = findViewById(R.id.rl_bank);
		// A disabled view does not deliver touch clicks, so the card-picker listener attached
		// below runs only after this row is enabled.
		rl_bank.setEnabled(false);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText("运费预付");
		findViewById(R.id.rl_bank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CardPackageActivity.class);
				// Opens the card package screen in select mode. This activity receives a card only
				// through selectCardEvent, not through an activity result.
				intent.putExtra("select", true);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_submit1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: waybill id, then card, then amount. Each failed check shows
				// a toast and stops.
				if (yd_id==0){
					UIUtils.toast("运单号不正确:"+yd_id,false);
					return;
				}

				if (cardBean==null){
					UIUtils.toast("请选择银行卡",true);
					return;
				}
				String money=et_money.getText().toString().trim();
				// The card id is concatenated with an empty string, so bindId is never empty once
				// cardBean is set. Only an empty, trimmed amount fails this check.
				String bindId=cardBean.getId()+"";
				if (money.isEmpty() || bindId.isEmpty()){
					UIUtils.toast("请输入数据",false);
				}else{
					// A dialog that is still showing means a submission is under way, so repeated
					// taps are ignored.
					if (dialog != null && dialog.isShowing()) {
						return;
					}
					dialog = new ProgressDialog(AdvancePayActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕不消失
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
					dialog.setMessage("正在验证支付环境...");
					dialog.show();
					// user_id is the value initData read from the cached user.
					getPayPWD(user_id);
				}
			}
		});
	}

	private void getPayPWD(int userId) {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	String money;
	private void payAdvance(String money, int transport_id,String password) {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	private ProgressDialog dialog;
	private int user_id;
	int yd_id;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread, so the card text views can be updated directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void selectCardEvent(SelectCardEvent  event){
		cardBean = event.getCardBean();
		showCard();
	}

	private void setMoney(String money,String commission) {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}
	@Override
	protected void initData() {
		super.initData();
		// Read once here and passed to getPayPWD when the driver submits.
		user_id = ((User) CacheUtils.getObject(this,"user")).getUser_id();
		getMoney();
		getCard();
	}

	/**
	 * A null card shows the prompt and clears the card line. Otherwise it shows the card's name
	 * and its yinhang field.
	 */
	private void showCard(){
		if (cardBean==null){
			tv_bank.setText("请选择银行卡");
			tv_card.setText("");
		}else{
			tv_bank.setText(cardBean.getName());
			tv_card.setText(cardBean.getYinhang());
		}
	}

	private void getCard() {
		RequestParams params = new RequestParams();
		// The client is built with MyApplication.USERID, not with the user_id field read in
		// initData.
		AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
		client.get("https://api.logistics.example/api/driver/bankList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] response) {
				String json = new String(response);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Only code 200 is handled. Any other code leaves cardBean unchanged, and an
					// empty data string shows a failure toast.
					if (jsonObject.optInt("code") == 200) {
						String data = jsonObject.optString("data");
						if (TextUtils.isEmpty(data)){
							UIUtils.toast("请求失败",false);
							return;
						}
						Gson gson = new Gson();
						List<BankCardBean> bankCardBean = gson.fromJson(data, new TypeToken<List<BankCardBean>>() {}.getType());

						// prefer the card with status 1, otherwise fall back to the first one
						if (bankCardBean!=null && bankCardBean.size()>0){
							for (BankCardBean bankCard:bankCardBean){
								if (bankCard.getStatus()==1){
									cardBean = bankCard;
									showCard();
									return;
								}
							}
							cardBean = bankCardBean.get(0);
							showCard();
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is recorded through EventRecordHelper, and the screen keeps
					// whatever card it already showed.
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A network failure only records the status code and the throwable; the user sees
				// no message.
				EventRecordHelper.enterError(i,throwable);
			}
		});
	}

	private TextView et_money;
	TextView tv_all_money,tv_commission,et_explain,tv_reason,tv_bank,tv_card;
	private void getMoney() {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}
}
