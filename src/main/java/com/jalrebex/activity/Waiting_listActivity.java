/*
 * Seller order screen for one date, with two tabs that swap the Tobepaid and Waitingpaid fragments
 * inside fragement_main. onCreate reads the year, month and day extras, builds createDate from
 * them and stores it in MyApplication, where other code can read it. init sets up the title bar
 * and the two tab buttons, then shows Tobepaid as the first tab.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.jalrebex.fregment.Tobepaid;
import com.jalrebex.fregment.Waitingpaid;

/**
 * 卖家
 */
public class Waiting_listActivity extends FragmentActivity {
	/**
	 * fragmentManager and fragmentTransaction are reassigned on every tab switch and hold nothing
	 * between switches.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Each fragment is created once on first use and then reused, so switching tabs does not build
	 * a new instance.
	 */
	private Tobepaid mtobepaid;
	private Waitingpaid mwaitingpaid;
	private SharedPreferences Loginid;
	private TextView monthCalendarView,weekCalendarView;
	private String year;
	private String month;
	private String day,createDate;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//4.4全透状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.seller_waiting_list_orderdate);
		
		year = getIntent().getStringExtra("year");
		month = getIntent().getStringExtra("month");
		day = getIntent().getStringExtra("day");
		// init commits its first transaction before createDate is stored, but commit() only
		// schedules the transaction, so setCreateDate below still runs before the fragment is
		// attached.
		init();
		
		
		// Joined as given, with no padding; a missing extra becomes the text "null".
		createDate = year+"-"+month+"-"+day;
		MyApplication.getInstance().setCreateDate(createDate);
	}
	private void init() {
		Loginid = getSharedPreferences("id",MODE_PRIVATE);
		
		// The header bar is sized from the display width, with a height of one eighth of that
		// width.
		int width=getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout 	inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LayoutParams(width, width/8));
		
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		monthCalendarView = (TextView) findViewById(R.id.month_calendar_button);
		monthCalendarView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The month button is the left tab and shows Tobepaid; the week button is the
				// right tab and shows Waitingpaid.
				swtichBackgroundForButton(true);
				if (mtobepaid ==null) {
					mtobepaid = new Tobepaid();
				}
				fragmentManager = getSupportFragmentManager();
				// replace removes whichever fragment is currently in the container before adding
				// this one.
				fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main,mtobepaid);
				fragmentTransaction.commit();
			}
		});
		weekCalendarView = (TextView) findViewById(R.id.week_calendar_button);
		weekCalendarView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				swtichBackgroundForButton(false);
				if (mwaitingpaid==null) {
					mwaitingpaid=new Waitingpaid();
				}
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main,mwaitingpaid);
				fragmentTransaction.commit();
			}
		});
		// The left tab's fragment is shown by default, but its button style is not applied here.
		if (mtobepaid ==null) {
			mtobepaid = new Tobepaid();
		}
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fragement_main,mtobepaid);
		fragmentTransaction.commit();
	}
	/**
	 * isMonth true highlights the left button and resets the right one, and false does the
	 * opposite. Color 0 is fully transparent, which clears the other button's background.
	 */
	private void swtichBackgroundForButton(boolean isMonth) {
		if (isMonth) {
			// 切换月历时，需改变背景和字体颜色
			monthCalendarView.setBackgroundResource(R.drawable.press_left_text_bg);
			monthCalendarView.setTextColor(getResources().getColor(R.color.flowers_bg));
			weekCalendarView.setBackgroundColor(0);
			weekCalendarView.setTextColor(getResources().getColor(R.color.common_green));
		} else {
			// 切换周历时，需改变背景和字体颜色
			weekCalendarView.setBackgroundResource(R.drawable.press_right_text_bg);
			weekCalendarView.setTextColor(getResources().getColor(R.color.flowers_bg));
			monthCalendarView.setBackgroundColor(0);
			monthCalendarView.setTextColor(getResources().getColor(R.color.common_green));
		}
	}
}
