/*
 * Shows the saved-address list in a pull-to-refresh view and returns the address the user picks to
 * the calling screen. The code returns the picked address under result code 6 in an "address"
 * extra, and then this screen closes. The add and edit buttons open AddAddressActivity with
 * request code 1. When that screen answers with result code 2, its "result" string is passed on to
 * the caller under the same "address" key and code 6. initData and initListener use views that
 * initView looks up, so initView has to run before them.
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
public class AddressActivity extends BaseActivity implements AddressListAdapter.OnThreeClick {

    /**
     * Set from the "pageType" intent extra in initView, so it becomes null when the caller sends
     * no such extra, replacing the empty default.
     */
    private  String pageType = "";
    private RefreshLayout refreshLayout;
    private AddressActivity context = this;
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del;
    private Button bt_send;
    private RecyclerView recyclerView; //列表
    private AddressListAdapter adapter;
    private int page;
    /**
     * Read from the cached User in initData.
     */
    private int user_id;
    /**
     * threeClick reads rows from this list using the adapter position, so it must hold the same
     * rows, in the same order, as the adapter shows.
     */
    private List<AddressBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout has to be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_address);
        pageType = getIntent().getStringExtra("pageType");

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Only ends the header animation after a 2000 ms delay; no data is reloaded here.
            refreshlayout.finishRefresh(2000);

        });
        //底部加载更多
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {     //上拉加载
            // Ends the footer animation after 2000 ms; nothing is loaded.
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
        // The adapter calls back into this activity through OnThreeClick when a row action is
        // tapped.
        adapter.setOnThreeClick(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs a User cached under the "user" key; if getObject returns null, the next line
        // throws a NullPointerException.
        User userInfo = (User) CacheUtils.getObject(this, "user");
        user_id = userInfo.getUser_id();
        tv_title.setText("常用地址");
    }
    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new AddressActivity.MyOnClickListener());
        // tv_del shares the listener, but its id matches neither branch in onClick.
        tv_del.setOnClickListener(new AddressActivity.MyOnClickListener());
        bt_send.setOnClickListener(new AddressActivity.MyOnClickListener());
    }

    @Override
    public void threeClick(int position) {
        Intent intent = new Intent();
        // Uses A_dizhi unless it is null or empty, and falls back to E_dizhi; for example, A_dizhi
        // "" with E_dizhi "X" returns "X".
        intent.putExtra("address",TextUtils.isEmpty(mData.get(position).getA_dizhi()) ? mData.get(position).getE_dizhi(): mData.get(position).getA_dizhi() );
        setResult(6, intent);
        finish();
    }

    @Override
    public void editClick(int position) {
        // The row comes from the adapter's list and is passed as a Serializable under "data";
        // request code 1 routes the reply to onActivityResult.
        AddressBean item = adapter.getmList().get(position);
        Intent intent = new Intent(this, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void deleteClick(int position) {

    }
    /**
     * An inner, non-static class, so it can call finish and startActivityForResult on the
     * enclosing activity.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.bt_back){
                finish();
            } else if (resId == R.id.bt_send){
                // Opens the same screen as editClick, but with no "data" extra.
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 is handled; data.getExtras() is dereferenced, so that reply
        // must carry extras.
        if (requestCode == 1 && resultCode == 2) {
            Intent intent = new Intent();
            intent.putExtra("address", data.getExtras().getString("result"));
            setResult(6, intent);
            finish();
        }
    }


}
