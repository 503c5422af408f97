/*
 * Login screen offering mobile-and-password login against the server and QQ authorisation through
 * the Umeng social SDK. The password path checks both fields, then checks that a network exists,
 * shows a loading prompt and posts both values. On success it maps the JSON into LandBean and
 * keeps it in FlowersDataPersistence. It then stores id, phone and password in the "id"
 * preferences, returns result code 2 and finishes. A non-success status blanks those stored values
 * and shows the server's message. QQ login runs doOauthVerify and then getUserInfo when a uid
 * comes back; onActivityResult forwards SSO results so the SDK can deliver those callbacks.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.bean.LandBean;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	
	/**
	 * Static reference set in onCreate so other code can reach the live login screen; nothing here
	 * clears it.
	 */
	public static LoginActivity instance = null;
	private EditText loginname;
	private EditText loginpwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
    
		setContentView(R.layout.activity_main);
		instance = this;
		// Opens the same "id" preferences file as the splash screen, so the stored login values
		// are visible to other activities.
		Loginid = this.getSharedPreferences("id",Activity.MODE_PRIVATE);
		
		// init looks views up by id, so it must follow setContentView.
		init();
	}
	
	/**
	 * Created at field initialisation, before onCreate, and shared by login, getUserInfo and
	 * onActivityResult.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	private void init() {
		
		//设置头部的高等于屏幕宽的8分之一
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout inc_home = (RelativeLayout)findViewById(R.id.inc_home);
        // The header is one eighth of the screen width high; a 720 px wide screen gives a 90 px
        // header.
        LayoutParams likeParams = new LayoutParams(width,width/8);
        inc_home.setLayoutParams(likeParams);
		
		TextView top_text = (TextView)findViewById(R.id.top_text);
		top_text.setText("登录");
		
		ImageView drawer = (ImageView)findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.home_main_last_twoactivity_out,
						R.anim.ptr_slide_out_to_bottom);
			}
		});
		
		TextView forget = (TextView)findViewById(R.id.forget);
		forget.getPaint().setFakeBoldText(true);
		forget.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, Forget_passwordActivity.class);
				startActivity(intent);
			}
		});
		
		loginname = (EditText)findViewById(R.id.loginname);
		loginpwd = (EditText)findViewById(R.id.loginpwd);
		TextView land = (TextView)findViewById(R.id.land);
		land.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name_string = loginname.getText().toString();
				String pwd_string = loginpwd.getText().toString();
				// The name is checked first, so with both fields empty only the account message
				// appears.
				if(name_string.equals("") || name_string == null){
					Prompt.Toast(LoginActivity.this, "登录账号不能为空！");
				} else if(pwd_string.equals("") || pwd_string == null){
					Prompt.Toast(LoginActivity.this, "登录密码不能为空！");
				} else {
					//首先判断是否有网络,有网络再请求登录
					ConnectivityManager manager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					// A null active network means no connection; the request is skipped and a
					// toast is shown instead.
					if(manager.getActiveNetworkInfo()!=null){
						Prompt.getInstance();
						Prompt.Loading(LoginActivity.this, "登录中...");	
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);
						RequestParams params = new RequestParams();
						params.put("member.mobile", name_string);
						params.put("member.password", pwd_string);
						// The client has a ten-second timeout; expiry or a failed request reaches
						// onFailures, which only shows a toast.
						client.post(FlowersUrl.Login,params,new Filowers_false_JsonHttpResponseHandler(){
							@Override
							public void onSuccess(final String jsonData) {
								System.out.println("登陆============"+jsonData);
								ObjectMapper mapper = new ObjectMapper();
								try {
									JSONObject arr = new JSONObject(jsonData);
									// The status is checked with org.json first, so Jackson maps
									// the full body into LandBean only for success responses.
									if(arr.getString("status").equals("success")){
										LandBean bean = mapper.readValue(jsonData, new TypeReference<LandBean>() { });
										FlowersDataPersistence.mLandBean = bean;
										
										mloginid = Loginid.edit();
										// The member id from the response is stored with the typed
										// phone and password; commit writes them synchronously
										// before the screen closes.
										mloginid.putString("id", bean.getData().getMemberId());
										mloginid.putString("tel", name_string);
										mloginid.putString("password", pwd_string);
										mloginid.commit();
										// Result code 2 with an empty intent goes back to
										// whichever activity started this one for a result.
										setResult(2, new Intent());
										finish();
									} else {
										// On a rejected login, tel, password and id are
										// overwritten with empty strings before the server message
										// is shown.
										mloginid = Loginid.edit();
										mloginid.putString("tel", "");
										mloginid.putString("password", "");
										mloginid.putString("id", "");
										mloginid.commit();
										Prompt.Toast(LoginActivity.this, arr.getString("message").toString());
									}
									
								} catch (Exception e) {
									// Any exception, including a Jackson mapping failure, is only
									// printed; no toast appears and the screen stays open.
									e.printStackTrace();
								}
							}
							
							@Override
							public void onFailures() {
								Prompt.Toast(LoginActivity.this, "数据请求超时,请检查您的当前网络!");
							}
						});
						
					} else {
						Prompt.Toast(LoginActivity.this, "网络异常,请检查您的当前网络!");
					}
				}
			}
		});
		
		TextView login_registration = (TextView)findViewById(R.id.login_registration);
		login_registration.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
				startActivity(intent);
			}
		});
		
		ImageView weixin = (ImageView)findViewById(R.id.weixin);
		weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		ImageView qq = (ImageView)findViewById(R.id.qq);
		qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
	            login(SHARE_MEDIA.QQ);
			}
		});	
		
		// Registers the QQ SSO handler during init, before a tap on the qq button can call login.
		configPlatforms();
	}
	
	/**
     * 配置分享平台参数
     */
	private void configPlatforms() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ平台
		new UMQQSsoHandler(this, appId, appKey).addToSocialSDK();
	}

	// qq登录
	/**
     * 授权。如果授权成功，则获取用户信息
     */
    private void login(final SHARE_MEDIA platform) {
    	mController.doOauthVerify(LoginActivity.this, platform,
    				new UMAuthListener() {
						@Override
						public void onStart(SHARE_MEDIA platform) {
							Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(SocializeException e, SHARE_MEDIA platform) {
							Toast.makeText(LoginActivity.this, "授权失败",Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete(Bundle value, SHARE_MEDIA platform) {
							String uid = value.getString("uid");
							// Only a non-empty uid counts as success and leads to the second SDK
							// call for profile data; otherwise a failure toast is shown.
							if (!TextUtils.isEmpty(uid)) {
								//uid不为空，获取用户信息
								getUserInfo(platform);
							} else {
								Toast.makeText(LoginActivity.this, "授权失败...",Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {
							Toast.makeText(LoginActivity.this, "授权取消",Toast.LENGTH_SHORT).show();
						}
					});
    }
    
    /**
     * 获取用户资料
     */
    private void getUserInfo(SHARE_MEDIA platform) {
    	mController.getPlatformInfo(LoginActivity.this, platform,	
    			new UMDataListener() {
    			@Override
    		public void onStart() {
    		}
    		
    		@Override
    		public void onComplete(int status, Map<String, Object> info) {
    			if (info != null) {
					// The profile map is only shown as a toast; nothing here stores it or sends it
					// to the server.
					Toast.makeText( LoginActivity.this,info.toString(), Toast.LENGTH_SHORT).show();
    			}
    		}
	});
	}

	/**
     * SSO授权回调
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The SDK looks up its SSO handler by request code; a null result means the request was
    	// not an SSO one and is left to the superclass call above.
    	UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
    	if(ssoHandler != null){
    		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    	}
    }
}
