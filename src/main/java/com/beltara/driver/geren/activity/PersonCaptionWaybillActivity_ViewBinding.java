/*
 * Connects the thirteen annotated view fields of PersonCaptionWaybillActivity to views found by id
 * under a root view, and clears them again on unbind. Each lookup goes through
 * findRequiredViewAsType, which throws if an id is absent from the layout or the view is not of
 * the declared class, so the layout and the field types must stay in step.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonCaptionWaybillActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PersonCaptionWaybillActivity target;

  @UiThread
  public PersonCaptionWaybillActivity_ViewBinding(PersonCaptionWaybillActivity target) {
    // Uses the window's decor view as the search root, so it only works once setContentView has
    // installed the layout, as initView does just before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCaptionWaybillActivity_ViewBinding(PersonCaptionWaybillActivity target,
      View source) {
    this.target = target;

    // The quoted description is only used in the exception message when a lookup fails.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.rg_waybill_status = Utils.findRequiredViewAsType(source, R.id.rg_waybill_status, "field 'rg_waybill_status'", RadioGroup.class);
    target.rb_dth = Utils.findRequiredViewAsType(source, R.id.rb_dth, "field 'rb_dth'", RadioButton.class);
    target.rb_ysz = Utils.findRequiredViewAsType(source, R.id.rb_ysz, "field 'rb_ysz'", RadioButton.class);
    target.rb_dsh = Utils.findRequiredViewAsType(source, R.id.rb_dsh, "field 'rb_dsh'", RadioButton.class);
    target.rb_djs = Utils.findRequiredViewAsType(source, R.id.rb_djs, "field 'rb_djs'", RadioButton.class);
    target.rb_yjs = Utils.findRequiredViewAsType(source, R.id.rb_yjs, "field 'rb_yjs'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCaptionWaybillActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.rg_waybill_status = null;
    target.rb_dth = null;
    target.rb_ysz = null;
    target.rb_dsh = null;
    target.rb_djs = null;
    target.rb_yjs = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tv_noData = null;
  }
}
