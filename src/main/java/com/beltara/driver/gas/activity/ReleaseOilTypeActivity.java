/*
 * Lets a station publish a price for one oil type. The user picks a type from the app's constant
 * list and enters a platform price and a station price, and the two are posted together. The
 * chosen OilType drives both the unit labels and the id that is sent. Submit is refused until a
 * type is chosen and both prices are filled in.
 */
package com.beltara.driver.gas.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseOilTypeActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in initView, which has to run after
     * setContentView so the ids resolve in this layout. They are null before that call.
     */
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_selectOilType)
    RelativeLayout rl_selectOilType;
    @BindView(R.id.tv_oilType)
    TextView tv_oilType;
    @BindView(R.id.tv_oilTypeUnit)
    TextView tv_oilTypeUnit;
    @BindView(R.id.et_oilPrice)
    EditText et_oilPrice;
    @BindView(R.id.et_statePrice)
    EditText et_statePrice;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_stateOilTypeUnit)
    TextView tv_stateOilTypeUnit;

    private Context context = this;
    /**
     * Options for the picker, read once when the activity is constructed.
     */
    private List<OilType> oilTypeList = AppConstantUtils.getOilTypeList();

    /**
     * Null until the picker returns a type; submit checks it before anything else.
     */
    private OilType oilTypeSelect;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_release_oil_type);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("发布油气");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses goback from the base class rather than calling finish directly.
                goback();
            }
        });
        rl_selectOilType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOilType();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oilTypeSelect == null) {
                    UIUtils.toastShort("请选择油气类型");
                    return;
                }
                // Only emptiness is checked. The price text is posted exactly as typed, without
                // being parsed.
                if (et_oilPrice.getText().toString().isEmpty()) {
                    UIUtils.toastShort("请填写平台价格");
                    return;
                }
                if (et_statePrice.getText().toString().isEmpty()) {
                    UIUtils.toastShort("请填写油站价格");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // The server receives the type's id, not its name or unit.
                params.put("oil_number_id", oilTypeSelect.getOil_number_id());
                params.put("price", et_oilPrice.getText().toString());
                params.put("station_price", et_statePrice.getText().toString());
                releaseOilType(params);
            }
        });
    }

    private void releaseOilType(Map<String, Object> params) {
        // The loading dialog is dismissed in both callbacks. On failure the screen stays open with
        // the entered values.
        DialogUtil.showDialog(context, "发布中");
        HttpUtils.doPOST("https://api.freight-platform.example/api/gas_station/addGasPrice", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void selectOilType() {
        PopViewUtils.showOilTypeSelector(context, oilTypeList, new PopViewUtils.OnOilTypeSelectedCallback() {
            @Override
            public void finish(OilType oilType) {
                oilTypeSelect = oilType;
                // Both unit labels follow the selected type, so the platform price and the station
                // price are shown against the same unit.
                tv_oilType.setText(oilType.getName());
                tv_oilTypeUnit.setText("元/" + oilType.getUnit());
                tv_stateOilTypeUnit.setText("元/" + oilType.getUnit());
            }

            @Override
            public void cancel() {

            }
        });
    }
}
