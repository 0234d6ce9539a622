/*
 * A LinearLayout that fills itself with a spinner-style row (text, arrow image, line) and, when
 * that row is clicked, shows a popup list centred on the screen at full screen width. setData
 * builds the popup from a list and makes this view its item listener. It must run before the first
 * click, because showSpinWindow uses the popup it creates. initText sets the row's text, and picks
 * arrive in onItemSelected, which leaves that text unchanged.
 */
package com.beltara.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.common.adapter.SpinnerListAdapter;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class MySpinnerListView extends LinearLayout implements View.OnClickListener, SpinnerListAdapter.IOnItemSelectListener {
    private Context context;

    //自定义控件中的布局和控件定义
    private LinearLayout spiner;
    private TextView tvSpiner;
    private ImageView ivSpiner;
    private View v_line;
    private MySpinerPopWindow mSpinerPopWindow;
    private View popupWindow_view;

    private List nameList;

    private String mExampleString = "";
    private int mExampleColor = -65536;
    private float mExampleDimension = 0.0F;


    //构造函数(上下文)
    public MySpinnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept because setData and showSpinWindow need it after construction, to build the popup
        // and to reach the window service.
        this.context=context;
        //加载自定义控件的布局
        popupWindow_view= LayoutInflater.from(context).inflate(R.layout.sample_my_spiner_view,this);
        spiner = (LinearLayout) findViewById(R.id.spiner);
        spiner.setOnClickListener(this);
        tvSpiner=(TextView)findViewById(R.id.tv_spiner);
        ivSpiner=(ImageView)findViewById(R.id.iv_spiner);
        v_line=(View)findViewById(R.id.v_line);

    }



    public void setData(List nameList){
        this.nameList=nameList;
        //实现自定义控件的popwindow
        mSpinerPopWindow = new MySpinerPopWindow(context);
        mSpinerPopWindow.refreshData(nameList,0);
        mSpinerPopWindow.setItemListener(this);
    }



    //在屏幕中央弹出下拉列表
    public void showSpinWindow() {
        UIUtils.toastShort("正在弹出下拉列表");
        //弹出框宽度设为屏幕宽度
        mSpinerPopWindow.setWidth(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        mSpinerPopWindow.showAtLocation(popupWindow_view, Gravity.CENTER, 0, 0);
    }


    //列表项选中回调，这里不做处理
    @Override
    public void onItemSelected(int pos) {
    }

    //用于将maintext进行初始化的操作
    public void initText(String text){
        tvSpiner.setText(text);
    }

    //点击控件时弹出下拉列表
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the row is registered with this listener in the constructor, so other ids reach
            // the default branch and do nothing.
            case R.id.spiner: {
                //正式实现弹出下拉列表的地方
                showSpinWindow();
                break;
            }
            default: {
                break;
            }
        }
    }
}
