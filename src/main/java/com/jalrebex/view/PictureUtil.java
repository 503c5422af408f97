/*
 * Static helpers: one gives the shared photo folder under the public DCIM directory, and the other
 * asks the media scanner to index one file so it shows up in the gallery.
 */
package com.jalrebex.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照图片的相册目录，以及把新照片加入系统相册
 */
public class PictureUtil {

	/** 相册下的 jalrebex 目录，没有就建 */
	public static File getAlbumDir() {
		// The folder sits under the public DCIM directory, so every caller gets the same place.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "jalrebex");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 通知媒体库扫描这张照片 */
	public static void galleryAddPic(Context context, String path) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// Uri.fromFile builds a file URI from the path exactly as given. The file should already
		// be written when the scan is requested.
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}
}
