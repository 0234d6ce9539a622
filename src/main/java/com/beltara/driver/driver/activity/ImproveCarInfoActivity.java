/*
 * Lets a driver complete a vehicle record by choosing a carriage type and a length, then posting
 * them for the vehicle identified by carId. cph and carId come from intent extras through the
 * ARouter injection in initView. initData shows the plate and fills the two option lists from
 * ConfigUtils. Each picker writes its choice into a field that submit reads, so the submit button
 * checks carId and both choices before submit runs. A successful post closes the screen.
 */
package com.beltara.driver.driver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImproveCarInfoActivity extends BaseActivity {

    private ConstraintLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private TextView tvCph;
    private TextView tvCarType;
    private TextView tvVin;
    private LinearLayout llLoadType;
    TextView tvLoadType;
    private LinearLayout llCarLength;
    private TextView tvCarLength;
    private ShapeButton sbSubmit;
    public String cph;
    public String carId;

    /**
     * Names shown by the carriage picker, kept in the same order as carTypeDTOS so a picked index
     * maps back to its DTO.
     */
    private List<String> carTypeStr = new ArrayList<>();
    private List<String> carLengthStr = new ArrayList<>();
    /**
     * Null until the driver picks a type; submit sends its name as carriage_type.
     */
    AppConfigBean.CarTypeDTO carTypeSelected;
    List<AppConfigBean.CarTypeDTO> carTypeDTOS;
    private String carLengthSelected;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_improve_car_layout);
        // Injection fills cph and carId here in initView, so initData already sees them.
        ARouter.getInstance().inject(this);
        title = findViewById(R.id.title);
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDel = findViewById(R.id.tv_del);
        tvCph = findViewById(R.id.tvCph);
        tvCarType = findViewById(R.id.tvCarType);
        tvVin = findViewById(R.id.tvVin);
        llLoadType = findViewById(R.id.llLoadType);
        tvLoadType = findViewById(R.id.tvLoadType);
        llCarLength = findViewById(R.id.llCarLength);
        tvCarLength = findViewById(R.id.tvCarLength);
        sbSubmit = findViewById(R.id.sbSubmit);

    }

    @Override
    protected void initListener() {
        super.initListener();

        btBack.setOnClickListener(view -> {
            goback();
        });

        llLoadType.setOnClickListener(view -> {
            PopViewUtils.showBigOpinionSelector(this, carTypeStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void finish(int pos) {
                    // pos indexes both lists in step; for example, picking the third name selects
                    // carTypeDTOS.get(2).
                    carTypeSelected = carTypeDTOS.get(pos);
                    tvLoadType.setText(carTypeSelected.getName());
                }
            });
        });

        llCarLength.setOnClickListener(view -> {
            PopViewUtils.showBigOpinionSelector(this, carLengthStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void finish(int pos) {
                    carLengthSelected = carLengthStr.get(pos);
                    tvCarLength.setText(carLengthSelected);
                }
            });
        });

        sbSubmit.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure, so a missing carId ends with a
            // generic failure toast before either choice is checked.
            if (TextUtils.isEmpty(carId)) {
                UIUtils.toastShort("提交失败");
                return;
            }
            if (carTypeSelected == null) {
                UIUtils.toastShort("请选择车厢类型");
                return;
            }
            if (TextUtils.isEmpty(carLengthSelected)) {
                UIUtils.toastShort("请选择车长");
                return;
            }

            submit();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("完善车辆");
        // tv_del is relabelled but hidden, so submission goes only through sbSubmit.
        tvDel.setText("提交");
        tvDel.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(cph)) {
            tvCph.setText(cph);
        }


        getCarType();
        getCarLength();
    }

    /**
     * Sends id, car_length and the carriage type name; the click handler has already ensured that
     * all three are set.
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", carId);

        map.put("car_length", carLengthSelected);
        map.put("carriage_type", carTypeSelected.getName());

        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doPOST("https://api.fuelapp.example/api/driver/improveCar", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");

                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the dialog closes, and both choices stay so the driver can
                // submit again.
                DialogUtil.dismissDialog();
            }
        });

    }

    private void getCarType() {
        List<AppConfigBean.CarTypeDTO> carType = ConfigUtils.getCarType();
        carTypeDTOS = carType;
        // An empty config leaves carTypeStr empty, so the carriage picker has nothing to offer.
        if (!carType.isEmpty()) {
            for (AppConfigBean.CarTypeDTO carTypeDTO : carType) {
                carTypeStr.add(carTypeDTO.getName());
            }
        }
    }

    private void getCarLength() {
        // Replaces the initial list with the list ConfigUtils returns; the length picker reads
        // from it by index.
        carLengthStr = ConfigUtils.getCarLength();
    }
}
