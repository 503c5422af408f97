/*
 * Lazily created singleton that splits a list of ChannelItem images into text parameters and
 * files. It then hands both maps, the stored listener and the context to UploadUtil.upload.
 */
package com.jalrebex.util;

import android.content.Context;

import com.zallalix.util.UploadUtil;
import com.jalrebex.bean.ChannelItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品图片和资料上传(商品添加/修改)：每张图片用 ChannelItem 的 id 作表单名，本地图片作为文件，
 * 已上传过的图片(网络地址)作为文字参数；回复以广播 jason.commodityadded.action(jsonData)发出。
 * multipart 由 UploadUtil.upload 完成
 */
public class AddcommodityUtil {

	/**
	 * Created on the first getInstance call and reused afterwards, so the listener set by one
	 * screen stays in place until it is replaced.
	 */
	private static AddcommodityUtil addcommodityUtil;
	/**
	 * Null until setOnUploadProcessListener is called; toUploadFile passes whatever value it holds
	 * at that moment.
	 */
	private OnUploadProcessListener onUploadProcessListener;

	private AddcommodityUtil() {
	}

	public static AddcommodityUtil getInstance() {
		if (addcommodityUtil == null) {
			addcommodityUtil = new AddcommodityUtil();
		}
		return addcommodityUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	public void toUploadFile(List<ChannelItem> list, final String RequestURL, Map<String, String> param,
			final Context context) {
		final OnUploadProcessListener listener = onUploadProcessListener;
		// Copying the parameters keeps the caller's map unchanged while image entries are added to
		// the copy.
		final Map<String, String> params = new LinkedHashMap<String, String>(param);
		final Map<String, String> files = new LinkedHashMap<String, String>();
		for (ChannelItem item : list) {
			// A name beginning with "http" is treated as an image that is already uploaded and is
			// sent as text; any other name, such as "/storage/a.jpg", goes into the files map. An
			// id that appears twice keeps the last item, and a list id equal to a param key
			// replaces that parameter.
			if (item.getName().startsWith("http")) {
				params.put(item.getId(), item.getName());
			} else {
				files.put(item.getId(), item.getName());
			}
		}
		// Both maps are LinkedHashMaps, so fields reach UploadUtil in insertion order: the
		// caller's parameters first, then the images in list order.
		UploadUtil.upload(RequestURL, params, files, listener, context, "jason.commodityadded.action");
	}

	/**
	 * 上传进度和结果的回调(主线程)
	 */
	public interface OnUploadProcessListener extends UploadUtil.OnUploadProcessListener {
	}
}
