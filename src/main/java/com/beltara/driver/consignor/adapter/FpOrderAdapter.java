/*
 * Binds FpOrder items to fp_order_item rows through BaseQuickAdapter, which manages the list and
 * calls convert for each row. convert first hides all four count labels. It then shows either the
 * empty label alone or the three count labels, depending on whether getZero and getOne hold equal
 * text. Finally it fills the id, goods, weight, date and image fields.
 */
package com.beltara.driver.consignor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.FpOrder;
import com.beltara.driver.utils.BitmapUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FpOrderAdapter extends BaseQuickAdapter<FpOrder, BaseViewHolder> {
    public FpOrderAdapter(List<FpOrder> data) {
        super(R.layout.fp_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FpOrder item) {
        TextView tv_ing = helper.getView(R.id.tv_ing);
        TextView tv_no = helper.getView(R.id.tv_no);
        TextView tv_over = helper.getView(R.id.tv_over);
        TextView tv_empty = helper.getView(R.id.tv_empty);
        // Every label is hidden first, so a recycled holder never keeps visibility from its
        // previous item.
        tv_ing.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);
        tv_over.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        // TextUtils.equals is null-safe and compares by content, so two nulls also count as equal.
        // For example, zero "3" and one "3" show only the empty label.
        if (TextUtils.equals(item.getZero(), item.getOne())) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_ing.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.VISIBLE);
            tv_over.setVisibility(View.VISIBLE);
        }
        // The "" + prefix turns the values into strings, so a null count shows as the text "null".
        helper.setText(R.id.tv_id, "" + item.getId())
                .setText(R.id.tv_ing, "" + item.getOne())
                .setText(R.id.tv_no, "" + item.getZero())
                .setText(R.id.tv_over, "" + item.getTwo())
                .setText(R.id.tv_goods, item.getGoods())
                .setText(R.id.tv_weight, item.getWeight() + "吨")
                .setText(R.id.tv_date, item.getDate());
        ImageView iv_img = helper.getView(R.id.iv_img);
        // mContext is the context that BaseQuickAdapter keeps; the image is drawn with a corner
        // radius of 5.
        BitmapUtil.showRadiusImage(mContext, BitmapUtil.getUrl(item.getHpic()),5, iv_img);
    }
}
