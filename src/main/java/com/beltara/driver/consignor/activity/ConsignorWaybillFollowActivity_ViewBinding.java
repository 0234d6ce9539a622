/*
 * Connects ConsignorWaybillFollowActivity's twenty-five view fields to the views with matching
 * ids, checking each type. The fields cover the search bar, the status and date filters, the
 * refreshable list, the empty and count panels and two floating buttons. Binding happens in one
 * pass in the constructor. unbind nulls the same fields in the same order and drops the target, so
 * a binding can be cleared only once.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

import android.widget.Button;
import android.widget.EditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** ButterKnife binding of ConsignorWaybillFollowActivity (the class butterknife-compiler generates; its @BindView fields). */
public class ConsignorWaybillFollowActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  private ConsignorWaybillFollowActivity target;

  @UiThread
  public ConsignorWaybillFollowActivity_ViewBinding(ConsignorWaybillFollowActivity target) {
    // Uses the window's decor view as the search root, so this form needs the content view set
    // before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignorWaybillFollowActivity_ViewBinding(ConsignorWaybillFollowActivity target, View source) {
    // Every lookup below is required: a missing id or a view of another class throws, and the
    // fields after the failing one stay unset.
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Bound as a plain View, so any view class with this id passes the type check.
    target.v_line = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'v_line'", View.class);
    // RefreshLayout is the library's interface type, so the check passes for any view with this id
    // that implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.tv_data_total = Utils.findRequiredViewAsType(source, R.id.tv_data_total, "field 'tv_data_total'", TextView.class);
    target.tv_data_desc = Utils.findRequiredViewAsType(source, R.id.tv_data_desc, "field 'tv_data_desc'", TextView.class);
    target.tv_searching = Utils.findRequiredViewAsType(source, R.id.tv_searching, "field 'tv_searching'", TextView.class);
    target.rlShenPi = Utils.findRequiredViewAsType(source, R.id.rlShenPi, "field 'rlShenPi'", RelativeLayout.class);
    target.rl_exclude = Utils.findRequiredViewAsType(source, R.id.rl_exclude, "field 'rl_exclude'", RelativeLayout.class);
    // Both floating buttons are checked against FloatingActionButton, so the layout must use that
    // class for fab and fbShenPi.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fbShenPi = Utils.findRequiredViewAsType(source, R.id.fbShenPi, "field 'fbShenPi'", FloatingActionButton.class);
    target.ll_extra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'll_extra'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or these fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConsignorWaybillFollowActivity target = this.target;
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity even while the
    // fields are being cleared.
    this.target = null;

    target.bt_back = null;
    target.et_search = null;
    target.img_search = null;
    target.ll_search = null;
    target.tv_search = null;
    target.tv_title = null;
    target.ll_status = null;
    target.ll_date = null;
    target.iv_status = null;
    target.iv_date = null;
    target.tv_status = null;
    target.tv_date = null;
    target.v_line = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_data = null;
    target.rl_noData = null;
    target.tv_data_total = null;
    target.tv_data_desc = null;
    target.tv_searching = null;
    target.rlShenPi = null;
    target.rl_exclude = null;
    target.fab = null;
    target.fbShenPi = null;
    target.ll_extra = null;
  }
}
