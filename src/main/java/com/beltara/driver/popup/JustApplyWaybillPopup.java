/*
 * Bottom sheet for entering the tax-inclusive and settled amounts of an ApplyWaybillBean under a
 * fixed title. The user then either confirms the amounts or confirms and approves. Both buttons
 * read the two fields and require both to be filled, with the settled amount not above the
 * tax-inclusive one. On success they call pickWaybill or applyWaybill respectively, with the
 * company name, both texts and the waybill, and then close. refresh can pre-fill the fields once
 * the popup is created.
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

public class JustApplyWaybillPopup extends BottomPopupView {
    int priceMode;

    ImageView bt_back;
    TextView tv_title;
    TextView tv_submit;
    TextView tv_apply;
    EditText et_taxMoney;
    EditText et_realMoney;

    private BigDecimal loadWeight = BigDecimal.ONE; // 重量
    private BigDecimal maxLoad = BigDecimal.ZERO; // 最大载重

    private PopupSelectCallBack popupSelectCallBack;
    private ApplyWaybillBean waybill;

    public interface PopupSelectCallBack{
        void pickWaybill(String compay,String taxPrice,String realPrice,ApplyWaybillBean waybill);
        void applyWaybill(String compay,String taxPrice,String realPrice,ApplyWaybillBean waybill);
    }

    public JustApplyWaybillPopup(Context context) {
        super(context);
    }

    /**
     * Both listeners pass this waybill's company name, so the buttons need this constructor rather
     * than the context-only one.
     */
    public JustApplyWaybillPopup(Context context, ApplyWaybillBean waybill) {
        super(context);
        this.waybill = waybill;
    }

    /**
     * Views are assigned here, so refresh and the listeners depend on this having run.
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

        // 单确认
        tv_submit.setOnClickListener(view -> {
            String taxMoney = TextUtil.getEditTextValue(et_taxMoney);
            String realMoney = TextUtil.getEditTextValue(et_realMoney);

            if(TextUtils.isEmpty(taxMoney)){
                UIUtils.toastShort("请填写含税金额");
                return;
            }
            if(TextUtils.isEmpty(realMoney)){
                UIUtils.toastShort("请填写实结金额");
                return;
            }
            // Only a strictly larger settled amount is refused: tax 80 with settled 95 shows the
            // toast, while 95 and 95 passes.
            if ((TextUtil.getNumberValue(realMoney) > TextUtil.getNumberValue(taxMoney))){
                UIUtils.toastShort("含税金额应大于实结金额");
                return;
            }
            // Raw field texts go to the callback before dismiss; the callback must already be
            // registered through setPopupSelectCallBack.
            popupSelectCallBack.pickWaybill(waybill.getCompany_name(),taxMoney,realMoney,waybill);
            dismiss();
        });

        // 单审批
        tv_apply.setOnClickListener(view -> {
            String taxMoney = TextUtil.getEditTextValue(et_taxMoney);
            String realMoney = TextUtil.getEditTextValue(et_realMoney);

            if(TextUtils.isEmpty(taxMoney)){
                UIUtils.toastShort("请填写含税金额");
                return;
            }
            if(TextUtils.isEmpty(realMoney)){
                UIUtils.toastShort("请填写实结金额");
                return;
            }
            if ((TextUtil.getNumberValue(realMoney) > TextUtil.getNumberValue(taxMoney))){
                UIUtils.toastShort("含税金额应大于实结金额");
                return;
            }
            popupSelectCallBack.applyWaybill(waybill.getCompany_name(),taxMoney,realMoney,waybill);
            dismiss();
        });

        // The title is a fixed prompt and does not come from the waybill.
        tv_title.setText("输入审批金额");
        tv_submit.setText("确认核对");
        tv_apply.setText("核对并审批");
    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }

    /**
     * Overwrites any typed values and needs the views found in onCreate.
     */
    public void refresh(String taxPrice,String realPrice){
        et_taxMoney.setText(taxPrice);
        et_realMoney.setText(realPrice);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every id looked up in onCreate, including tv_apply and both
        // money fields.
        return R.layout.activity_just_apply_waybill;
    }
}
