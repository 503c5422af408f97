/*
 * Shows a seller's shop page inside a WebView. The address is the gqfshop base joined with the
 * "shopid" extra, and the header title comes from the "shopname" extra. The back button steps back
 * through the page history before it closes the activity. JavaScript, DOM storage and database
 * storage are enabled, and the progress bar is hidden once a load reaches 100 percent.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.jalrebex.http.SellerHttpUrl;

/*****
 *  商家店铺
 */
public class MerchantshopActivity extends Activity {
    private String URL;
    private WebView webView;
    private ProgressBar progressbar;
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_merchantshop);
        // Java string concatenation turns a missing "shopid" extra into the text "null" at the end
        // of the address.
        URL=SellerHttpUrl.gqfshop+getIntent().getStringExtra("shopid");
        init();
    }
    @SuppressLint("SetJavaScriptEnabled") 
    private void init() {
        progressbar=(ProgressBar) findViewById(R.id.progressbar);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
        // The header height is one eighth of the screen width, the same proportion the category
        // screen uses.
        inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width/8));
        TextView top_text=(TextView) findViewById(R.id.top_text);
        top_text.setText(getIntent().getStringExtra("shopname"));
        ImageView drawer= (ImageView) findViewById(R.id.back);
        drawer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back first moves through the WebView's history, and the activity closes only
                // when there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    MerchantshopActivity.this.finish();
                }
            }
        });
        webView = (WebView) this.findViewById(R.id.webView);
        webView.loadUrl(URL);
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //启用storage API功能
        webView.getSettings().setDomStorageEnabled(true);
        //启用数据库存储
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full completion hides the bar. Nothing here makes it visible again, so
                // later navigations show no progress.
                if (newProgress==100) {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }
}
