// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, which no registry serves. No share service
// can be reached, so share() never pretends to succeed: it answers the listener with onCancel.
package cn.sharesdk.framework;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onCancel(this, ACTION_SHARE);
		}
	}

	// nothing reads what is shared: share() only answers cancel
	public static class ShareParams {

		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setUrl(String url) {
		}
	}
}
