// Stand-in for XPopup (com.lxj.xpopup), which Maven Central does not serve: a popup whose content sits
// at the bottom of the screen, full width (a bottom sheet).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}
