/*
 * Lists the fuel prices of one gas station and lets the user start a purchase from a row. Each row
 * shows spec and price, and its buy button is hidden for users whose cached level is 3. Clicking
 * buy opens PurchaseActivity with the price item and the store id set through setStore_id().
 */
package com.beltara.driver.gas.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.GasBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.PurchaseActivity;
import com.beltara.driver.utils.CacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<GasBean.Price, BaseViewHolder> {

    /**
     * Selected index, kept for callers through getSelect and setSelect; convert() does not read
     * it.
     */
    int select = 0;

    /**
     * Must be set before a buy click, since its current value is copied into the purchase intent.
     */
    int store_id;

    public PriceAdapter(List<GasBean.Price> prices) {
        super(R.layout.oil_detail_price_item, prices);
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GasBean.Price item) {
        helper.setText(R.id.tv_price_name, item.getSpec())
                .setText(R.id.tv_price, item.getPrice());
        TextView buy = helper.getView(R.id.tv_buy);

        // level 3 users cannot buy
        if (((User) CacheUtils.getObject(mContext, "user")).getLevel() == 3) {
            buy.setVisibility(View.GONE);
        } else {
            buy.setVisibility(View.VISIBLE);
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PurchaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("price", item);
                // The int is boxed to an Integer so it can be stored with putSerializable.
                bundle.putSerializable("store_id", store_id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
