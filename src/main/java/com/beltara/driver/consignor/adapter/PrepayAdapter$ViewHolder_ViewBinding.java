/*
 * Connects a PrepayAdapter row holder to its views. The constructor finds each child of the row by
 * resource id and stores it, cast to the right type, in the holder field of the same name. unbind
 * later drops those references. One binding covers one bind followed by one unbind.
 */
package com.beltara.driver.consignor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PrepayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrepayAdapter.ViewHolder target;

  /**
   * Runs on the main thread. Each lookup throws at once, quoting the field name, if the row has no
   * view with that id or the view has another class. The row layout and these holder fields must
   * therefore change together.
   */
  @UiThread
  public PrepayAdapter$ViewHolder_ViewBinding(PrepayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_applyDate = Utils.findRequiredViewAsType(source, R.id.tv_applyDate, "field 'tv_applyDate'", TextView.class);
    target.tv_driverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tv_driverName'", TextView.class);
    target.tv_applyMoney = Utils.findRequiredViewAsType(source, R.id.tv_applyMoney, "field 'tv_applyMoney'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_prepayPercent = Utils.findRequiredViewAsType(source, R.id.tv_prepayPercent, "field 'tv_prepayPercent'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_prePayDetail = Utils.findRequiredViewAsType(source, R.id.tv_prePayDetail, "field 'tv_prePayDetail'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepayAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again on a
    // holder that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every view field of the holder is null, so the holder must not read
    // them once unbind has run.
    target.cardView = null;
    target.tv_order = null;
    target.tv_applyDate = null;
    target.tv_driverName = null;
    target.tv_applyMoney = null;
    target.tv_mark = null;
    target.tv_prepayPercent = null;
    target.tv_cancel = null;
    target.tv_detail = null;
    target.tv_prePayDetail = null;
    target.tv_download = null;
    target.ll_operate = null;
  }
}
