/*
 * Stores text, stream contents and bitmaps as private files in the app's internal files directory,
 * each addressed by a bare file name. Every writer first deletes any existing file of that name,
 * creates it and opens it through openFileOutput in private mode, so content is replaced, never
 * appended. The readers can treat a file as a short-lived cache: with isEffectTime set, a file
 * modified more than CACHE_TIME milliseconds ago reads as empty or null. Caught failures are
 * logged through EventRecordHelper and yield false, an empty string or null.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.blankj.utilcode.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * file Utils
 */
public class FileUtilsHjd {

	/**
	 * write into file
	 */
	public static boolean write2File(Context context,String content,String fileNname){
		FileOutputStream outPut=null;
		boolean isOk=false;
		try {
			if(StringUtils.isEmpty(fileNname)){
				return false;
			}
			// Deleting first means the previous content is gone even if the write below fails.
			deleteFile(context, fileNname);
			File file = new File(context.getFilesDir(), fileNname);
			file.createNewFile();
			outPut=context.openFileOutput(fileNname, Context.MODE_PRIVATE);
			// getBytes uses the default charset, the same one read2File decodes with, so text
			// written here reads back unchanged.
			outPut.write(content.getBytes());
			outPut.close();
			isOk=true;
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(outPut);
		}
		return isOk;
	}
	
	/**
	 * write inputStream into file
	 */
	public static void write2File(Context context,InputStream _is,String fileNname){
		FileOutputStream outPut=null;
		try {
			deleteFile(context, fileNname);
			File file = new File(context.getFilesDir(), fileNname);
			file.createNewFile();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			byte[] buffer = new byte[4096];  
			int len = 0;  
			// The whole stream is buffered in memory before the file is opened; a read failure
			// leaves the freshly created empty file behind, and the caller's stream is closed in
			// every case.
			while( ((len=_is.read(buffer)) != -1) ){
				baos.write(buffer, 0, len);
			}
			
			outPut=context.openFileOutput(fileNname, Context.MODE_PRIVATE);
			outPut.write(baos.toByteArray());
			outPut.close();
			baos.close();
			_is.close();
		} catch (IOException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(outPut);
			CloseUtils.closeIOQuietly(_is);
		}
	}
	
	/**
	 * Cache lifetime in milliseconds for the timed reads, 180000 ms being three minutes; it is
	 * public and mutable, so a change affects every timed read.
	 */
	public static int CACHE_TIME = 180000;

	
	/**
	 * read from file
	 */
	public static String read2File(Context context,String fileName,boolean isEffectTime){
		String info = "";
		FileInputStream fis=null;
		try {
			if(context==null || StringUtils.isEmpty(fileName)){
				return "";
			}
			File file = new File(context.getFilesDir(), fileName);
			if (!file.exists()) {
				return "";
			} else {
				if (isEffectTime) {
					// Example: a file modified 200000 ms ago exceeds 180000 and reads as an empty
					// string, while one modified 100000 ms ago is read normally.
					long difference = System.currentTimeMillis()
							- file.lastModified();
					if (difference > CACHE_TIME) {
						return "";
					}
				}
			}
			fis=context.openFileInput(fileName);
			// The buffer is sized from available() and filled by a single read, then decoded with
			// the default charset.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			info = new String(buffer);
			fis.close();
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(fis);
		}
		return info;
	}
	
	/**
	 * delete the file
	 */
	public static boolean deleteFile(Context context,String fileName){
		boolean isOk=false;
		File file = new File(context.getFilesDir(), fileName);
		if (file.exists()) {
			// Returns true when the file existed, whatever delete itself reported; a missing file
			// gives false.
			file.delete();
			isOk=true;
		}
		return isOk;
	}
	
	/**
	 * write bitmap into file
	 */
	public static boolean writeBitmap2File(Context context,Bitmap bitmap,String fileNname,Bitmap.CompressFormat compressFormat){
		FileOutputStream outPut=null;
		boolean isOk=false;
		try {
			deleteFile(context, fileNname);
			File file = new File(context.getFilesDir(), fileNname);
			file.createNewFile();
			outPut=context.openFileOutput(fileNname, Context.MODE_PRIVATE);


			MyLogUtils.debug("before size:"+bitmap.getByteCount()/1024+"KB");
			// Quality 70 applies to lossy formats such as JPEG and WEBP, and PNG ignores it. The
			// logged sizes are those of the in-memory bitmap, not of the written file.
			bitmap.compress(compressFormat, 70, outPut);
			MyLogUtils.debug("after size:"+bitmap.getByteCount()/1024+"KB");
			outPut.flush();
			
			outPut.close();
			isOk=true;
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(outPut);
		}
		return isOk;
	}

	/**
	 * Also compresses at quality 70 and replaces the file the same way; it differs from
	 * writeBitmap2File only in what it logs.
	 */
	public static boolean writeBitmap2FileNoLose(Context context,Bitmap bitmap,String fileNname,Bitmap.CompressFormat compressFormat){
		FileOutputStream outPut=null;
		boolean isOk=false;
		try {
			deleteFile(context, fileNname);
			File file = new File(context.getFilesDir(), fileNname);
			file.createNewFile();
			outPut=context.openFileOutput(fileNname, Context.MODE_PRIVATE);
			bitmap.compress(compressFormat, 70, outPut);
			MyLogUtils.debug("before size:----------------------------"+bitmap.getByteCount()/1024+"KB");
			outPut.flush();
			outPut.close();
			isOk=true;
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(outPut);
		}
		return isOk;
	}
	/**
	 * read bitmap from file
	 */
	public static Bitmap readBitmap2Cache(Context context,String fileName,boolean isEffectTime){
		Bitmap info=null;
		FileInputStream fis=null;
		try {
			File file = new File(context.getFilesDir(), fileName);
			if (!file.exists()) {
				return info;
			} else {
				if (isEffectTime) {
					long difference = System.currentTimeMillis()
							- file.lastModified();
					if (difference > CACHE_TIME) {
						return info;
					}
				}
			}
			fis=context.openFileInput(fileName);
			 BitmapFactory.Options opts = new BitmapFactory.Options();   
	          
	            // RGB_565 stores two bytes per pixel without alpha, half of what ARGB_8888 uses.
	            opts.inPreferredConfig = Bitmap.Config.RGB_565;  
	            opts.inPurgeable = true;  
	            opts.inInputShareable = true;   
	          
			info=BitmapFactory.decodeStream(fis, null, opts);
			 // If the data cannot be decoded, decodeStream returns null, this log call throws, and
			 // the catch makes the method return null.
			 Log.w("TAG", "size: "+info.getByteCount()+" width: "+info.getWidth()+" heigth:"+info.getHeight());
			fis.close();
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		} finally {
			CloseUtils.closeIOQuietly(fis);
		}
		return info;
	}
	
	/**
	 * Decodes a raw resource with the same RGB_565 options; nothing is caught here, so an unknown
	 * resource id throws Resources.NotFoundException.
	 */
	public static Bitmap readBitMap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		opt.inPurgeable = true;  
		opt.inInputShareable = true;   
		InputStream is = context.getResources().openRawResource(resId);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			return bitmap;
		} finally {
			CloseUtils.closeIOQuietly(is);
		}
	}
}
