/*
 * Shows the home grid and sends each tile tap to a login, seller, guide or setup screen, based on
 * what the SharedPreferences file "id" holds (id, tel, password, busid, isAgree). The seller tile
 * first asks the server whether the account is a business, and may re-login through HttpLogin to
 * fetch and store busid. When the activity is created, versionName compares the installed version
 * with the server's. On a mismatch it shows an upgrade dialog whose confirm button binds
 * DownloadWcsApkService; the binder's callback can finish this activity, and onDestroy unbinds.
 * Pressing back twice exits the process.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.getui.demo.PushDemoReceiver;
import com.zallalix.R;
import com.zallalix.bean.VersionCheckBean;
import com.zallalix.download.DownloadWcsApkService;
import com.zallalix.download.ICallbackResult;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.activity.FloristActivity;
import com.jalrebex.activity.NoviceActivity;
import com.jalrebex.activity.SellerPerfectActivity;
import com.jalrebex.adapter.Mainadapter;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;


public class TransitionActivity extends Activity {
	private GridView main_gridview;
	/**
	 * Login state shared by every handler here; an empty "id" value is treated as logged out.
	 */
	private SharedPreferences Loginid;
	/**
	 * Only assigned inside HttpLogin, where each edit is committed right away.
	 */
	private SharedPreferences.Editor mloginid;
	/**
	 * Time of the last back press; it starts at 0, so the first press always falls into the
	 * more-than-2000 ms branch and only shows the hint.
	 */
	private long mExitTime;
	/**
	 * Filled by versionName; stays null if the package lookup fails, and the comparison in
	 * onSuccess then throws into its catch, so no dialog appears.
	 */
	private PackageInfo packInfo;
	
	@Override
	@SuppressLint("InlinedApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }

		setContentView(R.layout.activity_transition);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		

		// The views are built before the version check starts, because its response handler may
		// show a dialog over this activity.
		init();	
		versionName();
	}
	private void init(){
		// Element 1 of the returned array is used as the width; the header is one eighth of it
		// tall, e.g. 1080 px wide gives 135 px.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, width/8);
		inc_home.setLayoutParams(mParams);

		main_gridview = (GridView)findViewById(R.id.main_gridview);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)main_gridview.getLayoutParams();
		// The division happens first and truncates, then the result is scaled by 7, e.g. 1080/9*7
		// = 840 but 1000/9*7 = 777; the grid is square.
		int w = MyApplication.getInstance().getDisplayHightAndWightPx()[1]/9*7;
		params.height=w;
		params.width=w;
		main_gridview.setLayoutParams(params);
		main_gridview.setAdapter(new Mainadapter(this));
		main_gridview.setOnItemClickListener(new Main_ItemClickListener());

		findViewById(R.id.news_img).setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {

				startActivity(new Intent(TransitionActivity.this,NewsActivity.class));
			}
		});
	}

	/**
	 * Builds a call-prompt dialog. show() runs first so the dialog's window exists before its
	 * content is replaced by the custom layout.
	 */
	private void AlertDialog(){
		final AlertDialog dlg=new AlertDialog.Builder(this).create();
		dlg.show();
		Window window=dlg.getWindow();
		window.setContentView(R.layout.shrew_dialog);

		TextView title=(TextView)window.findViewById(R.id.title);

		title.getPaint().setFakeBoldText(true);	

		TextView prompt=(TextView)window.findViewById(R.id.prompt);
		prompt.setText("拨打电话"+"\t"+"400-123-4567");
		TextView ok=(TextView)window.findViewById(R.id.btn_ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String phone = "400-123-4567";
				// ACTION_CALL dials without confirmation and needs the CALL_PHONE permission,
				// otherwise startActivity throws a SecurityException.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
				startActivity(phoneIntent);
				dlg.dismiss();
			}
		});
		TextView cancel=(TextView)window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Tile 0 opens the login or main screen, tile 1 runs the seller check, tile 2 opens the guide,
	 * and tile 3 opens setup for a result.
	 */
	class Main_ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			if(position == 0){
				if(Loginid.getString("id", "").equals("")){
					Intent intent = new Intent(TransitionActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(TransitionActivity.this,MainActivity.class);
					// Forwards the "city" extra this activity was started with; it is null if
					// absent.
					intent.putExtra("city", getIntent().getStringExtra("city"));

					startActivity(intent);
				}
			}else if(position == 1){
				// The seller check needs a logged-in user; the stored phone number is sent as the
				// admin username.
				if(!Loginid.getString("id", "").equals("")){

					Prompt.Loading(TransitionActivity.this, "数据加载中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10000);
					RequestParams params = new RequestParams();
					params.put("admin.username", Loginid.getString("tel", ""));
					client.post(SellerHttpUrl.checkBus, params, new Filowers_false_JsonHttpResponseHandler(){

						@Override
						public void onSuccess(String jsonData) {

							try {
								JSONObject arr = new JSONObject(jsonData);
								// A message of "false" opens seller setup. "true" opens the
								// florist screen, going through HttpLogin first when no busid is
								// stored. Any other message is shown as a toast.
								if(arr.getString("status").equals("success")){
									if(arr.getString("message").toString().equals("false")){
										Intent intent = new Intent(TransitionActivity.this,SellerPerfectActivity.class);
										startActivity(intent);
									}else if(arr.getString("message").toString().equals("true")){
										if(Loginid.getString("busid", "").equals("")){
											HttpLogin();
										}else{
											startActivity(new Intent(TransitionActivity.this,FloristActivity.class));
										}
									}else{
										Prompt.Toast(TransitionActivity.this,arr.getString("message").toString());
									}
								}else{
									Prompt.Toast(TransitionActivity.this,arr.getString("message").toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailures() {
							MyApplication.getInstance().Toast(TransitionActivity.this, "数据请求超时,请切换网络重试!");

						}});
				}else{
					Intent intent = new Intent(TransitionActivity.this,LoginActivity.class);
					startActivity(intent);
				}

			}else if(position == 2){
				Intent intent = new Intent(TransitionActivity.this,NoviceActivity.class);
				startActivity(intent);
			}else if(position == 3){

				// Request code 2 identifies the result coming back from setup.
				startActivityForResult(new Intent(TransitionActivity.this,SetupActivity.class),2);


			}
		}
	}



	/**
	 * Logs in again with the stored phone and password to get the business id. On success it saves
	 * busid and isAgree and then opens the florist screen. On failure it clears busid and toasts
	 * the server message.
	 */
	private void HttpLogin(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		params.put("key",Loginid.getString("tel", ""));
		params.put("password", Loginid.getString("password", ""));
		params.put("clientId", PushDemoReceiver.cid);
		params.put("client_device","Android");
		client.post(SellerHttpUrl.loginRe, params, new Filowers_false_JsonHttpResponseHandler(){

			@Override
			public void onSuccess(String jsonData) {
				try {
					JSONObject arr = new JSONObject(jsonData);


					if(arr.getString("status").equals("success")){
						// "data" arrives as a JSON string nested inside the response, so it is
						// parsed again for each field read.
						String busid = new JSONObject(arr.getString("data")).getString("busid");
						String isAgree = new JSONObject(arr.getString("data")).getString("isAgree");
						mloginid = Loginid.edit();
						mloginid.putString("busid", busid);
						mloginid.putString("isAgree",isAgree);
						// commit writes synchronously, so busid is stored before FloristActivity
						// starts.
						mloginid.commit();
						startActivity(new Intent(TransitionActivity.this,FloristActivity.class));

					}else{
						mloginid = Loginid.edit();
						mloginid.putString("busid", "");
						mloginid.commit();
						MyApplication.getInstance().Toast(TransitionActivity.this, arr.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures(){
				MyApplication.getInstance().Toast(TransitionActivity.this,"数据请求超时,请检查您的当前网络!");
			}
		});
	}


	/**
	 * Tracks whether conn is bound, so onDestroy unbinds only in that case.
	 */
	private boolean isBinded = false;
	private ICallbackResult callback = new ICallbackResult(){

		@Override
		public void OnBackResult(Object result) {
			// The download service reports "finish" through this callback; any other result is
			// ignored.
			if ("finish".equals(result))
				finish();
		}};
		ServiceConnection conn = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				isBinded = false;

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Registers the callback and then starts the download, all within one binding.
				binder = (DownloadWcsApkService.DownloadBinder) service;
				isBinded = true;
				binder.addCallback(callback);
				binder.start();
			}
		};
		private DownloadWcsApkService.DownloadBinder binder;

		/**
		 * The compare is a plain string inequality, so any difference triggers the dialog, older
		 * server versions included, e.g. "1.2" against "1.10".
		 */
		private void versionName() {
			PackageManager packageManager = this.getPackageManager();
			try {
				packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			AsyncHttpClient client = new AsyncHttpClient();

			RequestParams params = new RequestParams();
			client.setTimeout(10000);
			String URL=SellerHttpUrl.androidVersionCheck;
			client.post(URL,params, new Filowers_false_JsonHttpResponseHandler(){

				@Override
				public void onSuccess(final String jsonData) {
					final ObjectMapper mapper = new ObjectMapper();
					try {
						JSONObject arr = new JSONObject(jsonData);
						if(arr.getString("status").equals("success")){
							VersionCheckBean bean = mapper.readValue(jsonData, new TypeReference<VersionCheckBean>() {});
							if(!bean.getData().getVersion().equals(packInfo.versionName)){
								// The download URL is the Icon prefix joined to the server path,
								// stored on the application object for the service to read.
								MyApplication.getInstance().setWcsApkService(SellerHttpUrl.Icon+bean.getData().getDownUrl());
								final AlertDialog.Builder dialog = new AlertDialog.Builder(TransitionActivity.this);
								dialog.setTitle("软件新版本升级").setMessage(bean.getData().getContent()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intentDownload = new Intent(TransitionActivity.this, DownloadWcsApkService.class);
										// BIND_AUTO_CREATE creates the service if it is not
										// already running.
										bindService(intentDownload, conn, Context.BIND_AUTO_CREATE);
									}
								});
								// only optional updates can be dismissed
								if(bean.getData().getFlag().equals("false")){
									dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
								}
								// Back presses and outside taps cannot close the dialog, so a
								// forced update leaves only the confirm button.
								dialog.setCancelable(false);
								dialog.create().show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailures() {
				}
			});
		}
		@Override
		protected void onDestroy() {
			// Unbinding a connection that was never bound throws IllegalArgumentException.
			if (isBinded) {
				unbindService(conn);
			}
			super.onDestroy();
		}
		// back pressed twice within two seconds exits the app; the menu key is swallowed
		@Override
		public boolean onKeyDown(int keyCode,KeyEvent event){
			if (keyCode ==KeyEvent.KEYCODE_BACK){
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "在按一次退出程序!", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					// Ends the whole process, not just this activity.
					System.exit(0);
				}
			}else if(keyCode ==KeyEvent.KEYCODE_MENU){
			}else{
				return super.onKeyDown(keyCode, event);
			}
			// Back and menu are reported as handled, so the system does not act on them.
			return true;

		}

}
