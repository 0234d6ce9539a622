/*
 * Binds BigImgActivity's iv_img field to its PhotoView by id and clears it on unbind. Calling
 * unbind a second time throws IllegalStateException, because the first call has already set target
 * to null.
 */
package com.beltara.driver.common.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.luck.picture.lib.photoview.PhotoView;

public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target) {
    // The decor view is the root used for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    // A required lookup, so binding fails if R.id.iv_img is missing or is not a PhotoView.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", PhotoView.class);
  }

  @Override
  public void unbind() {
    BigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
