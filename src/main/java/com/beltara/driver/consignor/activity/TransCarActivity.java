/*
 * Shows a paged list of vehicle listings from the server and lets the user narrow it by city,
 * vehicle type and vehicle length. onCreate runs initView (layout, view binding, refresh and
 * load-more handlers, option lists), then initData (adapter, early location lookup, first fetch),
 * then initListener, so views and the adapter exist before any handler uses them. Each filter
 * change writes one of the city, carType or carLength fields, resets page to 1 and calls getData.
 * getData sends all three filters with the page number and either replaces or appends adapter
 * rows. locatedCity is filled from the app-wide location, or after a permission request, and is
 * handed to the city picker.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.CarSourceBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.TransCarAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's callback for row actions and as the date dialog's listener. Only
 * phoneClick and onDialogPositiveClick have bodies; the other row callbacks and
 * onDialogNegativeClick are empty.
 */
public class TransCarActivity extends FragmentActivity implements TransCarAdapter.OnThreeClick, DateDialog.DateDialogListener {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private ArrayAdapter<String> statusListAdapter;
    private ArrayAdapter<String> dateListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request. Refresh and every filter change set it to 1,
     * load-more raises it before fetching, and a failed fetch lowers it again so the same page is
     * asked for next time.
     */
    private int page = 1;
    /**
     * Set while the activity is constructed, before onCreate. It is used as the Context for
     * pickers, popups and permission requests.
     */
    private Context context = this;


    private TransCarAdapter adapter;

