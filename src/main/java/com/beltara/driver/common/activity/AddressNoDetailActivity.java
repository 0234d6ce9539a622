/*
 * Shows the saved-address list in a pull-to-refresh view and returns the picked address to the
 * caller under result code 6 in an "address" extra, then closes. Rows are read from the adapter's
 * own list. The edit and add buttons open AddAddressActivity with request code 1. onActivityResult
 * only delegates to the superclass, so no reply from that screen is forwarded and this screen
 * stays open. initData and initListener use views found in initView, so initView has to run first.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.AddressListAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地址
 */
public class AddressNoDetailActivity extends BaseActivity implements AddressListAdapter.OnThreeClick {

    /**
     * Set from the "pageType" extra in initView; null when the caller sends none.
     */
    private  String pageType = "";
    private RefreshLayout refreshLayout;
    private AddressNoDetailActivity context = this;
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del;
    private Button bt_send;
    private RecyclerView recyclerView; //列表
    private AddressListAdapter adapter;
    private int page;
    private int user_id;
    private List<AddressBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_address);
        pageType = getIntent().getStringExtra("pageType");

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));


        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Ends the header animation after 2000 ms; no data is loaded.
            refreshlayout.finishRefresh(2000);

        });
        //底部加载更多
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {     //上拉加载
            // Ends the footer animation after 2000 ms; no data is loaded.
            refreshlayout.finishLoadMore(2000);
        });
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);
        bt_send = findViewById(R.id.bt_send);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter calls back into this activity for row taps through OnThreeClick.
        adapter.setOnThreeClick(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs a User cached under the "user" key; a null value throws on the next line.
        User userInfo = (User) CacheUtils.getObject(this, "user");
        user_id = userInfo.getUser_id();
        tv_title.setText("常用地址");
    }
    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new AddressNoDetailActivity.MyOnClickListener());
        // tv_del shares the listener, but its id matches neither branch in onClick.
        tv_del.setOnClickListener(new AddressNoDetailActivity.MyOnClickListener());
        bt_send.setOnClickListener(new AddressNoDetailActivity.MyOnClickListener());
    }

    @Override
    public void threeClick(int position) {
        Intent intent = new Intent();
        // Reads from the adapter's list, so the position matches the row tapped on screen.
        AddressBean item = adapter.getmList().get(position);
        // Prefers A_dizhi and falls back to E_dizhi when it is null or empty; for example, A_dizhi
        // "" with E_dizhi "Y" returns "Y".
        intent.putExtra("address",TextUtils.isEmpty(item.getA_dizhi()) ? item.getE_dizhi(): item.getA_dizhi() );
        setResult(6, intent);
        finish();
    }

    @Override
    public void editClick(int position) {
        AddressBean item = adapter.getmList().get(position);
        Intent intent = new Intent(this, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        // The row is passed as a Serializable under the "data" key.
        bundle.putSerializable("data", item);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void deleteClick(int position) {

    }
    /**
     * Inner and non-static, so it can call finish and startActivityForResult on the enclosing
     * activity.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.bt_back){
                finish();
            } else if (resId == R.id.bt_send){
                // Opens AddAddressActivity with no "data" extra and request code 1.
                Intent intent = new Intent(AddressNoDetailActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass handling runs, so a reply with any code leaves this screen open and
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
