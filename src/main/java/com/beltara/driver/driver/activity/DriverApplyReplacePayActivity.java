/*
 * Lets a driver ask a chosen payer to cover a waybill's payment, or ask again after a rejection.
 * initView reads the waybill ids, amount, driver name and examineStatus from the launching intent.
 * examineStatus decides whether the payer picker and the submit button appear. The picker dialog
 * searches payers by name, shows the match as a radio button, and stores the clicked match in the
 * activity fields user_id, brokerName and brokerTel. Confirming copies that name and phone onto
 * the page, and submit is refused until a name is shown there. submitApply then posts the request
 * and, on status 1, returns result code 46 to the caller.
 */
package com.beltara.driver.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BrokerBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请代付款界面
 *
 */
public class DriverApplyReplacePayActivity extends BaseActivity {

  private Button bt_back;
  private TextView tv_title;
  private TextView tv_del;
  private TextView tv_money_detail;
  private TextView tv_waybill_detail;
  private TextView tv_driver_detail;
  private TextView tv_select_payer;
  private LinearLayout ll_broker;
  private TextView tv_broker_name;
  private TextView tv_broker_tel;
  private Button btn_submit;
  /**
   * Taken from the "examineStatus" extra, -1 when absent. 0 and 3 allow applying, while 1 and 2
   * hide the submit button. submitApply branches on this same value.
   */
  private int examineStatus;
  /**
   * Gate for the dialog's confirm button. initView sets it for status 0 or 3, each search clears
   * it, and clicking a search result sets it again.
   */
  boolean canConfirm = false;
  /**
   * The chosen payer, written by a result's click listener. They outlive the dialog, so reopening
   * it and confirming with no new search keeps the earlier choice. Only status 0 sends user_id.
   */
  Integer user_id = 0;
  String brokerName = "";
  String brokerTel = "";
  private DriverApplyReplacePayActivity context = this;
  /**
   * Both come from int extras that default to 0 when missing.
   */
  Integer addId, yundId;
  String money, driverName;

  @Override
  protected void initView() {
    setContentView(R.layout.layout_replace_pay_waybill);
    bt_back = (Button) findViewById(R.id.bt_back);
    tv_title = (TextView) findViewById(R.id.tv_title);

    tv_del = (TextView) findViewById(R.id.tv_del);
    tv_title.setText("申请代付");
    tv_del.setVisibility(View.GONE);

    tv_money_detail = (TextView) findViewById(R.id.tv_money_detail);
    tv_waybill_detail = (TextView) findViewById(R.id.tv_waybill_detail);
    tv_driver_detail = (TextView) findViewById(R.id.tv_driver_detail);
    tv_select_payer = (TextView) findViewById(R.id.tv_select_payer);
    ll_broker = (LinearLayout) findViewById(R.id.ll_broker);
    tv_broker_name = (TextView) findViewById(R.id.tv_broker_name);
    tv_broker_tel = (TextView) findViewById(R.id.tv_broker_tel);
    btn_submit = (Button) findViewById(R.id.btn_submit);

    addId = getIntent().getIntExtra("addId", 0);
    yundId = getIntent().getIntExtra("yundId", 0);
    money = getIntent().getStringExtra("money");
    driverName = getIntent().getStringExtra("driverName");
    examineStatus = getIntent().getIntExtra("examineStatus", -1);
    // The payer picker is offered only when nothing has been applied for (0) or the last
    // application was rejected (3). These are the same two states in which initSubmitButton shows
    // the button and submitApply sends a request. Starting canConfirm at true lets the dialog's confirm
    // button close before any search.
    if (examineStatus == 0 || examineStatus == 3) {
      tv_select_payer.setVisibility(View.VISIBLE);
      canConfirm = true;
    }
    initSubmitButton(examineStatus);
    // Shows the two ids joined by a dash, e.g. addId 12 and yundId 345 display as "12-345".
    tv_waybill_detail.setText(String.format("%d-%d", addId, yundId));
    tv_money_detail.setText(money);

    tv_driver_detail.setText(driverName);

  }

