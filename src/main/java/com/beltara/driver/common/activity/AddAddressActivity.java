/*
 * Form for adding or editing an address, made of a region chosen in a three-level picker, a typed
 * detail line and a switch that labels it as departure or destination. initView binds the views,
 * loads city data through CityJsonHandler into three parallel option lists, and switches to edit
 * mode with pre-filled fields when the Intent carries an AddressBean under "data". showPickerView
 * refuses to open until all three lists are set, and writes the chosen region into tv_choose. The
 * add button checks that the region and detail are non-empty. initData reads the cached user's id.
 */
package com.beltara.driver.common.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.area.CityJsonBean;
import com.beltara.driver.tools.area.CityJsonHandler;
import com.beltara.driver.utils.CacheUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;//标题
    private TextView tv_choose;//选择城市
    private EditText et_address;
    private Switch sw_choose;
    private Button bt_back, bt_add;
    private AddAddressActivity context = null;
    private int user_id;
    AddressBean bean;
    /**
     * These lists stay null until the CityJsonHandler callback sets them. mOptions2Items is
     * indexed by province then city, and mOptions3Items by province, city and district.
     */
    private ArrayList<CityJsonBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_address);
        context = this;
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新增地址");
        tv_choose = findViewById(R.id.tv_choose);
        bt_back = findViewById(R.id.bt_back);
        et_address = findViewById(R.id.et_address);
        sw_choose = findViewById(R.id.sw_choose);
        bt_add = findViewById(R.id.bt_add);

        tv_choose.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_add.setOnClickListener(this);

        // The lists are only assigned inside this callback, so showPickerView checks all three for
        // null rather than assuming they are loaded.
        CityJsonHandler.create().initJsonData(new CityJsonHandler.ICityJsonListener() {
            @Override
            public void onCityList(ArrayList<CityJsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
                mOptions1Items = options1Items;
                mOptions2Items = options2Items;
                mOptions3Items = options3Items;
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (AddressBean) bundle.getSerializable("data");
            if (bean != null) {
                tv_title.setText("编辑地址");
                String address = bean.getA_dizhi();
                // The stored address is split at its first space. For example, "P-C-D 5 Main St"
                // gives region "P-C-D" and detail "5 Main St". The address must contain a space
                // for the substring bounds to be valid.
                String region = address.substring(0,address.indexOf(" "));
                String dizhi = address.substring(region.length()+1,address.length());
                tv_choose.setText(region);
                et_address.setText(dizhi);
                bt_add.setText("确认修改");
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        sw_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked labels the address as the destination; unchecked labels it as the
                // departure point.
                if (isChecked) {
                    sw_choose.setText("目的地地址");
                } else {
                    sw_choose.setText("出发地地址");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        User user = (User) CacheUtils.getObject(this, "user");
        // A User must be cached under "user", because getUser_id is called on it directly.
        user_id = user.getUser_id();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                showPickerView();
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_add:
                // The region is checked before the detail, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(tv_choose.getText().toString().trim())) {
                    ShowToast.ShowShorttoast(context, "请选择城市区");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    ShowToast.ShowShorttoast(context, "请输入详细地址");
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取详细地址
     */
    private String getAddress() {
        return et_address.getText().toString().trim();
    }

    /**
     * 拉起选择器
     */
    private void showPickerView() {
        if (mOptions1Items == null || mOptions2Items == null || mOptions3Items == null) {
            ShowToast.ShowShorttoast(context, "城市数据尚未初始化完毕");
            return;
        }
        //条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices pick from the parallel lists. For example, 0, 1, 2 gives
                // province 0, city 1 of that province and district 2 of that city, joined as
                // "Province-City-District".
                String sta = mOptions1Items.get(options1).getPickerViewText()
                        + "-" + mOptions2Items.get(options1).get(options2) + "-"
                        + mOptions3Items.get(options1).get(options2).get(options3);
                tv_choose.setText(sta);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .isDialog(true)//是否显示为对话框样式
                .build();

        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            // The picker's container spans the full width and sits at the bottom of the dialog,
            // with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A dim amount of 0.1 only slightly darkens the screen behind the bottom sheet.
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();//弹出自定义条件选择器
    }
}
