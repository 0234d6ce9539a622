/*
 * Binds the activity's view fields to views found by id, then clears them again on request. The
 * constructor looks up each required view under source, casts it to the field's type and stores it
 * on the target. unbind sets every field to null and drops the target, so it can run only once.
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

public class PersonReplacePayWaybillsActivity_ViewBinding implements Unbinder {
  private PersonReplacePayWaybillsActivity target;

  @UiThread
  public PersonReplacePayWaybillsActivity_ViewBinding(PersonReplacePayWaybillsActivity target) {
    // The window's decor view is the search root, so each id is looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonReplacePayWaybillsActivity_ViewBinding(PersonReplacePayWaybillsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error's message.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.rg_waybill_status = Utils.findRequiredViewAsType(source, R.id.rg_waybill_status, "field 'rg_waybill_status'", RadioGroup.class);
    // The three radio fields are bound to rb_dth, rb_ysz and rb_dsh, whose names do not follow the
    // field names.
    target.rb_waiting = Utils.findRequiredViewAsType(source, R.id.rb_dth, "field 'rb_waiting'", RadioButton.class);
    target.rb_checked = Utils.findRequiredViewAsType(source, R.id.rb_ysz, "field 'rb_checked'", RadioButton.class);
    target.rb_unchecked = Utils.findRequiredViewAsType(source, R.id.rb_dsh, "field 'rb_unchecked'", RadioButton.class);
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
    PersonReplacePayWaybillsActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views, even while the activity
    // object itself stays alive.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.rg_waybill_status = null;
    target.rb_waiting = null;
    target.rb_checked = null;
    target.rb_unchecked = null;
    target.rb_djs = null;
    target.rb_yjs = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tv_noData = null;
  }
}
