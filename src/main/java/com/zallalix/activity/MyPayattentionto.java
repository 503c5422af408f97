/*
 * Shows the signed-in member's followed goods and lets each one be added to or taken out of the
 * shopping cart. onCreate reads the stored member id, prepares the views and requests the follow
 * list. A successful reply fills the static ShoppingCanst.paycart list, which the adapter holds
 * directly, so the row buttons change counts in that shared list. Adding posts one unit to the
 * cart, raises the row count and flies a marker toward the cart icon; its end raises the badge.
 * Reducing reads the cart quantity first, then lowers or removes the product. Replies reach the
 * Handler, which refreshes the list and adjusts the badge.
 */
package com.zallalix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.FragmentPage2_Cart;
import com.zallalix.bean.FragmentPage2_cartItemList;
import com.zallalix.bean.MyPayattentionto_Cart;
import com.zallalix.bean.MypayattentiontoBean;
import com.zallalix.bean.ShoppingCanst;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.BadgeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注Activity
 */
public class MyPayattentionto extends Activity {
	private TextView prompt_textview;
	private Mypayattentionadapter mMypayattentionadapter;
	private List<MyPayattentionto_Cart> mypayattentionto_cart = null;
	private ListView mlistview;
	/**
	 * Scratch count shared by the add and reduce handlers; each handler reloads it from the row
	 * before using it.
	 */
	private int shopNum;
	private ImageView buyImg, shopCart;
	/** 动画效果ViewGroup */
	private ViewGroup anim_mask_layout;
	/** 用户id存储 */
	private SharedPreferences Loginid;
	/** 购物车Num */
	private BadgeView buyNumView;
	/** 购物车Num累加 */
	private int buyNum = 0;
	/**
	 * Screen width in pixels, read once in init; it sizes the title bar and sets where the flying
	 * marker ends horizontally.
	 */
	private int width;
	private RelativeLayout order_prompt;

	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.mypayattentionto);
		// The member id is kept under key "id" in the private "id" preferences file; every request
		// here reads it with an empty-string default.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		MyApplication.getInstance().setAbout_Real("1");
		init();
		Commodity();
	}

	/***************************************************** 控件初始化 */
	private void init() {
		width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The title bar height is one eighth of the width, e.g. 1080 px wide gives a 135 px bar.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的关注");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		order_prompt = (RelativeLayout) findViewById(R.id.order_prompt);
		// The prompt area works as a retry button; it stays visible until a load returns at least
		// one item.
		order_prompt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				prompt_textview.setText("努力加载中~~~");
				Commodity();
			}
		});
		prompt_textview = (TextView) findViewById(R.id.prompt_textview);
		shopCart = (ImageView) findViewById(R.id.shopping_img_cart);
		shopCart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyPayattentionto.this,
						CartActivity.class));
			}
		});

		// The badge is anchored to the cart icon and stays hidden until setAnim or the Handler
		// first calls show().
		buyNumView = new BadgeView(this, shopCart);
		buyNumView.setTextColor(Color.WHITE);// 文本颜色
		buyNumView.setBackgroundResource(R.drawable.dot_selected);// 提示框背景
		buyNumView.setTextSize(12);
		mlistview = (ListView) findViewById(R.id.mlistview);

	}
	/***************************************************** 控件初始化结束 */
	/****************************************************** 数据请求链接 */
	private void Commodity() {
		Prompt.getInstance().Loading(MyPayattentionto.this, "加载中...");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10 * 1000);
		RequestParams params = new RequestParams();
		final String url = FlowersUrl.getAllCollection;
		// With no stored id, the request is sent with an empty memberId.
		params.put("memberId", Loginid.getString("id", ""));
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject arr = new JSONObject(jsonData);
					// The status field is checked with org.json before Jackson binds the full
					// body; any parse or binding exception is only printed, leaving the screen as
					// it was.
					if (arr.getString("status").equals("success")) {
						final MypayattentiontoBean bean = mapper.readValue(
								jsonData,
								new TypeReference<MypayattentiontoBean>() {
								});

						if (bean.getData().size() > 0) {
							order_prompt.setVisibility(View.GONE);
							shopCart.setVisibility(View.VISIBLE);
							// Each successful load replaces the static list with a new one. The
							// adapter gets this same list object, so later count changes are
							// written into ShoppingCanst.paycart.
							ShoppingCanst.paycart = new ArrayList<MyPayattentionto_Cart>();
							for (int i = 0; i < bean.getData().size(); i++) {
								MyPayattentionto_Cart paycaty = new MyPayattentionto_Cart();
								// Every row starts at count 0, so its count and reduce controls
								// stay hidden until add is tapped on this screen, whatever the
								// cart already holds.
								paycaty.setSum(Integer.parseInt("0"));
								paycaty.setStock(bean.getData().get(i)
										.getStore());
								// Rows keep the productId, which all cart requests use, while the
								// detail screen below is opened with goodsId.
								paycaty.setId(bean.getData().get(i)
										.getProductId());
								paycaty.setName(bean.getData().get(i)
										.getGoodsName());
								paycaty.setImg(bean.getData().get(i)
										.getImgpath());
								paycaty.setPrice(bean.getData().get(i)
										.getPrice());
								ShoppingCanst.paycart.add(paycaty);
							}

							mypayattentionto_cart = ShoppingCanst.paycart;
							mMypayattentionadapter = new Mypayattentionadapter(
									MyPayattentionto.this,
									mypayattentionto_cart);
							mlistview.setAdapter(mMypayattentionadapter);
							mlistview
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											Intent intent = new Intent(
													MyPayattentionto.this,
													DetailsHome.class);
											// bean and the row list are built in the same order,
											// so the clicked position picks the matching goodsId.
											intent.putExtra("id", bean.getData()
													.get(position).getGoodsId());
											startActivity(intent);

										}
									});
						} else {
							// An empty list shows the server message in both the prompt and a
							// toast; the prompt stays visible so a tap reloads.
							prompt_textview.setText(arr.getString("message"));
							Prompt.getInstance().Toast(MyPayattentionto.this,
									arr.getString("message"));
						}

					} else {
						prompt_textview.setText("轻触屏幕重新加载!");
						Prompt.getInstance().Toast(MyPayattentionto.this,
								arr.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
				prompt_textview.setText("轻触屏幕重新加载!");
				Prompt.getInstance().Toast(MyPayattentionto.this,
						"数据请求超时,请检查您的当前网络!");
			}
		});

	}

	/******************************************************* 数据请求链接结束 */

	/***************************************************** Listview适配器 */
	private class Mypayattentionadapter extends BaseAdapter {
		private LayoutInflater listContainer;
		private Context context;
		private List<MyPayattentionto_Cart> lstDate;

		public Mypayattentionadapter(Context mContext,
				List<MyPayattentionto_Cart> list) {
			context = mContext;
			lstDate = list;
			listContainer = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return lstDate.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;
			// Recycled rows reuse the holder stored as the tag, so the lookups and image sizing
			// run only when a row is first inflated.
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(
						R.layout.mypayattention_item, null);
				listItemView.name = (TextView) convertView
						.findViewById(R.id.name);
				listItemView.integralmsll = (TextView) convertView
						.findViewById(R.id.integralmsll);
				listItemView.stock = (TextView) convertView
						.findViewById(R.id.stock);
				listItemView.mbutton = (TextView) convertView
						.findViewById(R.id.mbutton);
				listItemView.cart_reduction = (TextView) convertView
						.findViewById(R.id.cart_reduction);
				listItemView.cart_num = (TextView) convertView
						.findViewById(R.id.cart_num);
				listItemView.img = (ImageView) convertView
						.findViewById(R.id.img);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.img
						.getLayoutParams();
				WindowManager wm = ((Activity) context).getWindowManager();
				// The screen width is passed through FlowersApp.Px2Dp and then Dp2Px and divided
				// by 5; the image becomes a square with that side.
				int w = (FlowersApp.Dp2Px((Activity) context, FlowersApp
						.Px2Dp((Activity) context, wm.getDefaultDisplay()
								.getWidth())))
						/ (5);
				params.height = w;
				params.width = w;
				listItemView.img.setLayoutParams(params);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			listItemView.name.setText(lstDate.get(position).getName());
			listItemView.integralmsll.setText("￥"
					+ lstDate.get(position).getPrice());
			listItemView.stock.setText(Html.fromHtml("库存:\t"
					+ lstDate.get(position).getStock()));
			// Only image paths longer than 8 characters are loaded. For shorter ones any pending
			// load is cancelled and the placeholder is shown, so a recycled row drops its image.
			if (lstDate.get(position).getImg() != null && lstDate.get(position).getImg().length() > 8) {
				// Images are cached on disk only, drawn with corner radius 5 in RGB_565, and fall
				// back to the category icon when missing or failed.
				ImageLoader.getInstance().displayImage(
						FlowersUrl.Icon + lstDate.get(position).getImg(),
						listItemView.img,
						new DisplayImageOptions.Builder()
								.showImageForEmptyUri(
										R.drawable.default_category_icon)
								.showImageOnFail(
										R.drawable.default_category_icon)
								.cacheInMemory(false).cacheOnDisc(true)
								.displayer(new RoundedBitmapDisplayer(5))
								.bitmapConfig(Bitmap.Config.RGB_565).build(),
						new AnimateFirstDisplayListener());
			} else {
				ImageLoader.getInstance().cancelDisplayTask(listItemView.img);
				listItemView.img.setImageResource(R.drawable.default_category_icon);
			}
			// Positions are stored as tags on every bind because a recycled row belongs to a
			// different position; the click handlers read the tag rather than a captured index.
			listItemView.cart_num.setTag(position);
			listItemView.cart_reduction.setTag(position);
			listItemView.cart_reduction.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View view) {
					Prompt.getInstance().Loading(MyPayattentionto.this,
							"加载中...");
					// The count is read before the request is sent. This row and its count are kept
					// for the reply, which stores the pre-click count minus one on that row.
					shopNum = lstDate.get((Integer) view.getTag()).getSum();
					final int index = (Integer) view.getTag();
					final int sum = shopNum;
					// The cart may have held this product before this screen, so the unit comes off
					// the cart's own quantity, read first.
					RequestParams cart = new RequestParams();
					cart.put("isBespeak", "false");
					cart.put("member.id", Loginid.getString("id", ""));
					// First request: read the member's non-bespeak cart to find how many units of
					// this product it holds.
					new AsyncHttpClient().post(FlowersUrl.Cart, cart, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String cartData) {
							// If the product is not in the cart, held stays 0 and the delete-by-id
							// branch is taken.
							int held = 0;
							try {
								for (FragmentPage2_cartItemList item : new ObjectMapper().readValue(
										cartData, FragmentPage2_Cart.class).getCartItemList()) {
									// When several cart items share the product id, the last one's
									// quantity wins; a null product id or a non-numeric quantity
									// throws here and ends in the toast.
									if (item.getProductId().equals(lstDate.get(index).getId())) {
										held = Integer.parseInt(item.getQuantity());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Prompt.getInstance().Toast(MyPayattentionto.this,
										"网络异常,请检查当前网络!");
								return;
							}
							Prompt.getInstance().Loading(MyPayattentionto.this,
									"加载中...");
							AsyncHttpClient client = new AsyncHttpClient();
							client.setTimeout(10 * 1000);
							RequestParams params = new RequestParams();
							String url = null;
							// A cart quantity above 1 loses a single unit through Cart_delete, which
							// takes the new quantity. A quantity of 1 or less calls delete with
							// productIdStr, which drops the product by id instead.
							if (held > 1) {
								url = FlowersUrl.Cart_delete;
								params.put("member.id",
										Loginid.getString("id", ""));
								params.put("id", lstDate.get(index)
										.getId());
								// Example: held 3 sends quantity "2" to Cart_delete; held 1 or 0
								// sends productIdStr to delete instead.
								params.put("quantity", String.valueOf(held - 1));
							} else {
								url = FlowersUrl.delete;
								params.put("productIdStr", lstDate.get(
										index).getId());
								params.put("member.id",
										Loginid.getString("id", ""));
							}
							client.post(url, params, new FlowersJsonHttpResponseHandler(
									MyPayattentionto.this, url) {
								@Override
								public void onSuccess(String jsonData) {
									try {
										JSONObject arr = new JSONObject(jsonData);
										if (arr.getString("status").equals("success")) {
											// The row count falls by one from its value at click
											// time, e.g. 2 becomes 1, independent of held; message
											// 2 then refreshes the rows and lowers the badge. A
											// non-success status changes nothing.
											lstDate.get(index)
													.setSum(sum - 1);
											handler.sendEmptyMessage(2);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailures() {
									Prompt.getInstance().Toast(MyPayattentionto.this,
											"网络异常,请检查当前网络!");
								}
							});
						}

						@Override
						public void onFailures() {
							Prompt.getInstance().Toast(MyPayattentionto.this,
									"网络异常,请检查当前网络!");
						}
					});
				}
			});
			// Any nonzero count shows the number and the reduce button; zero hides both with
			// INVISIBLE, which keeps their layout space.
			if (!String.valueOf(lstDate.get(position).getSum()).equals("0")) {
				listItemView.cart_num.setVisibility(View.VISIBLE);
				listItemView.cart_num.setText(String.valueOf(lstDate.get(
						position).getSum()));
				listItemView.cart_reduction.setVisibility(View.VISIBLE);
			} else {
				listItemView.cart_num.setVisibility(View.INVISIBLE);
				listItemView.cart_reduction.setVisibility(View.INVISIBLE);
			}
			listItemView.mbutton.setTag(position);
			listItemView.mbutton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View view) {
					Prompt.getInstance().Loading(MyPayattentionto.this,
							"加载中...");
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10 * 1000);
					RequestParams params = new RequestParams();
					final String url = FlowersUrl.addCart;
					// Each tap adds exactly one unit of the row's product as a non-bespeak item.
					params.put("id", lstDate.get((Integer) view.getTag()).getId());
					params.put("isBespeak", "false");
					params.put("member.id",Loginid.getString("id", ""));
					params.put("quantity", "1");
					client.post(url, params, new FlowersJsonHttpResponseHandler(
							MyPayattentionto.this, url) {
						@Override
						public void onSuccess(String jsonData) {
							System.out.println("请求结果呢?" + jsonData);
							try {
								JSONObject arr = new JSONObject(jsonData);
								if (arr.getString("status").equals("success")) {
									// The count is read when the reply arrives, not at click time,
									// then raised by one and stored back on the row.
									shopNum = lstDate.get((Integer) view.getTag())
											.getSum();
									shopNum++;
									lstDate.get((Integer) view.getTag()).setSum(
											shopNum);
									int[] start_location = new int[2];
									// The tapped button's window coordinates become the marker's
									// start point; a new marker view is created for each
									// successful add.
									view.getLocationInWindow(start_location);
									buyImg = new ImageView(context);
									buyImg.setImageResource(R.drawable.sign);
									setAnim(buyImg, start_location);

								} else {
									Prompt.getInstance().Toast(
											MyPayattentionto.this,
											arr.getString("message").toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailures() {
							Prompt.getInstance().Toast(MyPayattentionto.this,
									"网络异常,请检查当前网络!");
						}
					});
				}
			});
			return convertView;
		}

		/**
		 * Holder kept as the row's tag so rebinding skips findViewById.
		 */
		public class ListItemView {
			private TextView name;// 名字
			private TextView integralmsll;// 价格
			private TextView stock;// 库存
			private TextView mbutton;// 加入购车
			private TextView cart_reduction, cart_num;//商品数量
			private ImageView img;// 头像
		}
	}

	/****************************************************** Listview适配器结束 */

	/************************************************************* 抛物线动画 */
	/** 初始化动画效果 **/
	private ViewGroup createAnimLayout() {
		// Each call adds a new transparent full-screen layer on top of the window's decor view and
		// returns it for the marker.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/** 添加视图到动画效果 **/
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The marker is placed with margins equal to the start location, so its untranslated
		// position matches the tapped button.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/** 动画效果 **/
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];
		shopCart.getLocationInWindow(end_location);

		// The horizontal move ends at one tenth of the screen width, whatever the start. Example:
		// width 1080, start x 900 gives endX = -900 + 108 = -792. endY lines the marker up with
		// the cart icon's top.
		int endX = 0 - start_location[0] + width / 10;
		int endY = end_location[1] - start_location[1];

		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		// Linear horizontal motion combined with accelerating vertical motion bends the path into
		// a curve.
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0); // 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator()); // 不规则变化
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// Passing false lets each child keep its own interpolator, while the 500 ms duration set
		// below applies to both moves.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The badge goes up only when the flight ends, and the marker is hidden again.
				v.setVisibility(View.GONE);
				buyNum++;// 同时购物车+1
				// 更新购物车
				buyNumView.setText(buyNum + "");
				buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				buyNumView.show();// 显示BadgeView
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

		});
		// The list is refreshed right away so the new count appears before the animation finishes.
		handler.sendEmptyMessage(1);
	}
	/************************************************************* 抛物线动画 */

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 follows an add and only refreshes the rows. Message 2 follows a reduce and
			// also lowers buyNum, e.g. two adds then one reduce leave the badge at 1.
			if (msg.what == 1) {
				mMypayattentionadapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				mMypayattentionadapter.notifyDataSetChanged();
				buyNum--;// 同时购物车-1
				// 更新购物车
				buyNumView.setText(buyNum + "");
				buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				buyNumView.show();// 显示BadgeView
			}
		}
	};
}
