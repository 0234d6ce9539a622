package com.beltara.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltara.driver.R;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.serve.MediaService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载工具（Glide）
 */
public class BitmapUtil {

    /**
     * 图片下载回调. start runs before the request, then success or fail, then finish.
     */
    public interface ImageDownloadListener {
        void start();

        void success(Bitmap bitmap);

        void fail(GlideException e);

        void finish();
    }

    /**
     * 图片完整地址: a key on the image host becomes an absolute URL, a URL stays as it is, and null or
     * empty gives "".
     */
    public static String getUrl(String url) {
        return AppNetConfig.getImageBaseUrl(url);
    }

    /**
     * 显示图片: a URL (http/https) is loaded with the app's Referer header, anything else as a local
     * path. Empty input leaves the view as it is; a failed load shows the download-failed image.
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(source(url))
                .error(R.drawable.download_fail)
                .into(imageView);
    }

    /**
     * 显示圆角图片
     *
     * @param radius 圆角 (dp)
     */
    public static void showRadiusImage(Context context, String url, int radius, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null || isDestroyed(context)) {
            return;
        }
        int radiusPx = DisplayUtil.dp2px(context, radius);
        Glide.with(context)
                .load(source(url))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1))))
                .error(R.drawable.download_fail)
                .into(imageView);
    }

    /**
     * 下载图片为 Bitmap. The callbacks run on the main thread.
     */
    public static void downloadImage(Context context, String url, final ImageDownloadListener listener) {
        listener.start();
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            listener.fail(new GlideException("图片地址为空"));
            listener.finish();
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(source(url))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        listener.fail(e != null ? e : new GlideException("图片下载失败"));
                        listener.finish();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        listener.success(resource);
                        listener.finish();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // reported through the RequestListener above
                    }
                });
    }

    private static Object source(String url) {
        if (url.startsWith("http")) {
            return MediaService.buildGlideUrl(url);
        }
        return url;
    }

    /**
     * Glide refuses to start a load for a destroyed activity.
     */
    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }
}
