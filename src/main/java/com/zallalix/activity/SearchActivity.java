/*
 * Shows product names fetched from the server as floating keywords, reshuffles them when the
 * device is shaken, and runs a keyword search whose results appear in a list. Tapping a keyword or
 * a result row opens DetailsHome with that item's id. The last fetched keywords live in
 * FlowersDataPersistence.mRandBean, which the fetch callback writes and the label click handler
 * reads to map a label's text back to an id. As the user types, the input watcher flips booldrawer
 * and the top button's label, and the button's click handler reads booldrawer to decide between
 * closing the screen and searching.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.SearchAdapter;
import com.zallalix.bean.RandBean;
import com.zallalix.bean.RandDataBean;
import com.zallalix.bean.SearchBean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.view.KeywordsView;
import com.zallalix.view.ShakeListener;
import com.zallalix.view.ShakeListener.OnShakeListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Serves as the input field's text watcher and as the click listener for keyword labels, through
 * showKeywords.setOnItemClickListener(this).
 */
public class SearchActivity extends Activity implements TextWatcher, OnClickListener{
	
	private EditText mSearchInput; 
	private android.widget.TextView drawer;
	private ListView mlistview;
	private ShakeListener mShakeListener = null;
	private KeywordsView showKeywords = null; 
	/**
	 * True while the input is empty, so the top button closes the screen; false once text exists,
	 * so it searches. It starts true to match the empty field.
	 */
	private boolean booldrawer=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
		setContentView(R.layout.search);
        MyApplication.getInstance().setAbout_Real("1");
        
