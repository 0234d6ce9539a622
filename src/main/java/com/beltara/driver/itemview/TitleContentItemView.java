/*
 * A RelativeLayout item view whose constructors only call super and inflate nothing. Its content
 * appears only when initView is called, which inflates the title/content layout into this view and
 * sets the title text.
 */
package com.beltara.driver.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;

/**
 * 标题内容的ItemView
 * **/
public class TitleContentItemView extends RelativeLayout {
    /**
     * Stays null until initView has run.
     */
    TextView title;
    public TitleContentItemView(Context context) {
        super(context);
    }

    public TitleContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitleContentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must be called explicitly, because no constructor calls it. The layout is attached to this
     * view, so each further call adds another copy of the layout.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_title_content,this, true);
        title = findViewById(R.id.tv_title);
        title.setText("321");
    }
}
