/*
 * ButterKnife binding for ShareWaybillManageActivity: it fills the activity's @BindView fields
 * from a view tree and sets them back to null on unbind. Each lookup is required, so an id that is
 * missing from the inflated layout, or a view of another type, throws during binding. unbind may
 * run only once.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ShareWaybillManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ShareWaybillManageActivity target;

  public ShareWaybillManageActivity_ViewBinding(ShareWaybillManageActivity target) {
    // The decor view is the root, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareWaybillManageActivity_ViewBinding(ShareWaybillManageActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.bt_add = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'bt_add'", Button.class);
    target.ll_null_content = Utils.findRequiredViewAsType(source, R.id.ll_null_content, "field 'll_null_content'", LinearLayout.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    // RefreshLayout is an interface, so the view found must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
  }

  @Override
  public void unbind() {
    ShareWaybillManageActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.tv_title = null;
    target.bt_back = null;
    target.tv_null = null;
    target.bt_add = null;
    target.ll_null_content = null;
    target.rl_data = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.bt_send = null;
  }
}