	    showKeywords = (KeywordsView) findViewById(R.id.word);  
	    showKeywords.setDuration(800); 
		showKeywords.setOnItemClickListener(this);
        // mVibrator must be set here, before the shake listener can fire, because onShake uses it
        // at once.
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);	   
        mShakeListener = new ShakeListener(this);
        // Stopping the listener first keeps repeated shakes within the 2000 ms window from
        // stacking fetches and vibrations. The delayed task then cancels the vibration, re-arms
        // the listener and calls rubKeywords.
        mShakeListener.setOnShakeListener(new OnShakeListener() {			
			@Override
			public void onShake() {
				mShakeListener.stop();
				startVibrato(); 
				getGoodsRand(); //随机显示商品名称
				new Handler().postDelayed(new Runnable() {
					public void run() {
						 mVibrator.cancel();
						 mShakeListener.start();
						 showKeywords.rubKeywords(); 
					}}, 2000);
			}
			
		}); 
        // Initial keyword fetch; showKeywords is already assigned above, so the response callback
        // can feed it.
        getGoodsRand(); //随机显示商品名称
		init();
	}
	
	private void init(){
		// The header is one eighth of the screen width, using integer division: a 1080 px wide
		// screen gives a 135 px header.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home=(RelativeLayout)findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
		drawer=(TextView)findViewById(R.id.drawer);
		drawer.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// getCurrentFocus can be null when no view holds focus, so the keyboard is hidden
				// only when there is a focused window token.
				if(getCurrentFocus()!=null){
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				if(booldrawer){
					finish();
				}else{
					Search();
				}
			}
		});	
		
	    mlistview=(ListView)findViewById(R.id.mlistview);
		mSearchInput=(EditText)findViewById(R.id.school_friend_member_search_input);
		mSearchInput.addTextChangedListener(this);
		mSearchInput.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN counts, so one Enter press triggers a single search instead of
				// two (down and up). Returning false lets the key still reach the field's default
				// handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					Search();  
				}

				return false;
			}
		});
	}
	
	/**
	 * Runs a GET with no parameters and a 10 s timeout. On a "success" status it maps the whole
	 * response into RandBean and stores it globally. It feeds at most 15 names to the keyword view
	 * and starts its animation. Parse errors are printed and ignored, which leaves the earlier
	 * keywords and mRandBean in place.
	 */
	private void getGoodsRand(){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		String url = FlowersUrl.getGoodsRand;
		client.get(url, params,	new FlowersJsonHttpResponseHandler(SearchActivity.this,url){
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					// The status is read with org.json first, so a non-success response never
					// replaces the stored bean.
					JSONObject obj = new JSONObject(jsonData);
					String result=obj.getString("status");
					if(result.equals("success")){
						FlowersDataPersistence.mRandBean=mapper.readValue(jsonData, new TypeReference<RandBean>() {
						});
						// An empty list leaves the current keywords on screen.
						if(FlowersDataPersistence.mRandBean.getData().size()>0){	
							SearchActivity.feedKeywordsFlow(showKeywords,FlowersDataPersistence.mRandBean.getData()); //接收数据  
							showKeywords.go2Show(KeywordsView.ANIMATION_OUT);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Sends the current input text as pager.keyword with a page size of 500. When results come
	 * back, it fills and shows the list. With no results, the list stays hidden, because
	 * onTextChanged hid it on the last edit.
	 */
	private void Search(){
		Prompt.getInstance(); 
		Prompt.Loading(SearchActivity.this ,"搜索中...");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        RequestParams params = new RequestParams();	
        String url = FlowersUrl.Search;
        params.put("pager.pageSize", "500");
        params.put("pager.pageNumber", "");
        params.put("pager.keyword", mSearchInput.getText().toString());     
        client.get(url, params,new FlowersJsonHttpResponseHandler(SearchActivity.this,url) {	

            @Override
            public void onSuccess(String jsonData) {
            	System.out.println("搜索请求结果:"+jsonData);
				ObjectMapper mapper = new ObjectMapper();
				try {

					// The bean is final so that the row click listener below can index into the
					// same list that the adapter was given.
					final SearchBean bean=mapper.readValue(jsonData, new TypeReference<SearchBean>() {
					});
					if(bean.getData().size()>0){
						mlistview.setVisibility(View.VISIBLE);						
						mlistview.setAdapter(new SearchAdapter(SearchActivity.this, bean.getData()));
						mlistview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Intent intent=new Intent(SearchActivity.this,DetailsHome.class);
							// Row position i maps to data item i, because the adapter was built
							// from this same list.
							intent.putExtra("id", bean.getData().get(position).getId());
							startActivity(intent);
						}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }      
         
         });
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.length()>0){
			drawer.setText(Html.fromHtml("<font color='#ff6666'>搜索</font>"));
			booldrawer=false;
		}else{
			booldrawer=true;
			drawer.setText("取消");
		}
		mlistview.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Feeds each item's name with its id, capped at 15. With 40 items only the first 15 are fed;
	 * with 6, all 6 are fed.
	 */
	private static void feedKeywordsFlow(KeywordsView keywordsFlow, List<RandDataBean> arr) {  
            Random random = new Random();  
            for (int i = 0; i< 15 && i < arr.size(); i++) {
            	String tmp=arr.get(i).getName();
            	String randid=arr.get(i).getId();
            	keywordsFlow.feedKeyword(tmp,randid);  
            }  
	}  

	@Override
	public void onClick(View v) {
		for(int i=0;i<FlowersDataPersistence.mRandBean.getData().size();i++){
			if(FlowersDataPersistence.mRandBean.getData().get(i).getName().equals(((TextView)v).getText().toString())){
				Intent intent=new  Intent(SearchActivity.this,DetailsHome.class);
				intent.putExtra("id", FlowersDataPersistence.mRandBean.getData().get(i).getId());
				startActivity(intent);
				break;
			}
		}
	}
	
	  //声音，震动管理器   
    private Vibrator mVibrator;   
    public void startVibrato(){        
        // Android reads the pattern as alternating off and on times: wait 500 ms, vibrate 200 ms,
        // pause 500 ms, vibrate 200 ms, about 1.4 s in all.
        mVibrator.vibrate( new long[]{500,200,500,200}, -1);     //第一个｛｝里面是节奏数组， 第二个参数是重复次数，-1为不重复，0为一直震动  
    }  

    /**
     * Stops the shake listener that was created and started in onCreate, so no shake callbacks
     * reach a destroyed screen.
     */
    protected void onDestroy() {   
        super.onDestroy();   
        if( mShakeListener != null )   
        {   
            mShakeListener.stop();   
        }   
    };   
}
