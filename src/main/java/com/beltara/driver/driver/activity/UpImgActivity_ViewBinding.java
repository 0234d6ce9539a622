/*
 * Connects a UpImgActivity to the views of its layout. The constructor looks up each view by
 * resource id and stores it in the matching activity field. It also attaches debounced click
 * listeners that forward taps on the three image slots, the send view and the back button to the
 * activity's handlers. The five clickable views are also kept here so that unbind can detach their
 * listeners. unbind then clears all thirteen bound fields and those listeners, and works only
 * once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class UpImgActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null here is how a repeated unbind is
   * detected.
   */
  private UpImgActivity target;

  /**
   * The clickable views are kept apart from the activity fields because bt_back has no activity
   * field, yet unbind still has to clear its listener.
   */
  private View ivFhView;

  private View ivShView;

  private View ivXhView;

  private View tvSendView;

  private View btBackView;

  public UpImgActivity_ViewBinding(UpImgActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpImgActivity_ViewBinding(final UpImgActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time with an error naming the field if the id is absent from
    // the layout or the view has another type, instead of leaving a null for later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fh, "field 'iv_fh' and method 'onFhClick'");
    target.iv_fh = Utils.castView(view, R.id.iv_fh, "field 'iv_fh'", ImageView.class);
    ivFhView = view;
    // The listener captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sh, "field 'iv_sh' and method 'onShClick'");
    target.iv_sh = Utils.castView(view, R.id.iv_sh, "field 'iv_sh'", ImageView.class);
    ivShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xh, "field 'iv_xh' and method 'onXhClick'");
    target.iv_xh = Utils.castView(view, R.id.iv_xh, "field 'iv_xh'", ImageView.class);
    ivXhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXhClick();
      }
    });
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", TextView.class);
    target.ll_unloadWeight = Utils.findRequiredViewAsType(source, R.id.ll_unloadWeight, "field 'll_unloadWeight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onSendClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_waybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybillNo, "field 'tv_waybillNo'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadAddress = Utils.findRequiredViewAsType(source, R.id.tv_unloadAddress, "field 'tv_unloadAddress'", TextView.class);
    target.tv_cargoInfo = Utils.findRequiredViewAsType(source, R.id.tv_cargoInfo, "field 'tv_cargoInfo'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    // bt_back is looked up only to attach onBackClick; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_fh = null;
    target.iv_sh = null;
    target.iv_xh = null;
    target.et_weight = null;
    target.ll_unloadWeight = null;
    target.tv_send = null;
    target.tv_del = null;
    target.tv_waybillNo = null;
    target.tv_loadTime = null;
    target.tv_unloadAddress = null;
    target.tv_cargoInfo = null;
    target.tv_loadWeight = null;

    // Listeners are removed through this object's own view references, since the activity fields
    // were just nulled.
    ivFhView.setOnClickListener(null);
    ivFhView = null;
    ivShView.setOnClickListener(null);
    ivShView = null;
    ivXhView.setOnClickListener(null);
    ivXhView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
