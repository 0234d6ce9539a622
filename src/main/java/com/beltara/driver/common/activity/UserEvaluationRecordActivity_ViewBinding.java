/*
 * Binds the views of a UserEvaluationRecordActivity to its fields and later clears them,
 * implementing ButterKnife's Unbinder. The constructor looks up each id in a source view and
 * stores the typed result on the target. unbind nulls the same fields and the stored target, so it
 * can succeed only once per binding.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserEvaluationRecordActivity_ViewBinding implements Unbinder {
  private UserEvaluationRecordActivity target;

  @UiThread
  public UserEvaluationRecordActivity_ViewBinding(UserEvaluationRecordActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEvaluationRecordActivity_ViewBinding(UserEvaluationRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class; the quoted
    // text names the field in that message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEvaluationRecordActivity target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.tv_title = null;
    target.tv_del = null;
    target.tv_null = null;
    target.bt_back = null;
    target.tab_pic = null;
  }
}
