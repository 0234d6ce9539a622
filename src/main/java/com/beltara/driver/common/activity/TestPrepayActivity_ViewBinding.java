/*
 * ButterKnife view binding for TestPrepayActivity. The constructor looks up ll_testAdd and
 * xlv_content in the given view, by default the window's decor view, and assigns them to the
 * activity's fields. findRequiredViewAsType fails if either view is missing or has the wrong type.
 * unbind clears both fields and the target.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.beltara.driver.base.XTListView;

public class TestPrepayActivity_ViewBinding implements Unbinder {
  private TestPrepayActivity target;

  @UiThread
  public TestPrepayActivity_ViewBinding(TestPrepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPrepayActivity_ViewBinding(TestPrepayActivity target, View source) {
    this.target = target;

    target.ll_testAdd = Utils.findRequiredViewAsType(source, R.id.ll_testAdd, "field 'll_testAdd'", LinearLayout.class);
    target.xlv_content = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'xlv_content'", XTListView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    TestPrepayActivity target = this.target;
    // The first unbind clears target, so a second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ll_testAdd = null;
    target.xlv_content = null;
  }
}
