/*
 * Wires the search screen's views into a SearchOrderDriverActivity and later releases them. The
 * one-argument constructor uses the activity's window decor view as the root and passes it to the
 * two-argument constructor. That constructor looks up each required view by id and assigns it to
 * the matching field of the activity. unbind clears the stored activity reference first and then
 * nulls every field it set, so each binding can be released only once.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchOrderDriverActivity_ViewBinding implements Unbinder {
  private SearchOrderDriverActivity target;

  public SearchOrderDriverActivity_ViewBinding(SearchOrderDriverActivity target) {
    // The decor view covers the whole window content, so this form works only after the activity
    // has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchOrderDriverActivity_ViewBinding(SearchOrderDriverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so dropping any of these ids from the layout fails binding instead of leaving
    // a null field.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.rl_searchHistory = Utils.findRequiredViewAsType(source, R.id.rl_searchHistory, "field 'rl_searchHistory'", RelativeLayout.class);
    target.lv_searchHistory = Utils.findRequiredViewAsType(source, R.id.lv_searchHistory, "field 'lv_searchHistory'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchOrderDriverActivity target = this.target;
    // A second unbind finds the reference already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_search = null;
    target.tv_clean = null;
    target.et_filter = null;
    target.tab_pic = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.rl_searchHistory = null;
    target.lv_searchHistory = null;
  }
}
