/*
 * Lists the logged-in user's vouchers. onCreate sizes the header and wires the back and reload
 * views, then posts the stored member id to the voucher endpoint. On success it hides the reload
 * panel and fills the list through Vouchersadapter. Otherwise prompt_textview tells the user there
 * are no vouchers or asks for a tap to retry, and tapping the reload panel repeats the request.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Vouchersadapter;
import com.zallalix.bean.VouchersBean;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class VouchersActivity extends Activity {
private ListView mListView;
private SharedPreferences Loginid;
private SharedPreferences.Editor mloginid;
private TextView prompt_textview;
private RelativeLayout reload;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
   }

	setContentView(R.layout.vouchers);
	Loginid = getSharedPreferences("id",MODE_PRIVATE);
	
	init();
	
	getEffecVoucherByUser();
}
private void init() {
	int width = getWindowManager().getDefaultDisplay().getWidth();
    RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
    // The header is one eighth of the screen width tall.
    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width, width/8);
    inc_home.setLayoutParams(mParams);
    
    
    TextView top_text=(TextView)findViewById(R.id.top_text);
    top_text.setText("代金券");
    
    ImageView drawer=(ImageView)findViewById(R.id.back);
    drawer.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
			
		}
	});
    
    reload=(RelativeLayout) findViewById(R.id.reload);
    // The click can only happen after init has finished, so prompt_textview, assigned below, is
    // set by then.
    reload.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			prompt_textview.setText("努力加载中~~~");
			getEffecVoucherByUser();
		}
	});
    prompt_textview = (TextView)findViewById(R.id.prompt_textview);
    mListView=(ListView)findViewById(R.id.mlistview);
    
}
private void getEffecVoucherByUser() {
	AsyncHttpClient client = new AsyncHttpClient();

	RequestParams params = new RequestParams();
	client.setTimeout(10000);
	String URL=FlowersUrl.getVoucherByUser;
	// An empty string is sent when no user id is stored.
	params.put("memberId",Loginid.getString("id", ""));
	client.post(URL,params,new FlowersJsonHttpResponseHandler(this,URL) {
		

		@Override
		public void onSuccess(String jsonData) {
			System.out.println("代金券数据：" + jsonData);
			final ObjectMapper mapper = new ObjectMapper();
			try {
				JSONObject arr = new JSONObject(jsonData);
				if(arr.getString("status").equals("success")){
					// The panel is hidden on any success, even when the list comes back empty; an
					// empty list leaves the ListView without an adapter.
					reload.setVisibility(View.GONE);
					VouchersBean bean = mapper.readValue(jsonData,new TypeReference<VouchersBean>() {
					});
					if(bean.getData().size()>0){
						mListView.setAdapter(new Vouchersadapter(VouchersActivity.this, bean.getData()));
						
					}
				}else{
					// Any non-success status is reported as having no vouchers.
					prompt_textview.setText("您还没有代金券!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		@Override
		public void onFailures(){
			// The reload panel stays visible, so this text invites a tap that retries the request.
			prompt_textview.setText("轻触屏幕重新加载!");
		}
	});
	
}
}
