/*
 * Assigns each view field of UserBaseInfoActivity from its layout id and clears the fields again
 * on unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong type,
 * naming the field in the message. unbind nulls every field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class UserBaseInfoActivity_ViewBinding implements Unbinder {
  private UserBaseInfoActivity target;

  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target) {
    // Searches the activity window's decor view, so it finds the views only after setContentView,
    // which is why initView binds right after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserBaseInfoActivity_ViewBinding(UserBaseInfoActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_avatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'll_avatar'", LinearLayout.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.ll_approveStatus = Utils.findRequiredViewAsType(source, R.id.ll_approveStatus, "field 'll_approveStatus'", LinearLayout.class);
    target.ll_changePhone = Utils.findRequiredViewAsType(source, R.id.ll_changePhone, "field 'll_changePhone'", LinearLayout.class);
    target.ll_changeLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_changeLoginPassword, "field 'll_changeLoginPassword'", LinearLayout.class);
    target.ll_changePayPassword = Utils.findRequiredViewAsType(source, R.id.ll_changePayPassword, "field 'll_changePayPassword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserBaseInfoActivity target = this.target;
    // Clearing target first is what lets a repeated unbind be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.tv_approve = null;
    target.iv_avatar = null;
    target.ll_avatar = null;
    target.ll_approve = null;
    target.ll_approveStatus = null;
    target.ll_changePhone = null;
    target.ll_changeLoginPassword = null;
    target.ll_changePayPassword = null;
  }
}
