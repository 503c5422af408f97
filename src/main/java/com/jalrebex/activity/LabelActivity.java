/*
 * Shows a full-screen list of goods categories fetched by a POST to the seller category endpoint.
 * When the user picks a category, its id and name are stored on the application singleton, result
 * code 2 is set and the screen closes. onCreate prepares the window before inflating the layout,
 * then init wires up the header and back button and starts the request. The adapter and click
 * handler are attached only inside the success callback, so a non-success, empty or failed
 * response leaves the list blank and shows a toast.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.jalrebex.adapter.Labeladapter;
import com.jalrebex.bean.LabelBean;
import com.jalrebex.http.SellerHttpUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/***
 *  标签添加
 */
public class LabelActivity extends Activity {
    private ListView mlistview;
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags only exist from API 19, so older devices
        // keep the default bars.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_label);
        init();
    }
    private void init() {
        // Element 1 of the application's display array is used as the width, and the header height
        // is one eighth of it: for example, 1080 gives a 1080 by 135 header.
        int width= MyApplication.getInstance().getDisplayHightAndWightPx()[1];
        RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
        inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
        TextView textview=(TextView) findViewById(R.id.top_text);
        textview.setText("商品分类");
        ImageView drawer= (ImageView) findViewById(R.id.back);
        drawer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mlistview=(ListView) findViewById(R.id.mlistview);
        Prompt.Loading(LabelActivity.this, "加载中...");
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, here ten seconds.
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        final String url = SellerHttpUrl.goodsCategory;
        client.post(url, params, new FlowersJsonHttpResponseHandler(LabelActivity.this,url) {
            @Override
            public void onSuccess(String json) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    JSONObject objects =new JSONObject(json);
                    // The status is checked with a plain JSONObject before the full Jackson
                    // mapping runs. Any other status shows the server's message field instead.
                    if (objects.getString("status").equals("success")) {
                        // The bean is final so the item-click listener below can read the same
                        // category list later.
                        final LabelBean bean = mapper.readValue(json,new TypeReference<LabelBean>() {
                        });
                        // With zero categories no adapter is set, so the list stays empty and no
                        // message is shown.
                        if (bean.getData().getGoodsCategory().size()>0) {
                            mlistview.setAdapter(new Labeladapter(LabelActivity.this,bean.getData().getGoodsCategory()));
                            mlistview.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                        View arg1, int arg2, long arg3) {
                                    // arg2 is the clicked position, and it indexes the same list
                                    // that backs the adapter, so the row and the stored id and
                                    // name match.
                                    MyApplication.getInstance().setLabel_id(bean.getData().getGoodsCategory().get(arg2).getId());
                                    MyApplication.getInstance().setLabel_name(bean.getData().getGoodsCategory().get(arg2).getName());
                                    // The Intent carries no extras, so the caller must read the
                                    // choice from the application singleton rather than from the
                                    // result.
                                    LabelActivity.this.setResult(2, new Intent());
                                    finish();
                                }
                            });
                        }
                    } else {
                        MyApplication.getInstance().Toast(LabelActivity.this, objects.getString("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or mapping error ends here and shows the same network-timeout text
                    // as a transport failure.
                    MyApplication.getInstance().Toast(LabelActivity.this, "数据请求超时,请检查您的当前网络!");
                }
            }
            @Override
            public void onFailures() {
                MyApplication.getInstance().Toast(LabelActivity.this, "数据请求超时,请检查您的当前网络!");
            }
        });
    }
}
