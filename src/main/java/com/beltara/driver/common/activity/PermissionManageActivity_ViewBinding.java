/*
 * Binds the three view fields of PermissionManageActivity by id and can release them again;
 * ButterKnife.bind(this) in the activity's initView creates this binding. One constructor looks
 * the views up under the window's decor view, the other under a root it is given, and unbind sets
 * the fields back to null.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PermissionManageActivity_ViewBinding implements Unbinder {
  private PermissionManageActivity target;

  public PermissionManageActivity_ViewBinding(PermissionManageActivity target) {
    // The decor view is the root of the window, so ids anywhere in the content are found.
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionManageActivity_ViewBinding(PermissionManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the named type, so
    // the layout and the field types have to match.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_permission = Utils.findRequiredViewAsType(source, R.id.lv_permission, "field 'lv_permission'", ListView.class);
  }

  @Override
  public void unbind() {
    PermissionManageActivity target = this.target;
    // target was cleared by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.lv_permission = null;
  }
}
