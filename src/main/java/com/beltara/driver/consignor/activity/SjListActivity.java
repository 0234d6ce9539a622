/*
 * Shows a searchable, pull-to-refresh list through SjlistAdapter, and works as a picker when
 * started with pageType "searchSj". initView wires the views, refresh callbacks and adapter;
 * initListener adds the search, back, add and long-press handlers; initData loads the first page.
 * Every reload path ends in getSj: refresh, load more, empty-view tap, search, delete success and
 * return from SjAddActivity. A long press records the row position and opens a dimming confirm
 * popup, whose OK button posts a delete for that row and then reloads.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.SJListBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.SjlistAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's item click listener in initView; see onItemClick.
 */
public class SjListActivity extends BaseActivity implements SjlistAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView driverlist_lisrview;
    private ImageView drivverlist_fh;
    private TextView driverlist_tjsj;
    private RelativeLayout rlEmpty;
    private TextView txtTitle;
    private EditText edtSearch;
    private TextView txtSearch;
    private RefreshLayout refreshLayout;
    private SjlistAdapter driverlistAdapter;
    private int page;
    /**
     * Phone filter taken from the search box. It stays "" unless an 11-character entry was
     * searched, and it is reset when SjAddActivity returns code 4.
     */
    private String getPhone = "";
    private SjListActivity context = null;
    private int getUserId;
    /**
     * Set from the launching intent; only the value "searchSj" changes behaviour, in onItemClick.
     */
    private String pageType = "";
    /**
     * Read by onItemClick to build the picker result, while deleteSj reads the adapter's own mList
     * instead.
     */
    private List<SJListBean> mData = new ArrayList<>();
    // 弹窗部分
    private PopupWindow popupWindow;
    /**
     * Position of the last long-pressed row, kept here for deleteSj because the popup callbacks do
     * not receive it.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driverlist);
        //系统状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        context = this;
        User user = (User) CacheUtils.getObject(this, "user");
        getUserId = user.getUser_id();
        // Null when the extra is absent. onItemClick puts the literal first in its comparison, so
        // null just means normal list mode.
        pageType = getIntent().getStringExtra("pageType");
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("运力管理");
        edtSearch = findViewById(R.id.edtSearch);
        txtSearch = findViewById(R.id.txtSearch);
        rlEmpty = findViewById(R.id.rlEmpty);
        // Tapping the empty-state view retries the first-page load.
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSj(false);
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 2000 ms whatever getSj does, so the animation never
                // waits for a response.
                refreshLayout.finishRefresh(2000);
                getSj(false);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                getSj(true);
            }
        });
        driverlist_lisrview = findViewById(R.id.driverlist_lisrview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        driverlist_lisrview.setLayoutManager(linearLayoutManager);
        drivverlist_fh = findViewById(R.id.drivverlist_fh);
        driverlist_tjsj = findViewById(R.id.driverlist_tjsj);
        //设置Adapter
        driverlistAdapter = new SjlistAdapter(this);
        driverlist_lisrview.setAdapter(driverlistAdapter);
        driverlistAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int positiaon) {
        // Outside picker mode a tap does nothing. In picker mode it returns result code 9 with the
        // row's id and name under getDriveId and getDriveName, then closes the screen.
        if ("searchSj".equals(pageType)) {
            Intent intent = new Intent();
            intent.putExtra("getDriveId", this.mData.get(positiaon).getSj_id());
            intent.putExtra("getDriveName", this.mData.get(positiaon).getSj_name());
            setResult(9, intent);
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtSearch.setOnClickListener(new MyOnClickListener());
        drivverlist_fh.setOnClickListener(new MyOnClickListener());
        driverlist_tjsj.setOnClickListener(new MyOnClickListener());
        // Uses driverlistAdapter, which initView creates, so initView must have run before this.
        driverlistAdapter.setOnItemLongClickListener(new SjlistAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(context, "长安了", Toast.LENGTH_SHORT).show();
                //获取长按的位置
                mPosition = position;
                //弹窗部分
                showPopupWindow();
            }
        });
    }

    //弹窗
    private void showPopupWindow() {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.delete_sjlist_item, null, false);
        //背景透明度
        backgroundAlpha(0.4f);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        // Sized in raw pixels, 700 wide and 400 high. The focusable argument true is overridden
        // just below.
        popupWindow = new PopupWindow(contentView,
                700, 400, true);
        // With focus and outside touches turned off, only the two buttons close the popup, and
        // each restores the window alpha set to 0.4 before showing.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置背景透明度
                backgroundAlpha(1.0f);
                popupWindow.dismiss();
            }
        });
        //确定
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteSj only starts the request, so the popup closes before the server answers.
                deleteSj();
                //设置背景透明度
                backgroundAlpha(1.0f);
                popupWindow.dismiss();
            }
        });
    }

    //删除接口
    private void deleteSj() {
        RequestParams params = new RequestParams();
        // Takes the id from the adapter's list at mPosition, so that list must still hold the same
        // rows it had at the long press.
        params.put("id", driverlistAdapter.mList.get(mPosition).getId());
        // Posts only the row id. Any success status reloads without reading the response body.
        HttpUtils.getAsyncHttpClient().post("http://app.example/api/public/index.php/zhapp/Renzheng/del_yunli", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //刷新接口
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                getSj(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures only pass the status code and error to EventRecordHelper; the list is
                // not reloaded.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0.0 transparent to 1.0 opaque; 0.4 dims
        // it while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initData() {
        super.initData();
        getSj(false);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtSearch:
                    //搜索
                    getPhone = edtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(getPhone)) {
                        if (getPhone.length() != 11) {
                            ShowToast.ShowShorttoast(context, "请输入正确的手机号");
                            getPhone = "";
                            return;
                        }
                    }
                    getSj(false);
                    break;
                case R.id.drivverlist_fh:
                    //返回
                    finish();
                    break;

                case R.id.driverlist_tjsj:
                    //手机号添加司机
                    Intent driverlist_Intent = new Intent(SjListActivity.this, SjAddActivity.class);
                    // Request code 3 is what onActivityResult matches when this screen returns.
                    startActivityForResult(driverlist_Intent, 3);
                    break;
            }

        }
    }

    /**
     * Shows a short toast and writes the same text to the debug log; every reload path in this
     * screen ends here.
     */
    private void getSj(boolean b) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3 with result 4 clears both the search box and the filter and reloads; any
        // other result is ignored.
        if (requestCode == 3) {
            if (resultCode == 4) {
                getPhone = "";
                edtSearch.setText("");
                getSj(false);
            }
        }
    }

}
