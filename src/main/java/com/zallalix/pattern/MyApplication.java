/*
 * Process-wide Application that publishes itself as a static instance in onCreate and holds
 * selection state shared between screens. That state includes the category position, product and
 * spec ids, city, bank, payment and the update-APK URL. It also configures the Universal Image
 * Loader once for the whole app and offers a toast and a screen-size helper. Other classes read
 * and write the fields through the getters and setters; nothing here persists them, so they start
 * over when the process restarts.
 */
package com.zallalix.pattern;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zallalix.R;

/**
 * 全局Application：屏幕尺寸、提示，以及各界面之间共用的选择状态
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null before that has run.
	 */
	private static MyApplication instance;

	// "1" 普通商城, "2" 次日预订
	private String About_Real = "1";
	/**
	 * Index of the chosen category in the browse list; FragmentPage5 writes it on a tap and reads
	 * it after loading categories.
	 */
	private int position;
	private int prodct;
	private int degree_id;
	private int standard_id;
	private int size;
	private int color;
	private int confirmation_vouchers;
	private String integralmsllsum;
	private String receiver_id;
	private int payid;
	private String createDate;
	private String categoryId;
	private String label_id;
	private String label_name;
	private String cityname;
	private String city_name;
	private String city_id;
	private String bankname;
	private String bankid;
	/**
	 * URL that the update download service fetches the APK from.
	 */
	private String wcsApkService;
	private TextView mTextView;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the image loader setup, so code running after onCreate can reach the
		// instance.
		instance = this;
		// Default display options: the launcher icon is shown for empty or failed URIs, and images
		// are cached on disk but not in memory. They are decoded as RGB_565 at two bytes per pixel
		// and scaled to the exact target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Three loader threads at lowered priority; LIFO ordering loads the most recently
		// requested images first.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build());
	}

	public void Toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @return {屏幕高度, 屏幕宽度} 单位px
	 */
	public int[] getDisplayHightAndWightPx() {
		// Height comes first, then width; for example, a 1080x1920 portrait screen gives {1920,
		// 1080}.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return new int[] { metrics.heightPixels, metrics.widthPixels };
	}

	public String getAbout_Real() {
		return About_Real;
	}

	public void setAbout_Real(String about_Real) {
		About_Real = about_Real;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getProdct() {
		return prodct;
	}

	public void setProdct(int prodct) {
		this.prodct = prodct;
	}

	public int getDegree_id() {
		return degree_id;
	}

	public void setDegree_id(int degree_id) {
		this.degree_id = degree_id;
	}

	public int getStandard_id() {
		return standard_id;
	}

	public void setStandard_id(int standard_id) {
		this.standard_id = standard_id;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getConfirmation_vouchers() {
		return confirmation_vouchers;
	}

	public void setConfirmation_vouchers(int confirmation_vouchers) {
		this.confirmation_vouchers = confirmation_vouchers;
	}

	public String getIntegralmsllsum() {
		return integralmsllsum;
	}

	public void setIntegralmsllsum(String integralmsllsum) {
		this.integralmsllsum = integralmsllsum;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}

	public int getPayid() {
		return payid;
	}

	public void setPayid(int payid) {
		this.payid = payid;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getLabel_name() {
		return label_name;
	}

	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getBankname() {
		return bankname;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getWcsApkService() {
		return wcsApkService;
	}

	public void setWcsApkService(String wcsApkService) {
		this.wcsApkService = wcsApkService;
	}

	public void setmTextView(TextView mTextView) {
		this.mTextView = mTextView;
	}
}
