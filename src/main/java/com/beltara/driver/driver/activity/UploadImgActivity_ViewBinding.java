/*
 * Connects a UploadImgActivity to its layout. The constructor finds each view by id, fills the
 * activity's five bound fields, and attaches debounced click listeners that forward taps on the
 * three image slots, the back button and the send view to the activity's handlers. The five
 * clickable views are held here so that unbind can detach their listeners after clearing the
 * fields. unbind works only once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class UploadImgActivity_ViewBinding implements Unbinder {
  private UploadImgActivity target;

  private View ivFhView;

  private View ivShView;

  private View ivXhView;

  private View btBackView;

  private View tvSendView;

  public UploadImgActivity_ViewBinding(UploadImgActivity target) {
    // Binds against the decor view, so the content view must be set first; UploadImgActivity calls
    // ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UploadImgActivity_ViewBinding(final UploadImgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with an error naming the field or method if the id
    // is missing or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fh, "field 'iv_fh' and method 'onFhClick'");
    target.iv_fh = Utils.castView(view, R.id.iv_fh, "field 'iv_fh'", ImageView.class);
    ivFhView = view;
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
    // bt_back and tv_send get no activity field; they are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadImgActivity target = this.target;
    // A second unbind throws here instead of clearing the fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_fh = null;
    target.iv_sh = null;
    target.iv_xh = null;
    target.et_weight = null;

    // Listeners are removed because each one captures the activity; the views are reached through
    // this object's own references.
    ivFhView.setOnClickListener(null);
    ivFhView = null;
    ivShView.setOnClickListener(null);
    ivShView = null;
    ivXhView.setOnClickListener(null);
    ivXhView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
