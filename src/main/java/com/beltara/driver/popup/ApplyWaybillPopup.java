/*
 * Bottom sheet that collects a tax-inclusive amount and a settled amount for one ApplyWaybillBean
 * and passes them to a caller-supplied callback. The caller builds it with the waybill and
 * registers a PopupSelectCallBack. Once the views exist, the caller may pre-fill both fields
 * through refresh. Two buttons run the same checks: both fields must be filled, and the settled
 * amount must not be above the tax-inclusive one. They differ only in calling pickWaybill or
 * applyWaybill before the sheet closes.
 */
package com.beltara.driver.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ApplyWaybillBean;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.math.BigDecimal;

public class ApplyWaybillPopup extends BottomPopupView {
    int priceMode;

    ImageView bt_back;
    TextView tv_title;
    TextView tv_submit;
    TextView tv_apply;
    EditText et_taxMoney;
    EditText et_realMoney;

    private BigDecimal loadWeight = BigDecimal.ONE;
    private BigDecimal maxLoad = BigDecimal.ZERO;

    private PopupSelectCallBack popupSelectCallBack;
    private ApplyWaybillBean waybill;

    public interface PopupSelectCallBack{
        void pickWaybill(String compay,String taxPrice,String realPrice,ApplyWaybillBean waybill);
        void applyWaybill(String compay,String taxPrice,String realPrice,ApplyWaybillBean waybill);
    }

    public ApplyWaybillPopup(Context context) {
        super(context);
    }

    /**
     * onCreate reads this waybill for the title, and both buttons pass its company name, so those
     * paths need this constructor rather than the context-only one.
     */
    public ApplyWaybillPopup(Context context, ApplyWaybillBean waybill) {
        super(context);
        this.waybill = waybill;
    }

    /**
     * Views are looked up here, so refresh and every listener only work after the popup has been
     * created.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_submit = findViewById(R.id.tv_submit);
        tv_apply = findViewById(R.id.tv_apply);
        et_taxMoney = findViewById(R.id.et_taxMoney);
        et_realMoney = findViewById(R.id.et_realMoney);

        bt_back.setOnClickListener(view -> {
            dismiss();
        });

        tv_submit.setOnClickListener(view -> {
            String taxPrice = TextUtil.getEditTextValue(et_taxMoney);
            String realPrice = TextUtil.getEditTextValue(et_realMoney);
            if(TextUtils.isEmpty(taxPrice)){
                UIUtils.toastShort("请填写含税金额");
                return;
            }
            if(TextUtils.isEmpty(realPrice)){
                UIUtils.toastShort("请填写实结金额");
                return;
            }
            // Both texts go through TextUtil.getNumberValue before comparing, and only a strictly
            // larger settled amount is refused: tax 100 with settled 120 shows the toast, while
            // 100 and 100 passes.
            if ((TextUtil.getNumberValue(realPrice) > TextUtil.getNumberValue(taxPrice))){
                UIUtils.toastShort("含税金额应大于实结金额");
                return;
            }
            // Raw field texts are passed rather than parsed numbers, and the callback runs before
            // dismiss; setPopupSelectCallBack must have been called before any tap.
            popupSelectCallBack.pickWaybill(waybill.getCompany_name(),taxPrice,realPrice,waybill);
            dismiss();
        });

        // Same checks in the same order as the confirm button; only the callback method differs.
        tv_apply.setOnClickListener(view -> {
            String taxPrice = TextUtil.getEditTextValue(et_taxMoney);
            String realPrice = TextUtil.getEditTextValue(et_realMoney);
            if(TextUtils.isEmpty(taxPrice)){
                UIUtils.toastShort("请填写含税金额");
                return;
            }
            if(TextUtils.isEmpty(realPrice)){
                UIUtils.toastShort("请填写实结金额");
                return;
            }
            if ((TextUtil.getNumberValue(realPrice) > TextUtil.getNumberValue(taxPrice))){
                UIUtils.toastShort("含税金额应大于实结金额");
                return;
            }
            popupSelectCallBack.applyWaybill(waybill.getCompany_name(),taxPrice,realPrice,waybill);
            dismiss();
        });

        // The title joins the waybill's add_id and id with a hyphen, e.g. 7 and 42 give "7-42".
        tv_title.setText(waybill.getAdd_id()+"-"+waybill.getId());
        tv_submit.setText("确认核对");
        tv_apply.setText("核对并审批");
    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }

    /**
     * Overwrites whatever the user typed, and relies on the fields assigned in onCreate.
     */
    public void refresh(String taxPrice,String realPrice){
        et_taxMoney.setText(taxPrice);
        et_realMoney.setText(realPrice);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_apply_waybill;
    }
}
