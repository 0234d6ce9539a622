/*
 * Shared helper for media: it shows images and QR-code dialogs, plays cached sounds, saves images
 * to storage, and runs the take-photo or pick-from-album flow. Image paths pass through
 * getAppImageUrl, which maps them to full addresses via AppNetConfig and turns null or empty input
 * into an empty string that callers treat as no picture. The photo flow runs showCameraOption,
 * then a permission check, an optional tip dialog, then openSysCamera or openSysAlbum. Their
 * results come back to the calling activity's onActivityResult with request code 0 or 2. The
 * caller-set imageUrl field adds a view entry to that menu.
 */
package com.beltara.driver.serve;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.ImageTools;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.dialog.HomeDialog;
import com.beltara.driver.tools.dialog.IDialogListener;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.FileSaveUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.QrcodeUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaService {
    private static MediaService instance;
    /**
     * Path of the image the caller is currently showing. When it is non-empty, showCameraOption
     * adds a third "查看" entry, and showUploadPic opens it full screen.
     */
    private String imageUrl;
    /**
     * Request codes handed to startActivityForResult. The hosting activity must match 0 for a
     * camera result and 2 for an album result.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;

    private static MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    };

    private static MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    };

    /**
     * One player is shared by every playSound call on any instance. It is created on first use and
     * then reused.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static MediaService getInstance(){
        if (instance == null){
            instance = new MediaService();
        }

        return instance;
    }

    public MediaService(){

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 展示二维码照片
     */
    public void showQrCode(String contentUrl, WaybillBean bill) {
        // The path is resolved to a full address, and that address is encoded into a 300x300 QR
        // bitmap for the dialog built on the current top activity.
        String url = getAppImageUrl(contentUrl);
        if (url == null || url.isEmpty()){
            UIUtils.toastShort("暂无图片");
            return;
        }

        Bitmap b = QrcodeUtils.encodeQRCode(url, 300, 300);
        HomeDialog.create(ActivityUtils.getTopActivity(), bill)
                .beginShow(b, bill, ActivityUtils.getTopActivity(), new IDialogListener() {
                    @Override
                    public void onSure() {

                    }
        });
    }

    /**
     * Same as showQrCode, but it opens the share layout, which also receives the assignee id taken
     * from the code's query string.
     */
    public void showShareQrCode(String contentUrl, WaybillBean bill, String assignUserId){
        String url = getAppImageUrl(contentUrl);
        if (url == null || url.isEmpty()){
            UIUtils.toastShort("暂无图片");
            return;
        }

        Bitmap b = QrcodeUtils.encodeQRCode(url, 300, 300);
        HomeDialog.create(ActivityUtils.getTopActivity(), bill).
                showShareQrCode(b, bill, assignUserId, ActivityUtils.getTopActivity(), new IDialogListener() {
                    @Override
                    public void onSure() {

                    }
                });
    }

    /**
     * Shows a loading dialog and fetches the bill's code by id. It then picks which QR dialog to
     * show from the returned qrcode_content.
     */
    public void getBillCode(String id,String yundId){
        DialogUtil.showDialog(ActivityUtils.getTopActivity(),"接单码加载中");

        Map<String, Object> params = new HashMap<>();
        params.put("id",id);

        // An empty value or "0" counts as no yund_id, so that parameter is left out of the
        // request.
        if (!TextUtils.isEmpty(yundId) && !"0".equals(yundId)){
            params.put("yund_id",yundId);
        }

        HttpUtils.doGET("https://api.freight.example/api/driver/getBillCode",
                params, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        // The dialog is dismissed first, so the loading indicator closes whichever
                        // branch follows.
                        DialogUtil.dismissDialog();
                        WaybillBean bill = ObjectTransUtils.toObject(response.getData(), WaybillBean.class);

                        String url = null;
                        if (bill.getQrcode_content() != null){
                            url = bill.getQrcode_content();
                        }

                        if (url != null){
                            // If the code address has no query parameters, it is treated as having
                            // no code and only a toast appears.
                            Map<String, String> kvs = ActionUtils.queryToMap(url);
                            if (!kvs.isEmpty()){
                                if (kvs.containsKey("assign_user_id")){
                                    String assignUserId = kvs.get("assign_user_id");

                                    // Example: a content address ending in "?assign_user_id=12"
                                    // opens the share dialog with "12" only for a user whose level
                                    // is 7. Every other user sees the plain QR dialog.
                                    if (MyApplication.CurrentUser() != null
                                            && MyApplication.CurrentUser().getLevel() == 7){
                                        showShareQrCode(url, bill, assignUserId);
                                    }else{
                                        showQrCode(url, bill);
                                    }
                                }else{
                                    showQrCode(url, bill);
                                }
                            }else{
                                UIUtils.toastShort("暂无照片");
                            }
                        }else{
                            UIUtils.toastShort("暂无照片");
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Plays a sound from its cached local file. It does nothing when FileSaveUtils finds no cached
     * file for that name.
     */
    public void playSound(String cacheFile){
        String soundUri = FileSaveUtils.getSoundUri(cacheFile);
        if (soundUri != null){
            if (mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
            }

            // A request that arrives while a sound is playing is dropped, not queued.
            if (mediaPlayer.isPlaying()){
                return;
            }

            try {
                // reset returns the reused player to its idle state. setDataSource is only
                // accepted in that state, so skipping it would fail on any call after the first.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(soundUri);
                // prepare blocks until the source is ready. If loading fails, the method returns
                // without starting playback.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }
    }

    /**
     * Renders the view into a bitmap and writes it as a quality-100 JPEG to the external storage
     * root. The file is named by the current time in milliseconds, e.g. "<root>/123456789.jpg".
     */
    public static void saveBitmapToLocal(Context context, View view){
        if(!ImageTools. checkSDCardAvailable()) {
            UIUtils.toast("sdk不可用,保存失败", false);
            return;
        }

        FileOutputStream fos = null;

        String path = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() +".jpg";
        File file = new File(path);

        try {
            // A failure here is only logged. The FileOutputStream below either creates the file
            // itself or throws, and that throw ends the method.
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }

        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return;
        }

        Bitmap bitmap = loadBitmapFromView(view);
        if (bitmap == null){
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return ;
        }

        //写入压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        // Flush and close can each clear this flag. Only a write where both succeed reports
        // success and is handed to the media scanner.
        boolean written = true;
        try {
            fos.flush();
        } catch (IOException e) {
            written = false;
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        try {
            fos.close();
        } catch (IOException e) {
            written = false;
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (!written) {
            UIUtils.toast("保存图片失败，请手动截图保存", false);
            return;
        }

        UIUtils.toast("保存成功！已保存至手机相册", true);

        // Scanning registers the new file with the media store so it shows up in the gallery.
        MediaScannerConnection.scanFile(context,
                new String[] { path }, null,
                null);
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size. Shifting the canvas by the
     * negative scroll offsets draws the visible, scrolled content at the bitmap origin. A view
     * that has not been laid out has width or height 0, and createBitmap throws
     * IllegalArgumentException for that.
     */
    private static Bitmap loadBitmapFromView(View v) {
        if (null == v) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        return bitmap;
    }

    /**
     * When FileSaveUtils reports that the sound still needs saving, it is downloaded from fileUrl
     * first and played from the save callback. Otherwise it plays from the cached file at once.
     */
    public void playSound(String CacheFileName, String fileUrl) {
        if (FileSaveUtils.needSave(CacheFileName, fileUrl)){
            FileSaveUtils.saveSoundFileAndCallback(CacheFileName, fileUrl, new FileSaveUtils.FileSaveCallback() {
                @Override
                public void success(String fileResource) {
                    playSound(CacheFileName);
                }
            });
        }else{
            playSound(CacheFileName);
        }
    }

    /**
     * Builds the output location for the camera: a fixed photo.jpeg in the external storage root.
     * Any old file is deleted first, so each capture starts fresh.
     */
    private Uri getCreateImgUri(Context context) {

        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpeg");

        if (file.exists()) {
            file.delete();
        }

        // Below API 24 a plain file URI is returned. From API 24 on, a file URI passed to another
        // app throws FileUriExposedException, so a FileProvider content URI is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
        }
    }

    /**
     * 展示真实的图片
     */
    public void displayPic(Context context, String url, ImageView imageView){
        displayPicNew(context, url, imageView);
    }

    /**
     * An empty url shows nothing. A resolved address starting with "http" is loaded with the
     * Referer header from buildGlideUrl. Any other string is taken as a drawable resource name in
     * this package, and getIdentifier returns 0 when no drawable has that name.
     */
    public void displayPicNew(Context context, String url, ImageView imageView){
        if (TextUtils.isEmpty(url)){
            return ;
        }

        String finalUrl = getAppImageUrl(url);

        // Both branches ask Glide for the view's current width and height and center-crop the
        // image, with download_fail shown on error.
        if (finalUrl.startsWith("http")){
            Glide.with(context)
                    .load(buildGlideUrl(finalUrl))
                    .override(imageView.getWidth(), imageView.getHeight())
                    .centerCrop()
                    .error(R.drawable.download_fail)
                    .into(imageView);
        }else{
            int drawableId = context.getResources().getIdentifier(finalUrl, "drawable", context.getPackageName());
            Glide.with(context)
                    .load(drawableId)
                    .override(imageView.getWidth(), imageView.getHeight())
                    .centerCrop()
                    .error(R.drawable.download_fail)
                    .into(imageView);
        }
    }

    /**
     * A null bitmap leaves the view unchanged.
     */
    public void displayBitmap(Context context, Bitmap bitmap, ImageView imageView){
        if (bitmap != null){
            Glide.with(context)
                    .load(bitmap)
                    .into(imageView);
        }
    }

    /**
     * Wraps the address so that every image request sends a fixed Referer header. Returns null for
     * an empty address.
     */
    public static GlideUrl buildGlideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return new GlideUrl(url,
                new LazyHeaders.Builder()
                        .addHeader("Referer", "freightapp")
                        .build());
    }

    /**
     * Uses the same network-or-drawable split as displayPicNew, but the url is used as given: it
     * is not resolved through AppNetConfig and gets no Referer header. A null url fails at the
     * startsWith call.
     */
    public void displayIcon(Context context, String url, ImageView icon){
        if (url.startsWith("http")){
            Glide.with(context)
                    .load(url)
                    .override(icon.getWidth(), icon.getHeight())
                    .centerCrop()
                    .error(R.drawable.download_fail)
                    .into(icon);
        }else{
            int icId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());

            Glide.with(context)
                    .load(icId)
                    .override(icon.getWidth(), icon.getHeight())
                    .centerCrop()
                    .error(R.drawable.download_fail)
                    .into(icon);
        }
    }

    /**
     * Opens the full-screen image activity with the resolved address in the "img" extra. If the
     * path resolves to nothing, it toasts instead.
     */
    public void lookBigPic(Context context, String url){
        String finalUrl = getAppImageUrl(url);

        if (finalUrl == null || finalUrl.isEmpty()){
            UIUtils.toastShort("暂无照片");
            return;
        }

        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putExtra("img", finalUrl);
        context.startActivity(intent);
    }

    /**
     * Null or empty input gives "" rather than null, so callers can test the result with isEmpty.
     */
    private String getAppImageUrl(String url) {
        String finalUrl = "";

        if (url != null && !url.isEmpty()){
            finalUrl = AppNetConfig.getImageBaseUrl(url);
        }
        return finalUrl;
    }

    /**
     * 弹出拍照、相册选择菜单
     */
    public void showCameraOption(Context context) {
        // Opens the photo menu with no tip dialog before the camera or album.
        showCameraOption(context, false, null);
    }

    /**
     * A Qiniu upload token is requested as soon as the menu opens, before any photo exists.
     */
    public void showCameraOption(Context context, boolean showTip, String tipType) {
        QiNiuUploadUtils.getQiNiuToken();

        // The list order matches the switch below: position 0 is the camera, 1 the album, 2 view.
        // Position 2 exists only when imageUrl is non-empty.
        List<String> opinions = new ArrayList<>();
        opinions.add("拍照");
        opinions.add("相册");

        if (imageUrl != null && !imageUrl.isEmpty()){
            opinions.add("查看");
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

        // The content view is inflated from the top activity's inflater, while the sheet itself
        // uses the context passed in.
        View contentView = ActivityUtils.getTopActivity().getLayoutInflater().inflate(R.layout.bottom_big_option_layout, null);
        bottomSheetDialog.setContentView(contentView);
        // Tapping outside does not close the sheet. Only the cancel text or a choice closes it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        ListView listView = contentView.findViewById(R.id.list_view);
        OptionAdapter optionAdapter = new OptionAdapter(context, opinions);
        listView.setAdapter(optionAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0: //拍摄
                        bottomSheetDialog.dismiss();
                        PermissionsUtils.checkPermissionGranted(false,
                                new PermissionsUtils.PermissionCallback() {
                            @Override
                            public void accept() {
                                // The capture URI is stored globally before the camera starts, so
                                // the result handler can read the photo from it later. Each call
                                // deletes the previous photo.jpeg.
                                MyApplication.IMAGECREATEURI = getCreateImgUri(context);

                                // With showTip set, a sample dialog for tipType comes first, and
                                // the camera opens only from its confirm button.
                                if (showTip){
                                    cameraPicTip(context, tipType);
                                }else{
                                    openSysCamera(context);
                                }
                            }

                            @Override
                            public void reject() {
                                UIUtils.toastShort("相机和存储权限已拒绝，请在”我的-设置-权限管理“中打开");
                            }
                        }, context, "为使用您的手机拍照", "我们想要获取您的相机和存储权限",
                                Manifest.permission.CAMERA,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        break;
                    case 1: //相册
                        bottomSheetDialog.dismiss();
                        PermissionsUtils.checkPermissionGranted(false,
                                new PermissionsUtils.PermissionCallback() {
                            @Override
                            public void accept() {
                                if (showTip){
                                    selectPicTip(context, tipType);
                                }else{
                                    openSysAlbum(context);
                                }
                            }

                            @Override
                            public void reject() {
                                UIUtils.toastShort("未获取到媒体存储权限，请手动在我的-设置-权限管理中开启");
                            }
                        }, context, "为使用您的系统相册", "我们想要获取您的媒体文件访问权限",
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        break;
                    case 2: //查看
                        bottomSheetDialog.dismiss();
                        lookBigPic(context, imageUrl);
                        break;
                }

            }
        });

        bottomSheetDialog.show();

        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    public void showUploadPic(Context context) {
        lookBigPic(context, imageUrl);
    }

    /**
     * Downloads an image asynchronously with OkHttp and saves it as a JPEG in the public Pictures
     * directory, named by the current time in milliseconds. Every outcome is only logged, never
     * shown to the user.
     */
    public static void downloadImage(String link){
        //创建OKhttp
        OkHttpClient client = new OkHttpClient();
        //创建Request对象访问资源
        Request req = new Request.Builder().url(link).build();
        //客户端异步执行请求
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MyLogUtils.debug("下载失败");
            }

            // This callback runs on OkHttp's background thread. An IOException while writing the
            // file propagates out of this method.
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] resultByte = response.body().bytes();//返回byte[]数组
                    //将byte[]转成bitmap 图片
                    Bitmap bitmap = BitmapFactory.decodeByteArray(resultByte, 0, resultByte.length);
                    // A body that is not a decodable image yields null and is logged as a failed
                    // download.
                    if (bitmap == null) {
                        MyLogUtils.debug("下载失败");
                        return;
                    }

                    Environment.getExternalStorageDirectory().getPath();
                    String filePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    ).getPath();

                    filePath += "/" + System.currentTimeMillis() +".jpg";

                    File file = new File(filePath);


                    FileOutputStream fos = new FileOutputStream(file);

                    //写入压缩
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    fos.flush();
                    fos.close();

                    MyLogUtils.debug("下载成功");
                }else {
                    MyLogUtils.debug("下载失败");
                }
            }
        });
    }

    /**
     * Launches the system picker for images. The chosen item's URI comes back to the activity
     * behind the context with request code 2.
     */
    private void openSysAlbum(Context context) {
        // 用系统默认的方式进行选取图片
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ActivityUtils.getActivityByContext(context).startActivityForResult(albumIntent, ALBUM_RESULT_CODE);
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size photo to the URI set by getCreateImgUri.
     * Every path into this method sets that URI in the permission callback first.
     */
    private void openSysCamera(Context context) {
        // 用系统默认的方式进行拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MyApplication.IMAGECREATEURI);
        ActivityUtils.getActivityByContext(context).startActivityForResult(intent, CAMERA_RESULT_CODE);
    }

    /**
     * Shows a sample picture and name for cameraType from ImageResourceUtil. Confirming plays the
     * capture warning sound and opens the camera, while back only closes the dialog.
     */
    private void cameraPicTip(Context context, String cameraType){
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        Button btBack = dialog.findViewById(R.id.bt_back);
        ImageView imgContent = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);

        ImageResource resource = ImageResourceUtil.getImageResource(cameraType);
        Glide.with(context).load(resource.getResourceId()).into(imgContent);
        tvContent.setText("请拍摄"+resource.getResourceName());

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playSound("Cache_CaptureWarn");
                openSysCamera(context);
            }
        });

        dialog.show();
    }

    /**
     * Works like cameraPicTip, but it asks the user to upload, plays no sound and opens the album
     * on confirm.
     */
    private void selectPicTip(Context context, String cameraType){
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        Button btBack = dialog.findViewById(R.id.bt_back);
        ImageView imgContent = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);

        ImageResource resource = ImageResourceUtil.getImageResource(cameraType);
        Glide.with(context).load(resource.getResourceId()).into(imgContent);
        tvContent.setText("请上传"+resource.getResourceName());

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSysAlbum(context);
            }
        });

        dialog.show();
    }

    /**
     * Contract for reporting either a chosen OilType or a cancel.
     */
    public interface OnOptionSelectedCallback{
        void cancel();
        void finish(OilType type);
    }

    /**
     * Resource id 0 is passed to the superclass because getView inflates its own row layout.
     * Recycled rows are reused, and only their text is replaced.
     */
    public static class OptionAdapter extends ArrayAdapter<String> {
        private List<String> objects;

        public OptionAdapter(@NonNull Context context, List<String> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_big_item_layout, parent, false);
            }

            String item = objects.get(position);

            TextView opinion = convertView.findViewById(R.id.opinion);
            opinion.setText(item);

            return convertView;
        }

    }
}
