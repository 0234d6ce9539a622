/*
 * Lets the driver search for people by name, list the matches and invite a chosen person into a
 * fleet together with one of the driver's own vehicles. initView sets the layout, binds the views
 * and attaches the adapter with this activity as its click callback. It then runs a search with
 * the current field text, registers the listeners and loads the driver's car list. Search results
 * replace carGroupBeanList, which invite indexes by the position the adapter reports.
 * carInfoBeanList supplies the plate numbers offered in the dialog that addClick opens. A
 * pull-to-refresh, reaching the last row while idle and a successful invite all re-run the search
 * with the field's text.
 */
package com.beltara.driver.driver.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.InviteCarGroupMember;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.CarGroupRecyclerViewAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Of the four adapter callbacks, only addClick does anything; agreeClick, rejectClick and getClick
 * are left empty.
 */
public class DriverAddCarGroupActivity extends BaseActivity implements CarGroupRecyclerViewAdapter.OnThreeClick {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.srl_car_group)
    SwipeRefreshLayout srl_car_group;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;

    private Context context;//上下文
    private CarGroupRecyclerViewAdapter carGroupRecyclerViewAdapter;
    /**
     * Holds the latest search results; each successful search swaps in a new list object, and
     * invite looks up rows by position in it.
     */
    List<CarGroupBean> carGroupBeanList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    /**
     * The driver's own vehicles; it stays empty until getCarList succeeds, so the plate dialog
     * reports no vehicles if it is opened before then.
     */
    private List<CarInfoBean> carInfoBeanList = new ArrayList<>();
    /**
     * Plate picked in the dialog; it is reset to null each time the dialog opens so an earlier
     * choice is not reused.
     */
    String cph;
    /**
     * Kept so the cancel button can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = DriverAddCarGroupActivity.this;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_group);
        context = DriverAddCarGroupActivity.this;
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);//绑定ButterKnife
        //设置RecyclerView
        // 初始化layoutManager
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // 设置适配器
        carGroupRecyclerViewAdapter = new CarGroupRecyclerViewAdapter(context,carGroupBeanList,0);
        carGroupRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(carGroupRecyclerViewAdapter);

        tv_title.setText("加入车队");
        tv_operate.setText("");
        et_searchContent.setHint("请输入姓名");
        tv_operate.setVisibility(View.GONE);

        //打开页面先获取数据
        initData();
        initListener();

        // This request is independent of the search, and its response may arrive before or after
        // it.
        getCarList();

    }

    @Override
    public void initData() {
        getCarData(et_searchContent.getText().toString().trim());
    }

    public void getCarData(String param) {
        // An empty query makes no request and just shows the no-data view; on first open with an
        // empty field, the list is hidden and rlNoData is shown.
        if(TextUtils.isEmpty(param)){
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        Map<String,Object> urlParams = new HashMap<>();
        urlParams.put("car_person",param);
        HttpUtils.doGET("https://api.fleet.example/api/driver/searchPerson", urlParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The spinner is stopped for every response, whether the result is empty or not.
                srl_car_group.setRefreshing(false);
                carGroupBeanList = ObjectTransUtils.toList(response.getList(), CarGroupBean.class);
                // When the result is empty, the adapter is not refreshed; the list container is
                // hidden and the no-data view is shown instead.
                if(carGroupBeanList.isEmpty()){
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    UIUtils.toast("暂无数据",false);
                }else{
                    srl_car_group.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    carGroupRecyclerViewAdapter.refresh(carGroupBeanList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // A failure only stops the spinner; the list and the no-data view keep their
                // current visibility.
                srl_car_group.setRefreshing(false);
            }
        });
    }

    public void refreshList(){
        UIUtils.toast("刷新数据",false);
        //刷新列表
        getCarData(et_searchContent.getText().toString().trim());
    }

    @Override
    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastDeveloping(false,1);
            }
        });
        //搜索按钮
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_searchContent.getText().toString().trim();
                // Rejecting the empty name here shows a prompt instead of falling into
                // getCarData's silent no-data path.
                if(TextUtils.isEmpty(name)){
                    UIUtils.toast("请先输入姓名",false);
                    return;
                }
                getCarData(name);
            }
        });
        initPullRefreshListener();
        initLoadMoreListener();
    }

    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    // 加载更多 监听  上拉加载
    private void initLoadMoreListener() {
        // Reloads when scrolling stops with the final row visible; with 10 rows (positions 0 to
        // 9), a last visible position of 9 gives 9 + 1 == 10 and triggers refreshList.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == carGroupRecyclerViewAdapter.getItemCount()) {
                    refreshList();

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager installed in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    //邀请全部加入车队
    public void inviteAll(List<InviteCarGroupMember> array) {

        Map<String,Object> urlParams = new HashMap<>();
        // Here the current user is sent as owner_id, whereas invite sends the current user as
        // user_id and takes owner_id from the chosen row.
        urlParams.put("owner_id", MyApplication.USERID);
        urlParams.put("json",array);

        HttpUtils.doPOST("https://api.fleet.example/api/Captain/invite", urlParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("提交成功");
            }

            // Failures are ignored, so the user gets no message.
            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    //邀请加入车队
    public void invite(int position, String cph) {
        Map<String,Object> urlParams = new HashMap<>();
        // position must be a valid index into the current results, or get throws
        // IndexOutOfBoundsException.
        CarGroupBean carGroupBean = carGroupBeanList.get(position);
        urlParams.put("owner_id", carGroupBean.getOwner_id());
        urlParams.put("user_id", MyApplication.USERID);
        urlParams.put("tel", carGroupBean.getTel());
        urlParams.put("person_name", carGroupBean.getPerson_name());
        urlParams.put("cph",cph);
        MyLogUtils.debug("param:\n"+urlParams.toString());

        HttpUtils.doGET("https://api.fleet.example/api/Captain/inviteDriver", urlParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toast("添加成功",false);
                // After success, the search is re-run so the list reflects the invitation.
                refreshList();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    public void inviteByJson(List<InviteCarGroupMember> array) {
        JSONObject param = new JSONObject();
        try{
        param.put("owner_id", MyApplication.USERID);
        param.put("json",array);
        }catch (Exception e){

        }
        MyLogUtils.debug("param:\n"+param.toString());
        HttpUtils.getAsyncHttpClient();
    }

    //获取自己车辆列表
    private void getCarList() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        // On failure the previous car list is kept; an empty success replaces it with an empty
        // list and shows a toast.
        HttpUtils.doGET("https://api.fleet.example/api/driver/carList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                carInfoBeanList = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                if(carInfoBeanList.isEmpty()){
                    UIUtils.toastShort("为空");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    //显示单选框
    public void showSingleAlertDialog(final int position) {
        // Clearing the selection means confirming without tapping a plate is caught below.
        cph = null;
        // This check only shows a toast; the method goes on and returns at the plate-list check,
        // which is also empty in this case.
        if (carInfoBeanList.isEmpty()) {
            UIUtils.toast("邀请失败，请先在‘我的车辆’中添加车辆", false);
        }
        List<String> carNumList = new ArrayList<>();
        for (CarInfoBean carInfoBean : carInfoBeanList) {
            carNumList.add(carInfoBean.getCph());
        }
        if (carNumList.isEmpty()) {
            UIUtils.toast("邀请失败，请先在‘我的车辆’中添加车辆", false);
            return;
        }
        // The array keeps the order of the car list, so the which index passed to the click
        // listener maps straight to a plate.
        final String[] items = carNumList.toArray(new String[carNumList.size()]);
        final AlertDialog.Builder singleDialog = new AlertDialog.Builder(this);
        singleDialog.setTitle("请选择要加入车队的车辆");
        // 第二个参数是默认选项，-1表示不预先选中
        singleDialog.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item only records the plate; nothing is sent until the
                        // confirm button is pressed.
                        cph = items[which];
                    }
                });
        singleDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog button closes the dialog after its click, so the user has
                        // to tap add again to retry.
                        if (TextUtils.isEmpty(cph)) {
                            UIUtils.toast("请点击要添加的车辆", false);
                            return;
                        }
                        // position is the row captured when addClick opened this dialog.
                        invite(position, cph);
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog2.dismiss();
            }
        });
        // The created dialog is stored before show so the cancel listener can reach it.
        alertDialog2 = singleDialog.create();
        alertDialog2.show();
    }

    @Override
    public void addClick(int position) {
        // The adapter's add action on a row opens the vehicle choice for that row.
        showSingleAlertDialog(position);
    }

    @Override
    public void agreeClick(int position) {

    }

    @Override
    public void rejectClick(int position) {

    }

    @Override
    public void getClick(int position) {

    }
}
