/*
 * Shows a product's detail screen as a Fragment, keyed by the "id" extra of the hosting activity's
 * Intent. On the first call to onCreateView it inflates the layout and wires all click handlers in
 * init(). It then starts three asynchronous requests: the collection (follow) status, up to five
 * reviews, and the product details. The details response is parsed into a Product_detailsBean and
 * stored in the static FlowersDataPersistence.mProduct_detailsBean, which viewPager_img and
 * MyAdapter read later. The follow toggle keeps the boolcollect flag in step with its icon and
 * label, and results returned from the comment and login screens come back through
 * onActivityResult to refresh reviews or follow status.
 */
package com.zallalix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.adapter.Product_commentadapter;
import com.zallalix.bean.AllcommentBean;
import com.zallalix.bean.Product_detailsBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the page-change listener so the dot indicator under the image pager can follow the
 * current page.
 */
public class Product_detailsActivity extends Fragment implements ViewPager.OnPageChangeListener{

	private TextView product_name,product_price,stock,specifications,product_sum,product_num;
	private View view;
	/**
	 * Screen width in pixels, read once in onCreateView; it sizes the header to width/8 and the
	 * image area to a width-by-width square.
	 */
	private int width;
	private WebView webView;
	private ImageView page_img;
	private TextView prompt_textview;
	private RelativeLayout reload;
	private ImageView payattentionto_img;
	private TextView payattentionto_mtextview,color_textview;
	/**
	 * True means not followed yet, so a tap sends saveCollection; false sends cancelCollection. It
	 * starts true until isCollect or a toggle response sets it to false.
	 */
	private boolean boolcollect=true;
	/**
	 * Preferences file "id"; when the stored "id" is missing, getString returns the "" default and
	 * the code treats the user as not logged in.
	 */
	private SharedPreferences Loginid;
	
