/*
 * ButterKnife view binding for `SearchCargoActivity`. The constructor looks up each bound view by
 * id under a root view and assigns it to the activity's matching field. `unbind` sets those fields
 * back to null and can run only once.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchCargoActivity_ViewBinding implements Unbinder {
  private SearchCargoActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public SearchCargoActivity_ViewBinding(SearchCargoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCargoActivity_ViewBinding(SearchCargoActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent under `source` or the view is not of the
    // given class. The quoted field name appears in that error.
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.popup_root_layout = Utils.findRequiredViewAsType(source, R.id.popup_root_layout, "field 'popup_root_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The first call clears the stored target. A second call finds null and throws
    // `IllegalStateException`.
    SearchCargoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.bt_back = null;
    target.tv_title = null;
    target.tv_clean = null;
    target.tv_del = null;
    target.search_edit_text = null;
    target.ll_history = null;
    target.popup_root_layout = null;
  }
}
