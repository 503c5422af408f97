/*
 * Lazily created singleton that builds the settlement upload. It drops parameters that have no
 * value, maps each CheckBean's fileKey to its filePath, and hands both maps with the stored
 * listener to UploadUtil.upload.
 */
package com.jalrebex.util;

import android.content.Context;

import com.zallalix.util.UploadUtil;
import com.jalrebex.bean.CheckBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家入驻资料上传：每个 CheckBean 的 fileKey 作表单名、filePath 作文件，连同文字参数一起上传；
 * 回复以广播 jason.broadcast.action(jsonData)发出。multipart 由 UploadUtil.upload 完成
 */
public class SettledUtil {

	/**
	 * Created once by getInstance and reused, so the listener last set stays in effect for later
	 * uploads.
	 */
	private static SettledUtil settledUtil;
	/**
	 * Null until setOnUploadProcessListener is called; toUploadFile sends the value it holds at
	 * call time.
	 */
	private OnUploadProcessListener onUploadProcessListener;

	private SettledUtil() {
	}

	public static SettledUtil getInstance() {
		if (settledUtil == null) {
			settledUtil = new SettledUtil();
		}
		return settledUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	public void toUploadFile(List<CheckBean> list, final String RequestURL, Map<String, String> param,
			final Context context) {
		final OnUploadProcessListener listener = onUploadProcessListener;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		// The caller's map is only read and never changed. An empty string still counts as a value
		// and is sent.
		for (Map.Entry<String, String> entry : param.entrySet()) {
			// 没有值的参数不发送
			if (entry.getValue() != null) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		final Map<String, String> files = new LinkedHashMap<String, String>();
		// Two beans with the same fileKey leave only the later path. For example, keys A, B, A
		// upload two files, and the second A path wins.
		for (CheckBean bean : list) {
			files.put(bean.getFileKey(), bean.getFilePath());
		}
		// Insertion order is kept, so text fields precede files in the order the caller gave them.
		UploadUtil.upload(RequestURL, params, files, listener, context, "jason.broadcast.action");
	}

	/**
	 * 上传进度和结果的回调(主线程)
	 */
	public interface OnUploadProcessListener extends UploadUtil.OnUploadProcessListener {
	}
}