	private ViewPager viewPager;
	/**
	 * One indicator dot per gallery image, in the same order as mImageViews.
	 */
	private ImageView[] tips;
	private LinearLayout comment_layout;
	/**
	 * Prebuilt page views for the pager; MyAdapter hands these out instead of creating pages on
	 * demand.
	 */
	private ImageView[] mImageViews;
	 private SharedPreferences.Editor mloginid;
	private ListView mlistviewexpanded;
	/**
	 * The inflated view is cached in the field, so inflation, init() and the three requests run
	 * only on the first call; later calls return the same view.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		
			if (view == null) {
				view= inflater.inflate(R.layout.product_details,null);
				
				Loginid=getActivity().getSharedPreferences("id", getActivity().MODE_PRIVATE);
				
				 width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
						RelativeLayout inc_home= (RelativeLayout) view.findViewById(R.id.inc_home);
						// Header height is an eighth of the screen width, e.g. 1080 px wide gives
						// a 135 px bar.
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,width/8);
						inc_home.setLayoutParams(params);
					TextView  top_text= (TextView) view.findViewById(R.id.top_text);
						top_text.setText("商品详情");
						
					RelativeLayout	control_relativelayout= (RelativeLayout) view.findViewById(R.id.control_relativelayout);
						// The control bar is removed from layout when getAbout_Real() returns "2".
						if(MyApplication.getInstance().getAbout_Real().equals("2")){
							control_relativelayout.setVisibility(View.GONE);
						}
						
		       
				// init() must run before the requests below, because their callbacks use the views
				// it assigns to fields.
				init();
			
				isCollect();
				comment();
				http_product();
			}
			// A View can have only one parent, so the cached view is detached from its old
			// container before it is returned; re-adding it while still attached would throw
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) view.getParent();
	        if (parent != null) {
	            parent.removeView(view);
	        }
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Stops the ShareSDK session tied to this activity when the fragment is destroyed.
		ShareSDK.stopSDK(getActivity());
		super.onDestroy();
	}
		
	
	
	
	/*获取详细信息*/
	private void http_product(){
		
		AsyncHttpClient client=new AsyncHttpClient();
		// 10000 ms, so a request gives up after ten seconds.
		client.setTimeout(10000);
		RequestParams params=new RequestParams();

		// The product id from the host Intent is appended straight onto the details URL.
		String path = FlowersUrl.Product_details+getActivity().getIntent().getStringExtra("id");
		 client.get(path,params,new FlowersJsonHttpResponseHandler(getActivity(),path) {
			 @Override
				public void onSuccess(String content) {
					ObjectMapper mapper=new ObjectMapper();
					try {
						JSONObject	arr=new JSONObject(content);
						// Only a "success" status is mapped into the bean; any other status only
						// changes the prompt text and leaves the overlay as it was.
						if(arr.getString("status").equals("success")){
							
							reload.setVisibility(View.GONE);
							// The same response string is parsed a second time by Jackson, this
							// time into the typed bean.
							Product_detailsBean PBean= mapper.readValue(content, new TypeReference<Product_detailsBean>() {});
							
							// Stored statically before the image code runs, because viewPager_img
							// and MyAdapter read the list from this field rather than from PBean.
							FlowersDataPersistence.mProduct_detailsBean=PBean;
							
							// Replaces the page loaded in init with the introduction HTML;
							// relative image paths in it resolve against product_icon as the base
							// URL.
							webView.loadDataWithBaseURL(FlowersUrl.product_icon,FlowersDataPersistence.mProduct_detailsBean.getData().getIntroduction(),"text/html", "utf-8", null);
							
							
							product_name.setText(PBean.getData().getName());
							// Price and stock become visible only when getAbout_Real() returns
							// "1".
							if(MyApplication.getInstance().getAbout_Real().equals("1")){
								product_price.setVisibility(View.VISIBLE);
								stock.setVisibility(View.VISIBLE);
								product_price.setText(Html.fromHtml("价格:\t<font color='#FF0000'>"+PBean.getData().getPrice()+"</font> 元"));
								stock.setText("库存:\t"+PBean.getData().getStore());
							}
							
							// With no images, both image views keep their layout defaults. Exactly
							// one image goes to page_img as a square; two or more build the pager.
							if(PBean.getData().getGoodsImageList().size()>0){
								if(PBean.getData().getGoodsImageList().size()==1){
								
								page_img.setVisibility(View.VISIBLE);
								page_img.setLayoutParams(new FrameLayout.LayoutParams(width, width));
								// Disk-only caching plus ARGB_4444 (2 bytes per pixel instead of 4
								// for ARGB_8888) keeps large product photos from filling memory.
								ImageLoader.getInstance().displayImage(FlowersUrl.Icon+FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().get(0).getSourceImagePath(), page_img,new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.default_icon)
								.showImageOnFail(R.drawable.default_icon)
								.cacheInMemory(false).cacheOnDisc(true)
								.bitmapConfig(Bitmap.Config.ARGB_4444).build()
								,new AnimateFirstDisplayListener());
								}
								else{
									
									viewPager_img();
								}
							}
							((DetailsHome)getActivity()).initRightLayout();

						}else{
							
							prompt_textview.setText("轻触屏幕重新加载!");
								
						}
					} catch (Exception e) {					
						e.printStackTrace();
						prompt_textview.setText("轻触屏幕重新加载!");
						reload.setVisibility(View.VISIBLE);
					}

				}
		 // Network failure only changes the prompt text; the overlay's visibility is left as it
		 // was.
		 @Override
			public void onFailures() {
			
			prompt_textview.setText("轻触屏幕重新加载!");

			}
		 });
	}
	
	private void init() {
		reload= (RelativeLayout) view.findViewById(R.id.reload);
		prompt_textview=(TextView)view.findViewById(R.id.prompt_textview);
		// Tapping the overlay shows a loading message and repeats the details request.
		reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				prompt_textview.setText("努力加载中~~~");
				http_product();
				
			}
		});
		webView=(WebView)view.findViewById(R.id.mwebview);
		// Wide viewport plus overview mode scale the page to fit the WebView width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		// Initial page for the product, replaced by the introduction HTML once the details request
		// succeeds.
		webView.loadUrl(FlowersUrl.URL+"product/get_hot_img.do?pid="+getActivity().getIntent().getStringExtra("id"));
		webView.setWebViewClient(new MyWebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Serves cached content when available and goes to the network only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
  	ImageView share= (ImageView) view.findViewById(R.id.share);
  	share.setVisibility(View.GONE);
		page_img=  (ImageView) view.findViewById(R.id.page_img);
		LinearLayout comment= (LinearLayout) view.findViewById(R.id.comment);
		comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Request code 1 makes onActivityResult reload the review list when the comment
				// screen returns.
				Intent intent=new Intent(getActivity(),CommentActivity.class);
				intent.putExtra("userid", getActivity().getIntent().getStringExtra("id"));
				startActivityForResult(intent, 1);
				
			}
		});
		payattentionto_img=(ImageView)view.findViewById(R.id.payattentionto_img);
		LinearLayout payattentionto=(LinearLayout)view.findViewById(R.id.payattentionto);
		payattentionto_mtextview=(TextView)view.findViewById(R.id.payattentionto_mtextview);
		payattentionto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				
				// Without a stored id the user is sent to login with request code 2, and on return
				// isCollect re-reads the follow status.
				if(Loginid.getString("id", "").equals("")){
					
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					
					startActivityForResult(intent, 2);
					
				}else{
					
					// The flag picks the call: true posts saveCollection, false posts
					// cancelCollection.
					if(boolcollect){
						//关注
						Prompt.getInstance();
						Prompt.Loading(getActivity(), "加载中...");
						
						AsyncHttpClient client=new AsyncHttpClient();
						client.setTimeout(10000);
						RequestParams params=new RequestParams();
						params.put("goodsId", getActivity().getIntent().getStringExtra("id"));
						params.put("memberId", Loginid.getString("id", ""));
						
						
						client.post(FlowersUrl.saveCollection, params,new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								JSONObject arr;
								try {
									arr = new JSONObject(content);
									// Both "success" and "warn" mark the item as followed, but
									// only "success" shows the server message; any other status
									// shows the message and leaves the flag unchanged.
									if(arr.getString("status").equals("success")){
										
										boolcollect=false;
										Prompt.Toast(getActivity(), arr.getString("message").toString());
										payattentionto_img.setBackgroundResource(R.drawable.payattentionto_yesicon);
										payattentionto_mtextview.setText("已关注");
										
										
									}else	if(arr.getString("status").equals("warn")){
										boolcollect=false;
										payattentionto_img.setBackgroundResource(R.drawable.payattentionto_yesicon);
										payattentionto_mtextview.setText("已关注");
										
									}else{
										Prompt.Toast(getActivity(), arr.getString("message").toString());
										
									}
								} catch (JSONException e) {
									// A malformed response is only logged, so the flag and icon
									// stay as they were.
									e.printStackTrace();
								}
								
							}
							@Override
							public void onFailures() {
								Prompt.Toast(getActivity(), "网络异常,请检查您的当前网络!");
							}
						});
						
						
					}else {
						//取消关注
						Prompt.getInstance();
						Prompt.Loading(getActivity(), "加载中...");
						
						AsyncHttpClient client=new AsyncHttpClient();
						client.setTimeout(10000);
						RequestParams params=new RequestParams();
						params.put("goodsId", getActivity().getIntent().getStringExtra("id"));
						params.put("memberId", Loginid.getString("id", ""));
						
						client.post(FlowersUrl.cancelCollection, params,new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								JSONObject arr;
								try {
									arr = new JSONObject(content);
									// Mirror of the follow branch: "success" and "warn" both reset
									// to not followed, and any other status only shows the
									// message.
									if(arr.getString("status").equals("success")){
										
										Prompt.Toast(getActivity(), arr.getString("message").toString());
										
										boolcollect=true;
										
										payattentionto_img.setBackgroundResource(R.drawable.payattentionto_icon);
										payattentionto_mtextview.setText("关注");
									}else	if(arr.getString("status").equals("warn")){
										boolcollect=true;
										payattentionto_img.setBackgroundResource(R.drawable.payattentionto_icon);
										payattentionto_mtextview.setText("关注");
									}else{
										Prompt.Toast(getActivity(), arr.getString("message").toString());
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								
							}
							@Override
							public void onFailures() {
								
								Prompt.Toast(getActivity(), "网络异常,请检查您的当前网络!");
								
							}
						
						});
						
					}
					
					
			}

			}
		});
		 color_textview=(TextView)view.findViewById(R.id.color_textview);
		color_textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				((DetailsHome) getActivity()).openRightLayout();
				
			}
		});
		RelativeLayout addcart= (RelativeLayout) view.findViewById(R.id.addcart);
		addcart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Unlike the follow button, this starts login without a request code, so coming
				// back triggers no refresh here.
				if(Loginid.getString("id", "").equals("")){
					
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					
					startActivity(intent);
					
				}else{
					
					// A null NetworkInfo means no active connection, and then the cart action on
					// the host is not called.
					ConnectivityManager manager = (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
					NetworkInfo info = manager.getActiveNetworkInfo();
					if(info != null){
						
						((DetailsHome)getActivity()).cat();
					} else{
						
						Prompt.Toast(getActivity(),"网络异常,请检查您的当前网络!");
					}
		
					}
				
				}
			
		});
		
		
		
		ImageView back= (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Closes the whole host activity, not just this fragment.
				getActivity().finish();
				
			}
		});
		product_name=(TextView)view.findViewById(R.id.product_name);
		product_price=(TextView)view.findViewById(R.id.product_price);
		stock=(TextView)view.findViewById(R.id.stock);
		specifications=(TextView)view.findViewById(R.id.specifications);
		comment_layout=(LinearLayout)view.findViewById(R.id.comment_layout);
		product_sum=(TextView)view.findViewById(R.id.product_sum);
		mlistviewexpanded=(ListView)view.findViewById(R.id.mlistviewexpanded);
		LinearLayout details= (LinearLayout) view.findViewById(R.id.details);
		details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the full review list for this product, passing the product id under the
				// key "userid".
				Intent intent=new Intent(getActivity(),EvaluationActivity.class);
				intent.putExtra("userid", getActivity().getIntent().getStringExtra("id"));
				startActivity(intent);
				
			}
		});
		
		
		
		
		FrameLayout	framelayout_frament1 = (FrameLayout) view.findViewById(R.id.framelayout_frament1);
		// Makes the image frame a width-by-width square to match page_img and the pager.
		framelayout_frament1.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		
		
	}
	
	
	/*判断是否关注*/
	private void isCollect(){
		// Runs only for a logged-in user; a "success" status whose message is "true" switches to
		// followed. It never sets the flag back to true, and errors are only logged.
		if(!Loginid.getString("id", "").equals("")){
			
			AsyncHttpClient client=new AsyncHttpClient();
			client.setTimeout(10000);
			RequestParams params=new RequestParams();
			params.put("goodsId", getActivity().getIntent().getStringExtra("id"));
			params.put("memberId", Loginid.getString("id", "").toString());
			String path = FlowersUrl.isCollect;
			client.post(path,params,new FlowersJsonHttpResponseHandler(getActivity(),path) {
				@Override
				public void onSuccess(String content) {
					JSONObject arr;
					try {
						arr = new JSONObject(content);
						if(arr.getString("status").equals("success")){
							if(arr.getString("message").equals("true")){
								
								boolcollect=false;
								payattentionto_img.setBackgroundResource(R.drawable.payattentionto_yesicon);
								// Unlike the toggle handlers, this path colours the label through
								// HTML markup.
								payattentionto_mtextview.setText(Html.fromHtml("<font color='#ff6666'>已关注</font>"));
								
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
					
				}
			
			});
			
		}
		
	}
	
	/*评价*/
	private void comment(){
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params=new RequestParams();
		params.put("goodsId",getActivity() .getIntent().getStringExtra("id"));
		params.put("num", "5");
		String path = FlowersUrl.getevaluate;
		client.post(path, params,new FlowersJsonHttpResponseHandler(getActivity(),path) {
			@Override
			public void onSuccess(String content) {
				ObjectMapper mapper=new ObjectMapper();
				try {
					 JSONObject	arr= new JSONObject(content);
					 if(arr.getString("status").equals("success")){
					
					AllcommentBean cBean= mapper.readValue(content, new TypeReference<AllcommentBean>() {});
					// The review block is shown only when at least one review comes back;
					// otherwise it keeps its layout default.
					if(cBean.getData().size()>0){
						comment_layout.setVisibility(View.VISIBLE);
						// Only the review count comes from the response; the rating percentage is
						// fixed text.
						product_sum.setText("好评\t99%\t\t\t"+cBean.getData().size()+"人评论");
						mlistviewexpanded.setAdapter(new Product_commentadapter(getActivity(), cBean.getData()));
					}
					
					 }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		
		});
		
		
	}

	/*轮播*/
	private void viewPager_img(){
		
		
		ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
		
		
		viewPager = (ViewPager)view. findViewById(R.id.viewPager);
		 tips = new ImageView[FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().size()];
		
		// With zero or one image the dot row is hidden, since there is nothing to page through.
		if(FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().size()<=1){
			
			group.setVisibility(View.GONE);
		}
				
					for (int i = 0; i < tips.length; i++) {
						ImageView imageView = new ImageView(getActivity());

						
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// 15 px gap to the right of each dot.
						mParams.rightMargin = 15;
						imageView.setLayoutParams(mParams);
					
						
						
						// The first dot starts selected because the pager opens on page 0.
						if (i == 0) {
							imageView.setBackgroundResource(R.drawable.dot_selected);
						} else {
							imageView.setBackgroundResource(R.drawable.dot_unselected);
						}
						
						// Sets the pager to a width-by-width square, matching the frame and the
						// single-image view.
						viewPager.setLayoutParams(new FrameLayout.LayoutParams(width,width));
						
						tips[i] = imageView;
						
						group.addView(imageView);
					}
					mImageViews = new ImageView[FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().size()];
					for (int i = 0; i < mImageViews.length; i++) {
						ImageView imageView = new ImageView(getActivity());
						
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
						mImageViews[i] = imageView;

			// Each page loads its image with the same options as the single-image case, so
			// failures show default_icon.
			ImageLoader.getInstance().displayImage(FlowersUrl.Icon+FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().get(i).getSourceImagePath(), imageView,new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_4444).build()
			,new AnimateFirstDisplayListener());
					}
					
					viewPager.setAdapter(new MyAdapter());
					// Registers this fragment so onPageSelected can move the selected dot.
					viewPager.setOnPageChangeListener(this);

				}

				/**
				 * Serves the prebuilt mImageViews as pages; getCount reads the static bean, so it
				 * matches mImageViews only while that bean is the one viewPager_img used.
				 */
				public class MyAdapter extends PagerAdapter {

					@Override
					public int getCount() {
						return FlowersDataPersistence.mProduct_detailsBean.getData().getGoodsImageList().size();
					}

					@Override
					public boolean isViewFromObject(View arg0, Object arg1) {
						// Each page's key object is its ImageView, so a view and a key match only
						// when they are the same instance.
						return arg0 == arg1;
					}

					@Override
					public void destroyItem(View container, int position, Object object) {
						((ViewPager) container).removeView((View) object);
						
					}

					@Override
					public Object instantiateItem(View container, int position) {
						// The modulo keeps the index in range, e.g. position 3 with 3 images gives
						// 0; any addView error, such as a view that already has a parent, is
						// ignored.
						try {
							((ViewPager) container).addView(mImageViews[position
									% mImageViews.length], 0);
						} catch (Exception e) {
						}
						return mImageViews[position % mImageViews.length];
					}

				}

				@Override
				public void onPageSelected(int arg0) {

					// Maps the page position to a dot index the same way instantiateItem maps it
					// to a view.
					setImageBackground(arg0 % mImageViews.length);
					
					
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
				/**
				 * Marks exactly one dot as selected and resets the rest, so a page change needs no
				 * memory of the previous page.
				 */
				private void setImageBackground(int selectItems) {
					for (int i = 0; i < tips.length; i++) {
						if (i == selectItems) {
							tips[i].setBackgroundResource(R.drawable.dot_selected);
						} else {
							tips[i].setBackgroundResource(R.drawable.dot_unselected);
						}
					}
				}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1){
			
			comment();
			
		}else if(requestCode==2){
			
			isCollect();
			
		}
		

		super.onActivityResult(requestCode, resultCode, data);
		
	}
	int fontSize = 1;
	/**
	 * Keeps link navigation inside this WebView and fits images after each page load.
	 */
	private class MyWebViewClient extends  WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps clicked links in the same WebView
			// instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}
		
		/**
		 * Runs after every page load, including the introduction HTML, and depends on JavaScript
		 * being enabled in init for the injected script to run.
		 */
		@Override
	     public void onPageFinished(WebView view, String url) {
			// stretch every image in the page to the view width
			view.loadUrl(
					"javascript:var imgs = document.getElementsByTagName('img');"+   
					"for(var i = 0; i<imgs.length; i++){" + 
					"imgs[i].style.width = '100%';" + "imgs[i].style.height = 'auto';}"); 
	}
	}


}
