/*
 * Bottom share sheet built on PopupWindow. The caller sets a PlatformActionListener, fills the
 * content with initShareParams and builds the window with showShareWindow; showing the window is
 * left to the caller through the PopupWindow show methods. Tapping a grid cell looks up the
 * ShareSDK platform by name, attaches the listener and shares the stored params. cancel detaches
 * the listener from the last platform used.
 */
package com.zallalix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zallalix.R;

/**
 * 底部弹出的分享框：点一个平台，就用 ShareSDK 把 ShareModel 的内容分享到该平台，结果交给 PlatformActionListener
 */
public class SharePopupWindow extends PopupWindow {

	private Context context;
	private PlatformActionListener platformActionListener;
	private Platform.ShareParams shareParams;
	private Platform platform;
	/**
	 * Names passed to ShareSDK.getPlatform; index i matches titles[i] and icons[i], so the three
	 * arrays must keep the same length and order.
	 */
	private String[] names = { "Wechat", "WechatMoments", "QQ", "QZone" };
	private int[] titles = { R.string.wechat, R.string.wechatmoments, R.string.qq, R.string.qzone };
	private int[] icons = { R.drawable.sns_weixin_icon, R.drawable.sns_weixin_timeline_icon, R.drawable.sns_qqfriends_icon,
			R.drawable.sns_qzone_icon };

	public SharePopupWindow(Context context) {
		this.context = context;
	}

	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	/** 分享的内容 */
	public void initShareParams(ShareModel shareModel) {
		// Call this before a platform is tapped, since a tap shares whatever shareParams holds at
		// that moment.
		shareParams = new Platform.ShareParams();
		shareParams.setTitle(shareModel.getTitle());
		shareParams.setText(shareModel.getText());
		shareParams.setImageUrl(shareModel.getImageUrl());
		shareParams.setUrl(shareModel.getUrl());
	}

	/** 建好分享框：平台表格和取消按钮 */
	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		gridView.setAdapter(new ShareAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Kept in a field so cancel can later detach the listener from this platform.
				platform = ShareSDK.getPlatform(names[position]);
				// The listener is read at tap time, so setting it after showShareWindow still
				// takes effect.
				platform.setPlatformActionListener(platformActionListener);
				platform.share(shareParams);
			}
		});
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take touch and key events while it is shown.
		setFocusable(true);
		// A non-null background, even one with no bitmap, is what lets a PopupWindow close on
		// outside touches and the back key on older platform versions.
		setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		setAnimationStyle(R.style.AlterDialogAnima);
	}

	/** 不再接收进行中的分享的结果 */
	public void cancel() {
		// Only the last platform tapped is detached; platform is null before any tap.
		if (platform != null) {
			platform.setPlatformActionListener(null);
		}
	}

	private class ShareAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and only their icon and title are refreshed.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
			}
			((ImageView) convertView.findViewById(R.id.share_icon)).setImageResource(icons[position]);
			((TextView) convertView.findViewById(R.id.share_title)).setText(titles[position]);
			return convertView;
		}
	}
}
