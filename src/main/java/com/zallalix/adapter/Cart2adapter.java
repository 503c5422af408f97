/*
 * Shows cart rows from cart2, each with an image, a name, a check box and a count that can be
 * raised, lowered or typed in a dialog. A count change posts to FlowersUrl.Cart_delete; on a
 * success status it goes to the row's shopBean2 and the matching item of
 * FlowersDataPersistence.mFragmentPage2_Cart_2, which must line up with listitems by position.
 * Totals then go to the caller's mHandler: 10 or 12 carry the checked price, 13 the checked units
 * and 11 whether all rows are checked. Check state sits in a static map keyed by position.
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
import com.zallalix.bean.FragmentPage2_cartItemList_2;
import com.zallalix.bean.shopBean2;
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

public class Cart2adapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private Handler mHandler;
	private List<shopBean2> listitems;
	private Context context;
	/**
	 * Static, so it is shared by every instance, and each constructor replaces it with a fresh
	 * map.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private SharedPreferences.Editor mloginid;
	/**
	 * The preferences file "id", whose "id" entry is sent as member.id; when the entry is absent,
	 * an empty string is sent.
	 */
	private SharedPreferences Loginid;
	private EditText editText;
	private int shopNum;
	/**
	 * The value that the dialog's add and subtract buttons step, seeded with the count the dialog
	 * opens with.
	 */
	private int number = 0;
    /**
     * Holder of the row bound last; getView reassigns it on each call, and the listeners read
     * positions from view tags, not from this field.
     */
    ListItemView listItemView;
	public Cart2adapter(Context context, Handler mHandler,
			List<shopBean2> listitems) {
		this.context = context;
		this.listitems = listitems;
		this.listContainer = LayoutInflater.from(context); // 初始化视图容器
		this.mHandler = mHandler;
		isSelected = new HashMap<Integer, Boolean>();
		Loginid = context.getSharedPreferences("id", context.MODE_PRIVATE);
		initDate();
	}

	/**
	 * Marks each row present at construction as unchecked; getView and isAllSelected expect an
	 * entry for every position.
	 */
	private void initDate() {
		for (int i = 0; i < listitems.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Lets outside code read the shared selection map; setIsSelected swaps the whole map.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected1) {
		isSelected = isSelected1;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		if (convertView == null) {
			listItemView = new ListItemView(); 
			convertView = listContainer.inflate(R.layout.cart2, null);
			listItemView.gridview_img = (ImageView) convertView
					.findViewById(R.id.img);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.gridview_img
					.getLayoutParams();
			WindowManager wm = ((Activity) context).getWindowManager();
			// Needs an Activity context. The image side is a fifth of the width after it is turned
			// from px to dp and back; a result of 1080 gives 216.
			int width = FlowersApp.Dp2Px(
					((Activity) context),
					FlowersApp.Px2Dp(((Activity) context), wm
							.getDefaultDisplay().getWidth()));
			params.height = width / 5;
			params.width = width / 5;
			listItemView.gridview_img.setLayoutParams(params);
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
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView) convertView.getTag();
		}
	   // Only picture names longer than 8 characters are loaded; otherwise any pending load is
	   // cancelled and the placeholder is shown, so a recycled row drops its last image.
	   if (listitems.get(position).getShopPicture() != null && listitems.get(position).getShopPicture().length() > 8) {
				ImageLoader.getInstance().displayImage(
						FlowersUrl.Icon+listitems.get(position).getShopPicture(),
						listItemView.gridview_img,
						new DisplayImageOptions.Builder()
								.showImageForEmptyUri(
										R.drawable.default_icon)
								.showImageOnFail(
										R.drawable.default_icon)
								.cacheInMemory(false).cacheOnDisc(true)
								.bitmapConfig(Bitmap.Config.ARGB_4444)
								.displayer(
										new RoundedBitmapDisplayer(5)).build(),
						new AnimateFirstDisplayListener());
			} else {
				ImageLoader.getInstance().cancelDisplayTask(listItemView.gridview_img);
				listItemView.gridview_img.setImageResource(R.drawable.default_icon);
			}
		listItemView.cart_name.setText(listitems.get(position).getShopName());
		// Positions go into each control's tag at every bind, so a recycled row's listeners act on
		// the position it now shows.
		listItemView.cart_num.setTag(position);
    	listItemView.cart_num.setText(String
				.valueOf(listitems.get(position).getShopNumber()));
    	listItemView.cart_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position=(Integer)v.getTag();
				TextView view=(TextView)v;
				String string1 =view.getText().toString();
				// The count is parsed from the shown text, and text that isn't a number throws
				// NumberFormatException; the dialog is opened with a minimum of 1.
				int num= Integer.valueOf(string1);
				showDialog(num,(TextView)v,1);
 			}
		});
		listItemView.shop_check.setTag(position);
		// The check mark comes from the map while totals read the bean's choosed flag, so both
		// must change together, as CheckBoxChangedListener does.
		listItemView.shop_check.setChecked(getIsSelected().get(position));
		listItemView.shop_check.setOnClickListener(new CheckBoxChangedListener());
		listItemView.cart_add.setTag(position);
		listItemView.cart_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int position=(Integer)view.getTag();
				  // The count starts from the bean, not from the shown text, and this click
				  // doesn't set the row's text itself.
				  shopNum = listitems.get(position).getShopNumber();
				  shopNum++;
				  final int quantity = shopNum;
					Prompt.getInstance().Loading(context, "数据加载中...");
					AsyncHttpClient client = new AsyncHttpClient();
					// 10000 ms timeout; on failure, onFailures shows the timeout toast and no
					// local count changes.
					client.setTimeout(10000);
					RequestParams param = new RequestParams();
					param.put("member.id", Loginid.getString("id", ""));
					param.put("id",FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).getProductId());
					param.put("quantity",shopNum);
					// Of the three requests, only the add request sends isBespeak.
					param.put("isBespeak", "true");
					client.post(FlowersUrl.Cart_delete, param, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String result) {
							System.out.println("添加数量:"+result);
							try {
								JSONObject paserjson = new JSONObject(result);
								if (paserjson.getString("status").equals("success")) {
								// Both the persisted cart item and the row's bean get the new
								// count, then the internal handler recomputes the totals. The
								// value written is this row's count as it was sent.
								FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).setQuantity(String.valueOf(quantity));
								listitems.get(position).setShopNumber(quantity);
								// This goes through the internal handler, which posts 12 and 13 to
								// mHandler; the quantity in the message isn't read there.
								handler.sendMessage(handler.obtainMessage(1, quantity));
							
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
		});
		listItemView.cart_reduction.setTag(position);
		listItemView.cart_reduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int position=(Integer)view.getTag();
				String num1=String.valueOf(1);
				String num2=String.valueOf(listitems.get(position).getShopNumber());
				// A count of exactly 1 shows the minimum-quantity toast; a count below 1 passes
				// this test but fails the next check, so nothing happens.
				if (num1.equals(num2)) {
					Prompt.Toast(context, "当前为批发最低数量!");
				}else  {
					 shopNum = listitems.get(position).getShopNumber();
					 if (shopNum>1) {
						 shopNum--;
						 final int quantity = shopNum;
							Prompt.getInstance().Loading(context, "数据加载中...");
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);
						RequestParams param = new RequestParams();
						param.put("member.id", Loginid.getString("id", ""));
						param.put("id", FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).getProductId());
						param.put("quantity", shopNum);
						client.post(FlowersUrl.Cart_delete, param, new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String result) {
								System.out.println("兼骚："+result);
								try {
									JSONObject paserjson = new JSONObject(result);
									if (paserjson.getString("status").equals("success")) {
									 
									  // The same updates as the add path, with the lowered count.
									  FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).setQuantity(String.valueOf(quantity));
									  listitems.get(position).setShopNumber(quantity);
									  handler.sendMessage(handler.obtainMessage(1, quantity));
								 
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
				}
			}
		});
				
		return convertView;
	}
	
 
    /**
     * Ticking a row updates the map and the bean's choosed flag, then sends 11, 10 and 13 to
     * mHandler in that order.
     */
    private final class CheckBoxChangedListener implements View.OnClickListener {

		@Override
		public void onClick(View cb) {
			int position = (Integer) cb.getTag();
			getIsSelected().put(position,
					((CheckBox) cb).isChecked());
			shopBean2 fmss=listitems.get(position);
			 fmss.setChoosed(((CheckBox) cb).isChecked());
			 mHandler.sendMessage(mHandler.obtainMessage(11,
						isAllSelected()));
			 mHandler.sendMessage(mHandler.obtainMessage(10,
				     getTotalPrice()));
			 mHandler.sendMessage(mHandler.obtainMessage(13,
					 getShopNumber()));
		 
		    }
	}
	
	/**
	 * Sums quantity times unit price over checked rows only: 2 at 3.5 and 1 at 10 give 17.0, and
	 * nothing checked gives 0.
	 */
	private float getTotalPrice() {
		float sum = 0;
		for (int i = 0; i < listitems.size(); i++) {
			 shopBean2 fmss = listitems.get(i);
			  if (fmss.isChoosed()) {
				sum += fmss.getShopNumber()
				* fmss.getShopPrice();
		     }
		}
		return sum;
	}
	
	/**
	 * Total units across checked rows, returned as a float although each count is an int.
	 */
	private float getShopNumber() {
		float sum = 0;
		for (int i = 0; i < listitems.size(); i++) {
			 shopBean2 fmss = listitems.get(i);
			  if (fmss.isChoosed()) {
				sum += fmss.getShopNumber();
		     }
		}
		return sum;
	}
	
	
	/**
	 * Stops at the first unchecked position, and an empty cart counts as all selected; every
	 * position below the list size needs a map entry, or unboxing a null throws.
	 */
	private boolean isAllSelected() {
		boolean isAllSelected = true;
		for (int i = 0; i < listitems.size(); i++) {
			if (!getIsSelected().get(i)) {
				isAllSelected = false;
				break;
			}
		}
		return isAllSelected;
	}
	
	//输入多少件的dialog
	private void showDialog(final int num,final TextView textNum,final int cartcartsum) {
		number=num;
		final Dialog dialog = new Dialog(context,
                R.style.sum_Dialog);
		dialog.setContentView(R.layout.shrew_exit_dialog);
		dialog.show();

		TextView btnSub = (TextView) dialog.findViewById(R.id.numSub);
		TextView btnAdd = (TextView) dialog.findViewById(R.id.numAdd);
		editText = (EditText) dialog.findViewById(R.id.edt);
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
			public void afterTextChanged(Editable s) {
				// 数量不能为0
				String editable = String.valueOf(s);
				// Only the exact text "0" is replaced. The setText call runs this watcher again
				// with "1", which ends there. An empty field is allowed: OK ignores it, and the
				// add and subtract buttons count it as the minimum.
				if (editable.equals("0")) {
					editText.setText("1");
				}
			}
		});
		// This is set after the watcher is attached, so an opening count of 0 appears as 1.
		editText.setText(String.valueOf(num));
		
		
		btnSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String s = editText.getText().toString();
				// Subtracting stops at 1, so this button cannot reach 0; an empty field counts as 1.
				if (!s.equals("1") && s.length() > 0) {
					number = Integer.parseInt(editText.getText().toString());
					number--;
					editText.setText(String.valueOf(number));
				}
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty field starts from cartcartsum, so with 1 the first press shows 2.
				number = editText.getText().length() > 0 ? Integer.parseInt(editText.getText().toString()) : cartcartsum;
				number++;
				 
				editText.setText(String.valueOf(number));
			}
		});
		 
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.getPaint().setFakeBoldText(true);
 		TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText.getText().toString().length() > 0) {
					final int position=(Integer) textNum.getTag();
					// The reply stores the count confirmed here on this row, whatever a later dialog holds.
					final String quantity = editText.getText().toString();
					// A value under the minimum puts the opening count back on the bean without a
					// request, and the row's text is left as it is.
					if (Integer.parseInt(editText.getText().toString())<cartcartsum) {
						listitems.get(position).setShopNumber(num);
					}else {
							Prompt.getInstance().Loading(context, "数据加载中...");
						AsyncHttpClient client = new AsyncHttpClient();
						client.setTimeout(10000);	
						RequestParams param = new RequestParams();
						param.put("member.id", Loginid.getString("id", ""));
						param.put("id", FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).getProductId());
						param.put("quantity", Integer.parseInt(editText.getText().toString()));
						client.post(FlowersUrl.Cart_delete, param, new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String result) {
								try {
									JSONObject paserjson = new JSONObject(result);
									if (paserjson.getString("status").equals("success")) {
								        FlowersDataPersistence.mFragmentPage2_Cart_2.getCartItemList().get(position).setQuantity(quantity);
								        listitems.get(position).setShopNumber(Integer.parseInt(quantity));
								        handler.sendMessage(handler.obtainMessage(1, textNum));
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
					// The dialog closes as soon as the request is sent, before any reply arrives,
					// and on the no-request path too.
					dialog.cancel();
				}
			}
		});
		TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

	}
	 
	/**
	 * Bound to the looper of the thread that builds the adapter; message 1 sends the checked total
	 * price as 12 and the checked units as 13.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				mHandler.sendMessage(mHandler.obtainMessage(12,
	          		    getTotalPrice()));
				 mHandler.sendMessage(mHandler.obtainMessage(13,
						 getShopNumber()));
		    	 
		     }
		}
 

	};
	/**
	 * Holder for a cart row's controls, kept in the row's tag.
	 */
	public class ListItemView { 
		public ImageView gridview_img;
		public TextView cart_reduction;
		public TextView cart_num;
		public TextView cart_add;
		public TextView name;
		public CheckBox shop_check;
		public TextView cart_name;
	}
   
}
