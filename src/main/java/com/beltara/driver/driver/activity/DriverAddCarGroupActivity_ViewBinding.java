/*
 * Finds the eight views of DriverAddCarGroupActivity's layout by resource id and assigns them to
 * its fields, then sets them back to null in unbind. The one-argument constructor uses the
 * activity's window as the search root, and unbind refuses to run twice.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverAddCarGroupActivity_ViewBinding implements Unbinder {
  private DriverAddCarGroupActivity target;

  public DriverAddCarGroupActivity_ViewBinding(DriverAddCarGroupActivity target) {
    // The activity's content view must be set before this runs, since the ids are searched in the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DriverAddCarGroupActivity_ViewBinding(DriverAddCarGroupActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class raises an exception that names the quoted field.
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
  public void unbind() {
    DriverAddCarGroupActivity target = this.target;
    // A second unbind on the same binding throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
