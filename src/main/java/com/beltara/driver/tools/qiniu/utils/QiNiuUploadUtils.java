/*
 * Uploads images to Qiniu cloud storage and reports the results to the caller. The three
 * getQiNiuToken variants fetch an upload token from the app's backend. The token is then passed to
 * an upload method, which turns the image into a JPEG file on external storage, builds an
 * UploadManager and calls put with a key from QiNiuKeyUtil. Results arrive asynchronously through
 * OnQiNiuCallback or OnUploadImageListQiNiuCallback: success, fail, and tip for progress text.
 * Progress and cancellation are wired only when isShowProgress is true, and every cancellation
 * signal created here reads the one shared static isCancelled flag.
 */
package com.beltara.driver.tools.qiniu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛云的工具类
 */
public class QiNiuUploadUtils {

    /**
     * 回调接口，上传七牛云的回调
     */
    public interface OnQiNiuCallback{
        /**
         * 成功
         * @param tag
         * @param msg
         */
        void success(String tag, String msg);

        /**
         * 失败
         * @param tag
         * @param msg
         */
        void fail(String tag, String msg);

        /**
         * 进行中回调，用于输出进度
         * @param tag
         * @param msg
         */
        void tip(String tag, String msg);
    }

    /**
     * 批量上传图片
     */
    public interface OnUploadImageListQiNiuCallback{
        /**
         * 成功
         * @param tag
         * @param msg
         */
        void success(String tag, Map<String,String> msg);

        /**
         * 失败
         * @param tag
         * @param msg
         */
        void fail(String tag, String msg);

        /**
         * 进行中回调，用于输出进度
         * @param tag
         * @param msg
         */
        void tip(String tag, String msg);
    }

