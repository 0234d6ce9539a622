/*
 * Binds seven views of a TrackAmapActivity to its fields by resource id, then clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor searches any given root view. unbind nulls every bound field and drops the target,
 * so it can only run once per binding.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TrackAmapActivity_ViewBinding implements Unbinder {
  private TrackAmapActivity target;

  public TrackAmapActivity_ViewBinding(TrackAmapActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public TrackAmapActivity_ViewBinding(TrackAmapActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here while binding,
    // not later when the field is used.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.iv_showRecord = Utils.findRequiredViewAsType(source, R.id.iv_showRecord, "field 'iv_showRecord'", ImageView.class);
    target.rl_trackRecord = Utils.findRequiredViewAsType(source, R.id.rl_trackRecord, "field 'rl_trackRecord'", RelativeLayout.class);
    target.ll_trackDetail = Utils.findRequiredViewAsType(source, R.id.ll_trackDetail, "field 'll_trackDetail'", LinearLayout.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackAmapActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.iv_showRecord = null;
    target.rl_trackRecord = null;
    target.ll_trackDetail = null;
    target.tv_null = null;
  }
}
