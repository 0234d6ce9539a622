package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SectionMainActivity_ViewBinding implements Unbinder {
  private SectionMainActivity target;

  public SectionMainActivity_ViewBinding(SectionMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SectionMainActivity_ViewBinding(SectionMainActivity target, View source) {
    this.target = target;

    target.tv_con_name = Utils.findRequiredViewAsType(source, R.id.tv_con_name, "field 'tv_con_name'", TextView.class);
    target.tv_section_name = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tv_section_name'", TextView.class);
    target.img_logout = Utils.findRequiredViewAsType(source, R.id.img_logout, "field 'img_logout'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SectionMainActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_con_name = null;
    target.tv_section_name = null;
    target.img_logout = null;
    target.gridView = null;
  }
}
