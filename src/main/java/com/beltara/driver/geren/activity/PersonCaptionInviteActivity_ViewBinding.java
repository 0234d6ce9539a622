/*
 * Binds each annotated view field of PersonCaptionInviteActivity to its view in the layout, and
 * nulls them all again on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor resolves each id in the given view and casts it to the field's
 * type.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PersonCaptionInviteActivity_ViewBinding implements Unbinder {
  private PersonCaptionInviteActivity target;

  public PersonCaptionInviteActivity_ViewBinding(PersonCaptionInviteActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public PersonCaptionInviteActivity_ViewBinding(PersonCaptionInviteActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or has another view type, so the layout
    // must contain all nine ids.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.et_searchContent = Utils.findRequiredViewAsType(source, R.id.et_searchContent, "field 'et_searchContent'", EditText.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.srl_car_group = Utils.findRequiredViewAsType(source, R.id.srl_car_group, "field 'srl_car_group'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonCaptionInviteActivity target = this.target;
    // Throws on a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later listener callback that
    // reads them would fail.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.et_searchContent = null;
    target.btn_search = null;
    target.srl_car_group = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.llSearch = null;
  }
}