    @BindView(R.id.tvCarLength)
    TextView tvCarLength;
    @BindView(R.id.llCarLength)
    LinearLayout llCarLength;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;


    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_statusOption)
    LinearLayout ll_statusOption;
    @BindView(R.id.ll_dateOption)
    LinearLayout ll_dateOption;
    @BindView(R.id.ll_dateRange)
    LinearLayout ll_dateRange;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.gv_date)
    GridView gv_date;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Holds the date last confirmed in the date dialog. It only changes the label text; getData
     * does not put it in the request parameters.
     */
    String dateStr = "";
    int status = -1;
    /**
     * Stays null until a location is known. The city filter's click handler checks it for null to
     * decide whether to locate first or open the picker at once.
     */
    private LocatedCity locatedCity; // 上次定位城市
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    /**
     * Holds the names from carTypes in the same order, so a picker position indexes both lists
     * alike.
     */
    private List<String> carTypeList = new ArrayList<>();
    private List<String> carLengthList = new ArrayList<>();
    private List<AppConfigBean.CarTypeDTO> carTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_trans_car);
        ButterKnife.bind(this);

        tv_title.setText("车源大厅");

        // Pull-to-refresh starts again from page 1, so getData replaces the rows instead of
        // appending them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // The page is raised before the request; if the request fails, the fail handler in getData
        // lowers it again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });


        initCarTypeList();

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks rows
        // vertically.
        LinearLayoutManager manager = new LinearLayoutManager(this);

        //设置RecyclerView 布局
        recyclerView.setLayoutManager(manager);


    }

    /**
     * Fills the picker lists from ConfigUtils. Only the names are copied from carTypes, while
     * carLengthList is replaced outright by the returned length list.
     */
    private void initCarTypeList() {
        carTypes = ConfigUtils.getCarType();
        if (!carTypes.isEmpty()) {
            for (AppConfigBean.CarTypeDTO carType : carTypes) {
                carTypeList.add(carType.getName());
            }
        }

        carLengthList = ConfigUtils.getCarLength();
    }

    /**
     * 车辆类型选择
     */
    private void showCarTypeSelectView() {
        // The picker offers one more position than the list has entries, and a position equal to
        // the list size clears the filter. With three types, positions 0 to 2 pick a name and
        // position 3 sets carType to empty. The result is written to tv_date with 全部 as the
        // fallback text, and page resets to 1 before the fetch.
        PopViewUtils.showOpinionSelectorShowAll(context, carTypeList, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int position) {
                if (position == carTypeList.size()) {
                    carType = "";
                } else {
                    carType = carTypeList.get(position);
                }
                tv_date.setText(TextUtil.getValue(carType, "全部"));
                page = 1;
                getData();

            }

            @Override
            public void cancel() {
                // 点击取消
            }
        });
    }

    /**
     * 车长选择
     */
    private void showCarLengthSelectView() {
        PopViewUtils.showOpinionSelectorShowAll(context, carLengthList, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int position) {
                // The entry after the last length clears the filter. Positions 0 to size-1 set a
                // length.
                if (position == carLengthList.size()) {
                    carLength = "";
                } else {
                    carLength = carLengthList.get(position);
                }
                tvCarLength.setText(TextUtil.getValue(carLength, "全部"));
                // Resetting to page 1 makes getData replace the rows. Without it, results for the
                // new length would be appended after rows from the old filter.
                page = 1;
                getData();

            }

            @Override
            public void cancel() {
                // 点击取消
            }
        });
    }

    /**
     * 预定位
     */
    private void locationPre() {
        // Looks up the city quietly so the first tap on the city filter can open the picker at
        // once. No progress dialog is shown, and a failed lookup or refused permission leaves
        // locatedCity unchanged.
        if (MyApplication.aMapLocation != null) {
            locatedCity = new LocatedCity(MyApplication.aMapLocation.getCity(),
                    MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode());
        } else {

            XXPermissions.with(context).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Goes on only when every requested permission was granted; a partial grant
                    // does nothing.
                    if (all) {
                        // 定位权限获取开启
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                // 定位成功
                                locatedCity = new LocatedCity(MyApplication.aMapLocation.getCity(),
                                        MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode());
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 开始定位
     */
    private void location() {
        // Does the same lookup as locationPre, but interactively. It shows a 定位中 progress dialog,
        // dismisses it on both success and failure, and opens the city picker once a city is
        // known. If permission is refused nothing is shown, and the next tap on the city filter
        // comes back here.
        AMapLocation aMapLocation = MyApplication.aMapLocation;
        if (aMapLocation != null) {
            locatedCity = new LocatedCity(MyApplication.aMapLocation.getCity(),
                    MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode());

            // 显示选择城市页面
            showCitySelectView(locatedCity);
        } else {

            XXPermissions.with(context).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        // 定位权限获取开启
                        DialogUtil.showDialog(TransCarActivity.this, "定位中");
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                DialogUtil.dismissDialog();
                                // 定位成功
                                locatedCity = new LocatedCity(MyApplication.aMapLocation.getCity(),
                                        MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode());
                                // 显示选择城市页面
                                showCitySelectView(locatedCity);
                            }

                            @Override
                            public void fail() {
                                DialogUtil.dismissDialog();
                                UIUtils.toastShort("检查定位权限");
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * 显示城市选择页面
     *
     * @param locatedCity 定位的城市信息
     */
    private void showCitySelectView(LocatedCity locatedCity) {
        // The first hot entry, 全部, has an empty province and code and serves as the all-cities
        // choice; onPick turns that name into an empty city filter.
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("全部", "", ""));
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        CityPicker.from(this)
                .enableAnimation(true)
                .setAnimationStyle(R.style.CityPickerStyle)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // tv_status gets the picked name before the field is cleared. Picking 全部
                        // therefore shows 全部 in the label while the request sends an empty city.
                        city = data.getName();
                        tv_status.setText(city);
                        if ("全部".equals(city)) {
                            city = "";
                        }
                        page = 1;
                        getData();
                    }

                    @Override
                    public void onCancel() {
                        UIUtils.toastShort("取消选择");
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();

    }

    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap covers both cases: with no known city, location() locates and then opens
                // the picker itself.
                if (locatedCity == null) {
                    location();
                } else {
                    showCitySelectView(locatedCity);
                }
            }
        });
        // Despite the ll_date name, this bar opens the vehicle-type picker.
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarTypeSelectView();
            }
        });

        llCarLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarLengthSelectView();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        gv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        // Only records in timeType which end of the date range was tapped; no picker is opened
        // here.
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = Time_Type_Begin;
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = Time_Type_End;
            }
        });
        // Hides the option panel and fetches again with the current filters and the current page
        // value.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dateOption.setVisibility(View.GONE);
                getData();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dateOption.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds Time_Type_Begin or Time_Type_End after the start or end view is tapped, and is empty
     * before either.
     */
    private String timeType = "";
    private String Time_Type_Begin = "begin";
    private String Time_Type_End = "end";

    /**
     * The adapter must be attached before getData, because the success handler calls
     * adapter.refresh or adapter.more. locationPre runs first but does not hold up the fetch.
     */
    protected void initData() {
        adapter = new TransCarAdapter(this);
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);
        locationPre();
        getData();
    }

    /**
     * Current filter values, where an empty string means no filter. All three go into every
     * request, so changing one keeps the other two.
     */
    private String city = "";
    private String carType = "";
    private String carLength = "";

    /**
     * Builds the query from the three filters and page, and shows a progress dialog that both
     * callbacks dismiss. On success it converts the response list to CarSourceBean rows and picks
     * the empty-view, replace or append branch. On failure it marks the refresh or load-more as
     * failed and steps the page back.
     */
    private void getData() {
        DialogUtil.showDialog(this, "");
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("carriage_type", carType);
        map.put("car_length", carLength);
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/owner/driverCarList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse info) {
                // The same handler serves pull-to-refresh, load-more and filter changes, so both
                // finish calls run to end whichever indicator is active.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DialogUtil.dismissDialog();

                List<CarSourceBean> list = ObjectTransUtils.toList(info.getList(), CarSourceBean.class);
                // An empty page turns load-more off until a non-empty page arrives. On page 1 it
                // shows the no-data view; on a later page the existing rows stay. For example, if
                // pages 1 and 2 held rows and page 3 comes back empty, the rows stay visible and
                // 数据已全部加载完毕 is shown.
                if (list.isEmpty()) {
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                        UIUtils.toastShort("暂无数据");
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                        UIUtils.toastShort("数据已全部加载完毕");
                    }
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Page 1 replaces every row, so a new filter never mixes with the old list;
                    // later pages are appended.
                    if (page == 1) {
                        adapter.refresh(list);
                    } else {
                        adapter.more(list);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Passing false marks the refresh or load-more as failed rather than successful.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                DialogUtil.dismissDialog();
                // Undoes the raise made by load-more. If loading page 3 fails, page goes back to
                // 2, so the next load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    private void showData(List<CarSourceBean> list) {

    }

    /**
     * Shows a confirm popup with the listing's phone number, and dials only when the user picks
     * 拨打.
     */
    @Override
    public void phoneClick(CarSourceBean carSourceBean) {
        PopViewUtils.showButtonConfirmOption(this, new Tip("是否拨打",
                        carSourceBean.getTel(), "拨打", "取消"),
                new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        SystemUtil.callPhoneNumber(TransCarActivity.this, carSourceBean.getTel());
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    @Override
    public void checkOrder(CarSourceBean carSourceId) {

    }

    @Override
    public void threeClick(int position) {

    }

    @Override
    public void deleteClick(int position) {

    }

    @Override
    public void editClick(int position) {

    }

    /**
     * Any returned result, whatever the request or result code, calls autoRefresh. That runs the
     * refresh listener and reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.autoRefresh();

    }

    /**
     * Stores the date and writes 发货日期(d) for a date string d into tv_date, the same label the
     * vehicle-type picker writes to. It then reloads from page 1.
     */
    @Override
    public void onDialogPositiveClick(String date) {
        page = 1;
        dateStr = date;
        tv_date.setText("发货日期(" + (dateStr) + ")");
        getData();
    }

    @Override
    public void onDialogNegativeClick() {

    }


}
