/*
 * Collects a new product's pictures, label, price, name, stock, description and a two-state
 * switch, then uploads them as one request. Pictures come back from a multi-image picker as file
 * paths. Each path becomes a ChannelItem in userChannelList, which the drag grid's adapter
 * displays, with at most eight pictures in all. The label arrives through LabelActivity, whose
 * result is read back from MyApplication. Pressing "完成" validates the fields and passes the items
 * and form parameters to AddcommodityUtil. The server reply comes back as a broadcast, which shows
 * a confirmation dialog that closes the screen, or a toast with the error message.
 */
package com.jalrebex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.UploadUtil;
import com.jalrebex.Transparent.SystemBarTintManager;
import com.jalrebex.adapter.DragAdapter;
import com.jalrebex.bean.ChannelItem;
import com.jalrebex.bean.ShoppingCanst;
import com.jalrebex.http.SellerHttpUrl;
import com.jalrebex.util.AddcommodityUtil;
import com.jalrebex.view.DragGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 商品添加
 * 
 */
public class CommodityaddedActivity extends Activity implements
		AdapterView.OnItemClickListener, AddcommodityUtil.OnUploadProcessListener {
	/**
	 * Holds only the paths from the most recent picker result; the full set of chosen pictures
	 * lives in userChannelList.
	 */
	private ArrayList<String> mSelectPath;
	DragAdapter userAdapter;
	private DragGrid userGridView;
	/**
	 * One entry per chosen picture, in display order. The same list object is given to the adapter
	 * and to ShoppingCanst.list, and its size sets both the position of the add cell and how many
	 * more pictures may be picked.
	 */
	List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * True while a delete animation runs; onItemClick ignores taps until onAnimationEnd sets it
	 * back to false.
	 */
	boolean isMove = false;

	private int width;// 屏幕宽度
	private ImageView mswitch;

	private SharedPreferences Loginid;
	private EditText nickname, price, stock, introduction;
	private TextView label;

	/**
	 * Sent as the "istime" parameter and flipped between "0" and "1" by the switch image.
	 */
	private String mboolea_sw = "0";//false 0  true 1

	/**
	 * Set only when LabelActivity returns; this id, not the label's visible text, is what gets
	 * uploaded.
	 */
	private String label_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.flowers_bg);// 通知栏所需颜色
		setContentView(R.layout.activity_add);

		// Supplies "busid" for the upload parameters.
		Loginid = getSharedPreferences("id", MODE_PRIVATE);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("jason.commodityadded.action");
		// From API 33 the receiver is registered as not exported; on older versions, only senders
		// holding UploadUtil.RESULT_PERMISSION can deliver the upload result.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, myIntentFilter, UploadUtil.RESULT_PERMISSION, null);
		}

		// Order matters: initData hands userGridView to the adapter, and that field is only
		// assigned in initView.
		init();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves the other window flags
		// unchanged.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 头部
	 * 
	 */
	private void init() {
		width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];

		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The header height is width / 8; for example, 720 gives 90 pixels.
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(width, width / 8));

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("商品添加");

		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView right_view = (TextView) findViewById(R.id.right_view);
		right_view.setVisibility(View.VISIBLE);
		right_view.setText("完成");
		right_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String goods_type_id = label.getText().toString();
				String goods_price = price.getText().toString();
				String goods_name = nickname.getText().toString();
				String goods_stroe = stock.getText().toString();
				String goods_introduction = introduction.getText().toString();

				// Checks run in this order, and the first one that fails shows its toast and sends
				// nothing: pictures first, then label, price, name, stock and description.
				if (userChannelList.size() == 0) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "请选择商品图片");
				} else if (goods_type_id.equals("") || goods_type_id == null) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "商品标签不能为空!");
				} else if (goods_price.equals("") || goods_price == null) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "商品价格不能为空!");
				} else if (goods_name.equals("") || goods_name == null) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "商品名称不能为空!");
				} else if (goods_stroe.equals("") || goods_stroe == null) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "商品库存不能为空!");
				} else if (goods_introduction.equals("")
						|| goods_introduction == null) {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this, "商品描述不能为空!");
				} else {
					// This loading prompt is closed in onUploadDone.
					Prompt.Loading(CommodityaddedActivity.this, "上传中...");

					HashMap<String, String> params = new HashMap<String, String>();

					params.put("goods_typeId", label_id);// 商品标签
					params.put("goods_price", goods_price);// 商品价格
					params.put("goods_name", goods_name);// 商品名称
					params.put("goods_stroe", goods_stroe);// 商品库存
					params.put("goods_remark", goods_introduction);// 商品描述
					// If the login preferences hold no "busid", an empty string is sent.
					params.put("busId", Loginid.getString("busid", ""));
					params.put("istime", mboolea_sw);
					
					String connectURL = SellerHttpUrl.addgoodsCategory;
					AddcommodityUtil uploadUtil = AddcommodityUtil.getInstance();
					uploadUtil.setOnUploadProcessListener(CommodityaddedActivity.this);
					// Upload progress and completion are reported back to this activity through
					// the listener set just above, and the server's JSON reply arrives through the
					// broadcast receiver.
					uploadUtil.toUploadFile(userChannelList, connectURL,
							params, CommodityaddedActivity.this);
				}
			}
		});

		// 标签
		label = (TextView) findViewById(R.id.label);
		label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CommodityaddedActivity.this,
						LabelActivity.class);
				// Request code 4 is matched in onActivityResult, which then reads the chosen label
				// from MyApplication.
				startActivityForResult(intent, 4);// 获取标签
			}
		});

		// 价格（元）
		price = (EditText) findViewById(R.id.price);

		// 商品名称
		nickname = (EditText) findViewById(R.id.nickname);

		// 库存
		stock = (EditText) findViewById(R.id.stock);

		// 商品描述
		introduction = (EditText) findViewById(R.id.introduction);
	}

	/**
	 * 数据
	 * 
	 */
	private void initData() {
		// The adapter wraps the same list object, so items added in onActivityResult show up after
		// the adapter is notified.
		userAdapter = new DragAdapter(this, userChannelList);
		userGridView.setAdapter(userAdapter);
		userGridView.setOnItemClickListener(this);
	}

	/**
	 * 布局
	 * 
	 */
	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		// 开关
		mswitch = (ImageView) findViewById(R.id.slide_switch);
		mswitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Each tap flips both the value and the switch image, so the two stay in step.
				if (mboolea_sw.equals("0")) {
					mboolea_sw = "1";
					mswitch.setBackgroundResource(R.drawable.iconfont_kaiguanguan);
				} else {
					mboolea_sw = "0";
					mswitch.setBackgroundResource(R.drawable.iconfont_kaiguankai);
				}
			}
		});
	}

	/**
	 * 点击ITEM时触发的事件
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, long id) {
		if (isMove) {
			return;
		}
		// 根据点击事件的不同房子啊对应方法完成后台的一些处理
		switch (parent.getId()) {
		// 添加图片
		case R.id.userGridView:
			// Any position other than userChannelList.size() is an existing picture and asks for
			// deletion; the position equal to the size is the add cell.
			if (position != userChannelList.size()) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("商品添加").setMessage("确定要删除图片吗?")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A bitmap copy of the tapped cell is what gets animated, so the
								// real grid cell can be removed independently.
								final ImageView moveImageView = getView(view);
								if (moveImageView != null) {
									Prompt.Loading(CommodityaddedActivity.this, "删除中...");

									ImageView newTextView = (ImageView) view
											.findViewById(R.id.icon_new);
									final int[] startLocation = new int[2];
									newTextView.getLocationInWindow(startLocation);
									final ChannelItem channel = ((DragAdapter) parent
											.getAdapter()).getItem(position);

									// The short 50 ms delay lets the dialog close before the
									// animation and the adapter removal start; exceptions thrown
									// inside this block are swallowed.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											try {
												int[] endLocation = new int[2];
												MoveAnim(moveImageView, startLocation,
														endLocation, channel, userGridView);
												Prompt.cloase();
												// Removes the item at the tapped position from the
												// adapter's data.
												userAdapter.setRemove(position);
											} catch (Exception e) {
											}
										}
									}, 50L);
								}

							}
						});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// The dialog can be dismissed only through its buttons, not the back key or an
				// outside tap.
				dialog.setCancelable(false);
				dialog.create().show();

			} else {

				int selectedMode = 1;

				// The picker's limit is what remains of eight; for example, with 3 pictures
				// already chosen, up to 5 more may be picked.
				int maxNum = 8 - userChannelList.size();

				Intent intent = new Intent(this, MultiImageSelectorActivity.class);
				// 是否显示拍摄图片
				intent.putExtra("show_camera", true);
				// 最大可选择图片数量
				intent.putExtra("max_select_count", maxNum);
				// 选择模式
				intent.putExtra("select_count_mode", selectedMode);

				// Request code 2 is handled in onActivityResult, which turns each returned path
				// into a new grid item.
				startActivityForResult(intent, 2);
			}
			break;
		}
	}

	/**
	 * 点击GridView item 移动动画
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递的 item 的视图位置
		moveView.getLocationInWindow(initLocation);
		// 得到需要移动的 view, 并且对其进行赋值操作
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 这里设置动画停留顶置模式，不然或抽风
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// The set holds no animations, so it ends almost at once. Its listener still does the
		// work: it locks taps, removes the snapshot view and updates the adapter.
		moveAnimationSet.setFillAfter(true);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				if (clickGridView instanceof DragGrid) {
					// userGridView is a DragGrid, so deletions from this screen take this branch.
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
				}
				isMove = false;
			}
		});
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器（放在屏幕外）
	 * 
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// The snapshot is placed 10000 pixels left of and above the origin, so it is attached to
		// the window but never visible.
		int x = -10000;
		int y = -10000;
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 * 
	 */
	private ViewGroup getMoveViewGroup() {
		// The container is added to the window's decor view, so it sits above the activity layout;
		// it is not removed after the animation, only the snapshot inside it is.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View，
	 * 
	 */
	private ImageView getView(View view) {
		// Clearing the old cache first makes getDrawingCache render the cell fresh. The bitmap is
		// copied before the cache is disabled, so the ImageView keeps its own copy after the cache
		// bitmap is released.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				// The reply is a JSON string in the "jsonData" extra, with "status" and "message"
				// fields; a parse failure or missing field is only printed.
				final JSONObject arr = new JSONObject(intent.getStringExtra("jsonData"));
				if (arr.getString("status").equals("success")) {

					// 自定义对话框
					final AlertDialog dlg = new AlertDialog.Builder(
							CommodityaddedActivity.this).create();
					// The dialog is shown before its window content is replaced, because an
					// AlertDialog builds its own layout when it is first shown, which would
					// overwrite toast_dialog set earlier.
					dlg.show();
					dlg.setCancelable(false);
					Window window = dlg.getWindow();
					// 设置窗口的内容页面
					window.setContentView(R.layout.toast_dialog);

					TextView title = (TextView) window.findViewById(R.id.title);
					title.getPaint().setFakeBoldText(true);

					TextView prompt = (TextView) window.findViewById(R.id.prompt);
					prompt.setText(arr.getString("message").toString());
					TextView ok = (TextView) window.findViewById(R.id.btn_ok);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming the success message also closes this screen.
							dlg.cancel();
							finish();
						}

					});
				} else {
					MyApplication.getInstance().Toast(
							CommodityaddedActivity.this,
							arr.getString("message").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// 获取选择器返回的数据
				ShoppingCanst.list = new ArrayList<ChannelItem>();
				// Ids continue goodsImageFileList[n], [n+1], ... after the images already chosen,
				// used as upload field names.
				mSelectPath = data
						.getStringArrayListExtra("select_result");

				for (int i = 0; i < mSelectPath.size(); i++) {
					System.out.println("打印看看:" + mSelectPath.get(i).toString());
					ChannelItem ci = new ChannelItem();
					// Each id uses the list size at the moment of adding, so numbering continues
					// from earlier picks; with 2 pictures already present, adding 3 gives
					// goodsImageFileList[2], [3] and [4].
					ci.setId("goodsImageFileList[" + userChannelList.size() + "]");
					ci.setName(mSelectPath.get(i).toString());
					// Order and selected values count from 0 within this batch only, not across
					// the whole list.
					ci.setOrderId(i);
					ci.setSelected(i);
					userChannelList.add(ci);
				}
				ShoppingCanst.list = userChannelList;
				// notifyDataSetInvalidated makes the grid rebuild its cells from the grown list.
				userAdapter.notifyDataSetInvalidated();
			}
		} else if (requestCode == 4) { // 标签
			// The label is read back whatever the result code, so cancelling LabelActivity shows
			// whatever name and id MyApplication currently holds.
			label.setText(MyApplication.getInstance().getLabel_name());// 标签名称
			label_id = MyApplication.getInstance().getLabel_id();
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Prompt.getInstance();
		// Closes the loading prompt opened when "完成" started the upload; the success or error
		// message arrives separately through the broadcast.
		Prompt.cloase();
	}
}
