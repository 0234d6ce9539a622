/*
 * Shows one waybill's freight and payee details and lets the user submit a payment application for
 * it. initView binds the views and injects the route extras. initData resolves mainId and subId
 * from those extras or from plain intent extras. Each onResume with a non-empty mainId refetches
 * the detail into the shared waybill field and the text views. The submit button opens an
 * ApplyWaybillPopup built on that waybill, and the popup calls back into pickWaybill or
 * applyWaybill. Those ask for confirmation and post the application with status 2 or 1, where
 * success closes both the popup and the activity.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.ApplyWaybillBean;
import com.beltara.driver.enums.SubWaybillStatusEnum;
import com.beltara.driver.popup.ApplyWaybillPopup;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

public class ApplyWaybillActivity extends BaseActivity
  implements ApplyWaybillPopup.PopupSelectCallBack {

  @BindView(R.id.bt_back)
  Button bt_back;
  @BindView(R.id.bt_submit)
  Button bt_submit;
  @BindView(R.id.tv_title)
  TextView tv_title;

  @BindView(R.id.tv_orderStatus)
  TextView tv_orderStatus;
  @BindView(R.id.tv_startPoint)
  TextView tv_startPoint;
  @BindView(R.id.tv_endPoint)
  TextView tv_endPoint;
  @BindView(R.id.tv_waybill)
  TextView tv_waybill;
  @BindView(R.id.tv_receiveName)
  TextView tv_receiveName;
  @BindView(R.id.tv_receiveAccount)
  TextView tv_receiveAccount;
  @BindView(R.id.tv_receiveBank)
  TextView tv_receiveBank;
  @BindView(R.id.tv_orderId)
  TextView tv_orderId;
  @BindView(R.id.tv_transMoney)
  TextView tv_transMoney;
  @BindView(R.id.tv_transPriceUnit)
  TextView tv_transPriceUnit;
  @BindView(R.id.tv_driverInfo)
  TextView tv_driverInfo;
  @BindView(R.id.tv_carCph)
  TextView tv_carCph;
  @BindView(R.id.tv_loadWeight)
  TextView tv_loadWeight;
  @BindView(R.id.tv_loadTime)
  TextView tv_loadTime;
  @BindView(R.id.tv_unloadWeight)
  TextView tv_unloadWeight;
  @BindView(R.id.tv_unloadTime)
  TextView tv_unloadTime;

  private Context context = this;

  private AddressNewBean startAddress = new AddressNewBean();

  private AddressNewBean endAddress = new AddressNewBean();

  private String img1 = "";
  private String img2 = "";
  private String distance;
  private String carType = "半挂";
  private String carLength = "不限车长";

  private boolean prepay = false;
  private boolean bidding = false;
  private String grappingPrice = "";
  private String grappingUnit = "";
  private String grappingMark = ""; //抢单备注

  private String cargoName;
  private String cargoWeight;
  private int cargoTypeKey;
  private String cargoType;
  private String cargoUnit;
  private String cargoPrice;
  private String startContactPhone;
  private String endContactPhone;
  private String startContactName;
  private String endContactName;
  private String takeAddress;
  private String takeWhere;

  private String unloadAddress;
  private String unloadWhere;

  private String startLongitude;

  private String startLatitude;
  private String endLongitude;
  private String endLatitude;

  boolean isCost;

  private float maxLoad;

  private String subId;
  private ApplyWaybillPopup pickWaybillPopup;

  public static Handler uiHandle = new Handler(Looper.getMainLooper());

  private boolean idenAuthPass=true;
  private boolean carAuthPass=true;
  private boolean walletPass=true;

  private int carId;
  private String mainId;
  String main_id;
  String sub_id;
  private int getDriverId;
  /**
   * Holds the detail fetched in getProductDetail; it stays null until the first request succeeds,
   * and showPickPopView passes whatever it holds to the popup.
   */
  private ApplyWaybillBean waybill;

  private Map<String, Object> params = new HashMap<>();

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
  }

  @Override protected void onResume() {
    super.onResume();

    // Skips the request when initData resolved no id; because this runs in onResume, the details
    // reload every time the screen returns to the foreground.
    if (mainId != null && !mainId.isEmpty()) {
      getProductDetail(mainId);
    }
  }

  @Override
  protected void initView() {
    setContentView(R.layout.activity_get_waybill_apply);
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
  }

  @Override
  protected void initData() {
    super.initData();
    tv_title.setText("核对金额");
    bt_submit.setText("立即核对");

    // A route-injected main_id takes priority; when it is empty the camelCase mainId extra is
    // used, so either key name works.
    if(TextUtils.isEmpty(main_id)){
      mainId = getIntent().getStringExtra("mainId");
    }else {
      mainId = main_id;
    }
    if(TextUtils.isEmpty(sub_id)){
      subId = getIntent().getStringExtra("subId");
    }else {
      subId = sub_id;
    }


  }

  @Override
  public void pickWaybill(String company,  String taxMoney, String realMoney, ApplyWaybillBean waybill) {
    PopViewUtils.showWaybillApplyOption(ApplyWaybillActivity.this, "核实审批信息", "确认提交", "返回修改", taxMoney, realMoney, waybill, new PopViewUtils.OnConfirmResultCallback() {
      @Override
      public void confirm() {
        DialogUtil.showDialog(ApplyWaybillActivity.this, "提交中");
        Map<String, Object> params = new HashMap<>();
        params.put("company", company);
        params.put("add_id", waybill.getAdd_id());
        params.put("yund_id", waybill.getId());
        params.put("money", realMoney);
        params.put("bill_money", taxMoney);
        params.put("cph", waybill.getCph());
        params.put("weight", waybill.getUnloading_weight());
        params.put("driver_name", waybill.getSjxm());
        // Status 2 is the only request field that differs from applyWaybill.
        params.put("status", 2);
        HttpUtils.doPOST("https://api.freight.example/api/owner/submitApplication", params, new HttpUtils.RequestCallback() {
          @Override
          public void success(HttpUtils.XTHttpResponse response) {
            DialogUtil.dismissDialog();
            dismissPickPopView();
            UIUtils.toast("提交成功", false);
            ApplyWaybillActivity.this.finish();
          }

          @Override
          public void fail(HttpUtils.HttpError httpError) {
            DialogUtil.dismissDialog();
          }
        });
      }

      @Override
      public void cancel() {
        updatePickPopView(taxMoney,  realMoney);
      }
    });
  }

  @Override
  public void applyWaybill(String company, String taxMoney,  String realMoney, ApplyWaybillBean waybill) {
    PopViewUtils.showWaybillApplyOption(ApplyWaybillActivity.this, "核实审批信息", "确认提交", "返回修改", taxMoney, realMoney, waybill, new PopViewUtils.OnConfirmResultCallback() {
      @Override
      public void confirm() {
        DialogUtil.showDialog(ApplyWaybillActivity.this, "提交中");
        Map<String, Object> params = new HashMap<>();
        params.put("company", company);
        params.put("add_id", waybill.getAdd_id());
        params.put("yund_id", waybill.getId());
        params.put("money", realMoney);
        params.put("bill_money", taxMoney);
        params.put("cph", waybill.getCph());
        params.put("weight", waybill.getUnloading_weight());
        params.put("driver_name", waybill.getSjxm());
        params.put("status", 1);
        HttpUtils.doPOST("https://api.freight.example/api/owner/submitApplication", params, new HttpUtils.RequestCallback() {
          @Override
          public void success(HttpUtils.XTHttpResponse response) {
            DialogUtil.dismissDialog();
            dismissPickPopView();
            UIUtils.toast("提交成功", false);
            ApplyWaybillActivity.this.finish();
          }

          @Override
          public void fail(HttpUtils.HttpError httpError) {
            DialogUtil.dismissDialog();
          }
        });
      }

      @Override
      public void cancel() {
        updatePickPopView(taxMoney, realMoney);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  private void getProductDetail(String id) {
    Map<String, Object> params = new HashMap<>();
    // The request is keyed by the subId resolved in initData.
    params.put("id", subId);
    HttpUtils.doGET("https://api.freight.example/api/owner/freightTemplateDetail", params, new HttpUtils.RequestCallback() {
      @Override
      public void success(HttpUtils.XTHttpResponse response) {
        // Stores the parsed bean in the field, so the popup built later receives this same object.
        waybill = ObjectTransUtils.toObject(response.getData(), ApplyWaybillBean.class);
        loadDetail(waybill);
      }

      @Override
      public void fail(HttpUtils.HttpError httpError) {
          // Without the detail there is nothing to show or submit, so a failed request closes the
          // screen.
          finish();
      }
    });
  }
@Override
protected void initListener() {
  super.initListener();
  bt_back.setOnClickListener(v1 -> {
    goback();
  });
  bt_submit.setOnClickListener(view -> {
    // Submit only opens the popup; the request itself is sent from the confirm callbacks.
    showPickPopView();
  });
}

  private void loadDetail(ApplyWaybillBean waybill) {
    // Looks up the status in SubWaybillStatusEnum and shows its description.
    tv_orderStatus.setText(SubWaybillStatusEnum.getWaybillStatus(waybill.getStatus()).getDesc());
    tv_startPoint.setText(waybill.getShip_address());
    tv_endPoint.setText(waybill.getTo_address());
    tv_waybill.setText(waybill.getGoods());
    tv_receiveName.setText(waybill.getUser_name());
    tv_receiveAccount.setText(waybill.getBank_number());
    tv_receiveBank.setText(waybill.getBank_name());
    // The order number joins add_id and id with a dash; for example, add_id 12 and id 345 give
    // 12-345.
    tv_orderId.setText(waybill.getAdd_id() + "-" + waybill.getId());
    tv_transMoney.setText(waybill.getPrice() + "元");
    tv_transPriceUnit.setText(waybill.getUnit_price() + "元/吨");
    tv_driverInfo.setText(waybill.getSjxm() + " " + waybill.getMobile());
    tv_carCph.setText(waybill.getCph());
    tv_loadWeight.setText(waybill.getKg() + "吨");
    tv_unloadWeight.setText(waybill.getUnloading_weight() + "吨");
    // The load time arrives as a timestamp string that is converted to a long and formatted, while
    // the unload time is shown as received.
    tv_loadTime.setText(DateUtilHjd.timeStamptoDateStr(TextUtil.getLongValue(waybill.getTh_time()), "yyyy-MM-dd HH:mm:ss"));
    tv_unloadTime.setText(waybill.getDd_time());
  }

  private void showPickPopView() {
    // Builds a new popup around the current waybill on every call and registers this activity as
    // its PopupSelectCallBack, so the popup's selections reach pickWaybill and applyWaybill.
    pickWaybillPopup = new ApplyWaybillPopup(ApplyWaybillActivity.this, waybill);
    if (!pickWaybillPopup.isShown()) {
      pickWaybillPopup.setPopupSelectCallBack(ApplyWaybillActivity.this);
      new XPopup.Builder(this).asCustom(pickWaybillPopup)
          .show();
    }
  }

  private void updatePickPopView(String taxMoney, String realMoney) {
    // Refreshes the open popup in place rather than stacking a second one; otherwise a new popup
    // is shown.
    if (pickWaybillPopup != null && pickWaybillPopup.isShown()) {
      pickWaybillPopup.refresh( taxMoney, realMoney);
      return;
    }
    showPickPopView();
  }

  private void dismissPickPopView() {
    // There is nothing to close if the popup was never opened.
    if (pickWaybillPopup == null) {
      return;
    }
    pickWaybillPopup.dismiss();
  }
}
