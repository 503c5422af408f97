/*
 * Wraps Universal Image Loader calls that turn a relative image path into a full URL and load it
 * into an ImageView, through one lazily created shared instance. Both methods fall back to
 * default_icon on an empty URI or a failed load, cache on disk only and decode to RGB_565.
 */
package com.zallalix.imagedisplay;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.FlowersUrl;
import com.jalrebex.http.SellerHttpUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片异步加载处理类
 */
public class ImageDisplay {
	// 声明一个volatile的单例模式的类的对象
	private volatile static ImageDisplay singleton;

	/**
	 * Private, so getSingleton is the only way to get an instance.
	 */
	private ImageDisplay() {
	};

	public static ImageDisplay getSingleton() {
		// 检查单例对象
		if (singleton == null) {
			// Double-checked locking: the lock is taken only while no instance exists, and the
			// volatile field makes the finished instance visible to other threads once assigned.
			synchronized (ImageDisplay.class) {
				if (singleton == null) {
					singleton = new ImageDisplay();
				}
			}
		}
		return singleton;
	}

	/**
	 * Prefixes FlowersUrl.Icon to the path.
	 */
	public void ImageLoader(ImageView img, String imgpath) {
		// 异步加载图片
		String imgUrl = FlowersUrl.Icon + imgpath;
		// 加载图片
		ImageLoader.getInstance().displayImage(imgUrl, img,
				new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_icon)
						.showImageOnFail(R.drawable.default_icon)
						.cacheInMemory(false).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build(),
				new AnimateFirstDisplayListener());
	}
	
	/**
	 * Prefixes SellerHttpUrl.Icon; boole true adds 5 px rounded corners, and false shows the image
	 * unrounded.
	 */
	public void SellerImageLoader(ImageView img, String imgpath,boolean boole) {
		// 异步加载图片
		String imgUrl = SellerHttpUrl.Icon + imgpath;
		// 加载图片
		if(boole){
		ImageLoader.getInstance().displayImage(imgUrl, img,
				new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_icon)
						.showImageOnFail(R.drawable.default_icon)
						.cacheInMemory(false).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build(),
				new AnimateFirstDisplayListener());
		}else{
			ImageLoader.getInstance().displayImage(imgUrl, img,
					new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.default_icon)
							.showImageOnFail(R.drawable.default_icon)
							.cacheInMemory(false).cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build(),
					new AnimateFirstDisplayListener());	
		}
	}
}
