/*
 * Downloads sound and JSON files into subfolders of the app's files directory and records each
 * file's absolute path in CacheUtils under a caller-chosen key. needSave decides whether a key
 * already points at an existing file whose last path segment equals the URL's file name without
 * extension. saveSoundFile and saveJsonFile run that check, then ask DownloadMediaUtils whether
 * the file is on disk, and download only when it is not. The lookup methods read the stored path
 * back and return it only if that file still exists, while saveSoundFileAndCallback skips the URL
 * and needSave checks and also hands the new path to a callback.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.tools.MyLogUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileSaveUtils {
    /**
     * 是否需要更新缓存文件，初始值为true，当本地有此缓存文件和链接下文件同名且上一次存储成功时，此值为false,不需更新缓存
     * @param key 缓存参数
     * @param url 网络文件下载地址
     * @return true需要保存缓存
     */
    public static boolean needSave(String key,String url){
        boolean needSave = true;
        String name = DownloadUtils.getNameFromUrl(url);
        // A name without a dot has no extension to split off, so the whole name is used.
        String newFileName = name.lastIndexOf(".") < 0 ? name : name.substring(0,name.lastIndexOf("."));//新文件的名字（无后缀），判断是否已有此文件的标志
        String cache = CacheUtils.getCache(key,MyApplication.context);
        if (cache != null && !cache.isEmpty()) {
            // Only the new name has its extension stripped, so a cached path ending in
            // "sound/ding" matches a URL named "ding.mp3", while one ending in "ding.mp3" does
            // not.
            String oldFileName = cache.substring(cache.lastIndexOf("/") + 1);
            if (FileUtils.isFileExists(cache) && newFileName.equals(oldFileName)) {
                //有缓存，且缓存文件名和新的相同
                needSave = false;
            }
        }
        return needSave;
    }
    /**
     * 获取声音
     */
    public static String getSoundUri(String key) {
        // Returns null unless a non-empty path is stored under the key and the file at that path
        // still exists.
        String cache = CacheUtils.getCache(key, MyApplication.context);
        String uri = null;
        if (cache != null && !cache.isEmpty() && FileUtils.isFileExists(cache)) {
            uri = cache;
        }
        return uri;
    }

    /**
     * Same lookup as getSoundUri; only the key decides which stored path is read.
     */
    public static String getJsonUri(String key) {
        String cache = CacheUtils.getCache(key, MyApplication.context);
        String uri = null;
        if (cache != null && !cache.isEmpty() && FileUtils.isFileExists(cache)) {
            uri = cache;
        }
        return uri;
    }
    /**
     * Receives the absolute path of a file after a download by saveSoundFileAndCallback succeeds;
     * it is not called when the file was already on disk.
     */
    public interface  FileSaveCallback{
        void success(String path);
    }
    public static void saveSoundFileAndCallback(final String CacheFileName,final String url,final FileSaveCallback callback) {
        String name = DownloadUtils.getNameFromUrl(url);
        String fileName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));//新文件的名字（无后缀），判断是否已有此文件的标志
        // With no dot in the name, lastIndexOf gives -1 and the tail is the whole name; for
        // "ding.mp3" it is "mp3".
        String fileTail = name.substring(name.lastIndexOf(".") + 1);
        String baseUrl = MyApplication.context.getFilesDir().getPath() + "/sound";
        if (!DownloadMediaUtils.fileIsExists(fileName, baseUrl, fileTail)) {//本地无此文件则下载
            DownloadMediaUtils.get().download(url, baseUrl, fileName, new DownloadMediaUtils.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (!FileUtils.createOrExistsFile(file)) {
                        MyLogUtils.e(CacheFileName, url);
                    }
                    // The callback runs and the path is cached even if createOrExistsFile failed,
                    // which is only logged; the callback is invoked before saveCache stores the
                    // path.
                    callback.success(file.getAbsolutePath());
                    CacheUtils.saveCache(CacheFileName, MyApplication.context, file.getAbsolutePath());
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    MyLogUtils.e(CacheFileName, url);
                }
            });
        }
    }
    public static void saveSoundFile(final String CacheFileName,final String url) {
        // Downloads only for non-empty URLs starting with "http", which also admits https, and
        // only when needSave finds no matching file for the key.
        if(!TextUtils.isEmpty(url)&&url.startsWith("http")&& needSave(CacheFileName,url)) {
                String name = DownloadUtils.getNameFromUrl(url);
                String fileName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));//新文件的名字（无后缀），判断是否已有此文件的标志
                String fileTail = name.substring(name.lastIndexOf(".") + 1);
                String baseUrl = MyApplication.context.getFilesDir().getPath() + "/sound";
                if (!DownloadMediaUtils.fileIsExists(fileName, baseUrl, fileTail)) {//本地无此文件则下载
                    DownloadMediaUtils.get().download(url, baseUrl, fileName, new DownloadMediaUtils.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // On success the key is updated only if the file exists or could be
                            // created; otherwise the key and URL are logged and the key is left
                            // unchanged.
                            if (FileUtils.createOrExistsFile(file)) {
                                CacheUtils.saveCache(CacheFileName, MyApplication.context, file.getAbsolutePath());
                            } else {
                                MyLogUtils.e(CacheFileName, url);
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // A failed download is only logged and the key is not updated.
                            MyLogUtils.e(CacheFileName, url);
                        }
                    });
                }
            }
    }
    /**
     * Same flow as saveSoundFile but under a "json" folder, so a sound file and a JSON file with
     * the same base name are stored apart.
     */
    public static void saveJsonFile(final String CacheFileName,final String url) {
        if(!TextUtils.isEmpty(url)&&url.startsWith("http")&& needSave(CacheFileName,url)) {
            String name = DownloadUtils.getNameFromUrl(url);
            String fileName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));//新文件的名字（无后缀），判断是否已有此文件的标志
            String fileTail = name.substring(name.lastIndexOf(".") + 1);
            String baseUrl = MyApplication.context.getFilesDir().getPath() + "/json";
            if (!DownloadMediaUtils.fileIsExists(fileName, baseUrl, fileTail)) {//本地无此文件则下载
                DownloadMediaUtils.get().download(url, baseUrl, fileName, new DownloadMediaUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        if (FileUtils.createOrExistsFile(file)) {
                            CacheUtils.saveCache(CacheFileName, MyApplication.context, file.getAbsolutePath());
                        } else {
                            MyLogUtils.e(CacheFileName, url);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        MyLogUtils.e(CacheFileName, url);
                    }
                });
            }
        }
    }
}
