package com.jalrebex.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zallalix.util.UploadUtil;
import com.jalrebex.bean.CheckBean;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家入驻资料上传：每个 CheckBean 的 fileKey 作表单名、filePath 作文件，连同文字参数一起上传；
 * 回复以广播 jason.broadcast.action(jsonData)发出。multipart 由 UploadUtil.post 完成
 */
public class SettledUtil {

	private static SettledUtil settledUtil;
	private OnUploadProcessListener onUploadProcessListener;
	private static final Handler handler = new Handler(Looper.getMainLooper());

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
		for (Map.Entry<String, String> entry : param.entrySet()) {
			// 没有值的参数不发送
			if (entry.getValue() != null) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		final Map<String, String> files = new LinkedHashMap<String, String>();
		for (CheckBean bean : list) {
			files.put(bean.getFileKey(), bean.getFilePath());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = UploadUtil.post(RequestURL, params, files, listener);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onUploadDone(UploadUtil.UPLOAD_SUCCESS_CODE, response);
							context.sendBroadcast(new Intent("jason.broadcast.action").putExtra("jsonData", response));
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onUploadDone(UploadUtil.UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 上传进度和结果的回调(主线程)
	 */
	public interface OnUploadProcessListener extends UploadUtil.OnUploadProcessListener {
	}
}
