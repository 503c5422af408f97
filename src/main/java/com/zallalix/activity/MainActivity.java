/*
 * Runs the app's bottom-tab shell. onCreate sizes the bottom bar, starts the push service and
 * calls init. init shows FragmentPage1 and wires the radio group so that each checked tab swaps a
 * lazily created page fragment into the fragement_main container. The cart tab needs a stored
 * member id in the "id" preferences; without one it opens LoginActivity and checks the first tab
 * again. CartCount posts that id to the cart-count endpoint and shows or hides the badge from the
 * JSON reply; it runs on every resume and whenever transfermsg is called through IBtnCallListener.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.Interface.IBtnCallListener;
import com.zallalix.R;
import com.zallalix.fregment.FragmentPage1;
import com.zallalix.fregment.FragmentPage2;
import com.zallalix.fregment.FragmentPage4;
import com.zallalix.fregment.FragmentPage5;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements IBtnCallListener {
    private RadioGroup bottomRg;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;

    private Fragment[] mFragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Page fragments are created on first use and kept here, so returning to a tab reuses the same
     * instance instead of building a new one.
     */
    private FragmentPage1 mFragmentPage1;
    private FragmentPage2 mFragmentPage2;
    private FragmentPage4 mFragmentPage4;
    private FragmentPage5 mFragmentPage5;

    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;
    private String[] mTextviewArray = {"首页", "逛一逛", "购物车", "我的"};
    private RelativeLayout cartcount;
    private TextView main_tab_new_message;
    /**
     * Preferences file "id", read with key "id"; an empty or missing value is treated as logged
     * out throughout this class.
     */
    private SharedPreferences Loginid;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise the framework throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both translucent flags exist only from KitKat (API 19), so older devices keep the
        // default bars.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.main_tab_layout);
        // 初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        cartcount = (RelativeLayout) findViewById(R.id.cartcount);
        main_tab_new_message=(TextView)findViewById(R.id.main_tab_new_message);
        Loginid = getSharedPreferences("id", MODE_PRIVATE);
        RelativeLayout homebottom = (RelativeLayout) findViewById(R.id.homebottom);
        // The cast only succeeds if homebottom's parent in main_tab_layout is a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams homebottompa = (LinearLayout.LayoutParams) homebottom.getLayoutParams();
        WindowManager wm = this.getWindowManager();
        // The bar height is one seventh of the screen width, using integer division: a
        // 1080-px-wide display gives 1080/7 = 154 px.
        int height = wm.getDefaultDisplay().getWidth() / 7;
        homebottompa.height = height;
        homebottompa.width = wm.getDefaultDisplay().getWidth();
        homebottom.setLayoutParams(homebottompa);
        // Runs after setContentView because init looks up the radio group and the fragment
        // container.
        init();
    }


    private void init() {
        if (mFragmentPage1 == null) {
            mFragmentPage1 = new FragmentPage1();
        }
        fragmentManager = getSupportFragmentManager();
        // replace rather than add keeps exactly one page fragment in the container at a time.
        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage1);
        fragmentTransaction.commit();
        bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
        rbOne = (RadioButton) findViewById(R.id.rbOne);
        rbTwo = (RadioButton) findViewById(R.id.rbTwo);
        rbThree = (RadioButton) findViewById(R.id.rbThree);

        // This fires only when the checked button changes, so tapping the tab that is already
        // checked does not reload its page.
        bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbOne:

                        if (mFragmentPage1 == null) {
                            mFragmentPage1 = new FragmentPage1();
                        }
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage1);
                        fragmentTransaction.commit();
                        break;
                    case R.id.rbTwo:
                        // This flag is set on the application singleton only on this path, before
                        // FragmentPage5 is shown.
                        MyApplication.getInstance().setAbout_Real("1");
                        if (mFragmentPage5 == null) {
                            mFragmentPage5 = new FragmentPage5();
                        }
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage5);
                        fragmentTransaction.commit();
                        break;
                    // This branch runs only if a button with this id sits inside bottomRg; it has
                    // no field and is not looked up here.
                    case R.id.rblogistics:

                        if (mFragmentPage4 == null) {
                            mFragmentPage4 = new FragmentPage4();
                        }
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage4);
                        fragmentTransaction.commit();
                        break;

                    case R.id.rbThree:
                        // The "" default means a missing key and a stored empty string both count
                        // as not logged in.
                        if (Loginid.getString("id", "").equals("")) {
                            // Not logged in: open login and fall back to the first tab
                            Intent intent = new Intent(MainActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(
                                    R.anim.home_main_last_twoactivity_in,
                                    R.anim.home_main_last_twoactivity_out);
                            // Checking rbOne fires this listener again with rbOne, which puts
                            // FragmentPage1 back, so the cart page is never shown to a logged-out
                            // user.
                            rbOne.setChecked(true);
                        } else {
                            if (mFragmentPage2 == null) {
                                mFragmentPage2 = new FragmentPage2();
                            }
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage2);
                            fragmentTransaction.commit();

                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }


    /**
     * Shows FragmentPage5 and then checks rbTwo. If rbTwo was not already checked, the listener
     * also runs its rbTwo branch: it sets About_Real to "1" and replaces the container again with
     * the same instance.
     */
    public void pageListener() {
        if (mFragmentPage5 == null) {
            mFragmentPage5 = new FragmentPage5();
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main, mFragmentPage5);
        fragmentTransaction.commit();
        rbTwo.setChecked(true);
    }

    @Override
    public void transfermsg() {
        CartCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from LoginActivity, so the badge picks up a fresh
        // login or cart changes made elsewhere.
        CartCount();
    }

    /*
    *
    * 购物车商品数量  购物车角标
    * */
    private void CartCount() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // Returns null when no network is active; then the whole method does nothing and the badge
        // keeps its previous state.
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null) {
            if (!Loginid.getString("id", "").equals("")) {
                AsyncHttpClient client = new AsyncHttpClient();
                // 10-second timeout for the count request.
                client.setTimeout(10000);
                RequestParams params = new RequestParams();
                final String url_s = FlowersUrl.CartCount;
                // The stored member id is sent as the form field "member.id".
                params.put("member.id", Loginid.getString("id", ""));
                System.out.println("购物车数量请求数据：" + url_s + "?" + params);
                client.post(url_s, params, new FlowersJsonHttpResponseHandler(
                        MainActivity.this, url_s) {

                    @Override
                    public void onSuccess(String jsons) {
                        System.out.println("购物车数量获得数据？？？？" + jsons);
                        try {
                            JSONObject arr = new JSONObject(jsons);
                            if (arr.getString("status").equals("success")) {

                                // count is compared as a string: "0" hides the badge, and any
                                // other value such as "3" shows it with that text.
                                if (!arr.getString("count").equals("0")) {
                                    cartcount.setVisibility(View.VISIBLE);
                                    main_tab_new_message.setText(arr.getString("count"));
                                } else {
                                    cartcount.setVisibility(View.GONE);
                                }

                            } else {
                                // Any status other than "success" hides the badge.
                                cartcount.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or has no "status" or "count" key, ends
                            // here and leaves the badge unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailures() {

                    }
                });
            } else {
                // Logged out: the badge is hidden without sending a request.
                cartcount.setVisibility(View.GONE);
            }
        }

    }
}
