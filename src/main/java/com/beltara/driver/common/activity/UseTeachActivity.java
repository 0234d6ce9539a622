/*
 * Lists tutorial banners of one type fetched from the server, and opens a web page when one is
 * tapped. The banner type is read from the intent in initData and sent as the only request
 * parameter. Pull-to-refresh, load-more and the first load all call getData with the same
 * parameters. Each non-empty reply replaces the adapter's items, and an empty reply swaps the list
 * for the no-data panel. The views used in initData are bound in initView, so they must be bound
 * before data loads.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BannerBean;
import com.beltara.driver.common.adapter.UseTeachAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseTeachActivity extends BaseActivity implements UseTeachAdapter.ClickListener {

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.rl_noData)
  RelativeLayout rl_noData;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_del)
  TextView tv_del;
  @BindView(R.id.bt_back)
  Button bt_back;
  @BindView(R.id.tv_null)
  TextView tv_null;

  Button btn;

  private UseTeachAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * This is sent as the request parameter "lx". It stays 0 when the intent has no "bannerType"
   * extra.
   */
  private int bannerType = 0;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_banner_list);
    ButterKnife.bind(this);
  }


  @Override
  protected void initListener() {
    super.initListener();

    bt_back.setOnClickListener(view -> goback());

    // The right-hand text, labelled to close the tutorial, opens SettingActivity; this screen
    // stays on the back stack.
    tv_del.setOnClickListener(view -> startActivity(new Intent(this, SettingActivity.class)));

  }

  @Override
  protected void initData() {
    super.initData();
    tv_title.setText("查看教程");
    tv_del.setText("关闭教程");
    tv_del.setVisibility(View.VISIBLE);

    bannerType = getIntent().getIntExtra("bannerType", 0);

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    refreshLayout.setRefreshHeader(new MaterialHeader(this));
    refreshLayout.setRefreshFooter(new BallPulseFooter(this));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is closed after a 2000 ms delay no matter when or whether the request
        // finishes.
        refreshLayout.finishRefresh(2000);
        getData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more advances no page. It repeats the same request, and a non-empty reply replaces
        // the list rather than adding to it.
        refreshLayout.finishLoadMore(2000);
        /*刷新请求*/
        getData();
      }
    });
    adapter = new UseTeachAdapter(this);
    adapter.setClickListener(this);
    recyclerView.setAdapter(adapter);


    // This first load runs after the adapter is attached, so the reply has somewhere to go.
    getData();

  }


  @Override
  protected void goback() {
    super.goback();
  }

  private void getData() {
    Map<String, Object> paraList = new HashMap<>();
    paraList.put("lx", bannerType);
    // The callback touches the views and the adapter, so it expects to run on the UI thread.
    HttpUtils.doGET("https://api.driverapp.example/api/driver/getBanner", paraList, new HttpUtils.RequestCallback() {
      @Override
      public void success(HttpUtils.XTHttpResponse response) {
        List<BannerBean> bannerBeanList = ObjectTransUtils.toList(response.getList(), BannerBean.class);
        // A non-empty reply replaces the adapter's items and shows the list. An empty reply hides
        // the list and shows the no-data panel. A failed request changes nothing on screen.
        if (!bannerBeanList.isEmpty()) {
          adapter.refresh(bannerBeanList);
          recyclerView.setVisibility(View.VISIBLE);
          rl_noData.setVisibility(View.GONE);
        } else {
          recyclerView.setVisibility(View.GONE);
          rl_noData.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void fail(HttpUtils.HttpError e) {
      }
    });
  }

  @Override
  public void select(BannerBean bean) {
    // The web screen gets the banner's title under "getTitle" and its link, from getLj, under
    // "getUrl".
    Intent intent = new Intent(this, WebActivity.class);
    intent.putExtra("getTitle", bean.getTitle());
    intent.putExtra("getUrl", bean.getLj());
    startActivity(intent);
  }
}
