/*
 * Turns each BannerInfo into one banner page. onCreateHolder inflates item_news_banner and
 * stretches it to the banner's size. onBindView loads the picture through MediaService, shows or
 * hides the title, and sets a tap handler. The handler checks the link only when the page is
 * tapped, so a page without a link still has a listener but ignores taps.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.model.BannerInfo;
import com.beltara.driver.serve.MediaService;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of the consignor home page's notice banner (/api/driver/getBanner, lx 1): the picture with
 * its title. A page with a link opens it in WebActivity.
 */
public class NewsBannerAdapter extends BannerAdapter<BannerInfo, NewsBannerAdapter.BannerViewHolder> {

    /**
     * Used both for MediaService.displayPic and as the context that starts WebActivity from a
     * tapped page.
     */
    private final Context context;

    public NewsBannerAdapter(Context context, List<BannerInfo> list) {
        super(list);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_banner, parent, false);
        // A banner page must fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerInfo data, int position, int size) {
        MediaService.getInstance().displayPic(context, data.getUrl(), holder.iv_news_banner);
        // A null or empty title hides the text view. The else branch sets VISIBLE again because a
        // recycled holder may have been hidden by an earlier page.
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.tv_news_banner_title.setVisibility(View.GONE);
        } else {
            holder.tv_news_banner_title.setVisibility(View.VISIBLE);
            holder.tv_news_banner_title.setText(data.getTitle());
        }
        // Set again on every bind, replacing the listener from the holder's previous page, so a
        // recycled page opens its current link.
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getLj())) {
                Intent intent = new Intent(context, WebActivity.class);
                // The page's link, not the picture address, is what goes under the "getUrl" extra.
                intent.putExtra("getTitle", data.getTitle());
                intent.putExtra("getUrl", data.getLj());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds the picture and title views once per inflated page so binds only fill them.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_news_banner;
        TextView tv_news_banner_title;

        public BannerViewHolder(View view) {
            super(view);
            iv_news_banner = view.findViewById(R.id.iv_news_banner);
            tv_news_banner_title = view.findViewById(R.id.tv_news_banner_title);
        }
    }
}
