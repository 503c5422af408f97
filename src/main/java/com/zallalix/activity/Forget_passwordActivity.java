/*
 * Lets a user reset a forgotten password with their phone number and an SMS code. The code button
 * posts the number to FlowersUrl.updatepwdcode and starts a countdown that locks the button. The
 * submit button validates the form and posts number, new password and code to
 * FlowersUrl.udpatePwdByMobile. A "success" status closes the screen. The countdown is a field
 * built with the activity, but its callbacks use registercode, which only init assigns, so
 * timer.start() is reachable only from a listener that init registers.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 描述:忘记密码
 */
public class Forget_passwordActivity extends Activity{

    /**
     * The form fields are bound once in init; both click listeners read their current text at
     * click time rather than caching it.
     */
    private EditText registration_mon;//手机号码
    private EditText registration_pwd;//密码
    private EditText registration_pwd2;//确认密码
    private EditText registration_verification_code;//验证码
    private Button registercode;//获验证码点击

    private SharedPreferences Loginid;
    private SharedPreferences.Editor mloginid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation bar flags were introduced in API 19 (KitKat), so
        // older devices skip them and keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.registration_pwd);
        Loginid = getSharedPreferences("id", Context.MODE_PRIVATE);

        // init runs after setContentView because every findViewById in it needs the inflated
        // registration_pwd layout.
        init();
    }

    private void init() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
        // The title bar is one eighth as tall as the screen is wide, e.g. a 1080 px wide display
        // gives a 1080 x 135 bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 8);
        inc_home.setLayoutParams(params);
        TextView top_text=(TextView) findViewById(R.id.top_text);
        top_text.setText("忘记密码");

        registration_mon= (EditText) findViewById(R.id.registration_mon);
        registration_pwd = (EditText) findViewById(R.id.registration_pwd);
        registration_pwd2 = (EditText) findViewById(R.id.registration_pwd2);
        registration_verification_code = (EditText) findViewById(R.id.registration_verification_code);

        registercode = (Button) findViewById(R.id.registercode);
        //获取验证码
        registercode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String number_string=registration_mon.getText().toString();
                // An empty number stops here, before the network check, so no request is sent and
                // the countdown does not start.
                if (number_string.equals("")||number_string==null) {
                    Prompt.Toast(Forget_passwordActivity.this, "手机号码不能为空!");
                } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, in which case
                    // only the "network error" toast is shown and nothing is posted.
                    if (activeNetInfo != null) {
                        // The countdown starts before the request is sent, so the button stays
                        // locked for the full period even if the request later fails.
                        timer.start();//60秒倒计时
                        AsyncHttpClient client = new AsyncHttpClient();
                        // Requests get a 10000 ms timeout; failures reach the handler's
                        // onFailures, which shows the timeout toast.
                        client.setTimeout(10000);
                        RequestParams params = new RequestParams();
                        params.put("member.mobile", number_string);
                        client.post(FlowersUrl.updatepwdcode, params,new Filowers_false_JsonHttpResponseHandler(){
                            @Override
                            public void onSuccess(String jsonData) {
                                // 验证码以短信发送,重置时由服务器校验
                            }
                            @Override
                            public void onFailures() {
                                Prompt.Toast(Forget_passwordActivity.this, "数据请求超时,请检查您的当前网络!");
                            }
                        });
                    } else {
                        Prompt.Toast(Forget_passwordActivity.this, "网络异常,请检查您的当前网络!");
                    }
                }

            }
        });

        Button registration_button = (Button) findViewById(R.id.registration_button);
        registration_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The checks run in order and only the first failure is reported; e.g. password
                // "abc123" with confirmation "abc12" stops at the confirmation length check (5 <
                // 6) before the mismatch check is reached.
                final String number_string=registration_mon.getText().toString();
                String sign_in_pwd_string=registration_pwd.getText().toString();
                String confirmation_pwd_string=registration_pwd2.getText().toString();
                String confirmation_code=registration_verification_code.getText().toString();
                if(number_string.equals("")||number_string==null){
                    Prompt.Toast(Forget_passwordActivity.this, "手机号码不能为空！");
                }else if(sign_in_pwd_string.equals("")||sign_in_pwd_string==null){
                    Prompt.Toast(Forget_passwordActivity.this, "密码不能为空！");
                }else if (sign_in_pwd_string.length()<6) {
                    Prompt.Toast(Forget_passwordActivity.this, "密码不能小于6位！");
                }else if(confirmation_pwd_string.equals("")||confirmation_pwd_string==null){
                    Prompt.Toast(Forget_passwordActivity.this, "确认密码不能为空！");
                }else if (confirmation_pwd_string.length()<6) {
                    Prompt.Toast(Forget_passwordActivity.this, "确认密码不能小于6位！");
                }else if(!sign_in_pwd_string.equals(confirmation_pwd_string)){
                    Prompt.Toast(Forget_passwordActivity.this, "您输入的两次密码不一致，请重新输入！");
                }else if(confirmation_code.equals("")||confirmation_code==null){
                    Prompt.Toast(Forget_passwordActivity.this, "验证码不能为空！");
                }else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    // Same null-network rule as the code button: without an active network only a
                    // toast is shown.
                    if (activeNetInfo != null) {
                        Prompt.getInstance();
                        Prompt.Loading(Forget_passwordActivity.this, "修改中...");
                        AsyncHttpClient client=new AsyncHttpClient();
                        client.setTimeout(10000);
                        RequestParams params = new RequestParams();
                        params.put("member.mobile", number_string);
                        // The confirmation value is sent as the password; the mismatch check above
                        // guarantees it equals the first entry.
                        params.put("member.password", confirmation_pwd_string);
                        params.put("code", confirmation_code);
                        client.post(FlowersUrl.udpatePwdByMobile, params,new Filowers_false_JsonHttpResponseHandler(){
                            @Override
                            public void onSuccess(String jsonData) {
                                System.out.println("注册信息：======》》》"+jsonData);
                                try {
                                    JSONObject arr=new JSONObject(jsonData);

                                    // The reply must be a JSON object with a "status" key;
                                    // "success" closes the screen, any other value shows the
                                    // server's "message". A missing key or bad JSON throws and
                                    // lands in the catch, which only prints the stack trace, so
                                    // the user sees nothing.
                                    if(arr.getString("status").equals("success")){
                                        finish();
                                    }else{
                                        Prompt.Toast(Forget_passwordActivity.this, arr.getString("message").toString());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailures() {
                                Prompt.Toast(Forget_passwordActivity.this, "数据请求超时,请检查您的当前网络!");
                            }
                        });
                    } else {
                        Prompt.Toast(Forget_passwordActivity.this, "网络异常,请检查您的当前网络!");
                    }
                }
            }
        });

        // The back icon closes the screen without sending anything; a running countdown is not
        // cancelled here.
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * 60秒计时器--修改密码
     */
    private CountDownTimer timer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            registercode.setText(millisUntilFinished / 1000 + "秒");
            // Disabling on every tick keeps the button locked for the whole countdown.
            registercode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is restored and the button re-enabled so a new
            // code can be requested.
            registercode.setText("获取验证码");
            registercode.setEnabled(true);
        }
    };
}
