package com.beltara.driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.model.PageDataModel;
import com.beltara.driver.tools.MyLogUtils;

import java.lang.reflect.Method;

/**
 * Base of the native item views of server-built pages (ListViewCell). A subclass is bound to a
 * native_id with {@code @DynamicBinder} (found by ObjectTransUtils.name2View, built with its
 * (Context) constructor) and declares {@code public void setData(X model)} for its model type X;
 * ObjectTransUtils.date2Model builds that X from the layout data, and {@link #setData(Object)}
 * hands it to that method.
 */
public abstract class BaseItemView extends LinearLayout {

    /** The layout entry this view shows. */
    protected PageDataModel.LayoutItem layoutItem;
    /** The model last given to setData. */
    protected Object data;

    public BaseItemView(Context context) {
        super(context);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the layout entry; when it carries a jump action, tapping the view performs it.
     */
    public void setLayoutItem(PageDataModel.LayoutItem item) {
        this.layoutItem = item;
        final String jump = item != null ? item.getJump() : null;
        if (!TextUtils.isEmpty(jump)) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.handleJump(jump, getContext());
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    /**
     * Keeps the model and passes it to the subclass's typed setData(X) when the model is an X.
     */
    public void setData(Object data) {
        this.data = data;
        if (data == null) {
            return;
        }
        for (Method method : getClass().getMethods()) {
            if (!"setData".equals(method.getName()) || method.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            if (type == Object.class || !type.isInstance(data)) {
                continue;
            }
            try {
                method.invoke(this, data);
            } catch (Exception e) {
                MyLogUtils.e("BaseItemView", "setData " + getClass().getSimpleName() + ": " + e);
            }
            return;
        }
    }
}
