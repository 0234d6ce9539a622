/*
 * Finds the eight views PersonCaptionAllMembersActivity needs by resource id and assigns them to
 * its fields; unbind sets each one back to null. These include the search box, refresh layout,
 * list and no-data view. A missing id or a view of another class makes the lookup throw, and the
 * message names the quoted field, so the activity's layout must contain all eight.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PersonCaptionAllMembersActivity_ViewBinding implements Unbinder {
  private PersonCaptionAllMembersActivity target;

  @UiThread
  public PersonCaptionAllMembersActivity_ViewBinding(PersonCaptionAllMembersActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCaptionAllMembersActivity_ViewBinding(PersonCaptionAllMembersActivity target,
      View source) {
    // Kept only until unbind, which reads it and then clears it.
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.et_searchContent = Utils.findRequiredViewAsType(source, R.id.et_searchContent, "field 'et_searchContent'", EditText.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.srl_car_group = Utils.findRequiredViewAsType(source, R.id.srl_car_group, "field 'srl_car_group'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCaptionAllMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above rather than set the
    // fields to null again.
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.et_searchContent = null;
    target.btn_search = null;
    target.srl_car_group = null;
    target.recyclerView = null;
    target.rlNoData = null;
  }
}