  /**
   * Statuses 0 and 3 show the button with different labels, and 1 and 2 hide it. Any other value,
   * including the -1 default, leaves the layout's own visibility and text.
   */
  private void initSubmitButton(int examineStatus) {
    switch (examineStatus) {
      case 0:
        //未申请
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setText("申请代付");
        break;
      case 1:
        //审核中
        btn_submit.setVisibility(View.GONE);
        btn_submit.setText("");
        break;
      case 2:
        //已同意
        btn_submit.setVisibility(View.GONE);
        btn_submit.setText("");
        break;
      case 3:
        //已拒绝
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setText("再次申请代付");
        break;
      default:
        break;
    }
  }

  @Override
  protected void initListener() {
    super.initListener();
    bt_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The name checked is the one the dialog's confirm writes, so submit works only after a
        // payer was confirmed.
        if (TextUtils.isEmpty(tv_broker_name.getText().toString().trim())) {
          UIUtils.toast("请先选择代付人", false);
          return;
        }
        submitApply();
      }
    });

    tv_select_payer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // A new dialog is built on each tap. The search box is prefilled with the name already
        // confirmed, if any.
        final Dialog dialog = new Dialog(DriverApplyReplacePayActivity.this);
        dialog.setContentView(R.layout.layout_select_payer);
        // Touches outside do not dismiss it. It closes through the close icon or a successful
        // confirm.
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_payer);
        final EditText et_searchContent = (EditText) dialog.findViewById(R.id.et_searchContent);
        final Button button = (Button) dialog.findViewById(R.id.btn_search);
        Button button1 = (Button) dialog.findViewById(R.id.btn_select);
        final TextView tv_none = (TextView) dialog.findViewById(R.id.tv_none);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        et_searchContent.setText(tv_broker_name.getText().toString().trim());


        img_close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String searchContent = et_searchContent.getText().toString().trim();
            if (TextUtils.isEmpty(searchContent)) {
              UIUtils.toast("请填写代付人名称", false);
              return;
            }
            // Clears old results and the old selection before each search. Resetting canConfirm means
            // confirm is refused until one of the new results is clicked.
            radioGroup.removeAllViews();
            radioGroup.clearCheck();
            canConfirm = false;
            RequestParams params = new RequestParams();
            // The search sends the trimmed text as the "username" query parameter.
            params.put("username", searchContent);
            MyLogUtils.debug("param:\n" + params);
            AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
            String url = "https://api.driver-platform.example/api/broker/searchBroker";
            client.get(url, params, new AsyncHttpResponseHandler() {
              @Override
              public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                  JSONObject jsonObj = new JSONObject(json);
                  MyLogUtils.debug("ResponseParam:\n" + jsonObj.toString());
                  int responseStatus = jsonObj.optInt("status");
                  String msg = jsonObj.optString("msg");
                  // Any status other than 1 shows the server's message and the empty-result view.
                  // canConfirm stays false.
                  if (responseStatus != 1) {
                    UIUtils.toast(msg, false);
                    tv_none.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    return;
                  }
                  String data = jsonObj.optString("data");
                  // optString returns the text "null" when "data" is JSON null, and that case is
                  // treated as no match. A missing key gives an empty string, so new JSONObject
                  // throws and the catch below handles it.
                  if ("null".equals(data)) {
                    tv_none.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    return;
                  }
                  tv_none.setVisibility(View.GONE);
                  // "data" is parsed as one object, so each search yields at most one result.
                  JSONObject broker = new JSONObject(data);
                  int userId = broker.optInt("user_id");
                  String tel = broker.optString("tel");
                  String name = broker.optString("person_name");
                  List<BrokerBean> list = new ArrayList<>();
                  list.add(new BrokerBean(userId, tel, name));
                  if (list.isEmpty()) {
                    tv_none.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    return;
                  } else {
                    for (final BrokerBean item : list) {
                      final RadioButton radioButton = new RadioButton(context);
                      RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                      params.setMargins(10, 10, 10, 10);
                      radioButton.setPadding(25, 15, 25, 15);
                      radioButton.setTextSize(14f);
                      // The radio's view id is the payer's user_id.
                      radioButton.setId(item.getUser_id());
                      radioButton.setText(item.getPerson_name() + " " + item.getTel());
                      // Clicking a result saves that payer into the activity fields and re-enables
                      // confirm.
                      radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          user_id = item.getUser_id();
                          brokerName = item.getPerson_name();
                          brokerTel = item.getTel();
                          canConfirm = true;
                        }
                      });
                      radioGroup.addView(radioButton, params);
                      radioGroup.setVisibility(View.VISIBLE);
                    }
                  }

                } catch (JSONException e) {
                  // A malformed response is only logged. The group stays empty from the reset, so
                  // confirm keeps refusing.
                  EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                  e.printStackTrace();
                }
              }

              @Override
              public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The results group is hidden. canConfirm remains false from the reset before the
                // request.
                EventRecordHelper.enterError(statusCode, error);
                radioGroup.setVisibility(View.GONE);
                UIUtils.toast("请求查询失败", false);
              }
            });
          }
        });

        button1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Confirm only checks canConfirm. It does not check whether a result is currently checked in
            // the group.
            if (!canConfirm) {
              UIUtils.toast("请选择代付人", false);
            } else {
              dialog.dismiss();
              // Shows the stored payer on the page. The filled name is what lets the submit check
              // pass.
              tv_broker_name.setText(brokerName);
              tv_broker_tel.setText(brokerTel);
              ll_broker.setVisibility(View.VISIBLE);
            }

          }
        });
        dialog.show();
      }
    });
  }

  /**
   * Builds the request from examineStatus. Status 0 sends yund_id, owner_id, user_id and add_id,
   * and status 3 sends only yund_id. Any other status shows a toast and sends nothing.
   */
  public void submitApply() {
    RequestParams params = new RequestParams();
    params.put("yund_id", yundId);
    MyLogUtils.debug("param:\n" + params.toString());
    if (examineStatus == 0) {
      params.put("owner_id", MyApplication.USERID);
      params.put("user_id", user_id);
      params.put("add_id", addId);
    } else if (examineStatus == 3) {
      // 再次申请时只提交运单号
    } else {
      UIUtils.toast("运单当前无法申请代付", false);
      return;
    }
    AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
    String url = "https://api.driver-platform.example/api/broker/sendInvite";
    client.post(url, params, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        MyLogUtils.debug("TAG", "-------------------json: " + json);
        try {
          JSONObject jsonObj = new JSONObject(json);
          int status = jsonObj.optInt("status");
          String msg = jsonObj.optString("msg");
          // Status 1 passes selectResult "OK" back with result code 46 and leaves the screen.
          // Other statuses show the server message after a fixed prefix.
          if (status == 1) {
            UIUtils.toast(msg, false);
            Intent intent = new Intent();
            intent.putExtra("selectResult", "OK");
            setResult(46, intent);
            goback();
          } else {
            UIUtils.toast("申请失败：" + msg, false);
          }
        } catch (JSONException e) {
          EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
          e.printStackTrace();
        }

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A transport failure or error status code is logged with the code, and the user sees a
        // generic failure toast.
        EventRecordHelper.enterError(statusCode, error);
        String s = responseBody == null ? "" : new String(responseBody);
        MyLogUtils.debug("json\n", s);
        try {
          new JSONObject(s);
        } catch (JSONException e) {
          EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
          e.printStackTrace();
        }
        UIUtils.toast("请求失败", false);
      }
    });
  }

}
