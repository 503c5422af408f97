/*
 * The Builder collects a title, a message, two button labels and two listeners. create() then
 * inflates the customdialog layout into a new CustomDialog styled custom_dialog and wires the
 * confirm and cancel views to those listeners. The setters return the builder so calls can chain.
 * create() reads the fields only when it runs, so every setter must be called before it. The click
 * handlers only forward to the listeners and never dismiss the dialog themselves, so a listener
 * that wants the dialog closed must do it itself.
 */
package com.jalrebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallalix.R;

/**
 * 提示框：标题、内容和两个按钮，按钮把 BUTTON_POSITIVE / BUTTON_NEGATIVE 交给调用者的监听
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Mutable and not tied to one dialog: calling create() twice yields two independent dialogs
	 * built from the fields as they are at each call.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The label and the listener are set together. Passing a null listener keeps the label but
		 * makes the confirm view do nothing.
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
			// The null parent means the root view's layout_ attributes from the XML are ignored,
			// and the dialog's default content params apply.
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			TextView confirm_btn = (TextView) layout.findViewById(R.id.confirm_btn);
			confirm_btn.setText(positiveButtonText);
			confirm_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener the tap is ignored and the dialog stays on screen.
					if (positiveButtonClickListener != null) {
						// The dialog handed over is the one being built, captured as final so the
						// anonymous click handler can reach it.
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			TextView cancel_btn = (TextView) layout.findViewById(R.id.cancel_btn);
			cancel_btn.setText(negativeButtonText);
			cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same rule as the confirm view: with no listener, the cancel view does
					// nothing.
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
