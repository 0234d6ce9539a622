/*
 * Binds each OilHistory record to an oil_history_item row through BaseQuickAdapter, showing its
 * amount, name, spec and time. The tv_qr button is active for status 0, and disabled with an
 * orange background for any other status.
 */
package com.beltara.driver.driver.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.OilHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OilHistoryAdapter extends BaseQuickAdapter<OilHistory, BaseViewHolder> {

    public OilHistoryAdapter(List<OilHistory> data) {
        super(R.layout.oil_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilHistory item) {
        helper.setText(R.id.tv_money, item.getMoney() + "元")
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spce, item.getSpec())
                .setText(R.id.tv_time, item.getAdd_time());


        // Registers tv_qr as a child click, so taps reach whatever item-child click listener the
        // owner registers on the adapter.
        helper.addOnClickListener(R.id.tv_qr);
        TextView tv_qr = helper.getView(R.id.tv_qr);
        if (item.getStatus() == 0) {
            tv_qr.setText("查看二维码");
            // The first time a row is marked used, its original background is stored in the view's
            // tag; restoring it here undoes the orange fill when the recycled view comes back with
            // status 0.
            if (tv_qr.getTag() instanceof Drawable) {
                tv_qr.setBackground((Drawable) tv_qr.getTag());
            }
            tv_qr.setVisibility(View.VISIBLE);
            tv_qr.setEnabled(true);

        } else {
            tv_qr.setText("已核销");
            // The background is saved only once, so a second non-zero bind does not overwrite it
            // with the orange color.
            if (tv_qr.getTag() == null) {
                tv_qr.setTag(tv_qr.getBackground());
            }
            tv_qr.setBackgroundResource(R.color.oriange1);
            tv_qr.setVisibility(View.VISIBLE);
            tv_qr.setEnabled(false);
        }
    }
}
