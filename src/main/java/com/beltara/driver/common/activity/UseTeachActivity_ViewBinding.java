/*
 * Binds seven views of a UseTeachActivity to its fields by resource id: the refresh layout, the
 * list, the no-data panel, the title, the right-hand text, the back button and the empty-text
 * view. The one-argument constructor searches the activity's decor view. unbind nulls each field
 * and the target, so a second call throws.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UseTeachActivity_ViewBinding implements Unbinder {
  private UseTeachActivity target;

  public UseTeachActivity_ViewBinding(UseTeachActivity target) {
    // The decor view covers the whole window, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UseTeachActivity_ViewBinding(UseTeachActivity target, View source) {
    this.target = target;

    // Each view is required, so a missing id or a view of another class fails while binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
  }

  @Override
  public void unbind() {
    UseTeachActivity target = this.target;
    // Once target is null, the bindings are treated as already released, and calling again is an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.tv_title = null;
    target.tv_del = null;
    target.bt_back = null;
    target.tv_null = null;
  }
}
