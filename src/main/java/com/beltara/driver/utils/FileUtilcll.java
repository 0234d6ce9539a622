/*
 * Writes a bitmap, encoded as JPEG, or raw bytes to a file and returns the file's path, with an
 * empty string meaning failure. Both bitmap overloads funnel into the byte-array overload, and an
 * empty directory name makes it create a timestamped folder under external storage.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.beltara.driver.helper.EventRecordHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtilcll {
    public static String saveFile(Context context,String fileName, Bitmap bitmap) {
        return saveFile(context,"",fileName,bitmap);
    }
    
    public static String saveFile(Context context,String name,String fileName, Bitmap bitmap) {
        return saveFile(context,name, fileName,bitmapToBytes(bitmap));
    }

    public static byte[] bitmapToBytes(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting; JPEG keeps no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    public static String saveFile(Context context,String name, String fileName, byte[] bytes) {
        FileOutputStream os = null;
        String path = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = format.format(new Date());
        try {
            if (name == null || name.trim().length() == 0) {
                // The folder name has second resolution, so calls within the same second share one
                // folder.
                name = Environment.getExternalStorageDirectory() + "/cxs/" + time + "/";
            }
            File file = new File(name);
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing, opening the
                // stream throws and the path becomes empty.
                file.mkdirs();
            }
            File f = new File(name, fileName + "");
            path = f.getPath();
            os = new FileOutputStream(new File(name, fileName + ""));
            os.write(bytes);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            path = "";
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    // A failed close also clears the path after a successful write call.
                    path = "";
                }
            }
        }
        return path;
    }

}
