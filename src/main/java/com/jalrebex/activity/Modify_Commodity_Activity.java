/*
 * Edits an existing seller product. onCreate reads the "modify_id" index from the intent and fills
 * the form and the image grid from the goods list cached in
 * FlowersDataPersistence.mHasbeenbuiltBean. It then fetches the category list so the stored
 * category name can be turned into label_id. In the grid (DragGrid over userChannelList) the user
 * can delete an image after confirming, or add picked images up to eight in total. The finish
 * button checks the fields and passes the images and a form map to AddcommodityUtil for upload to
 * SellerHttpUrl.updateGoods, while the broadcast receiver shows the server's result.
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
import android.text.TextPaint;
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

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.http.FlowersDataPersistence;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.UploadUtil;
import com.jalrebex.Transparent.SystemBarTintManager;
import com.jalrebex.adapter.DragAdapter;
import com.jalrebex.bean.ChannelItem;
import com.jalrebex.bean.HasbeenbuiltDataGoodslistBean;
import com.jalrebex.bean.LabelBean;
import com.jalrebex.bean.LabelDatagoodsCategoryBean;
import com.jalrebex.bean.ShoppingCanst;
import com.jalrebex.http.SellerHttpUrl;
import com.jalrebex.util.AddcommodityUtil;
import com.jalrebex.view.DragGrid;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * @ClassName: Modify_Commodity_Activity
 * @Description: 商家-商品修改activity
 *
 */
public class Modify_Commodity_Activity extends Activity implements AdapterView.OnItemClickListener,AddcommodityUtil.OnUploadProcessListener {

	/**
	 * Adapter over userChannelList, created in initData after init has filled the list with the
	 * existing images.
	 */
	DragAdapter userAdapter;
	/**
	 * True while a delete animation runs; onItemClick returns early so no other tap can start a
	 * second removal until onAnimationEnd clears it.
	 */
	boolean isMove = false;
	private TextView label;
	private EditText price;
	private EditText nickname;
	private EditText stock;
	private EditText introduction;
	private ImageView mswitch;

	/**
	 * Index into the cached goods list; every prefill read in init and the name match in Label go
	 * through it.
	 */
	private int modify_id;
	private String goodsId;
	/**
	 * Category id sent as goods_typeId; set by Label's response or by returning from
	 * LabelActivity, and null until one of them assigns it.
	 */
	private String label_id;

