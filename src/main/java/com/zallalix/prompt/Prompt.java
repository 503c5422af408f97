/*
 * Static helpers for one shared progress dialog and short toasts; Loading always closes the
 * previous dialog before showing a new one, and cloase dismisses the dialog and clears the
 * reference.
 */
package com.zallalix.prompt;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 加载框与提示：同一时间只有一个加载框
 */
public class Prompt {

	private static Prompt instance = new Prompt();
	/**
	 * The one open dialog, or null; it keeps its context referenced until closed.
	 */
	private static ProgressDialog dialog;

	public static Prompt getInstance() {
		return instance;
	}

	public static void Loading(Context context, String text) {
		cloase();
		dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void Toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void cloase() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// 所在界面已关闭
			}
			dialog = null;
		}
	}
}
