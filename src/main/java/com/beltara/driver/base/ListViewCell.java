/*
 * Vertical container that turns one LayoutItem into a styled item view. setData resolves the
 * item's native_id to a BaseItemView through ObjectTransUtils.name2View, applies the item's style,
 * hands the view its item and model, and appends it as a child.
 */
package com.beltara.driver.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltara.driver.model.PageDataModel;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.view.BaseItemView;

public class ListViewCell extends LinearLayout {

    public ListViewCell(Context context) {
        super(context);
        init(context);
    }

    public ListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
    }

    /**
     * An unresolvable native_id returns without adding anything. Each call appends another child
     * rather than replacing one, so binding twice shows two views.
     */
    public void setData(PageDataModel.LayoutItem item) {

        BaseItemView biv = ObjectTransUtils.name2View(item.getNative_id(), getContext());
        if (biv == null){
            return;
        }
        ViewGroup.MarginLayoutParams llp = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PageDataModel.LayoutItem.Style style = item.getStyle();
        GradientDrawable gd = new GradientDrawable();
        // Padding goes on the child view and margins on its layout params; both, like the corner
        // radius, are in pixels.
        biv.setPadding(style.getPaddingLeft(),style.getPaddingTop(),style.getPaddingRight(),style.getPaddingBottom());
        llp.setMargins(style.getMarginLeft(),style.getMarginTop(),style.getMarginRight(),style.getMarginBottom());
        gd.setCornerRadius(style.getBackground_radius());
        biv.setBackground(gd);
        // Setting the color after setBackground still takes effect because the view holds this
        // same drawable. background_color must be a string Color.parseColor accepts, such as
        // #RRGGBB, or it throws IllegalArgumentException.
        gd.setColor(Color.parseColor(style.getBackground_color()));
        biv.setLayoutParams(llp);
        biv.setLayoutItem(item);
        biv.setData(item.getModel());
        addView(biv);
    }
}
