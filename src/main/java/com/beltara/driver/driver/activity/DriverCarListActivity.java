/*
 * Lists the driver's vehicles in two modes chosen by the "pageType" extra. In "select" mode,
 * tapping a usable car returns its id, type, plate and max load to the caller with result code 15.
 * Cars under review, rejected or expired get a prompt instead. In any other mode a row action
 * opens CarAuthActivity and reloads when it returns result 18. onResume reloads page 0 and checks
 * the qualification certificate, which may raise a popup leading to the auth list.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.DriverLicenseBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.enums.DriverApproveStatusEnum;
import com.beltara.driver.driver.adapter.DriverCarListAdapter;
import com.beltara.driver.helper.AuthHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverCarListActivity extends BaseActivity implements DriverCarListAdapter.OnThreeClick {
    /**
     * Replaced in initView by the intent extra, which may be null. Every comparison is written as
     * "select".equals(pageType), so a null value counts as the non-select mode.
     */
    private String pageType = "";
    private DriverCarListActivity context = this;

    private TextView tvNull;
    private TextView tv_add;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private DriverCarListAdapter adapter;
    private Button button4;
    private RefreshLayout refreshLayout;
    private ConstraintLayout title;
    private ShapeButton sbOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_car_list);

        // 通知栏颜色
        StatusBarUtils.setTransparent(this);

        pageType = getIntent().getStringExtra("pageType");
        button4 = findViewById(R.id.button4);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的车辆");
        tv_add = findViewById(R.id.tv_add);
        tv_add.setText("添加");

        title = findViewById(R.id.title);
        int paddingTop = title.getPaddingTop();
        int paddingBottom = title.getPaddingBottom();
        MyLogUtils.debug("TAG ", "---------initView------paddingTop: " + paddingTop);
        // The status bar is made transparent above, so its height is added to the title's own top
        // padding to keep the title below it. For example, padding 20 plus a 24 px bar gives 44.
        title.setPadding(0, StatusBarUtils.getHeight(this) + paddingTop, 0, paddingBottom);

        rlEmpty = findViewById(R.id.rlEmpty);
        rlNoData = findViewById(R.id.rlNoData);
        tvNull = findViewById(R.id.tv_null);
        sbOperate = findViewById(R.id.sbOperate);
        sbOperate.setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation ends after 2000 ms on a fixed timer, whatever happens to
                // the request. getCarList(false) restarts from page 0.
                refreshlayout.finishRefresh(2000);
                getCarList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pulling up only shows the footer for 2000 ms and requests nothing.
                refreshlayout.finishLoadMore(2000);
            }
        });

        // 列表
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives pageType and reports taps through threeClick, with a type string
        // that decides which branch runs there.
        adapter = new DriverCarListAdapter(this, pageType);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        button4.setOnClickListener(new MyOnClickListener());
        tv_add.setOnClickListener(new MyOnClickListener());
        sbOperate.setOnClickListener((v) -> {
            // The add-car screen opens only if AuthHelper calls success. The tv_add listener goes
            // through the same check and the same "add" extra.
            AuthHelper.checkForAddCar(new AuthHelper.CheckCallBack() {
                @Override
                public void success() {
                    Intent intent = new Intent(DriverCarListActivity.this, CarAuthActivity.class);
                    intent.putExtra("pageType", "add");
                    startActivity(intent);
                }
            });

        });
    }

    @Override
    public void threeClick(CarInfoBean carInfoBean, String type) {
        if ("select".equals(type)) {// 选择车辆，返回车辆信息
            // Status decides selectability. 0 and 4 mean under review, 2 means rejected and 3
            // means expired certificates; each shows a prompt and stays on this screen. Any other
            // status, such as 1, falls through to the result.
            if (carInfoBean.getStatus() == 0 || carInfoBean.getStatus() == 4) {
                DialogUtils.showPrompt(context, "车辆审核中，无法使用");
            } else if (carInfoBean.getStatus() == 2) {
                DialogUtils.showPrompt(context, "车辆审核未通过，无法使用");

            } else if (carInfoBean.getStatus() == 3) {
                DialogUtils.showPrompt(context, "车辆证件过期，无法使用");
            } else {
                Intent intent = new Intent();
                intent.putExtra("car_id", carInfoBean.getId());
                intent.putExtra("carType", carInfoBean.getCar_lx());
                intent.putExtra("cph", carInfoBean.getCph());
                // When kzz is passed through TextUtil.getValue, "40000" is the fallback value.
                intent.putExtra("maxLoad", TextUtil.getValue(carInfoBean.getKzz(), "40000"));

                // Result code 15 carries the chosen car back to whichever screen started this one,
                // and finish returns there at once.
                this.setResult(15, intent);
                this.finish();
            }
        } else {
            // 车辆 操作
            Intent intent = new Intent(this, CarAuthActivity.class);
            // The tap's type string is forwarded as CarAuthActivity's pageType, along with the
            // car's id and status. Request code 17 lets onActivityResult reload the list when that
            // screen returns 18.
            intent.putExtra("pageType", type);
            intent.putExtra("id", carInfoBean.getId());
            intent.putExtra("status", carInfoBean.getStatus());
            startActivityForResult(intent, 17);
        }
    }

    @Override
    public void refresh() {
        // Adapter callback that reloads from page 0, replacing all rows.
        getCarList(false);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button4:
                    DriverCarListActivity.this.finish();
                    break;
                case R.id.tv_add:
                    AuthHelper.checkForAddCar(new AuthHelper.CheckCallBack() {
                        @Override
                        public void success() {
                            // Same destination and extra as the sbOperate button, reached only
                            // after AuthHelper's check passes.
                            startActivity(new Intent(DriverCarListActivity.this, CarAuthActivity.class).putExtra("pageType", "add"));
                        }
                    });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume. The car list reloads from page 0, and the certificate
        // check can show its popup each time the screen comes back.
        getCarList(false);
        getLicenseStatus();
    }

    @Override
    protected void initData() {
        super.initData();
        tvNull.setText("您还没有添加车辆哦！");
        sbOperate.setText("立即添加");
        // The final title depends on the mode: "select" gets the choose-vehicle title and every
        // other mode gets the vehicle-list title.
        if ("select".equals(pageType)) {
            tv_title.setText("选择运输车辆");
        } else {
            tv_title.setText("车辆列表");
        }


    }

    private RelativeLayout rlEmpty;
    private RelativeLayout rlNoData;

    private List<CarInfoBean> carInfoBeanList;
    /**
     * Page index of the last request. It is 0 for the first page and only increases when
     * getCarList is called with isMore.
     */
    private int page;

    /**
     * 获取车辆列表
     */
    private void getCarList(boolean isMore) {
        Map<String, Object> params = new HashMap<>();
        // The page is changed before the request, and the callback reads the field to choose
        // refresh or more. For example, two calls with isMore after a reset send page 1 and then
        // page 2, and both append.
        if (isMore) {
            page += 1;
        } else {
            page = 0;
        }

        params.put("page", page);
        String url = "https://api.freight.example/api/driver/carList";
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse resp) {
                DialogUtil.dismissDialog();
                carInfoBeanList = ObjectTransUtils.toList(resp.getList(), CarInfoBean.class);
                // An empty response shows rlEmpty. On page 0 it also clears the adapter's rows.
                if (!carInfoBeanList.isEmpty()) {
                    if (page == 0) {
                        // Page 0 replaces the adapter's rows, while later pages are appended with
                        // more.
                        adapter.refresh(carInfoBeanList);
                    } else {
                        adapter.more(carInfoBeanList);
                    }
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    if (page == 0) {
                        adapter.refresh(carInfoBeanList);
                    }
                    rlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the dialog is closed. Rows and the empty view keep their
                // previous state.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 获取 车辆(从业)资格证状态
     */
    private void getLicenseStatus() {
        String url = "https://api.freight.example/api/driver/getDriverLicenseStatus";
        HttpUtils.doGET(url, null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DriverLicenseBean driverLicenseBean = ObjectTransUtils.toObject(response.getData(), DriverLicenseBean.class);
                // No data is treated as an unverified identity. The method returns after the
                // popup, so the certificate check below is skipped.
                if (driverLicenseBean == null) {
                    PopViewUtils.showButtonConfirmOption(context, new Tip("温馨提醒", "身份认证未认证", "去上传", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            JumpHelper.handleJump("zh://driver/auth/list", context);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }
                // The popup appears only when a certificate is required (is_need_license 1) and
                // its status is not the pass code. Its wording comes from the enum entry for that
                // status: "从业资格证" + text + "，请及时" + operate + "，否则将影响接单". The confirm button reads
                // "去" + operate.
                if (driverLicenseBean.getIs_need_license() == 1 && driverLicenseBean.getLicense_status() != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                    DriverApproveStatusEnum approveStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(driverLicenseBean.getLicense_status());
                    PopViewUtils.showButtonConfirmOption(context, new Tip("温馨提醒", "从业资格证" + approveStatusEnum.getText() + "，请及时" + approveStatusEnum.getOperate() + "，否则将影响接单", "去" + approveStatusEnum.getOperate(), "取消"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            // 去证书认证页面
                            JumpHelper.handleJump("zh://driver/auth/list", context);
                        }

                        @Override
                        public void cancel() {

                        }
                    });


                }
            }

            // A failed status request is ignored, and no popup is shown.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 18 reloads page 0 when it comes from request 16 or from request 17, the
        // CarAuthActivity started in threeClick.
        if (requestCode == 16 && resultCode == 18) {
            getCarList(false);
        } else if (requestCode == 17 && resultCode == 18) {
            getCarList(false);
        }
    }
}
