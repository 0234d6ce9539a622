package com.beltara.driver.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.beltara.driver.common.MyApplication;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

/**
 * 选择图片：拍照或相册。
 * selectCamera/selectPicter go through PictureSelector and return to onActivityResult with request
 * code {@link PictureConfig#CHOOSE_REQUEST} (188); each picked image carries its compressed path.
 * selectCameraCute/selectPicterCute use the system camera (request code 0, the picture is written to
 * MyApplication.IMAGECREATEURI) and the system album (request code 2, the picture's Uri is the
 * result's data), passing the crop aspect as a hint.
 */
public class PicturlUtil {

    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int ALBUM_REQUEST_CODE = 2;

    /**
     * 拍照（PictureSelector，压缩）
     *
     * @param selectList 已选图片
     * @param maxNum     最多可选张数
     */
    public static void selectCamera(Activity activity, List<LocalMedia> selectList, int maxNum) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(Math.max(maxNum, 1))
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .selectionData(selectList)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册选图（PictureSelector，压缩）
     *
     * @param selectList 已选图片
     * @param maxNum     最多可选张数
     */
    public static void selectPicter(Activity activity, List<LocalMedia> selectList, int maxNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(Math.max(maxNum, 1))
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isSingleDirectReturn(maxNum <= 1)
                .selectionData(selectList)
                .isCamera(false)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 系统相机拍照（裁剪比例 aspectX:aspectY 作为提示）. The photo goes to a new
     * MyApplication.IMAGECREATEURI; the result comes back with request code 0.
     */
    public static void selectCameraCute(Activity activity, List<LocalMedia> selectList, int maxNum, int aspectX, int aspectY) {
        MyApplication.IMAGECREATEURI = createImageUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MyApplication.IMAGECREATEURI);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        putAspect(intent, aspectX, aspectY);
        start(activity, intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 系统相册选图（裁剪比例 aspectX:aspectY 作为提示）. The result comes back with request code 2
     * and the picture's Uri as data.
     */
    public static void selectPicterCute(Activity activity, List<LocalMedia> selectList, int maxNum, int aspectX, int aspectY) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        putAspect(intent, aspectX, aspectY);
        start(activity, intent, ALBUM_REQUEST_CODE);
    }

    private static void putAspect(Intent intent, int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            UIUtils.toastShort("未找到可用的相机或相册");
        }
    }

    /**
     * The capture target, the same file and FileProvider authority that MediaService uses.
     */
    private static Uri createImageUri(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpeg");
        if (file.exists()) {
            file.delete();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
    }

    /**
     * PictureSelector 的图片加载引擎（Glide）
     */
    private static class GlideEngine implements ImageEngine {

        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
