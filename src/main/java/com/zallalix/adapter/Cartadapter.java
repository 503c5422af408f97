/*
 * Binds shopping-cart entries to list rows that show a picture, name, price, quantity and a
 * selection check box, and keeps each row's selection in a static map keyed by position. Checking
 * a row updates that map and the entry's chosen flag, then posts three things to the caller's
 * handler: whether all rows are selected, the chosen total price and the chosen item count. The
 * plus and minus buttons and the quantity dialog post the new quantity, with the member and
 * product ids, to the server. Only a reply whose status is "success" writes the quantity into both
 * the shared cart data in FlowersDataPersistence and the shopBean, after which the inner handler
 * recomputes the totals and forwards them.
 */
package com.zallalix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.application.FlowersApp;
import com.zallalix.bean.FragmentPage2_cartItemList;
import com.zallalix.bean.shopBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Cartadapter extends BaseAdapter {

	private Context context;// 上下文
	private List<shopBean> listitems;// 商品信息集合
	private LayoutInflater listContainer;// 视图容器
	private Handler mHandler;
	/**
	 * Static so other classes can read or replace it through the static accessors; each new
	 * adapter replaces it, and its keys are the row positions 0 to size minus 1 of the list it was
	 * built with.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Holder for the row being bound; getView overwrites it on every call, and the click listeners
	 * never read it after binding.
	 */
	private ListItemView listItemView;// 自定义控件集合
	/**
	 * Preferences file "id"; its "id" entry is sent as member.id with every quantity change, and
	 * an empty string is sent when it is absent.
	 */
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	/**
	 * Scratch quantity shared by the plus and minus listeners; each tap reloads it from the
	 * shopBean before changing it.
	 */
	private int shopNum;

	public class ListItemView { // 自定义控件集合

		public ImageView gridview_img;
		public CheckBox shop_check;
		public TextView name, cart_name, cart_add, cart_reduction,
				cart_num, cart_money;
	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param mHandler
	 * @param list
	 */
	public Cartadapter(Context context, Handler mHandler, List<shopBean> list) {
		this.context = context;
		listitems = list;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.mHandler = mHandler;
		isSelected = new HashMap<Integer, Boolean>();
		Loginid = context.getSharedPreferences("id", Activity.MODE_PRIVATE);
		// Must run after isSelected is replaced, so that the new map gets one false entry per
		// item.
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Marks every position unchecked; for an empty list the map stays empty.
		for (int i = 0; i < listitems.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Returns the map built by the most recently created adapter, not one tied to this instance.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replacing the map does not touch the shopBean chosen flags, and the price and count totals
	 * read only those flags.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		Cartadapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return listitems.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row inflates the layout and finds its views once; a recycled row reuses the holder
		// stored as its view tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.cart, null);// 获取list_item布局文件的视图
			listItemView.cart_money = (TextView) convertView
					.findViewById(R.id.cart_money);
			listItemView.gridview_img = ((ImageView) convertView
					.findViewById(R.id.img));
			// The picture is made square, with a side of one fifth of the display width after that
			// width passes through FlowersApp.Px2Dp and then Dp2Px; if the result is 1080, the
			// side is 216 px. The casts require the context to be an Activity.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listItemView.gridview_img
					.getLayoutParams();
			WindowManager wm = ((Activity) context).getWindowManager();
			int dpValue = FlowersApp.Dp2Px((Activity) context,
					FlowersApp.Px2Dp((Activity) context,
							wm.getDefaultDisplay().getWidth()));
			int gridviewImgWidth = dpValue/5;
			linearParams.height = gridviewImgWidth;
			linearParams.width = gridviewImgWidth;
			listItemView.gridview_img.setLayoutParams(linearParams);
			listItemView.cart_reduction = (TextView) convertView
					.findViewById(R.id.cart_reduction);
			listItemView.cart_add = (TextView) convertView
					.findViewById(R.id.cart_add);
			listItemView.cart_num = (TextView) convertView
					.findViewById(R.id.cart_num);
			listItemView.shop_check = (CheckBox) convertView
					.findViewById(R.id.shop_check);
			listItemView.cart_name = (TextView) convertView
					.findViewById(R.id.cart_name);
			convertView.setTag(listItemView);// 设置控件集到convertView

		} else {
			listItemView = (ListItemView) convertView.getTag();// 获取控件对象
		}

		// Only picture names longer than eight characters are loaded. Otherwise any pending load for
		// the view is cancelled and the placeholder is shown, so a recycled row does not keep the
		// image it showed last. Memory caching is off, disk caching is on, and ARGB_4444 uses half
		// the bytes per pixel of ARGB_8888.
		if (this.listitems.get(position).getShopPicture() != null && this.listitems.get(position).getShopPicture().length() > 8) {
			ImageLoader
					.getInstance()
					.displayImage(
							FlowersUrl.Icon
									+ listitems.get(position)
											.getShopPicture(),
							listItemView.gridview_img,
							new DisplayImageOptions.Builder()
									.showImageForEmptyUri(
											R.drawable.default_icon)
									.showImageOnFail(R.drawable.default_icon)
									.cacheInMemory(false).cacheOnDisc(true)
									.bitmapConfig(Bitmap.Config.ARGB_4444)
									.displayer(new RoundedBitmapDisplayer(5))
									.build(),
							new AnimateFirstDisplayListener());

		} else {
			ImageLoader.getInstance().cancelDisplayTask(listItemView.gridview_img);
			listItemView.gridview_img.setImageResource(R.drawable.default_icon);
		}

		listItemView.cart_name.setText(listitems.get(position).getShopName());

		// Html.fromHtml is needed so that the font tag colors the price red; a fixed prefix
		// character comes before the price.
		listItemView.cart_money.setText(Html.fromHtml("\uffe5"
				+ "<font color=red>"
				+ listitems.get(position).getShopPrice()
				+ "</font>"));
		// Each control stores its row position as a tag, and the listeners read it back at click
		// time to find the entry.
		listItemView.cart_num.setTag(position);
		listItemView.cart_num.setText(String.valueOf(listitems.get(position).getShopNumber()));
		listItemView.cart_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int temp = (Integer) v.getTag();
				String shopnum = ((TextView) v).getText().toString();
				// The shown quantity and the entry's minimum order count must both be whole-number
				// strings, or parsing throws.
				int shopNum = Integer.valueOf(shopnum);
				showDialog(shopNum, (TextView) v, Integer.parseInt(FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(temp).getMinByCount()));
			}
		});

		// 选中状态
		listItemView.shop_check.setTag(position);
		// Unboxing the map value needs an entry for this position, which initDate supplies.
		listItemView.shop_check.setChecked(getIsSelected().get(position));
		listItemView.shop_check.setOnClickListener(new CheckBoxChangedListener());

		listItemView.cart_add.setTag(position);
		listItemView.cart_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 点击加号 将当前view的tag保存在temp中
				final int temp = (Integer) v.getTag();
				// 通过位置得到数量
				shopNum = listitems.get(temp).getShopNumber();
				// The request carries the incremented value, but the local data changes only after
				// the server confirms it.
				shopNum += 1;
				// The success callback below uses this row's own new quantity, kept at tap time.
				final int quantity = shopNum;

				// 加载滚动圈
				Prompt.getInstance().Loading(context, "数据加载中...");

				AsyncHttpClient client = new AsyncHttpClient();

				client.setTimeout(10000);

				RequestParams params = new RequestParams();

				params.put("member.id", Loginid.getString("id", ""));
				// The product id is read from the shared cart list at the same index, so that list
				// must be ordered like listitems.
				params.put("id",
						FlowersDataPersistence.mFragmentPage2_Cart
								.getCartItemList().get(temp).getProductId());
				params.put("quantity", shopNum);

				// Posts to FlowersUrl.Cart_delete with a 10-second timeout. A reply with any other
				// status, or one that fails to parse, leaves both quantities unchanged; a parse
				// failure is only printed.
				client.post(FlowersUrl.Cart_delete, params, new Filowers_false_JsonHttpResponseHandler() {

							public void onSuccess(String jsonData) {
								try {
									JSONObject obj = new JSONObject(jsonData);
									String status = obj.getString("status");
									if (status.equals("success")) {
										FlowersDataPersistence.mFragmentPage2_Cart
												.getCartItemList().get(temp)
												.setQuantity(String.valueOf(quantity));
										listitems.get(temp).setShopNumber(
												quantity);
										// Message code 1 makes the inner handler resend the
										// totals; the quantity attached to the message is not read
										// there.
										handler.sendMessage(handler
												.obtainMessage(1, quantity));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailures() {
								// A failed request only shows a toast, and no quantity is changed.
								Prompt.Toast(context, " 数据请求超时,请检查您的当前网络!");
							}

						});
			}
		});

		listItemView.cart_reduction.setTag(position);
		listItemView.cart_reduction
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final int temp = (Integer) v.getTag();
						String minNum=FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(temp).getMinByCount();
						int cartNum=listitems.get(temp).getShopNumber();
						String minNumber=String.valueOf(minNum);
						String cartNumber=String.valueOf(cartNum);
						// The minimum order count is compared as text with the current quantity,
						// so a minimum of "5" and a quantity of 5 stop the row from going lower.
						if (minNumber.equals(cartNumber)) {
							Prompt.Toast(context,"当前为批发最低数量!");
						} else {
							// 通过位置得到数量
							shopNum = listitems.get(temp).getShopNumber();
							// A quantity of 1 or less is left unchanged, and no message is shown.
							if (shopNum > 1) {
								shopNum -= 1;
								// Copied for the reply callback, because the shared shopNum may be
								// changed by another tap before the reply arrives.
								final int quantity = shopNum;

								// 加载滚动圈
								Prompt.getInstance().Loading(context, "数据加载中...");

								AsyncHttpClient client = new AsyncHttpClient();

								client.setTimeout(10000);

								RequestParams params = new RequestParams();

								params.put("member.id",
										Loginid.getString("id", ""));
								params.put(
										"id",
										FlowersDataPersistence.mFragmentPage2_Cart
												.getCartItemList().get(temp)
												.getProductId());
								params.put("quantity", shopNum);

								// Same request and reply handling as the plus button, but with the
								// decremented quantity.
								client.post(FlowersUrl.Cart_delete, params, new Filowers_false_JsonHttpResponseHandler() {
											public void onSuccess(String jsonData) {
												try {
													JSONObject obj = new JSONObject(jsonData);
													String status = obj.getString("status");
													if (status.equals("success")) {
														FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(temp).setQuantity(String.valueOf(quantity));
														listitems.get(temp).setShopNumber(quantity);
														handler.sendMessage(handler.obtainMessage(1, quantity));
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onFailures() {
												Prompt.Toast(context," 数据请求超时,请检查您的当前网络!");
											}

										});
							}
						}
					}
				});

		return convertView;
	}

	/**
	 * On each check box click, copies the new checked state into both the map and the entry, then
	 * sends codes 11, 10 and 13 to the caller's handler.
	 */
	private final class CheckBoxChangedListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int pos = (Integer) v.getTag();
			getIsSelected().put(pos, ((CheckBox) v).isChecked());// 打上对号或者去掉
			shopBean shop = listitems.get(pos);
			// 保存当前商品的选中状态
			shop.setChoosed(((CheckBox) v).isChecked());

			mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
			mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));
			mHandler.sendMessage(mHandler.obtainMessage(13, getShopNumber()));
		}
	}

	// 得到目前所有选中的商品价格
	private float getTotalPrice() {
		// Sums price times quantity over the chosen entries and rounds to two decimals: 10.456
		// times 100 is 1045.6, which rounds to 1046 and gives 10.46. With nothing chosen, the
		// result is 0.
		float totalPrice = 0;
		for (int i = 0; i < listitems.size(); i++) {
			shopBean shop = listitems.get(i);
			if (shop.isChoosed()) {
				totalPrice += (shop.getShopPrice() * shop.getShopNumber());
			}
		}
		return (float) (Math.round(totalPrice * 100)) / 100;
	}

	// 得到所有选中的商品数量
	private float getShopNumber() {
		// Adds the quantities of chosen entries only, and returns the sum as a float even though
		// each quantity is an int.
		float shopNumber = 0;
		for (int i = 0; i < listitems.size(); i++) {
			shopBean shop = listitems.get(i);
			if (shop.isChoosed()) {
				shopNumber += shop.getShopNumber();
			}
		}
		return shopNumber;
	}

	// 在获取的集合当中判断是否所有的都已经选中
	private boolean isAllSelected() {
		// Stops at the first unchecked position, so an empty list counts as all selected.
		for (int i = 0; i < listitems.size(); i++) {
			if (getIsSelected().get(i) == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Edit field of the dialog opened last; each showDialog call replaces it, and the dialog's
	 * listeners read this field rather than a local variable.
	 */
	private EditText editText;
	/**
	 * Working value for the dialog's plus and minus buttons, seeded with the quantity the dialog
	 * opened with.
	 */
	private int number = 0;
	/**
	 * Opens a quantity editor for one row: shopNum is the quantity shown, textNum is the tapped
	 * view whose tag gives the row, and num is the minimum order count.
	 */
	private void showDialog(int shopNum, final TextView textNum, final int num) {
		
		number=shopNum;
		final Dialog dialog = new Dialog(context,R.style.sum_Dialog);
		dialog.setContentView(R.layout.shrew_exit_dialog);
		dialog.show();
		TextView btnSub=(TextView)dialog.findViewById(R.id.numSub);
		TextView btnAdd=(TextView)dialog.findViewById(R.id.numAdd);
		editText=(EditText)dialog.findViewById(R.id.edt);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				String s=String.valueOf(editable);
				// Only the exact text "0" is replaced; setting "1" fires the watcher again, and it
				// then leaves the text unchanged.
				if(s.equals("0")){
					editText.setText("1");
				}
			}
		});
		// Set after the watcher is attached, so an initial 0 is also shown as 1.
		editText.setText(String.valueOf(shopNum));
		
		btnSub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The minus button stops at 1, and an empty field counts as that floor too.
					if(!editText.getText().toString().equals("1") && editText.getText().length() > 0){
						number=Integer.parseInt(editText.getText().toString());
						number=number-1;
						editText.setText(String.valueOf(number));
					}
				}
			}
		);
		
		btnAdd.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// An empty field counts as the minimum.
				number=editText.getText().length() > 0 ? Integer.parseInt(editText.getText().toString()) : num;
				number=number+1;
				editText.setText(String.valueOf(number));
			}
		});
	
		
		TextView title=(TextView)dialog.findViewById(R.id.title);
		title.getPaint().setFakeBoldText(true);
		TextView ok=(TextView)dialog.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			// With an empty field nothing is sent and the dialog stays open.
			if((editText.getText().toString().length())>0){
				final int temp = (Integer) textNum.getTag();
				// The reply stores the quantity confirmed here, not what a later dialog's field holds.
				final String quantity = editText.getText().toString();
				// Below the minimum, for example 3 typed against a minimum of 5, the entry keeps
				// the quantity the dialog opened with and no request is sent.
				if(Integer.parseInt(editText.getText().toString())<num){
					listitems.get(temp).setShopNumber(shopNum);
					
				}else{
					
					// 加载滚动圈
					Prompt.getInstance().Loading(context, "数据加载中...");

					AsyncHttpClient client = new AsyncHttpClient();

					client.setTimeout(10000);

					RequestParams params = new RequestParams();
					
					params.put("member.id", Loginid.getString("id", ""));
					params.put("id",FlowersDataPersistence.mFragmentPage2_Cart.getCartItemList().get(temp).getProductId());
					// The server receives the field parsed as an int, while the reply handler
					// stores the string captured above.
					params.put("quantity", Integer.parseInt(editText.getText().toString()));
					
					client.post(FlowersUrl.Cart_delete, params,
							new Filowers_false_JsonHttpResponseHandler() {

								public void onSuccess(String jsonData) {
									try {
										JSONObject obj = new JSONObject(
												jsonData);
										String status = obj
												.getString("status");
										if (status.equals("success")) {
											FlowersDataPersistence.mFragmentPage2_Cart
													.getCartItemList()
													.get(temp)
													.setQuantity(quantity);
											listitems.get(temp).setShopNumber(
													Integer.parseInt(quantity));
											// The tapped view is attached as the message object,
											// but the inner handler reads only the message code.
											handler.sendMessage(handler
													.obtainMessage(1, textNum));
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailures() {
									Prompt.Toast(context, " 数据请求超时,请检查您的当前网络!");
								}

							});
				}
				// The dialog closes as soon as the request is started or skipped, without waiting
				// for the reply.
				dialog.cancel();
				}
			}
		});
		
		TextView cancel=(TextView)dialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the adapter. Reply callbacks post code 1 here, and it responds by sending the
	 * recomputed total price as code 12 and the chosen count as code 13 to the caller's handler.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mHandler.sendMessage(mHandler.obtainMessage(12,
						getTotalPrice()));
				mHandler.sendMessage(mHandler.obtainMessage(13,
						getShopNumber()));
			}
		}

	};
}
