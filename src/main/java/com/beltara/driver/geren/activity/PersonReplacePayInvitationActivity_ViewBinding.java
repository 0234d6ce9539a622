/*
 * Connects each view field of PersonReplacePayInvitationActivity to the view with its layout id,
 * and unbind releases them. The one-argument constructor searches the activity window's decor
 * view. Each lookup fails at once if the id is absent or the view has a different type. Some field
 * names differ from their ids; for example, rb_waiting is bound to rb_dth.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonReplacePayInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; null then marks the bindings as cleared.
   */
  private PersonReplacePayInvitationActivity target;

  public PersonReplacePayInvitationActivity_ViewBinding(PersonReplacePayInvitationActivity target) {
    // The decor view is the root of the activity's whole window, so it reaches every view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PersonReplacePayInvitationActivity_ViewBinding(PersonReplacePayInvitationActivity target,
      View source) {
    this.target = target;

    // Runs only after the layout is set, which is why the activity binds right after
    // setContentView.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.rg_waybill_status = Utils.findRequiredViewAsType(source, R.id.rg_waybill_status, "field 'rg_waybill_status'", RadioGroup.class);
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
  public void unbind() {
    PersonReplacePayInvitationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once it is unbound.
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
