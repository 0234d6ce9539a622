/*
 * Picker that fills a grid with the string-array resource province_str and lets the user tap one
 * entry. A tap paints that cell green with white text, repaints the previously highlighted cell
 * gray with black text, and stores the entry's text in jiaoyunguan. The submit button returns that
 * text to the caller under the extra "jiaoyunguan" with result code 40, or shows a toast if
 * nothing has been tapped yet.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.UIUtils;

import org.apache.commons.lang3.StringUtils;

public class JiaoYunGuanInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private JiaoYunGuanInfoActivity context = this;
    String jiaoyunguan;
    Button submit;
    private TextView txtTitle;
    private GridView gl_info;
    /**
     * Adapter position of the highlighted cell. It starts at 1, so the first tap on any other
     * cell repaints child 1 back to gray and black.
     */
    int oriPosition = 1;

    private ArrayAdapter<String> arrayAdapter;
    private TextView item;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_jiaoyunguan_info);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("选择交运管信息");
        gl_info = findViewById(R.id.gl_info);
        submit = findViewById(R.id.submit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initListener() {
        super.initListener();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpToSave();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        arrayAdapter = new ArrayAdapter<>(this, R.layout.text_table_item, getResources().getStringArray(R.array.province_str));
        gl_info.setAdapter(arrayAdapter);
        gl_info.setOnItemClickListener(this);
    }

    private void httpToSave() {
        // StringUtils.isEmpty is true for both null and "", so leaving the screen without a tap
        // keeps the user here.
        if (StringUtils.isEmpty(jiaoyunguan)) {
            UIUtils.toast("还未选择所属交运管！", false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("jiaoyunguan", jiaoyunguan);
            // The caller must check for result code 40 to read the "jiaoyunguan" extra.
            setResult(40, intent);
            goback();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping the cell that is already highlighted skips the repaint and only paints it green
        // again.
        if (oriPosition != position){
            // GridView keeps child views only for visible cells, so the adapter position is turned
            // into a child index. With oriPosition 10 and first visible position 8, child 2 is
            // repainted; a cell scrolled out of view gives null and is skipped.
            View dochilView = parent.getChildAt(oriPosition - parent.getFirstVisiblePosition());
            if (dochilView != null) {
                dochilView.setBackgroundColor(getResources().getColor(R.color.gray1));
                TextView tv = (TextView) dochilView.findViewById(R.id.province_item);
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            oriPosition = position;
        }
        view.setBackgroundColor(getResources().getColor(R.color.green));
        TextView tv = (TextView) view.findViewById(R.id.province_item);
        tv.setTextColor(getResources().getColor(R.color.white));
        // The stored value is the adapter's string at the tapped position, so it always matches an
        // entry of province_str.
        jiaoyunguan = arrayAdapter.getItem(position);
    }
}
