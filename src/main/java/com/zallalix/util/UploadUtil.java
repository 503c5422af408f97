/*
 * Sends files and text fields to a server as a multipart/form-data POST. uploadFile and upload
 * start a background thread that calls post, which builds the whole body in memory, writes it out
 * in 4 KB chunks and returns the reply. Progress and the final result reach an
 * OnUploadProcessListener through a main-looper handler, and the static upload can also send the
 * reply as a broadcast. The singleton keeps one listener, which uploadFile copies at call time.
 */
package com.zallalix.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 上传文件：以 multipart/form-data 把文件和文字参数 POST 到服务器，在后台线程进行，
 * 进度和结果在主线程交给 OnUploadProcessListener。post() 也供商家端的上传工具共用
 */
public class UploadUtil {

	/** 上传成功 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错 */
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;
	/** 系统不支持不导出的接收者时，接收上传结果广播的一方要求发送者持有的签名级权限（见清单） */
	public static final String RESULT_PERMISSION = "com.zallalix.permission.UPLOAD_RESULT";

	/**
	 * Generated once per process, so every request from one run uses the same boundary.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String LINE_END = "\r\n";
	private static final int TIME_OUT = 10 * 1000;
	/**
	 * All listener callbacks and broadcasts go through this handler, so they run on the main
	 * thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传一个文件
	 * @param filePath 本地文件路径
	 * @param fileKey 文件的表单名
	 * @param RequestURL 上传地址
	 * @param param 其余的表单参数
	 */
	public void uploadFile(String filePath, final String fileKey, final String RequestURL, final Map<String, String> param) {
		// Copied at call time, so setting a different listener later does not redirect the
		// callbacks of this upload.
		final OnUploadProcessListener listener = onUploadProcessListener;
		// A null or missing path fails at once with UPLOAD_FILE_NOT_EXISTS_CODE, which is still
		// delivered through the handler.
		if (filePath == null || !new File(filePath).exists()) {
			done(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		final Map<String, String> files = new HashMap<String, String>();
		files.put(fileKey, filePath);
		// Passes no context and no action, so single-file uploads send no broadcast.
		upload(RequestURL, param, files, listener, null, null);
	}

	/**
	 * 在后台线程上传，结束时在主线程回调 listener；action 不为空时再把回复以广播 action(jsonData)发出
	 */
	public static void upload(final String RequestURL, final Map<String, String> param, final Map<String, String> files,
			final OnUploadProcessListener listener, final Context context, final String action) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only IOException is caught; on success the message passed to onUploadDone is
					// the server reply.
					final String response = post(RequestURL, param, files, listener);
					done(listener, UPLOAD_SUCCESS_CODE, response);
					// The broadcast is queued after onUploadDone, so the listener sees the result
					// first; context must be non-null whenever action is.
					if (action != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								context.sendBroadcast(new Intent(action).putExtra("jsonData", response));
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
					done(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 同步地 POST 一个 multipart/form-data 表单(在后台线程调用)
	 * @param files 表单名 → 本地文件路径
	 * @return 服务器的回复；回复码不是 200 时抛出 IOException
	 */
	public static String post(String RequestURL, Map<String, String> param, Map<String, String> files,
			final OnUploadProcessListener listener) throws IOException {
		// The body is built in a byte array first, so its exact length is known for fixed-length
		// streaming and the progress total; memory use grows with the file size.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(body);
		if (param != null) {
			for (Map.Entry<String, String> entry : param.entrySet()) {
				// Each text field is written as a boundary line, a Content-Disposition line with
				// the name, a text/plain header, a blank line, the UTF-8 value and a line end.
				dos.writeBytes("--" + BOUNDARY + LINE_END);
				// writeBytes keeps only the low byte of each char, so field names, header text and
				// filenames must be single-byte characters; only values are encoded as UTF-8.
				dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
				dos.writeBytes("Content-Type: text/plain; charset=utf-8" + LINE_END + LINE_END);
				// String.valueOf turns a null value into the text "null" rather than failing.
				dos.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
				dos.writeBytes(LINE_END);
			}
		}
		// files must be non-null; an empty map sends only the text fields.
		for (Map.Entry<String, String> entry : files.entrySet()) {
			File file = new File(entry.getValue());
			dos.writeBytes("--" + BOUNDARY + LINE_END);
			dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
			dos.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[4096];
			for (int len; (len = is.read(bytes)) != -1;) {
				dos.write(bytes, 0, len);
			}
			is.close();
			dos.writeBytes(LINE_END);
		}
		// The boundary followed by two dashes closes the multipart body.
		dos.writeBytes("--" + BOUNDARY + "--" + LINE_END);
		dos.flush();
		final byte[] data = body.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(RequestURL).openConnection();
		conn.setReadTimeout(TIME_OUT);
		conn.setConnectTimeout(TIME_OUT);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "utf-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// Fixed-length mode sends a Content-Length header and writes the body without the
		// connection buffering it again.
		conn.setFixedLengthStreamingMode(data.length);
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.initUpload(data.length);
				}
			});
		}
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// Progress counts bytes of the whole body, headers included; for example, a 10000-byte
		// body reports 4096, 8192 and then 10000.
		for (int sent = 0; sent < data.length;) {
			int len = Math.min(4096, data.length - sent);
			out.write(data, sent, len);
			sent += len;
			// A final copy of the running total for the posted callback.
			final int uploadSize = sent;
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onUploadProcess(uploadSize);
					}
				});
			}
		}
		out.flush();
		out.close();
		int res = conn.getResponseCode();
		// Any status other than 200 becomes an IOException, which upload reports as
		// UPLOAD_SERVER_ERROR_CODE with the status in the message.
		if (res != 200) {
			conn.disconnect();
			throw new IOException("服务器返回 " + res);
		}
		InputStream input = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] bytes = new byte[4096];
		for (int len; (len = input.read(bytes)) != -1;) {
			reply.write(bytes, 0, len);
		}
		input.close();
		conn.disconnect();
		// The reply is decoded as UTF-8 whatever charset the server declares.
		return new String(reply.toByteArray(), "UTF-8");
	}

	/**
	 * Does nothing when there is no listener.
	 */
	private static void done(final OnUploadProcessListener listener, final int responseCode, final String message) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onUploadDone(responseCode, message);
				}
			});
		}
	}

	/**
	 * 上传进度和结果的回调(主线程)
	 */
	public interface OnUploadProcessListener {
		/** 上传结束：responseCode 为 UPLOAD_SUCCESS_CODE 时 message 是服务器的回复 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传，fileSize 为要发送的总字节数 */
		void initUpload(int fileSize);
	}
}