	private ArrayList<String> mSelectPath;
	/**
	 * Grid contents: remote images as SellerHttpUrl.Icon plus file name, and newly picked images
	 * as local paths; the same list is handed to the uploader.
	 */
	List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	/** 开关状态，作为istime上传 **/
	private String mboolea_sw = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.flowers_bg);

		setContentView(R.layout.activity_add);
		// Opens the "id" preferences file; Loginid is read nowhere else in this class.
		Loginid = getSharedPreferences("id", Activity.MODE_PRIVATE);
		// Upload results arrive as this broadcast; the receiver is registered before any upload
		// can start and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("jason.commodityadded.action");
		// From API 33 a runtime receiver must state whether it is exported; older versions instead
		// accept only senders that hold the UploadUtil.RESULT_PERMISSION permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, filter, UploadUtil.RESULT_PERMISSION, null);
		}
		// parseInt throws NumberFormatException if the extra is missing or not numeric, so callers
		// must pass the index as a numeric string.
		modify_id=Integer.parseInt(getIntent().getStringExtra("modify_id"));
		// Order matters: init fills userChannelList, initView finds userGridView, and initData
		// needs both to build the adapter; Label runs last because its reply is asynchronous.
		init();
		initView();
		initData();
		Label();
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The broadcast must carry a "jsonData" extra holding JSON with "status" and
				// "message"; parse errors are only logged in the catch below.
				final JSONObject arr = new JSONObject(intent.getStringExtra("jsonData"));
				if (arr.getString("status").equals("success")) {
					final AlertDialog dlg = new AlertDialog.Builder(Modify_Commodity_Activity.this).create();
					dlg.show();
					dlg.setCancelable(false);
					Window window = dlg.getWindow();
					// The custom toast_dialog layout replaces the dialog's content after show(),
					// and its title is drawn fake-bold.
					window.setContentView(R.layout.toast_dialog);
					TextView title = (TextView) window.findViewById(R.id.title);
					TextPaint tp1 = title.getPaint();
					tp1.setFakeBoldText(true);
					TextView prompt = (TextView) window.findViewById(R.id.prompt);
					prompt.setText(arr.getString("message").toString());
					TextView ok = (TextView) window.findViewById(R.id.btn_ok);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming success closes the dialog and also finishes this screen.
							dlg.cancel();
							Modify_Commodity_Activity.this.finish();
						}
					});
				} else {
					Prompt.Toast(Modify_Commodity_Activity.this,arr.getString( "message").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes; onCreate only calls it with
     * true, and the tint manager then colors the status bar with flowers_bg.
     */
    @TargetApi(19)  
    private void setTranslucentStatus(boolean on) {  
        Window win = getWindow();  
        WindowManager.LayoutParams winParams = win.getAttributes();  
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
        if (on) {  
            winParams.flags |= bits;  
        } else {  
            winParams.flags &= ~bits;  
        }  
        win.setAttributes(winParams);  
    }  

	private void init() {
		// Index 1 of the display array is used as the width; the header is one eighth as tall,
		// e.g. 1080 px gives a 135 px bar.
		int wight = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		inc_home.setLayoutParams(new LinearLayout.LayoutParams(wight,wight / 8));
		TextView title = (TextView) findViewById(R.id.top_text);
		title.setText("商品修改");
		// 返回
		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Modify_Commodity_Activity.this.finish();
			}
		});
		// 完成
		TextView right_view=(TextView) findViewById(R.id.right_view);
		right_view.setVisibility(View.VISIBLE);
		right_view.setText("完成");
		right_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label shows the category name, which is only tested for emptiness; the id
				// actually sent is label_id.
				String goods_type_id = label.getText().toString();// 商品类型id

				String goods_price =price.getText().toString();
				String goods_name =nickname.getText().toString();
				String goods_stroe = stock.getText().toString();
				String goods_introduction = introduction.getText().toString();
				// Checks run in this order and stop at the first failure, so the user sees a
				// single toast naming the first problem.
				if (userChannelList.size() == 0) {
					Prompt.Toast(Modify_Commodity_Activity.this, "请选择商品图片");
				} else if (goods_type_id.equals("") || goods_type_id == null) {
					Prompt.Toast(Modify_Commodity_Activity.this, "商品标签不能为空!");
				} else if (goods_price.equals("") || goods_price == null) {
					Prompt.Toast(Modify_Commodity_Activity.this, "商品价格不能为空!");
				} else if (goods_name.equals("") || goods_name == null) {
					Prompt.Toast(Modify_Commodity_Activity.this, "商品名称不能为空!");
				} else if (goods_stroe.equals("") || goods_stroe == null) {
					Prompt.Toast(Modify_Commodity_Activity.this, "商品库存不能为空!");
				} else if (goods_introduction.equals("") || goods_introduction == null) {
					Prompt.Toast(Modify_Commodity_Activity.this, "商品描述不能为空!");
				} else {
					/*显示加载条*/
					Prompt.Loading(Modify_Commodity_Activity.this,"商品上传中...");
					// Every value is sent as a string; istime carries the switch state "0" or "1".
					Map<String, String> params = new HashMap<String, String>();
					params.put("goods_typeId", label_id);
					params.put("goods_price", goods_price);
					params.put("goods_name", goods_name);
					params.put("goods_stroe", goods_stroe);
					params.put("goods_remark", goods_introduction);
					params.put("goodsId", goodsId);
					params.put("istime", mboolea_sw);
					String connectURL = SellerHttpUrl.updateGoods;
					// The loading prompt shown above is closed in onUploadDone once the uploader
					// reports back.
					AddcommodityUtil uploadUtil = AddcommodityUtil.getInstance();
					uploadUtil.setOnUploadProcessListener(Modify_Commodity_Activity.this);
					uploadUtil.toUploadFile(userChannelList, connectURL, params,Modify_Commodity_Activity.this);
				}
			}
		});
		// 标签
		label=(TextView) findViewById(R.id.label);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent6 = new Intent(Modify_Commodity_Activity.this,LabelActivity.class);
				// Request code 4 is handled in onActivityResult, which reads the chosen name and
				// id back from MyApplication.
				startActivityForResult(intent6, 4);
			}
		});
		price = (EditText) findViewById(R.id.price);
		nickname = (EditText) findViewById(R.id.nickname);
		stock = (EditText) findViewById(R.id.stock);
		introduction = (EditText) findViewById(R.id.introduction);
		mswitch=(ImageView) findViewById(R.id.slide_switch);
		mswitch.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				// Toggles between "0" and "1"; "1" shows iconfont_kaiguanguan and "0" shows
				// iconfont_kaiguankai, the same mapping the prefill below uses.
				if(mboolea_sw.equals("0")){
					mboolea_sw="1";
					mswitch.setBackgroundResource(R.drawable.iconfont_kaiguanguan);
				}else{
					mboolea_sw="0";
					mswitch.setBackgroundResource(R.drawable.iconfont_kaiguankai);
				}
			}
		});
		// 初始化网络图片
		for (int i = 0; i <FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getImgs().length; i++) {
			// One ChannelItem per existing image, with id goodsImageFileList[i] and a full URL as
			// name; e.g. three images give ids [0], [1] and [2].
			ChannelItem ci = new ChannelItem();
			ci.setId("goodsImageFileList[" + i + "]");
			ci.setName(SellerHttpUrl.Icon
					+ FlowersDataPersistence.mHasbeenbuiltBean
							.getData().getGoodslist().get(modify_id).getImgs()[i]);
			ci.setOrderId(i);
			ci.setSelected(i);
			userChannelList.add(ci);
		}
		// The cached istime sets both the initial switch state and its icon.
		mboolea_sw=FlowersDataPersistence.mHasbeenbuiltBean
		.getData().getGoodslist().get(modify_id).getIstime();
		if(mboolea_sw.equals("0")){
			mswitch.setBackgroundResource(R.drawable.iconfont_kaiguankai);
		}else{
			mswitch.setBackgroundResource(R.drawable.iconfont_kaiguanguan);
		}
		price.setText(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getPrice());
		nickname.setText(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getName());
		stock.setText(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getStore());
		introduction.setText(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getRemark());
		label.setText(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getGoodsType());
		// Seeds the shared label name, the same slot onActivityResult reads back after
		// LabelActivity returns.
		MyApplication.getInstance().setLabel_name(FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getGoodsType());
		goodsId=FlowersDataPersistence.mHasbeenbuiltBean
				.getData().getGoodslist().get(modify_id).getId();
	}

	private void Label() {
		// Fetches every category with a 10 second timeout and compares names with the product's
		// category to recover its id.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		RequestParams params = new RequestParams();
		String url = SellerHttpUrl.goodsCategory;
		client.post(url, params, new FlowersJsonHttpResponseHandler(this, url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					final JSONObject arr = new JSONObject(jsonData);
					if (arr.getString("status").equals("success")) {
						LabelBean bean = mapper.readValue(jsonData,new TypeReference<LabelBean>() {
						});
						if (bean.getData().getGoodsCategory().size() > 0) {
							for (int i=0;i<bean.getData().getGoodsCategory().size();i++){
								// The loop has no break, so if two categories share the name the
								// last one wins; with no match label_id keeps its previous value.
								if(bean.getData().getGoodsCategory().get(i).getName().equals(FlowersDataPersistence.mHasbeenbuiltBean
										.getData().getGoodslist().get(modify_id).getGoodsType())){
									MyApplication.getInstance().setLabel_id(bean.getData().getGoodsCategory().get(i).getId());
									label_id=bean.getData().getGoodsCategory().get(i).getId();
								}
							}
						}
					} else {
					    MyApplication.getInstance().Toast(Modify_Commodity_Activity.this,arr.getString( "message").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailures() {
                // Called on request failure; the toast asks the user to check the network.
                MyApplication.getInstance().Toast(Modify_Commodity_Activity.this,"数据请求超时,请检查您的当前网络!");
			}
		});
	}

	private void initData() {
		userAdapter = new DragAdapter(this, userChannelList);
		// userGridView is assigned in initView, so initView has to run before this.
		userGridView.setAdapter(userAdapter);
		userGridView.setOnItemClickListener(this);
	}

	/** 把活动标题控件设置成可拖拽的 */
	private DragGrid userGridView;

	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
	}

	/**
	 * 点击ITEM移动动画
	 * 
	 * @param view
	 * @param parent
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			long id) {
		// The code treats positions below userChannelList.size() as images and position == size as
		// the trailing cell that adds images.
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:
			if (position != userChannelList.size()) { // 点击的是已有图片，询问是否删除
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("商品添加").setMessage("确定要删除图片吗?")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A bitmap snapshot of the tapped cell stands in for it during the
								// removal animation.
								final ImageView moveImageView = getView(view);
								if (moveImageView != null) {
									/*显示加载条*/
									Prompt.Loading(Modify_Commodity_Activity.this,"删除中...");
									ImageView newTextView = (ImageView) view
											.findViewById(R.id.icon_new);
									final int[] startLocation = new int[2];
									newTextView.getLocationInWindow(startLocation);
									final ChannelItem channel = ((DragAdapter) parent
											.getAdapter()).getItem(position);
									// After a 50 ms delay the animation starts and the adapter is
									// told which position to drop; any exception in this block is
									// swallowed.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											try {
												int[] endLocation = new int[2];
												MoveAnim(moveImageView,
														startLocation,
														endLocation, channel,
														userGridView);
												/*隐藏加载条*/
												Prompt.cloase();
												// Runs before the animation's end callback, where
												// userAdapter.remove() performs the actual removal.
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
				dialog.setCancelable(false);
				dialog.create().show();
			} else {
				int selectedMode = 1;// 选择模式
				// e.g. three images on screen allow five more picks.
				int maxNum = 8 -userChannelList.size();// 最多8张，减去已有张数
				Intent intent = new Intent(this, MultiImageSelectorActivity.class);
				// 是否显示调用相机拍照
				intent.putExtra("show_camera",true);
				// 最大图片选择张数
				intent.putExtra("max_select_count", maxNum);
				// 选择模型
				intent.putExtra("select_count_mode",selectedMode);
				// Request code 2 is handled in onActivityResult, which appends the picked paths.
				startActivityForResult(intent,2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击gridView item
	 * 
	 * @param moveView
	 *            商品图片
	 * @param startLocation
	 *            点击的商品图片的位置
	 * @param endLocation
	 *            移动动画的结束位置
	 * @param moveChannel
	 *            当前点击的频道
	 * @param clickGridView
	 *            当前点击所在的gridview
	 */
	private void MoveAnim(View moveView, int[] startLocation,int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		// The snapshot goes into an overlay added to the decor view; when the animation ends the
		// listener removes it from the overlay and removes the item from the adapter.
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(true);// 动画效果执行完毕后，View对象保留在终止的位置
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
						// The only caller passes userGridView, a DragGrid, so the remove() branch
						// is the one taken here.
						if (clickGridView instanceof DragGrid) {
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
	 * @param viewGroup
	 * @param view
	 * @param initLocation
	 * @return
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// A margin of -10000 keeps the added view far outside the visible window.
		int x = -10000;
		int y = -10000;
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		// Each call adds a new full-size LinearLayout on top of the decor view to host the moving
		// view.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View，
	 * 
	 * @param view
	 * @return
	 */
	private ImageView getView(View view) {
		// Any stale cache is dropped first, and the bitmap is copied so it stays valid after the
		// drawing cache is disabled.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Picked paths get ids that continue from the current list size, e.g. with two
				// images the picks become [2] and [3], while orderId and selected restart at 0.
				ShoppingCanst.list=new ArrayList<ChannelItem>();
				// 获取返回的图片列表
				mSelectPath = data.getStringArrayListExtra("select_result");
				for (int i = 0; i < mSelectPath.size(); i++) {
					System.out.println("打印看看:"+mSelectPath.get(i).toString());
					ChannelItem ci = new ChannelItem();
					ci.setId("goodsImageFileList[" + userChannelList.size() + "]");
					ci.setName(mSelectPath.get(i).toString());
					ci.setOrderId(i);
					ci.setSelected(i);
					userChannelList.add(ci);
				}
				// ShoppingCanst.list now points at the same list instance, so later changes to the
				// grid show up there too.
				ShoppingCanst.list=userChannelList;
				// 通知公告适配器
				userAdapter.notifyDataSetInvalidated();
			}
		}else if(requestCode==4){
			// Runs for any result code and simply reads back whatever name and id MyApplication
			// holds.
			label.setText(MyApplication.getInstance().getLabel_name());
			label_id= MyApplication.getInstance().getLabel_id();
		}

	}
	@Override
	public void onUploadDone(int responseCode, String message) {
		/*隐藏加载条*/
		Prompt.cloase();
	}
	@Override
	public void onUploadProcess(int uploadSize) {
	}
	@Override
	public void initUpload(int fileSize) {
	}
}
