/*
 * Settings screen with these entries: password change (login required), sign-out, a
 * customer-service call dialog, the about page, cache clearing, a version label and an update
 * check. Login state is the "id" string in the "id" preferences file, where an empty string means
 * logged out. The update check posts to the server and compares the returned version with the
 * installed versionName. On a mismatch it stores the download URL in MyApplication and shows a
 * dialog whose confirm button binds DownloadWcsApkService. The service connection then registers a
 * callback and starts the binder, and the callback closes this screen when the service reports
 * "finish".
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.bean.VersionCheckBean;
import com.zallalix.database.CacheJsonDao;
import com.zallalix.download.DownloadWcsApkService;
import com.zallalix.download.ICallbackResult;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.dialog.CustomDialog;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class SetupActivity extends Activity{
	/**
	 * The private preferences file "id"; a non-empty "id" entry means the user is logged in.
	 */
	private SharedPreferences Loginid;
	private Editor mloginid;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
		setContentView(R.layout.setup);
		init();
	}
	
	private void init(){
		// Loaded first, because the password entry and the sign-out visibility check below both
		// read it.
		Loginid=getSharedPreferences("id", MODE_PRIVATE);
		
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.inc_home);
		// The header height is one eighth of the screen width, so a 720 px wide screen gives 90
		// px.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width/8));
		
		TextView title=(TextView)findViewById(R.id.top_text);
		title.setText("设置");
		
		ImageView drawer=(ImageView)findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});	
		
		TextView modify=(TextView)findViewById(R.id.modify);
		modify.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Logged-in users go to the password change screen; everyone else is sent to
				// login.
				if (!Loginid.getString("id", "").equals("")) {
					Intent intent=new Intent(SetupActivity.this,Modify_passwordActivity.class);
					startActivity(intent);
				}else {
					Intent intent=new Intent(SetupActivity.this,LoginActivity.class);
					startActivity(intent);
				}
				
			}
		});
		Button sign_out=(Button)findViewById(R.id.sign_out);
		// The sign-out button is made visible only when logged in; otherwise it keeps the
		// visibility set in the layout.
		if (!Loginid.getString("id", "").equals("")) {
			sign_out.setVisibility(View.VISIBLE);
		}
		
		sign_out.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Writes empty strings rather than removing the keys, which matches the
				// empty-string login checks. commit writes synchronously, so a read right after
				// sees the logged-out state. Result code 2 is returned to the starting activity.
				mloginid=Loginid.edit();
				mloginid.putString("id", "");                                                                                                                                                                               
				mloginid.putString("busid", "");                                                                                                                                                                               
				mloginid.commit();
				SetupActivity.this.setResult(2, new Intent());
				finish();
			}
		});
		
		TextView contact=(TextView)findViewById(R.id.contact);
		contact.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Both buttons share dialogButtonClickListener, which tells them apart by the
				// which argument.
				CustomDialog.Builder builder = new CustomDialog.Builder(SetupActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("客服热线	400-000-0000");
				builder.setPositiveButton("立即拨打", dialogButtonClickListener);
				builder.setNegativeButton("稍后联系", dialogButtonClickListener);
				builder.create().show();
			}
		});
		
		TextView gqf=(TextView)findViewById(R.id.gqf);
		gqf.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(SetupActivity.this,AboutActivity.class);
				// Opens AboutActivity with the extra "service" set to "0".
				intent.putExtra("service", "0");
				startActivity(intent);
			}
		});
		
		TextView empty=(TextView)findViewById(R.id.empty);
		empty.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				new CacheJsonDao(SetupActivity.this).clearCacheData();
				Toast.makeText(SetupActivity.this, "清空缓存成功!", Toast.LENGTH_SHORT).show();
			}
		});
		
		TextView edition=(TextView)findViewById(R.id.edition);
        PackageManager packageManager = getPackageManager(); 
		try {
			// packInfo is kept in a field because the update callback later compares the server
			// version with its versionName.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			edition.setText("当前版本"+packInfo.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
        
		LinearLayout update=(LinearLayout)findViewById(R.id.update);
		update.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Prompt.getInstance();
				Prompt.Loading(SetupActivity.this, "加载中...");
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				client.setTimeout(10000);
				String URL = SellerHttpUrl.androidVersionCheck;
				// POST with empty parameters and a 10 s timeout; the response is handled by
				// onSuccess or onFailures below.
				client.post(URL, params,new Filowers_false_JsonHttpResponseHandler() {

					@Override
					public void onSuccess(String jsonData) {
						System.out.println("版本更新"+jsonData);
						ObjectMapper mapper = new ObjectMapper();
						try {
							VersionCheckBean bean=mapper.readValue(jsonData, new TypeReference<VersionCheckBean>() {
							});
							// Plain string equality, so "1.2" against "1.2.0" counts as different
							// and offers the update.
							if (bean.getData().getVersion().equals(packInfo.versionName)) {
								Prompt.Toast(SetupActivity.this, "当前为最新版本!");
								System.out.println("app下载地址:"+FlowersUrl.Icon+bean.getData().getDownUrl());
							}else {
								// The download address is SellerHttpUrl.Icon followed by the
								// server's downUrl, stored in MyApplication before the service is
								// bound.
								MyApplication.getInstance().setWcsApkService(SellerHttpUrl.Icon+bean.getData().getDownUrl());
								AlertDialog.Builder dialog=new AlertDialog.Builder(SetupActivity.this);
								dialog.setTitle("软件新版本升级")
								.setMessage(bean.getData().getContent())
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {			
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										Intent intentDownload = new Intent(SetupActivity.this,DownloadWcsApkService.class);
										bindService(intentDownload,conn, Service.BIND_AUTO_CREATE);
									}
								});
								// A cancel button is added only when flag is "false". Otherwise
								// confirm is the only button, and setCancelable(false) also blocks
								// the back key, so the update cannot be declined.
								if (bean.getData().getFlag().equals("false")) {
									dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
								         public void onClick(DialogInterface dialog, int which) { 
								        	 dialog.dismiss();
								         }
								     });	
								}

								dialog.setCancelable(false);
								dialog.create().show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailures() {
						Prompt.Toast(SetupActivity.this, "数据请求超时,请检查您的当前网络!");
					}
				});
			}
		});
	}
	
	private PackageInfo packInfo;
    /**
     * The negative button only dismisses. The positive button starts ACTION_CALL on the hotline
     * number, which needs the CALL_PHONE permission, then dismisses.
     */
    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                	Intent phoneIntent = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000")); 
                	startActivity(phoneIntent);
                	dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    
	//---app软件的更新start---//
	private boolean isBinded=false;
	/**
	 * Set once the download service connects; it is the handle used to register the callback and
	 * start the download.
	 */
	private DownloadWcsApkService.DownloadBinder binder;
	/**
	 * Closes this screen only when the service reports "finish". Calling equals on the literal
	 * also copes with a null result.
	 */
	private ICallbackResult callback = new ICallbackResult() {
		@Override   
        public void OnBackResult(Object result) {  
            if("finish".equals(result)){ 
            	SetupActivity.this.finish();
            }  
        }  
	};
	/**
	 * On connect, the IBinder is cast to DownloadBinder, and the callback is added before start so
	 * it is in place once the download runs. A disconnect only clears isBinded.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded=false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadWcsApkService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			binder = (DownloadWcsApkService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded=true;
			binder.addCallback(callback);
			binder.start();
		}        
    };
    //---app软件的更新end---//
}
