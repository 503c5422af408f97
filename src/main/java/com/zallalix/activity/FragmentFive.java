/*
 * Shows the logged-in member's orders with status "invalid" (titled 已作废). onCreate sets up the
 * title bar and back button, binds the list in init, then calls httpFive. httpFive posts the
 * member id and status to FlowersUrl.order_list_all, parses the reply with Jackson and stores it
 * in the static FlowersDataPersistence.mOrder_list_Five_Bean. Only then does it attach an adapter.
 * Item clicks look up the order id by position in that shared field, so they rely on it still
 * holding the list that is on screen.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Order_Five_adapter;
import com.zallalix.bean.Order_list_Five_Bean;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 描述:已作废
 */
public class FragmentFive extends Activity{

    /**
     * Preferences file "id" holding the logged-in member's id under key "id"; httpFive reads it
     * for the request.
     */
    private SharedPreferences Loginid;
    @SuppressWarnings("unused")
    private SharedPreferences.Editor mloginid;

    private ListView listview;

    private LinearLayout order_prompt;//提示来自定义布局
    private TextView prompt_textview;//提示文字说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The generic fragment_one list layout is reused; this screen only sets its title and
        // fills the list.
        setContentView(R.layout.fragment_one);
        Loginid = getSharedPreferences("id", Context.MODE_PRIVATE);

        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.title);
        // Title bar height is width / 8, e.g. 720 px wide gives a 90 px tall bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 8);
        inc_home.setLayoutParams(params);

        TextView top_text=(TextView) findViewById(R.id.top_text);
        top_text.setText("已作废");

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // init must run before httpFive so listview, order_prompt and prompt_textview are assigned
        // before the response callback touches them.
        init();
        httpFive();
    }

    private void init() {
        order_prompt = (LinearLayout) findViewById(R.id.order_prompt);
        prompt_textview = (TextView) findViewById(R.id.prompt_textview);
        listview = (ListView) findViewById(R.id.onelistview);
        listview.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                Intent intent=new Intent(FragmentFive.this, OrderDetailsActivity.class);
                // arg2 is the clicked row position; it indexes the stored bean's list, which is
                // the same list handed to the adapter, so row and order id line up.
                intent.putExtra("id", FlowersDataPersistence.mOrder_list_Five_Bean.getDatas().get(arg2).getOrderId());
                // The label "已作废" is passed under the key "five" alongside the order id.
                intent.putExtra("five", "已作废");
                startActivity(intent);
            }
        });
    }

    /**
     *<p>标题:httpFive</p>
     *<p>功能:自定义方法,下载数据</p>
     */
    private void httpFive() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.setTimeout(10000);
        final String URL = FlowersUrl.order_list_all;
        // With no saved id, an empty string is sent as member.id.
        params.put("member.id", Loginid.getString("id", ""));
        // "invalid" selects voided orders from the shared order_list_all endpoint.
        params.put("orderStatus", "invalid");
        client.post(URL, params,new FlowersJsonHttpResponseHandler(FragmentFive.this,URL){
            @Override
            public void onSuccess(String jsonData) {

                ObjectMapper mapper=new ObjectMapper();
                try {
                    Order_list_Five_Bean orderListBean=mapper.readValue( jsonData, new TypeReference<Order_list_Five_Bean>() {});
                    // Stored before the adapter is set, so any row a user can click already has a
                    // matching entry for the click handler.
                    FlowersDataPersistence.mOrder_list_Five_Bean=orderListBean;
                    // With orders, the prompt layout is hidden and the list filled. With none, the
                    // list is hidden and the prompt text set, while order_prompt stays visible to
                    // show it.
                    if(orderListBean.getDatas().size()>0){
                        order_prompt.setVisibility(View.GONE);
                        Order_Five_adapter adapter=new Order_Five_adapter(FragmentFive.this, orderListBean.getDatas());
                        listview.setAdapter(adapter);
                    }else{
                        listview.setVisibility(View.GONE);
                        prompt_textview.setText("您还没有相关订单");
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the screen keeps its initial empty state
                    // with no message.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailures() {
                Prompt.Toast(FragmentFive.this, "数据请求超时,请检查您的当前网络!");

            }

        });
    }
}
