/*
 * Shows the seller's income and drives withdrawal. onCreate fires two independent requests:
 * getIncome fills the two amount fields and stores momey, and getBankCount stores the bound card
 * count in sum. The withdrawal button depends on both. With sum "0" it offers to bind a card;
 * otherwise it opens WithdrawalsActivity with momey under request code 8, and returning from there
 * reloads the income.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class IncomeActivity extends Activity{

	private TextView bank_card_view_sum;
	private SharedPreferences Loginid;
	private TextView not_settled;
	private TextView settled;
	
	/**
	 * Holds the bound card count as the server's message string. It stays "0" until getBankCount
	 * succeeds, so a tap before that reply shows the binding dialog.
	 */
	private String sum="0";
	private SharedPreferences.Editor mloginid;
	/**
	 * The withdrawable amount from getIncome; it is null until that request succeeds, and it is
	 * passed on as the "momey" extra.
	 */
	private String momey;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_income);
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		init();
		getIncome();
		getBankCount();
	}
	
	private void init() {
		int width=MyApplication.getInstance().getDisplayHightAndWightPx()[1];
	     RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
		 inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
		 TextView top_text=(TextView) findViewById(R.id.top_text);
		 top_text.setText("我的收入");
		 ImageView drawer=(ImageView) findViewById(R.id.back);
		 drawer.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					finish();
				}
		 });
		 not_settled = (TextView) findViewById(R.id.not_settled);
		 settled = (TextView) findViewById(R.id.settled);
		 
		 TextView bank_card_view = (TextView) findViewById(R.id.bank_card_view);
		 bank_card_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(IncomeActivity.this, BankcardActivity.class));
			}
		 });
		 
		 TextView withdrawals_view = (TextView) findViewById(R.id.withdrawals_view);
		 withdrawals_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The check is against the literal "0"; for example, a count of "2" from
				// getBankCount goes straight to WithdrawalsActivity.
				if (sum.equals("0")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(IncomeActivity.this);
					dialog.setTitle("银行卡绑定")
					.setMessage("您当前还未绑定银行卡!")
					.setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(IncomeActivity.this, BankcardActivity.class));
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.create().show();
				}else{
					Intent mintent = new Intent(IncomeActivity.this, WithdrawalsActivity.class);
					mintent.putExtra("momey", momey);
					// Request code 8 is matched in onActivityResult to refresh the income after a
					// withdrawal.
					startActivityForResult(mintent, 8);
				}
			}
		 });
		 
		 bank_card_view_sum = (TextView) findViewById(R.id.bank_card_view_sum);
	}

	//获取个人收入
	private void getIncome() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000); // 设置链接超时
		RequestParams params = new RequestParams();
		// The parameter key here is "busId", while the value is still read from the "busid"
		// preference.
		params.put("busId", Loginid.getString("busid",""));
		String url = SellerHttpUrl.getIncome; 
		client.post(url, params, new FlowersJsonHttpResponseHandler(this,url) {
			@Override
			public void onSuccess(String jsonData) {
				System.out.println("个人收入数据:"+jsonData);
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// data is read as a string and parsed again, which with org.json works
						// whether the server nests an object or a JSON string.
						JSONObject json = new JSONObject(arr.getString("data"));
						// income goes to not_settled and momey to settled, each as an h1 heading
						// with a yuan sign; for example, income "12.5" shows as ￥12.5.
						not_settled.setText(Html.fromHtml("<h1>"+"￥"+json.getString("income")+"</h1>"));
						settled.setText(Html.fromHtml("<h1>"+"￥"+json.getString("momey")+"</h1>"));
						momey = json.getString("momey");
					}else{
						Prompt.Toast(IncomeActivity.this, arr.getString("message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// A failed income request changes nothing, so the amounts and momey keep their
			// previous values.
			@Override
			public void onFailures() {
				
			}
		});
		
	}
	
	
	//查询商户绑定银行卡数量
	private void getBankCount() {
		// Of the two requests, only this one shows the loading prompt.
		Prompt.Loading(IncomeActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000); // 设置链接超时
		RequestParams params = new RequestParams();
		params.put("busId", Loginid.getString("busid",""));
		String url = SellerHttpUrl.getBankCount; 
		client.post(url, params, new FlowersJsonHttpResponseHandler(this,url) {
			@Override
			public void onSuccess(String jsonData) {
				try {
					JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						// On success the message field carries the count; for example, "2" shows
						// "已绑定2张" and enables withdrawal.
						sum = arr.getString("message").toString();
						bank_card_view_sum.setText("已绑定"+arr.getString("message")+"张");
					}else{
						// Any other status resets the count to unbound, which sends the withdrawal
						// button to the binding dialog.
						sum = "0";
						bank_card_view_sum.setText("未绑定");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailures() {
				Prompt.Toast(IncomeActivity.this, "数据请求超时,请检查您的当前网络!");
			}
		});
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 8 reloads, and only the income; the card count is not fetched again
		// here.
		if (requestCode == 8) {//提现
			getIncome();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
