/*
 * Connects the views of the inflated layout to the fields of ShenPiWaybillActivity and later
 * detaches them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root; each lookup fills one field of the target. unbind is
 * meant to be called once after binding: it drops the target and sets every bound field to null,
 * and a second call throws.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements Unbinder so that one unbind call releases every view reference this class set on the
 * activity.
 */
public class ShenPiWaybillActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ShenPiWaybillActivity target;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity's content
   * view is set, or the required lookups below will fail.
   */
  public ShenPiWaybillActivity_ViewBinding(ShenPiWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if the id is absent from source or, for the typed lookups, if the
   * view is not of the stated class; the quoted field name is used only in that error message.
   */
  public ShenPiWaybillActivity_ViewBinding(ShenPiWaybillActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_searching = Utils.findRequiredViewAsType(source, R.id.tv_searching, "field 'tv_searching'", TextView.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout is typed as the RefreshLayout interface, so the view found under this id must
    // implement it for the cast to succeed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    // v_line is fetched without a type check, so any View subclass in the layout is accepted.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.rl_exclude = Utils.findRequiredViewAsType(source, R.id.rl_exclude, "field 'rl_exclude'", RelativeLayout.class);
    target.rlShenPi = Utils.findRequiredViewAsType(source, R.id.rlShenPi, "field 'rlShenPi'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fbShenPi = Utils.findRequiredViewAsType(source, R.id.fbShenPi, "field 'fbShenPi'", FloatingActionButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_extra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'll_extra'", LinearLayout.class);
    target.tv_data_total = Utils.findRequiredViewAsType(source, R.id.tv_data_total, "field 'tv_data_total'", TextView.class);
    target.tv_data_desc = Utils.findRequiredViewAsType(source, R.id.tv_data_desc, "field 'tv_data_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ShenPiWaybillActivity target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding holds no reference to the activity once this
    // method returns.
    this.target = null;

    // Nulling each field lets the views be garbage collected, and any later use of them in the
    // activity fails with a NullPointerException.
    target.bt_back = null;
    target.tv_title = null;
    target.ll_search = null;
    target.tv_searching = null;
    target.img_search = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_data = null;
    target.rl_noData = null;
    target.v_line = null;
    target.tv_status = null;
    target.tv_date = null;
    target.iv_status = null;
    target.iv_date = null;
    target.ll_status = null;
    target.ll_date = null;
    target.rl_exclude = null;
    target.rlShenPi = null;
    target.fab = null;
    target.fbShenPi = null;
    target.et_search = null;
    target.tv_search = null;
    target.ll_extra = null;
    target.tv_data_total = null;
    target.tv_data_desc = null;
  }
}
