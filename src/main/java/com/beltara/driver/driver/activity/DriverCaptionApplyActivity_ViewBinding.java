/*
 * Connects the eight view fields of DriverCaptionApplyActivity to layout views by id and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches a supplied root. unbind sets those fields back to null after dropping the target,
 * so each binding can be cleared only once.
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

public class DriverCaptionApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is what the later check treats as already cleared.
   */
  private DriverCaptionApplyActivity target;

  public DriverCaptionApplyActivity_ViewBinding(DriverCaptionApplyActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DriverCaptionApplyActivity_ViewBinding(DriverCaptionApplyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the quoted field in
    // the message.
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
    DriverCaptionApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields, so a second unbind fails fast at the check above.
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
