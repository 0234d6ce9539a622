/*
 * Shows one existing oil type of a gas station for editing, then either saves its new prices or
 * deletes it on the server. The id, name, prices and unit arrive as Intent extras, are copied into
 * fields by initOilType and shown in the bound views. Submit checks that both price fields are
 * non-empty and posts them with the id, while delete sends only the id. Both requests show a
 * progress dialog, dismiss it on success or failure, and close the screen only on success.
 * initView binds the views, and initData and initListener rely on that having run first.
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

public class EditOilTypeActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_oilType)
    TextView tv_oilType;
    @BindView(R.id.rl_selectOilType)
    RelativeLayout rl_selectOilType;
    @BindView(R.id.et_oilPrice)
    EditText et_oilPrice;
    @BindView(R.id.et_statePrice)
    EditText et_statePrice;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_oilTypeUnit)
    TextView tv_oilTypeUnit;
    @BindView(R.id.tv_stateOilTypeUnit)
    TextView tv_stateOilTypeUnit;
    @BindView(R.id.tv_remove)
    TextView tv_remove;

    private Context context = this;
    /**
     * Read once when the activity is constructed; it is only used as the choice list of the type
     * selector popup.
     */
    private List<OilType> oilTypeList = AppConstantUtils.getOilTypeList();
    private OilType oilTypeSelect;

    /**
     * Defaults to -1 when the extra is absent, and that value is then sent unchanged as the id to
     * both the edit and the delete request.
     */
    private int oilTypeId;
    private String oilTypeName;
    private String oilTypePrice;
    private String oilTypeStatePrice;
    private String oilTypeUnit;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_edit_oil_type);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("编辑油气");
        // The type row is disabled, so the oil type stays the one passed in, and tapping the row
        // does not open the selector while it remains disabled.
        rl_selectOilType.setEnabled(false);
        initOilType();
    }

    private void initOilType() {
        oilTypeId = getIntent().getIntExtra("oilTypeId",-1);
        oilTypeName = getIntent().getStringExtra("oilTypeName");
        oilTypePrice = getIntent().getStringExtra("oilTypePrice");
        oilTypeStatePrice = getIntent().getStringExtra("oilTypeStatePrice");
        oilTypeUnit = getIntent().getStringExtra("oilTypeUnit");

        tv_oilType.setText(oilTypeName);
        et_oilPrice.setText(oilTypePrice);
        et_statePrice.setText(oilTypeStatePrice);

        // Both price labels get the same unit suffix, e.g. unit "L" gives "元/L"; a missing unit
        // extra shows as "元/null" through string concatenation.
        tv_oilTypeUnit.setText("元/"+oilTypeUnit);
        tv_stateOilTypeUnit.setText("元/"+oilTypeUnit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        rl_selectOilType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOilType();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the text is sent as typed, with no numeric
                // parsing or trimming.
                if (et_oilPrice.getText().toString().isEmpty()) {
                    UIUtils.toastShort("请填写平台价格");
                    return;
                }

                if (et_statePrice.getText().toString().isEmpty()) {
                    UIUtils.toastShort("请填写油站价格");
                    return;
                }

                releaseOilType();
            }
        });
        // Delete runs at once on tap, with no confirmation step.
        tv_remove.setOnClickListener(v -> removeOilType());
    }

    /**
     * Sends a GET with the id only; on failure the dialog is dismissed and the screen stays open,
     * so the user can try again.
     */
    private void removeOilType() {
        DialogUtil.showDialog(context, "删除中");
        Map<String, Object> params = new HashMap<>();
        params.put("id", oilTypeId);

        HttpUtils.doGET("https://api.freight-app.example/api/gas_station/delGas", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                EditOilTypeActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void releaseOilType() {
        DialogUtil.showDialog(context, "发布中");
        Map<String, Object> params = new HashMap<>();
        params.put("id", oilTypeId);
        // Prices are read from the fields at send time, so they match what the submit check just
        // saw.
        params.put("price", et_oilPrice.getText().toString());
        params.put("station_price", et_statePrice.getText().toString());

        HttpUtils.doPOST("https://api.freight-app.example/api/gas_station/editGas", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                EditOilTypeActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void selectOilType() {
        // On a pick the choice is kept in oilTypeSelect and the name and both unit labels are
        // refreshed; cancel changes nothing.
        PopViewUtils.showOilTypeSelector(context, oilTypeList, new PopViewUtils.OnOilTypeSelectedCallback() {
            @Override
            public void finish(OilType oilType) {
                oilTypeSelect = oilType;
                tv_oilType.setText(oilType.getName());
                tv_oilTypeUnit.setText("元/"+oilType.getUnit());
                tv_stateOilTypeUnit.setText("元/"+oilType.getUnit());
            }

            @Override
            public void cancel() {

            }
        });
    }
}