    /**
     * 获取七牛云的token
     * @param context
     * @param callback
     */
    public static void getQiNiuToken(Context context, final OnQiNiuCallback callback) {
        RequestParams params = new RequestParams();
        // The body is expected to be a JSON envelope whose "data" field holds JSON text with a
        // "token" entry.
        HttpUtils.getAsyncHttpClient().get("https://api.freight.example/api/getImgToken", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset before parsing.
                String resultStr = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // The token is extracted only when HttpUtils.isSuccess accepts the envelope;
                    // otherwise the caller gets fail with a fixed message and nothing more.
                    if (HttpUtils.isSuccess(jsonObject)){
                        String data = jsonObject.optString("data");
                        // "data" is read as a string and parsed again; if it is missing, optString
                        // yields an empty string and this parse throws JSONException, which lands
                        // in the catch below.
                        JSONObject dataObj = new JSONObject(data);
                        // A missing "token" key gives an empty string, which is still passed to
                        // success.
                        String token = dataObj.optString("token");
                        callback.success("msg",token);
                    }else{
                        callback.fail("msg","获取失败");
                    }
                } catch (JSONException e) {
                    // Parse errors are recorded before fail is called, so each parsed response
                    // ends in exactly one of success or fail.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    callback.fail("msg","获取异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport and HTTP-status failures are recorded with their status code; the
                // caller receives only a fixed message.
                EventRecordHelper.enterError(statusCode, throwable);
                callback.fail("msg","请求获取token失败");
            }
        });
    }

    /**
     * 获取七牛云的token
     */
    public static void getQiNiuToken() {
        // This variant takes no callback: it only refreshes the shared MyApplication.QiNiuToken,
        // and on failure the cached value is left unchanged.
        HttpUtils.doGET("https://api.freight.example/api/getImgToken", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xt) {
                // optString returns an empty string when "token" is absent, so the cache can be
                // overwritten with an empty value.
                MyApplication.QiNiuToken = xt.getData().optString("token");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * 获取七牛云的token
     * @param callback
     */
    public static void getQiNiuToken(final OnQiNiuCallback callback) {
        HttpUtils.doGET("https://api.freight.example/api/getImgToken", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xt) {
                // The cache is written before the callback runs, so callback code that reads
                // MyApplication.QiNiuToken already sees the new token.
                MyApplication.QiNiuToken = xt.getData().optString("token");
                callback.success("Qiniu", xt.getData().optString("token"));
            }

            // On failure the callback's fail method runs.
            @Override
            public void fail(HttpUtils.HttpError error) {
                // The HttpError details are not passed on; callers get only this fixed text.
                callback.fail("Qiniu", "请求获取token失败");
            }
        });
    }




    /**
     * 默认配置上传管理器
     * （第一个参数recorder为断点续传时的断点记录信息设置；第二个参数keyGen用于生成断点记录的标识）
     * @return UploadManager
     */
    public static UploadManager getDefaultUploadManager(Recorder recorder, KeyGenerator keyGen){
        // This manager is for resumable uploads: chunks use resume version 2, three chunks upload
        // concurrently, and the recorder with keyGen keeps chunk progress so an interrupted upload
        // can continue. The zone is fixed to zone0, so the upload hosts come from that zone rather
        // than being looked up.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 使用并发上传
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2) // 断点续传版本
                .concurrentTaskCount(3)   // 并发上传线程数量
                .responseTimeout(90)      // 服务器响应超时
                .recorder(recorder)       // recorder分片上传时，已上传片记录器
                .recorder(recorder, keyGen) // keyGen分片上传时，生成标识符
                .zone(FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // Each call builds a new manager; nothing is cached between calls.
        UploadManager uploadManager = new UploadManager(config);
        return uploadManager;
    }

    /**
     * 通过表单方式上传建造用的UploadManager
     * @return 用于上传信息的UploadManager
     */
    public static UploadManager getFormUploadManager() {
        // Same settings as the default manager, but with no recorder and no zone, so chunk
        // progress is not persisted and zone selection is left to the SDK default.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 使用并发上传
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2) // 断点续传版本
                .concurrentTaskCount(3)   // 并发上传线程数量
                .responseTimeout(90)      // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        return uploadManager;
    }

    /**
     * 配置分片上传管理器
     * @return UploadManager
     */
    public static UploadManager getResumeUploadManager(int resumeUploadVersion){
        // Only the resume version and concurrency are set; timeouts and HTTPS stay at the SDK
        // defaults.
        Configuration config = new Configuration.Builder()
                .resumeUploadVersion(resumeUploadVersion)

                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3) // 此参数是"useConcurrentResumeUpload(true)" 时，并发片数量的设置
                .build();
        UploadManager uploadManager = new UploadManager(config);
        return uploadManager;
    }

    /**
     * 通过表单方式上传文件（本地文件上传到七牛云）
     * @param context 上下文
     * @param file 文件
     * @param token 七牛云token
     * @param isShowProgress 是否显示进度
     * @param isCancellable 是否可以控制
     */
    public static void uploadByForm(
            Context context,
            File file,
            final String token,
            Boolean isShowProgress,
            Boolean isCancellable,
            final OnQiNiuCallback callback){
        //token为空
        if (TextUtils.isEmpty(token)){
            // Both early returns only show a toast and never call the callback, so a caller
            // waiting on success or fail hears nothing in these cases.
            UIUtils.toastShort("未获取到token,请重新选择照片");
            return;
        }
        //文件为空
        if (file == null){
            UIUtils.toastShort("未获取到文件");
            return;
        }
        //对照片进行压缩
        File f = getFile(file, 50);
        // getFile re-encodes the image as JPEG at quality 50; null means decoding or writing
        // failed, and the original file is then uploaded unchanged.
        if (f==null){
            f  = file;
        }
        // The compressed copy is removed once its upload has finished.
        final File temp = f == file ? null : f;
        // The dialog stays open until the SDK calls the completion handler, which dismisses it.
        DialogUtil.showDialog(context, "图片上传中");
        // A fresh key is made for each upload, and the SDK passes it back to complete as its key
        // argument.
        String key=  QiNiuKeyUtil.getKey();
        UploadManager uploadManager = getFormUploadManager();
        //上传完成时的回调
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject responseM) {
                // The compressed copy is deleted before the result is checked, so it is gone on
                // failure as well as on success.
                if (temp != null) {
                    temp.delete();
                }
                DialogUtil.dismissDialog();
                //上传成功
                if (info.isOK()) {
                    // The success text is the key with "-small.jpg" appended; a key K ending in
                    // ".jpg" becomes "K-small.jpg".
                    callback.success("qiniu","" + key + "-small.jpg");

                } else {
                    // The full response goes only to the log and the event record; the user sees
                    // the shorter text below.
                    String msg ="Upload Fail:" + key + ",\r\n " + info + ",\r\n " + responseM;
                    MyLogUtils.e("qiniu", msg);
                    EventRecordHelper.enterError(
                            info.statusCode,
                            info.error,
                            info.message,
                            EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    // For status 401, error "e" and message "m", this gives "（401)e\nm".
                    String userMsg ="（" + info.statusCode + ")" + info.error + "\n" + info.message;
                    callback.fail("qiniu",userMsg);
                    // This overload also toasts the failure, in addition to calling fail.
                    UIUtils.toastShort("qiniu:上传图片失败:"+userMsg);

                }
            }
        };
        //是否开启提示
        UploadOptions uploadOptions = null;
        //true代表开启提示，并向提示方法体输出过程
        if (isShowProgress){
            // The signal exists only when progress is on; with isShowProgress false, uploadOptions
            // stays null and put runs with neither progress reports nor cancellation.
            UpCancellationSignal cancellationSignal = null ;
            //true可以执行控制方法
            if (isCancellable) {
                cancellationSignal = new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Each check reads the shared static flag, which is never reset here, so
                        // once it is true every later upload with a signal sees it as cancelled
                        // until other code clears it.
                        return isCancelled;
                    }
                };
            }
            // Only the progress handler and cancellation signal are supplied; the first three
            // arguments are left null, null and false.
            uploadOptions = new UploadOptions(null,
                    null,
                    false,
                    new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            // The percent value is concatenated as given by the SDK, so a report
                            // looks like "K: 0.5".
                            String msg = key + ": " + percent;
                            callback.tip("qiniu",msg);
                        }
                    },
                    cancellationSignal);
        }
        // put is asynchronous and returns at once; all outcomes arrive through
        // upCompletionHandler.
        uploadManager.put(f, key, token, upCompletionHandler, uploadOptions);
    }

    /**
     * 通过表单方式上传文件（本地文件上传到七牛云）
     * @param file 文件
     * @param token 七牛云token
     * @param isShowProgress 是否显示进度
     * @param isCancellable 是否可以控制
     */
    public static void uploadByForm(
            File file,
            final String token,
            Boolean isShowProgress,
            Boolean isCancellable,
            final OnQiNiuCallback callback){

        //文件为空
        if (file == null){
            // This overload has no token check and opens no dialog, so an empty token reaches put
            // unchanged.
            UIUtils.toastShort("未获取到文件");
            return;
        }
        //对照片进行压缩
        File f = getFile(file, 50);
        if (f==null){
            f  = file;
        }
        // The compressed copy is removed once its upload has finished.
        final File temp = f == file ? null : f;
        String key=  QiNiuKeyUtil.getKey();
        UploadManager uploadManager = getFormUploadManager();
        //上传完成时的回调
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject responseM) {
                if (temp != null) {
                    temp.delete();
                }
                // This overload never calls showDialog, so this call only affects a dialog opened
                // elsewhere through DialogUtil.
                DialogUtil.dismissDialog();
                //上传成功
                if (info.isOK()) {
                    // Unlike the Context overload, the success text is the plain key with no
                    // "-small.jpg" suffix.
                    callback.success("qiniu","" + key);
                } else {
                    String msg ="Upload Fail:" + key + ",\r\n " + info + ",\r\n " + responseM;
                    MyLogUtils.e("qiniu", msg);

                    String userMsg ="（" + info.statusCode + ")" + info.error + "\n" + info.message;
                    // Failures here are logged and passed to the callback, with no toast and no
                    // event record.
                    callback.fail("qiniu",userMsg);
                }
            }
        };
        //是否开启提示
        UploadOptions uploadOptions = null;
        //true代表开启提示，并向提示方法体输出过程
        if (isShowProgress){
            UpCancellationSignal cancellationSignal = null ;
            //true可以执行控制方法
            if (isCancellable) {
                cancellationSignal = new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                };
            }
            uploadOptions = new UploadOptions(null,
                    null,
                    false,
                    new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            String msg = key + ": " + percent;
                            callback.tip("qiniu",msg);
                        }
                    },
                    cancellationSignal);
        }
        uploadManager.put(f, key, token, upCompletionHandler, uploadOptions);
    }

    /**
     * uploadImageListByForm（通过表单方式批量上传图片）
     * @param bitmapList 图片
     * @param token 七牛云token
     * @param isShowProgress 是否显示进度
     * @param isCancellable 是否可以控制
     */
    public static void uploadImageListByForm(
            final List<Bitmap> bitmapList,
            final String token,
            Boolean isShowProgress,
            Boolean isCancellable,
            final OnUploadImageListQiNiuCallback callback
    ){
        // Shared by every completion handler in this batch; it maps "img" plus the image's index
        // to the uploaded key.
        final Map<String,String> urlMap = new HashMap<>();

        // All uploads start at once without waiting on each other; an empty list starts nothing
        // and no callback ever fires.
        for (int i = 0; i < bitmapList.size(); i++) {
            String key = QiNiuKeyUtil.getKey();
            // The file path depends only on the index, so image 2 always goes to
            // <external>/img2qiniu.jpg and each batch overwrites the previous batch's files; these
            // files are not deleted after upload.
            File f = getFile("qiniu",bitmapList.get(i), i);
            UploadManager uploadManager = getFormUploadManager();

            // The index is copied into a final local so the anonymous handler can capture it.
            final int finalI = i;

            //上传完成时的回调
            UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject responseM) {
                    //上传成功
                    if (info.isOK()) {
                        // Completions can arrive in any order: with 3 images finishing as img2,
                        // img0, img1, the third put makes the map size 3 and success fires once
                        // with all three entries. If any image fails, the size never reaches the
                        // list size, so success never fires and fail is called once for each
                        // failed image.
                        urlMap.put("img" + finalI, key);
                        if (urlMap.size() == bitmapList.size()){
                            callback.success("qiniu",urlMap);
                        }
                    } else {
                        // The "error" field of the response body is preferred; info.error is used
                        // when there is no body.
                        String error = responseM != null ? responseM.optString("error") : info.error;
                        MyLogUtils.e("qiniu", "Upload Fail:" + error);
                        callback.fail("qiniu", "Upload Fail:" + error);
                    }
                }
            };
            //是否开启提示
            UploadOptions uploadOptions = null;
            //true代表开启提示，并向提示方法体输出过程
            if (isShowProgress){
                UpCancellationSignal cancellationSignal = null ;
                //true可以执行控制方法
                if (isCancellable) {
                    cancellationSignal = new UpCancellationSignal() {
                        @Override
                        public boolean isCancelled() {
                            return isCancelled;
                        }
                    };
                }
                uploadOptions = new UploadOptions(null,
                        null,
                        false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                String msg = key + ": " + percent;
                                callback.tip("qiniu",msg);
                            }
                        },
                        cancellationSignal);
            }
            // Each image gets its own manager and an independent asynchronous put.
            uploadManager.put(f, key, token, upCompletionHandler, uploadOptions);
        }
    }

    /**
     * 将Bitmap转换为File
     * @param bitmap
     * @param name
     * @param reWidth
     * @return
     * @throws IOException
     */
    public static File byteArray2File(Bitmap bitmap, String name, String reWidth) throws IOException {
        //压缩图片
        byte[] bytes = ImageUtils.compressByQuality(bitmap, 50);
        // The file goes in a folder named by name under external storage; createNewFile does not
        // create that folder, so if it is missing the write fails in the catch and the returned
        // File has length 0.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/" + name + "/" + reWidth + ".jpg");
        try {
            // createNewFile just returns false for an existing file, and the stream below then
            // overwrites it.
            myCaptureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            InputStream is = new ByteArrayInputStream(bytes);
            // The encoded bytes are copied in 100 KB chunks.
            byte[] buffer = new byte[1024 * 100];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.close();//关闭输出流
            is.close();//关闭输入流
        } catch (Exception e) {
            // Errors are recorded and swallowed; the File is returned whether or not the write
            // succeeded.
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Log.w("TAG", "FileSize: " + myCaptureFile.length() + "bit ");
        return myCaptureFile;
    }

    /**
     * bitmap转File（仅仅批量上传时使用）
     * @param name
     * @param bitmap
     * @param postion
     * @return
     */
    public static File getFile(String name, Bitmap bitmap, int postion) {
        // Encoding uses JPEG quality 100, so this path re-encodes without the quality-50
        // compression used elsewhere.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把bitmap写入baos中，如果设置png则quality无效
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // For name "qiniu" and position 2 this is <external>/img2qiniu.jpg.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/img" + postion + name + ".jpg");
        try {
            myCaptureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.close();//关闭输出流
            is.close();//关闭输入流
        } catch (Exception e) {
            // Like byteArray2File, errors are swallowed and the File is still returned, so callers
            // may upload an empty or missing file.
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Log.w("TAG", "FileSize: " + myCaptureFile.length() + "bit ");
        return myCaptureFile;
    }

    /**
     * File转File
     * @param file
     * @param size
     * @return
     */
    public static File getFile(File file, int size) {
        // null is returned when the file cannot be decoded or when writing the compressed copy
        // fails.
        Bitmap bitmap = ImageUtils.getBitmap(file);
        // A file that cannot be decoded as an image, such as a non-image or a missing file,
        // returns null here.
        if (bitmap == null) {
            return null;
        }
        // A smaller size argument gives lower JPEG quality; the upload methods pass 50.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把bitmap写入baos中，如果设置png则quality无效
        bitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);
        // Each call writes its own temp file, so a later call does not overwrite an earlier call's
        // output before it may have been uploaded.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory(), "img_temp_" + UUID.randomUUID() + ".jpeg");
        try {
            // Removes any existing file at this path before a fresh empty file is created.
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            myCaptureFile.createNewFile();
            // The stream copies the in-memory JPEG to disk in 100 KB chunks.
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.close();//关闭输出流
            is.close();//关闭输入流
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            // Unlike the bitmap variants, a write failure returns null, so uploadByForm falls back
            // to the original file.
            return null;
        }
        // On success the caller owns the returned file and is responsible for deleting it, as
        // uploadByForm does in its completion handler.
        Log.w("TAG", "FileSize: " + myCaptureFile.length() + "bit ");
        return myCaptureFile;
    }

    /**
     *
     * @param uploadVersion
     * @param file 文件
     * @param key 七牛云展示的key
     * @param token 七牛云token
     * @param isShowProgress 是否开启进度提示
     * @param isCancellable 是否开启取消功能
     */
    public static void uploadByResume(
            int uploadVersion,
            File file,
            String key,
            String token,
            Boolean isShowProgress,
            Boolean isCancellable,
            final OnQiNiuCallback callback) {

        // The caller chooses the resume version and supplies the key; no compression, file check
        // or key generation is done here.
        UploadManager uploadManager = getResumeUploadManager(uploadVersion);
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Success and fail receive only fixed text; the detailed result reaches the caller
                // through the tip call that follows.
                if (info.isOK()){
                    callback.success("qiniu","Upload Success");
                }else{
                    callback.fail("qiniu","Upload Fail");
                }
                // tip runs after success or fail on every completion, carrying the key, response
                // info and body.
                callback.tip("qiniu",key + ",\r\n "
                        + info + ",\r\n "
                        + response);
            }
        };
        //是否开启提示
        UploadOptions uploadOptions = null;
        //true代表开启提示，并向提示方法体输出过程
        if (isShowProgress){
            UpCancellationSignal cancellationSignal = null ;
            //true可以执行控制方法
            if (isCancellable) {
                cancellationSignal = new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                };
            }
            uploadOptions = new UploadOptions(null,
                    null,
                    false,
                    new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            String msg = key + ": " + percent;
                            callback.tip("qiniu",msg);
                        }
                    },
                    cancellationSignal);
        }
        // The file is handed to put as given; a null file is not checked here.
        uploadManager.put(file, key, token, upCompletionHandler, uploadOptions);

    }

    /**
     * Shared by every cancellation signal in this class and false until set; setting it true
     * cancels every upload whose signal is active, not just one.
     */
    public static boolean isCancelled;

}
