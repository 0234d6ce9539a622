/*
 * Fills the four view fields of a RoleTypeAdapter.ViewHolder by id from the inflated row, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and the quoted field name appears in that error.
 */
package com.beltara.driver.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class RoleTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. That null is how a second unbind is detected.
   */
  private RoleTypeAdapter.ViewHolder target;

  public RoleTypeAdapter$ViewHolder_ViewBinding(RoleTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_card = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rl_card'", RelativeLayout.class);
    target.iv_roleBackground = Utils.findRequiredViewAsType(source, R.id.iv_roleBackground, "field 'iv_roleBackground'", ImageView.class);
    target.iv_avatarIcon = Utils.findRequiredViewAsType(source, R.id.iv_avatarIcon, "field 'iv_avatarIcon'", ImageView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
  }

  @Override
  public void unbind() {
    RoleTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_card = null;
    target.iv_roleBackground = null;
    target.iv_avatarIcon = null;
    target.tv_role = null;
  }
}
