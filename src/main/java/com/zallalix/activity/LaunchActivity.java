/*
 * Shows a splash screen, sets up the image loader and the local database, and after a fixed
 * three-second wait asks the server for an opening-ad image. If the answer has status success, the
 * ad is shown with a four-second skip countdown (timer2). Any other status, a parse error or a
 * failed request goes straight to TransitionActivity, passing the city. The location path
 * (Location, the AMapLocation callback, run and stopLocation) shares the city, imgpath and
 * bool_img fields with that flow. A location fix or the ten-second timeout stops updates, then
 * either leaves at once or shows the stored ad, depending on bool_img.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallalix.R;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.database.DBOpenHelper;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location listener and also the Runnable that handler runs as the
 * location timeout.
 */
public class LaunchActivity extends Activity implements AMapLocationListener,Runnable {
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	private ImageView launch_img;
	private TextView textview;
	
	private String imgpath;
	private Handler handler = new Handler();
	/**
	 * Default city handed to TransitionActivity; only a location fix with a non-null province,
	 * city or district replaces it.
	 */
	private String city = "上海市";
	/**
	 * Stays true until an ad response succeeds; stopLocation reads it to choose between leaving at
	 * once and showing the ad stored in imgpath.
	 */
	private boolean bool_img = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.launch);
		launch_img = (ImageView)findViewById(R.id.launch_img);
		textview = (TextView)findViewById(R.id.textview);
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling first and then calling onFinish directly jumps to TransitionActivity
				// at once, without waiting for the remaining ticks.
				timer2.cancel();
				timer2.onFinish();
			}
		});
		Loginid = this.getSharedPreferences("id", Activity.MODE_PRIVATE);
		
		// Must run before any displayImage call, because it initialises the ImageLoader singleton
		// that the ad callback uses.
		Image_processing();
		createDatabase();
		
		// Fixed 3000 ms pause before the ad request; onTick is empty, so only onFinish matters.
		new CountDownTimer(3000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {}
			
			@Override
			public void onFinish() {
				AsyncHttpClient client = new AsyncHttpClient();
				// Ten-second limit; when it expires the handler's onFailures path takes the user
				// to TransitionActivity.
				client.setTimeout(10000);
				RequestParams params = new RequestParams();
				client.post(FlowersUrl.appOpenView, params,new Filowers_false_JsonHttpResponseHandler(){

					@Override
					public void onSuccess(final String jsonData) {
						try {
							JSONObject arr = new JSONObject(jsonData);
							if(arr.getString("status").equals("success")){
								
								// The data field is read as a string and parsed again as its own
								// object, and its server-relative imgpath is appended to
								// FlowersUrl.Icon.
								JSONObject data = new JSONObject(arr.getString("data"));
								imgpath = FlowersUrl.Icon + data.getString("imgpath").toString();
								// Records that an ad path was received, so a later stopLocation
								// shows this ad instead of leaving.
								bool_img = false;
								
								ImageLoader.getInstance().displayImage(imgpath, launch_img, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon).showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).build(),new AnimateFirstDisplayListener());
								textview.setVisibility(View.VISIBLE);
								// The skip countdown starts only after the image request is
								// queued, so the ad stays up for at most four seconds unless the
								// label is tapped.
								timer2.start();
							} else {
								Intent intent = new Intent(LaunchActivity.this, TransitionActivity.class);
								intent.putExtra("city", city);
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed body falls back to the same navigation as a failed
							// request.
							onFailures();
						}
					}
					
					@Override
					public void onFailures() {
						Intent intent = new Intent(LaunchActivity.this, TransitionActivity.class);
						intent.putExtra("city", city);
						startActivity(intent);
						finish();
					}
				});
			}
		}.start();
	  }
	
	private void Location() {
		aMapLocManager = LocationManagerProxy.getInstance(this);//定位发起端
		// Asks for "lbs" updates every 2000 ms or 10 m, and posts this Runnable to run after 10000
		// ms as the timeout.
		aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);//每隔2秒定位一次
	    handler.postDelayed(this, 10000);
	}
	
	private void Image_processing() {	
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher) 
		.showImageForEmptyUri(R.drawable.ic_launcher)  
		.showImageOnFail(R.drawable.ic_launcher) 
		.cacheInMemory(false) 
		.cacheOnDisc(true)   
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.resetViewBeforeLoading()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		// Three loader threads below normal priority; LIFO makes the most recently requested image
		// load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)  //线程池 内线程的优先级
		.threadPoolSize(3)//线程池内加载的数量
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.defaultDisplayImageOptions(options)
		.build();
		
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.displayer(new RoundedBitmapDisplayer(20));
		builder.build();
		ImageLoader.getInstance().init(config);
		
	}
	
	/**
	 * A failure in createDataBase is only printed, and the splash flow carries on either way.
	 */
	private void createDatabase() {
		DBOpenHelper dbHelper = new DBOpenHelper(this);
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts 4000 ms in 1000 ms ticks; the label shows whole seconds left, for example 2600 ms
	 * left shows "2".
	 */
	private CountDownTimer timer2 = new CountDownTimer(4000, 1000) {	
		
		@Override
		public void onTick(long millisUntilFinished) {
			textview.setText(millisUntilFinished/1000+ "\t跳过广告");
		}
		
		@Override
		public void onFinish() {
			Intent intent = new Intent(LaunchActivity.this, TransitionActivity.class);
			intent.putExtra("city", city);
			startActivity(intent);
			finish();
		}
	};
	
	private void stopLocation(){
        // 停止定位
		if (null != aMapLocManager) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
		
		if(bool_img){
			Intent intent = new Intent(LaunchActivity.this, TransitionActivity.class);
			intent.putExtra("city", city);
			startActivity(intent);
			finish();
		} else {
			ImageLoader.getInstance().displayImage(imgpath, launch_img, new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_category_icon).showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).build(),new AnimateFirstDisplayListener());
			textview.setVisibility(View.VISIBLE);
			timer2.start();
		}
    }

	@Override
	public void onLocationChanged(Location location) {}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			aMapLocation = location;
			// 依次取省、市、区作为城市名
			if (location.getProvince() != null) {
				city = location.getProvince();
			} else if (location.getCity() != null) {
				city = location.getCity();
			} else if (location.getDistrict() != null) {
				city = location.getDistrict();
			}
			// Stops updates after the first non-null fix, so only one fix is ever used.
			stopLocation();
		}
	}
	  
	@Override
	public void run() {
		// 超时仍未定位到则结束定位
		if (aMapLocation == null) {
			stopLocation();
		}
	}

}
