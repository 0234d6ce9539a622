/*
 * Shows the server's fleet list and hands the fleet the user picks back to the screen that opened
 * it. initView builds the title, pull-to-refresh and adapter. initListener then uses the iv_search
 * view that initView assigned, and initData reads the cached user and loads the list. A tapped
 * fleet comes back through threeClick, which packs a display name and owner id for backWithData.
 * The search icon opens FleetListSearchActivity with request code 59; when it answers with result
 * code 58, its name and id are forwarded unchanged, so callers get the same result code and extras
 * whichever screen the choice was made on.
 */
package com.beltara.driver.geren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FleetBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.geren.adapter.FleetListAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择指派车辆，中转公司
 */
public class FleetListActivity extends BaseActivity implements FleetListAdapter.OnThreeClick{
    private Button bt_back;
    private SwipeRecyclerView recyclerView;
    private FleetListAdapter adapter;
    private int user_id;
    private RefreshLayout refreshLayout;
    private String carPerson;
   private ImageView iv_search;
    private TextView tv_cardPackage;
    /**
     * Read from the "select" intent extra; when true, onItemClick closes the screen without
     * setting a result.
     */
    boolean select;

    //拖拽监听
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TextView tv_title;
    private FleetListActivity context = this;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_list);
        //状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        select =getIntent().getBooleanExtra("select",false);
        //返回按钮
        bt_back = findViewById(R.id.bt_back);
        //中间标题
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("指派车队");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation ends on its own 2-second timer, independent of when the
                // getCardList response arrives.
                refreshLayout.finishRefresh(2000);
                getCardList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only closes the footer after 2 seconds; no further page is requested, so the
                // whole list comes from the single fleetList request.
                refreshLayout.finishLoadMore(2000);
            }
        });
        // Looks up the same tv_title view again, so tv_cardPackage and tv_title point at one
        // TextView.
        tv_cardPackage = findViewById(R.id.tv_title);
        iv_search=findViewById(R.id.iv_search);
        tv_cardPackage.setText("指派车队");
        recyclerView = findViewById(R.id.recyclerView);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FleetListAdapter(this);
        // 设置adapter
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    /**
     * Result code 58 and the extras fleetName and fleetId are what callers read, and this screen
     * itself expects the same pair from the search screen.
     */
    private void backWithData(Map<String,String> map){
        Intent intent = new Intent();
        intent.putExtra("fleetName", map.get("fleetName"));
        intent.putExtra("fleetId", map.get("fleetId"));
        setResult(58, intent); // 返回结果，resultCode为58
        finish();
    }

    @Override
    public void threeClick(FleetBean fleet) {
        Map<String,String> fleetPack = new HashMap<>();
        // The name is the person name directly followed by the phone number as formatted by
        // TextUtil.encryptedPhoneNumber, with no separator between them.
        fleetPack.put("fleetName", fleet.getPerson_name()+ TextUtil.encryptedPhoneNumber(fleet.getTel()));
        fleetPack.put("fleetId", fleet.getOwner_id());
        backWithData(fleetPack);
    }

    @Override
    public void setDefault(int i) {

    }

    @Override
    public void onItemClick(int position) {
        if (select) {
            finish();
        }
    }

    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_search:
                    Intent intent = new Intent(FleetListActivity.this,FleetListSearchActivity.class);
                    // Request code 59 must match the check in onActivityResult, or a fleet chosen
                    // on the search screen would not be passed back.
                    startActivityForResult(intent, 59);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_search.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        user_id = ((User) CacheUtils.getObject(this,"user")).getUser_id();
        // The list is loaded only after user_id has been read from the cached "user" object.
        getCardList(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页选中车队后以resultCode 58返回
        if (requestCode == 59 && resultCode == 58 ) {
            Map<String,String> fleetPack = new HashMap<>();
            fleetPack.put("fleetName", data.getStringExtra("fleetName"));
            fleetPack.put("fleetId", data.getStringExtra("fleetId"));
            backWithData(fleetPack);
        }
    }

    private void getCardList(boolean isAdd) {
        Map<String,Object>param = new HashMap<>();
        param.put("car_person",carPerson);
        String url = "https://api.fleet-app.example/api/fleet/fleetList";
        // The request carries no query parameters here, unlike the search screen, which sends
        // car_person.
        HttpUtils.doGET(url, null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<FleetBean> cardPackages = ObjectTransUtils.toList(response.getList(),FleetBean.class);
                // An empty list hides the RecyclerView and shows a short no-data toast; otherwise
                // the list is shown and the new items are given to the adapter.
                if (cardPackages.isEmpty()) {
                    UIUtils.toastShort("暂无数据");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.refresh(cardPackages);
                }
            }
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }
}
