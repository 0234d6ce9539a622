/*
 * Shows a paged list of evaluation records for mainId, with status tabs above it. getData shows a
 * loading dialog, sends mainId as add_id along with the current page, then either replaces the
 * list or adds to its end. Which one depends on whether page is above searchStartPage. Refresh and
 * tab selection reset page to the first page, and load-more raises it before asking. page is
 * shared between these actions and the request callbacks, and a failed later page steps it back.
 * mainId must be injected in initView before initData sends the first request.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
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
import com.beltara.driver.bean.EvaluationBean;
import com.beltara.driver.bean.FeedbackBean;
import com.beltara.driver.common.adapter.EvaluationRecordAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserEvaluationRecordActivity extends BaseActivity implements EvaluationRecordAdapter.ClickListener {

  EvaluationRecordAdapter adapter;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_del)
  TextView tv_del;
  @BindView(R.id.bt_back)
  Button bt_back;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.tab_pic)
  TabLayout tab_pic;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.rl_noData)
  RelativeLayout rl_noData;
  @BindView(R.id.tv_null)
  TextView tv_null;

  /**
   * ARouter fills this in initView from the "mainId" extra. It is null when the extra is absent.
   */
  @Autowired
  String mainId ;

  /**
   * Holds the selected tab's tag: 0, 1 or 2 from listTabMap.
   */
  int status = 0;
  /**
   * This is the first page number. Comparing page to it decides between replacing and adding
   * items, and whether a failure steps page back.
   */
  int searchStartPage = 1;
  int page = 1;
  private Context context = UserEvaluationRecordActivity.this;
  /**
   * LinkedHashMap keeps insertion order, so the tabs appear as 全部, 处理中, 已处理 with tags 0, 1 and 2.
   */
  private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
    {
      put("全部", 0);
      put("处理中", 1);
      put("已处理", 2);
    }
  };


  @Override
  protected void initView() {
    setContentView(R.layout.activity_feedback_history);
    // Injection reads the intent extras into mainId. It runs before initData, where getData sends
    // that value.
    ARouter.getInstance().inject(this);
    ButterKnife.bind(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    refreshLayout.setRefreshHeader(new MaterialHeader(context));
    refreshLayout.setRefreshFooter(new BallPulseFooter(context));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        // Resetting to the first page makes the reply replace the list instead of adding to it.
        page = searchStartPage;
        /*刷新请求*/
        getData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
        // The page rises before the request is sent. For example, page 2 becomes 3 and asks for
        // page 3; if that fails, page goes back to 2.
        page += 1;
        /*刷新请求*/
        getData();
      }
    });
    adapter = new EvaluationRecordAdapter(context);
    adapter.setClickListener(this);
    recyclerView.setAdapter(adapter);
    tv_title.setText("评价记录");
    // The tabs are added before the listener is registered. So the automatic selection of the
    // first added tab fires no load, and initData makes the first request.
    initTableLayout();

  }


  @Override
  protected void initData() {
    super.initData();
    getData();
  }


  @Override
  protected void initListener() {
    super.initListener();
    bt_back.setOnClickListener(v -> goback());
  }

  @Override
  protected void goback() {
    super.goback();
  }

  private void getData() {
    // One loading dialog is shown per request and dismissed in both the success and the fail
    // callback.
    DialogUtil.showDialog(this);
    Map<String, Object> paraList = new HashMap<>();
    paraList.put("add_id", mainId);
    paraList.put("page", page);
    // The page number at send time is captured here. The fail path uses it so that a page already
    // reset or moved by another action is not stepped back.
    final int requestPage = page;
    HttpUtils.doGET("https://api.driverapp.example/api/user/commentList", paraList, new HttpUtils.RequestCallback() {
      @Override
      public void success(HttpUtils.XTHttpResponse response) {
        DialogUtil.dismissDialog();
        List<EvaluationBean> list = ObjectTransUtils.toList(response.getList(), EvaluationBean.class);
        // A later page is added to the end of the list; the first page replaces it. On an empty
        // list only visibility changes, so the adapter keeps its previous items, and an empty
        // later page keeps them shown.
        if (!list.isEmpty()) {
          recyclerView.setVisibility(View.VISIBLE);
          rl_noData.setVisibility(View.GONE);
          if (page > searchStartPage) {
            adapter.more(list);
          } else {
            adapter.refresh(list);
          }
        } else if (page <= searchStartPage) {
          recyclerView.setVisibility(View.GONE);
          rl_noData.setVisibility(View.VISIBLE);

        }

      }

      @Override
      public void fail(HttpUtils.HttpError e) {
        DialogUtil.dismissDialog();
        // A failed later page is stepped back so the next load-more asks for it again.
        if (page == requestPage && page > searchStartPage) {
          page--;
        }
      }
    });
  }

  private void initTableLayout() {
    for (String dictLabel : listTabMap.keySet()) {
      TabLayout.Tab tab = tab_pic.newTab();
      tab.setText(dictLabel);
      // The tag is the tab's Integer from the map, which onTabSelected unboxes into status.
      tab.setTag(listTabMap.get(dictLabel));
      tab_pic.addTab(tab);
    }

    tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        status = (int) tab.getTag();
        // Changing tabs starts again from the first page, so the reply replaces the current list.
        page = searchStartPage;
        getData();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }


  @Override
  public void click(FeedbackBean bean) {

  }
}
