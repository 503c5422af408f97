/*
 * Shows flower categories in a side list and the chosen category's contents in a fragment. On
 * start it resets the shared selection to the first row. Classification then posts sign=flower and
 * parses the reply with Jackson. It stores the result in FlowersDataPersistence and, when there
 * are entries, fills the list and loads a MyFragment for the selected category's sign. Clicking a
 * row writes its index into the MyApplication singleton, which the adapter reads to highlight that
 * row, and swaps in a new fragment. If the load yields no entries or fails, the order_prompt panel
 * stays visible and tapping it retries.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.bean.ClassificationBean;
import com.zallalix.bean.Classification_DataBean;
import com.zallalix.fragment_course.MyFragment;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ScheduleActivity extends FragmentActivity
{
	private ListView listView;
	private MyAdapter_Schedule adapter;
	private MyFragment myFragment;
	private RelativeLayout order_prompt;
	private TextView prompt_textview;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.schedule);
		// Position 0 is written before the first load so that the first category is both
		// highlighted and shown. It must come before Classification, which reads it.
		MyApplication.getInstance().setAbout_Real("2");
		MyApplication.getInstance().setPosition(0);
		init();
	}
	private void init()
	{
		//标题栏
		int Width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The title bar is as wide as the screen and one eighth as tall, e.g. 720 px wide gives a
		// 90 px bar.
		inc_home.setLayoutParams(new LayoutParams(Width, Width / 8));
		((TextView) findViewById(R.id.top_text)).setText("鲜花预定");
		
		 ImageView drawer=(ImageView) findViewById(R.id.back);
		 drawer.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		initView();
		Classification();
		
	}
	private void initView()
	{
		//分类
		listView=(ListView)findViewById(R.id.listview);

		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The selected index lives in the application singleton, and getView compares each
				// row against it. Invalidating the data set redraws every row so the highlight
				// moves.
				MyApplication.getInstance().setPosition(position);
				adapter.notifyDataSetInvalidated();
				listView.setSelected(true);
				listView.setSelection(position);
					myFragment = new MyFragment();
					FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.fragment_container,myFragment);
					Bundle bundle=new Bundle();
					// The category comes from the statically stored bean, which Classification
					// sets before the list gets an adapter, so a clickable row always has a bean
					// behind it. The sign reaches the fragment under the key "MyFragment".
					bundle.putString("MyFragment",FlowersDataPersistence.mClassificationBean.getData().get(position).getSign());
					myFragment.setArguments(bundle);
					// Every click builds and swaps in a new fragment, even on the row that is
					// already selected.
					fragmentTransaction.commit();
			}
		});
		order_prompt=(RelativeLayout) findViewById(R.id.order_prompt);
		prompt_textview=(TextView) findViewById(R.id.prompt_textview);
		order_prompt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The panel stays visible until a load brings at least one category. Each tap
				// changes its text and repeats the whole request.
				prompt_textview.setText("努力加载中~~~");
				Classification();
			}
		});
	}
	private void Classification()
	{
		Prompt.getInstance().Loading(ScheduleActivity.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		client.setTimeout(10 * 1000);
		final String URL = FlowersUrl.AllBySign;
		params.put("sign", "flower");
		client.post(URL, params,
				new FlowersJsonHttpResponseHandler(ScheduleActivity.this, URL)
				{
					@Override
					public void onSuccess(String jsonData)
					{
						System.out.println("获得分类数据："+jsonData);
						ObjectMapper mapper = new ObjectMapper();
						try
						{
							ClassificationBean mClassificationBean = mapper
									.readValue(jsonData,
											new TypeReference<ClassificationBean>()
											{
											});
							// The bean is stored before the size check, so an empty result still
							// replaces the data that row clicks read.
							FlowersDataPersistence.mClassificationBean=mClassificationBean;
							// With zero categories, nothing is filled in and the retry panel stays
							// visible.
							if (mClassificationBean.getData().size()>0)
							{
								order_prompt.setVisibility(View.GONE);
								
								adapter=new MyAdapter_Schedule(ScheduleActivity.this, mClassificationBean.getData());
								listView.setAdapter(adapter);
								// Scrolls to the saved index, so the list highlight and the
								// fragment below refer to the same row.
								listView.setSelection(MyApplication.getInstance().getPosition());
								
								myFragment = new MyFragment();
								FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
								fragmentTransaction.replace(R.id.fragment_container,myFragment);
								Bundle bundle=new Bundle();
								bundle.putString("MyFragment",mClassificationBean.getData().get(MyApplication.getInstance().getPosition()).getSign());
								myFragment.setArguments(bundle);
								// commitAllowingStateLoss is used because this network callback
								// may arrive after the activity saved its state, where a plain
								// commit would throw. Row clicks use commit because they happen
								// while the activity is active.
								fragmentTransaction.commitAllowingStateLoss();
								
							}
						} catch (Exception e)
						{
							// Parse or lookup errors are only printed, and the screen keeps
							// whatever the steps before the failure had already set.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailures()
					{
						Prompt.Toast(ScheduleActivity.this,"数据请求超时,请检查您的当前网络!");
					}
				});
	}
	/**
	 * Binds category names to rows and marks the row whose index matches the position stored in
	 * MyApplication.
	 */
	class MyAdapter_Schedule extends BaseAdapter
	{
		/**
		 * A holder cached in each row's tag, so recycled rows skip the findViewById lookups.
		 */
		public class ListItemView
		{ 
			public TextView tv;
			public View view_01;
			
		}
		
		private LayoutInflater listContainer;
		private List<Classification_DataBean> strings;
		public MyAdapter_Schedule(Context context,List<Classification_DataBean> strings )
		{
			this.strings = strings;
			this.listContainer = LayoutInflater.from(context);;
		}
		@Override
		public int getCount()
		{
			return strings.size();
		}

		@Override
		public Object getItem(int position)
		{
			return strings.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The item id is just the row index.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ListItemView listItemView = null;
			// A null convertView means a fresh row: it is inflated and its holder is created and
			// tagged. Otherwise the recycled row's holder is reused.
			if (convertView == null) {
				listItemView = new ListItemView();
			convertView= listContainer.inflate(R.layout.listview_item, null);
			listItemView.tv = ((TextView)convertView.findViewById(R.id.tv));
			listItemView.view_01 = convertView.findViewById(R.id.view_01);
			convertView.setTag(listItemView);
			}else
			{
				listItemView = (ListItemView) convertView.getTag();
			}
			// Every bind overwrites the stored TextView, so after a redraw it holds the last row
			// bound, not necessarily the selected one.
			MyApplication.getInstance().setmTextView(listItemView.tv);
			listItemView.tv.setText(strings.get(position).getName());
			listItemView.tv.getPaint().setFakeBoldText(true);
			// The selected row gets red text, the highlight background and a hidden view_01. Other
			// rows get grey text, a light background and a visible view_01. Both branches set all
			// three properties because recycled rows keep whatever styling they last had.
			if (position == MyApplication.getInstance().getPosition())
			{
				listItemView.tv.setTextColor(Color.parseColor("#ff6666"));
				listItemView.tv.setBackgroundResource(R.drawable.tongcheng_all_bg01);
				listItemView.view_01.setVisibility(View.GONE);
			} else
			{
				listItemView.tv.setTextColor(Color.parseColor("#797979"));
				listItemView.tv.setBackgroundColor(Color.parseColor("#F5f5f5"));
				listItemView.view_01.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
