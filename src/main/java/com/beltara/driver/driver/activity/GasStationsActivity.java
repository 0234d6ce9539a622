/*
 * Shows a paged list of gas stations near the driver, filtered by one selected oil type. initView
 * wires pull-to-refresh, which resets page to 0, and load-more, which increments it; both then
 * call getGasList. initData attaches the adapter and starts an automatic refresh. It then asks for
 * coarse location, and whether or not a fix arrives it selects the first oil type and fetches
 * again. Picking an entry in the bottom-sheet selector updates the shared fields oilSpec,
 * oilNumberId and unit and restarts at page 0. getGasList passes those fields to the adapter,
 * sends them with the stored location and page, and either replaces or appends the results.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.GasListAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//加油中心 司机端
public class GasStationsActivity extends BaseActivity {

    private Context context=this;
    private TextView tv_title, tv_oilName, tv_operate,tv_none;
    private Button bt_back;
    private RelativeLayout rl_oilName;
    private RecyclerView recyclerView;
    /**
     * Oil types come from the app constants, and initGasList reads index 0, so this list needs at
     * least one entry.
     */
    private List<OilType> oilTypeList= AppConstantUtils.getOilTypeList();
    private GasListAdapter adapter;
    /**
     * Current oil type filter, sent as the spec query parameter; it stays 0 until initGasList or a
     * selection sets it.
     */
    int oilNumberId=0;
    /**
     * oilSpec starts null and unit starts empty; both are handed to the adapter on every fetch.
     */
    String oilSpec,unit="";
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page index shared by refresh, load-more and the selector; the fail handler rolls
     * back a load-more increment.
     */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_stations);

        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        rl_oilName = findViewById(R.id.rl_oilName);
        tv_oilName = findViewById(R.id.tv_oilName);
        tv_operate = findViewById(R.id.tv_operate);
        tv_none=findViewById(R.id.tv_none);
        tv_title.setText("油气站");
        tv_operate.setText("购买记录");
        //处理返回事件
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 0 makes a successful response replace the adapter contents
                // instead of appending to them.
                page=0;
                getGasList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent; if the request fails, getGasList's fail
                // handler steps it back.
                page++;
                getGasList();
            }
        });

        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }



    @Override
    protected void initListener() {
        super.initListener();


        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DriverBuyOilOrderActivity.class));
            }
        });

        rl_oilName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectorDialog(oilTypeList);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();



        adapter=new GasListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Triggers the refresh listener, which resets page to 0 and calls getGasList with whatever
        // filter is set at that moment.
        refreshLayout.autoRefresh();

        PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {

                // Both outcomes lead to initGasList, so the list loads even without a location
                // fix; getGasList reads the coordinates from MyApplication.aMapLocation.
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation aMapLocation) {
                        initGasList();
                    }

                    @Override
                    public void fail() {
                        initGasList();
                    }
                });
            }

            @Override
            public void reject() {
                // On refusal initGasList is not called, so the list keeps whatever the automatic
                // refresh loaded.
                UIUtils.toastShort("未授权，无法扫码，请手动在设置-权限设置中开启");
            }
        }, this, "请求精确位置权限", "为向您提供附近油气站，我们想要获取您的地理位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Takes the first oil type as the filter, shows its name and fetches with the current page
     * value.
     */
    private void initGasList(){
        tv_oilName.setText(oilTypeList.get(0).getName());
        oilSpec=oilTypeList.get(0).getName();
        oilNumberId=oilTypeList.get(0).getOil_number_id();
        unit=oilTypeList.get(0).getUnit();
        getGasList();
    }

    // 创建一个方法，用于显示底部上拉窗
    private void showSelectorDialog(List<OilType> data) {
        // 创建对话框
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(GasStationsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(view);
        // Outside taps do not close the sheet; it closes only on a pick or through tv_cancel.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // 找到列表视图
        ListView listView = view.findViewById(R.id.list_view);
        // 设置自定义的适配器
        listView.setAdapter(new CustomAdapter(this, data));
        // 处理列表项的点击事件
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // 处理选项被点击的逻辑
            tv_oilName.setText(data.get(position).getName());
            oilSpec=data.get(position).getName();
            oilNumberId=data.get(position).getOil_number_id();
            unit=data.get(position).getUnit();
            // A new filter restarts at page 0, so the result replaces the old list instead of
            // being appended.
            page=0;
            getGasList();
            bottomSheetDialog.dismiss();
        });
        // 显示对话框
        bottomSheetDialog.show();

        // Cancel closes the sheet without touching the current filter.
        view.<TextView>findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

    }

    //自定义 ArrayAdapter 类
    public class CustomAdapter extends ArrayAdapter<OilType> {

        /**
         * Kept so getView reads from the same list that was passed to the super constructor.
         */
        private List<OilType> objects;

        public CustomAdapter(Context context, List<OilType> objects) {
            // Resource 0 is passed because getView inflates its own row layout.
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates list_item_layout only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }
            OilType oilType = objects.get(position);
            TextView textView = convertView.findViewById(R.id.opinion);
            textView.setText(oilType.getName());
            return convertView;
        }

    }

    private void getGasList(){

        // The adapter receives the current filter before the request is sent, so rows drawn from
        // then on use the new name, id and unit.
        adapter.setOilName(oilSpec);
        adapter.setOilNumberId(oilNumberId);
        adapter.setUnit(unit);
        Map<String,Object> pMap = new HashMap<>();
        // Both coordinates fall back to "0" when MyApplication holds no location.
        String lat="0",lng="0";
        if (MyApplication.aMapLocation!=null){
            lat = String.valueOf(MyApplication.aMapLocation.getLatitude());
            lng = String.valueOf(MyApplication.aMapLocation.getLongitude());
        }
        pMap.put("lat", lat);
        pMap.put("lng", lng);
        pMap.put("spec", oilNumberId);
        pMap.put("page", page);

        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.fuelapp.example/api/gas_station/getOilList", pMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Both finish calls run on every response, whichever gesture started it, so
                // neither indicator keeps spinning.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                List<GasBean> gasBeans = ObjectTransUtils.toList(response.getList(), GasBean.class);
                // A non-empty page shows the list and either replaces it at page 0 or appends to
                // it. An empty page 0 shows tv_none instead. An empty later page keeps the list
                // that is already loaded.
                if(!gasBeans.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_none.setVisibility(View.GONE);
                    if (page == 0) {
                        adapter.refresh(gasBeans);
                    }else{
                        adapter.more(gasBeans);
                    }
                }else{
                    if (page == 0) {
                        recyclerView.setVisibility(View.GONE);
                        tv_none.setVisibility(View.VISIBLE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                        tv_none.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, if page 2 fails, page drops back to 1 and the next load-more
                // retries page 2.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

}
