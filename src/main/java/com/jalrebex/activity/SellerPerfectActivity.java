/*
 * Collects a seller's shop application (shop name, city area, map location, street address, an
 * optional referrer mobile and four images) and passes it to SettledUtil.toUploadFile together
 * with the stored login credentials. Tapping an image slot sets mark and opens a picker popup, and
 * the camera or gallery result then fills FilePath[mark-1] and shows a small thumbnail. The city
 * comes from a server area list shown in SellerAddressDialog, and the map location is read from
 * MyApplication when request 8 returns. The submit button checks the fields in a fixed order
 * before uploading, and the final success dialog comes from a broadcast registered in onCreate and
 * removed in onDestroy.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.activity.AboutActivity;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.pattern.MyApplication;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.UploadUtil;
import com.jalrebex.Transparent.SystemBarTintManager;
import com.jalrebex.bean.CheckBean;
import com.jalrebex.cartview.SellerAddressDialog;
import com.jalrebex.http.SellerHttpUrl;
import com.jalrebex.util.SettledUtil;
import com.jalrebex.view.PictureUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload callbacks so that SettledUtil can report back to this screen; of the
 * three, only onUploadDone does any work.
 */
public class SellerPerfectActivity extends Activity implements SettledUtil.OnUploadProcessListener{

	private EditText  flowers_name,address,recommendatorymobile;
	private TextView  city;
	private PopupWindow sharepop;
	private ImageView   logo_icon,licensefile_icon,cardfrontfile_icon,cardbackfile_icon; 
	private String flowers_name_string,city_string;
	private String  city_id;
	/**
	 * NONE has the value of RESULT_CANCELED and is compared against resultCode, not against a
	 * request code; PHOTOHRAPH and PHOTOZOOM are the request codes for camera and gallery, while
	 * the map screen uses the literal 8.
	 */
	private int NONE = 0;// 取消时的返回码
	private int PHOTOHRAPH = 1;// 拍照
	private int PHOTOZOOM = 2;// 相册选图
	private SharedPreferences Loginid;
	private List<CheckBean> arrBeans=new ArrayList<CheckBean>();
	/**
	 * Form-field names paired by index with FilePath: 0 is the logo, 1 the licence, 2 the ID front
	 * and 3 the ID back; uploadFile relies on both arrays having this same order and length 4.
	 */
	private String[]  FileKey= { "shopLogoFile", "licenseFile","idCardFrontFile", "idCardBackFile"};
	private String[]  FilePath= new String[4];
	private String lastFilePath;// 拍照前该图片的路径，拍照未完成时恢复
	/**
	 * Image slot the next picker result belongs to, 1 to 4, and 0 until a slot is tapped; every
	 * use reads index mark-1, so a slot click must come before createImageFile or
	 * onActivityResult.
	 */
	private int   mark=0;
	/*和地图定位*/
	private TextView  location_view;
	/**
	 * Filled from MyApplication when the map screen returns and sent as busbase.buspoint;
	 * address_name is rebuilt on submit as location text plus street text.
	 */
	private String address_id;
	private String address_name;
	/**
	 * True means the agreement is not yet accepted: it starts true, one tap sets it false and
	 * shows the checked drawable, and submit refuses while it is true.
	 */
	private boolean  checkbox_boolean=true;
	ImageView checkbox_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.flowers_bg);
		setContentView(R.layout.activity_perfect);
		// Receives the submission result as a JSON string extra. From API 33 the receiver is
		// registered as not exported; below that, senders must hold UploadUtil.RESULT_PERMISSION.
		IntentFilter myfilter = new IntentFilter("jason.broadcast.action");
		if(Build.VERSION.SDK_INT>=33){
			registerReceiver(broadcastReceiver,myfilter,Context.RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(broadcastReceiver,myfilter,UploadUtil.RESULT_PERMISSION,null);
		}
		// The "tel" and "password" entries of these preferences are sent with the upload.
		Loginid=this.getSharedPreferences("id", MODE_PRIVATE);
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; if it were left out, the destroyed activity
		// would stay registered.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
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
		// Element 1 of the display size pair is used as the width, and the header bar is given a
		// height of one eighth of it, for example 1080 px wide gives 135 px.
		int width = MyApplication.getInstance().getDisplayHightAndWightPx()[1];
		LinearLayout  inc_home =(LinearLayout) findViewById(R.id.inc_home);
		LayoutParams lp=new LayoutParams(width,width/8);
		inc_home.setLayoutParams(lp);
		checkbox_= (ImageView) findViewById(R.id.checkbox_);
		checkbox_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(checkbox_boolean){
					checkbox_boolean=false;
					checkbox_.setBackgroundResource(R.drawable.checkbox);
				}else{
					checkbox_boolean=true;
					checkbox_.setBackgroundResource(R.drawable.checkbox_empty);
				}
			}
		});
		// The agreement label flips the same flag as the checkbox, so tapping either one toggles
		// acceptance.
		findViewById(R.id.agreement).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(checkbox_boolean){
					checkbox_boolean=false;
					checkbox_.setBackgroundResource(R.drawable.checkbox);
				}else{
					checkbox_boolean=true;
					checkbox_.setBackgroundResource(R.drawable.checkbox_empty);
				}
			}
		});
		findViewById(R.id.about).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(SellerPerfectActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		location_view=(TextView) findViewById(R.id.location_view);
		location_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent mintent= new Intent(SellerPerfectActivity.this, MapLocationActivity.class);
				// The result arrives in onActivityResult as request code 8, which reads the chosen
				// location from MyApplication rather than from the returned intent.
				startActivityForResult(mintent,8);
			}
		});
		// Start as empty strings rather than null, so the length checks on submit work and an
		// untouched slot counts as missing.
		FilePath[0]="";
		FilePath[1]="";
		FilePath[2]="";
		FilePath[3]="";
		flowers_name=(EditText) findViewById(R.id.flowers_name);
		city=(TextView) findViewById(R.id.city);
		city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				Prompt.Loading(SellerPerfectActivity.this,"加载中...");
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(60000);
				RequestParams params   = new RequestParams();
				// Posts an empty parameter set to fetch the area list, allowing up to 60 seconds;
				// the raw JSON is handed whole to the dialog, and a non-success status opens
				// nothing.
				client.post(SellerHttpUrl.area, params,new Filowers_false_JsonHttpResponseHandler() {
					@Override
					public void onSuccess(String jsonData) {
						try {
							JSONObject json = new JSONObject(jsonData);
							String status   = json.getString("status");
							if (status.equals("success")){
								SellerAddressDialog mChangeAddressDialog = new SellerAddressDialog(SellerPerfectActivity.this,jsonData);
								// Only presets the wheels; city_id and the label change only when
								// the user confirms through the listener, and that id later
								// becomes the areaId parameter.
								mChangeAddressDialog.setAddress("上海","上海市","长宁区");
								mChangeAddressDialog.show();
								mChangeAddressDialog.setAddresskListener(new SellerAddressDialog.OnAddressCListener() {
									@Override
									public void onClick(String province, String city, String area,String id) {
										((TextView) view).setText(province+city+area);
										city_id=id;
									}
								});
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailures() {
						Prompt.Toast(SellerPerfectActivity.this, "网络异常,请检查当前网络!");
					}
				});
			}
		});
		address=(EditText) findViewById(R.id.address);
		recommendatorymobile=(EditText) findViewById(R.id.recommendatorymobile);
		((TextView) findViewById(R.id.top_text)).setText("店铺入驻请仔细阅读用户协议,申请入驻后系统将于1-3个工作日进行审核,最终审核结果将通过短信方式通知到您。");
		findViewById(R.id.right_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in the order shop name, city, map location, street address, then the
				// four images, then the agreement, and the first failure shows its toast and
				// stops.
				flowers_name_string=flowers_name.getText().toString();
				city_string=city.getText().toString();
				address_name= location_view.getText().toString()+address.getText().toString();
				if(!flowers_name_string.equals("")&&flowers_name_string!=null){
					if(!city_string.equals("")&&city_string!=null){
						if(!location_view.getText().toString().equals("")&&location_view.getText().toString()!=null){
							if(!address.getText().toString().equals("")&&address.getText().toString()!=null){
								// Any path under 6 characters counts as no image, which covers
								// both the initial "" and the "" stored for a gallery item that
								// has no file path.
								if(FilePath[0].length()<6){
									Prompt.Toast(SellerPerfectActivity.this, "店铺图标不能为空!");
								}else if(FilePath[1].length()<6){
									Prompt.Toast(SellerPerfectActivity.this, "营业执照不能为空!");
								}else if(FilePath[2].length()<6){
									Prompt.Toast(SellerPerfectActivity.this, "法人身份证(正面)不能为空!");
								}else if(FilePath[3].length()<6){
									Prompt.Toast(SellerPerfectActivity.this, "法人身份证(反面)不能为空!");
								}else if(checkbox_boolean){
									Prompt.Toast(SellerPerfectActivity.this, "请仔细阅读并同意用户协议！");
								}else{
									uploadFile();
								}
							}else{
								Prompt.Toast(SellerPerfectActivity.this, "详细地址不能为空！");
							}
						}else{
							Prompt.Toast(SellerPerfectActivity.this, "店铺地址不能为空！");
						}
					}else{
						Prompt.Toast(SellerPerfectActivity.this, "城市地址不能为空！");
					}
				}else{
					Prompt.Toast(SellerPerfectActivity.this, "花店名称不能为空！");
				}
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/*产生一个   PopupWindow样式的Dialog*/
		final View  popview    = LayoutInflater.from(this).inflate(R.layout.img_upload, null);
		// A full-screen, focusable popup offers camera, gallery or cancel; each choice dismisses
		// it, and the slot it serves is whatever mark was set to beforehand.
		sharepop               = new PopupWindow(popview, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, false);
		sharepop.setFocusable(true);
		sharepop.setAnimationStyle(R.style.AlterDialogAnima);
		sharepop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		TextView    share_cancell  = (TextView)popview.findViewById(R.id.share_cancel);
		share_cancell.setOnClickListener(new OnClickListener() {
			// 取消
			@Override
			public void onClick(View arg0) {
				sharepop.dismiss();
			}
		});
		TextView   share_weibo_button = (TextView) popview.findViewById(R.id.share_weibo_button); // 相册选图
		share_weibo_button.setOnClickListener(new OnClickListener() {
			// 相册选图
			public void onClick(View v) {
				//我们希望触发的是得到图片这个动作
				Intent getAlbum = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				//设置类型
				getAlbum.setType("image/*");
				// The picked image comes back under PHOTOZOOM, and its file path is looked up from
				// the returned URI in onActivityResult.
				startActivityForResult(getAlbum, PHOTOZOOM);  
				sharepop.dismiss();
			}
		});
		TextView   share_weixin_py_button = (TextView) popview.findViewById(R.id.share_weixin_py_button); // 拍摄
		share_weixin_py_button.setOnClickListener(new OnClickListener() {
			//拍摄
			public void onClick(View v) {
				Intent takePictureIntent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// createImageFile already writes the new path into FilePath before the camera
					// opens, which is why onActivityResult must put lastFilePath back when no
					// photo is taken.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(createImageFile()));
					startActivityForResult(takePictureIntent, PHOTOHRAPH);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sharepop.dismiss();
			}
		});
		logo_icon=(ImageView) findViewById(R.id.logo_icon);
		licensefile_icon=(ImageView) findViewById(R.id.licensefile_icon);
		cardfrontfile_icon=(ImageView) findViewById(R.id.cardfrontfile_icon);
		cardbackfile_icon=(ImageView) findViewById(R.id.cardbackfile_icon);
		LinearLayout shoplogofile=(LinearLayout) findViewById(R.id.shoplogofile);
		shoplogofile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each of the four slot handlers differs only in this number, which selects both
				// the FilePath index and the thumbnail view used later.
				mark=1;
				final View vv=LayoutInflater.from(SellerPerfectActivity.this).inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
		LinearLayout licensefile=(LinearLayout) findViewById(R.id.licensefile);
		licensefile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mark=2;
				final View vv=LayoutInflater.from(SellerPerfectActivity.this).inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
		LinearLayout idcardfrontfile=(LinearLayout) findViewById(R.id.idcardfrontfile);
		idcardfrontfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mark=3;
				final View vv=LayoutInflater.from(SellerPerfectActivity.this).inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
		LinearLayout idcardbackfile=(LinearLayout) findViewById(R.id.idcardbackfile);
		idcardbackfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mark=4;
				final View vv=LayoutInflater.from(SellerPerfectActivity.this).inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
	}
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		File image=null;
		String imageFileName=null;
		// The file name has second resolution, so two captures within the same second map to the
		// same file.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");// 以时间为名字
		String timeStamp = timeStampFormat.format(new Date());
		imageFileName = "jalrebex" + timeStamp+ ".jpg";// 图片名字
		image = new File(PictureUtil.getAlbumDir(),imageFileName);
		String path = image.getAbsolutePath();
		// Keeps the slot's previous path, one level deep, so that a cancelled capture can restore
		// it.
		lastFilePath = FilePath[mark-1];
		if(mark==1){
			FilePath[0] = path;
		}else if(mark==2){
			FilePath[1] = path;
		}else if(mark==3){
			FilePath[2] = path;
		}else if(mark==4){
			FilePath[3] = path;
		}
		return image;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branch order matters: a camera request that is not RESULT_OK is caught first and rolled
		// back, a cancel of any other request then returns, and only what is left is processed.
		if (requestCode == PHOTOHRAPH && resultCode != RESULT_OK && mark > 0) {
			// 未拍照，文件不存在，恢复原来的路径
			FilePath[mark-1] = lastFilePath;
		} else if (resultCode == NONE){
			return;
		} else { 
			// The map screen's choice is read from the application singleton, and the shown text
			// becomes the first part of address_name on submit.
			if(requestCode==8){
				location_view.setText(MyApplication.getInstance().getCity_name());
				address_id=MyApplication.getInstance().getCity_id();
			}
			// For the camera, the path stored before launch is registered through
			// PictureUtil.galleryAddPic and decoded into a 64 by 64 target thumbnail.
			if (requestCode == PHOTOHRAPH) {
				if(mark==1){
					PictureUtil.galleryAddPic(SellerPerfectActivity.this, FilePath[0]);
					logo_icon.setImageBitmap(readBitmapAutoSize(FilePath[0],64,64));
				}else if(mark==2){
					PictureUtil.galleryAddPic(SellerPerfectActivity.this, FilePath[1]);
					licensefile_icon.setImageBitmap(readBitmapAutoSize(FilePath[1],64,64));
				}else if(mark==3){
					PictureUtil.galleryAddPic(SellerPerfectActivity.this, FilePath[2]);
					cardfrontfile_icon.setImageBitmap(readBitmapAutoSize(FilePath[2],64,64));
				}else if(mark==4){
					PictureUtil.galleryAddPic(SellerPerfectActivity.this, FilePath[3]);
					cardbackfile_icon.setImageBitmap(readBitmapAutoSize(FilePath[3],64,64));
				}
			}
			// 读取相册选中的图片
			if (data != null && requestCode == PHOTOZOOM) {
				try {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					//获得用户选择的图片的列索引
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
					//将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();      
					//最后根据索引值获取图片路径
					String path = cursor.getString(column_index);  
					// 没有文件路径(如云端图片)时该图片留空，不为 null
					if(path==null){
						path="";
					}
					if(mark==1){
						logo_icon.setImageBitmap(readBitmapAutoSize(path,64,64));
						FilePath[0] = path;
					}else if(mark==2){
						licensefile_icon.setImageBitmap(readBitmapAutoSize(path,64,64));
						FilePath[1] = path;
					}else if(mark==3){
						cardfrontfile_icon.setImageBitmap(readBitmapAutoSize(path,64,64));
						FilePath[2] = path;
					}else if(mark==4){
						cardbackfile_icon.setImageBitmap(readBitmapAutoSize(path,64,64));
						FilePath[3] = path;
					}
				} catch (Exception e) {
					System.out.println("异常情况:"+e.toString());
				}
			}
		}
	}
	/**
	 * Decodes a downscaled RGB_565 bitmap using the options from setBitmapOption; any exception,
	 * including an unreadable path, is caught and null is returned.
	 */
	private Bitmap readBitmapAutoSize(String filePath, int outWidth, int outHeight) {
		// outWidth和outHeight是目标图片的最大宽度和高度，用作限制
		FileInputStream fs = null;
		BufferedInputStream bs = null;
		Bitmap bitmap = null;
		try {
			fs = new FileInputStream(filePath);
			bs = new BufferedInputStream(fs);
			BitmapFactory.Options options = setBitmapOption(filePath, outWidth, outHeight);
			bitmap = BitmapFactory.decodeStream(bs, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bs.close();
				fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	private BitmapFactory.Options setBitmapOption(String file, int width,int height) {
		/*是一个向图片索取meta数据的方法，当你将它的inJustDecodeBounds属性设为true时，
		BitmapFactory.decode...就不会为其分配内存了，也就不会报内存溢出了。不过能从这个方法里得到图片宽/高，MIME类型等meta数据。*/
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, and those
		// sizes drive the sample size below.
		BitmapFactory.decodeFile(file, opt);
		// The source size is divided by 3 before comparing with the target, so the sample size is
		// roughly a third of a plain ratio.
		int outWidth = opt.outWidth/3;
		int outHeight = opt.outHeight/3;
		opt.inDither = false;
		// 设置一个像素所占的字节数 RGB的8888 16888等等.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置图片的缩小比例,默认为2
		opt.inSampleSize = 2;
		if (outWidth != 0 && outHeight != 0 && width != 0 && height != 0) {
			// Average of the two ratios: for a 3000 by 2400 image, 1000/64 = 15 and 800/64 = 12,
			// so (15 + 12) / 2 = 13. For a 150 by 150 image both ratios are 0, giving 0, which
			// BitmapFactory treats as no subsampling.
			int sampleSize = (outWidth / width + outHeight / height) / 2;
			opt.inSampleSize = sampleSize;
		}
		/*若想要去加载一张图片的边界，而去并不想把整张图片加载进内存。可以先把inJustDecodeBounds设为true，再去decode；再这个标志位为true的状态去decode时，
		decodeFile(...) 等方法returns null，但是 Options 的属性 outWidth，outHeight，outMimeType返回了正确的值。*/
		opt.inJustDecodeBounds = false;
		return opt;
	}

	private void uploadFile() {
		Prompt.getInstance();
		Prompt.Loading(SellerPerfectActivity.this,"上传中...");
		// Cleared first so that a repeated submit sends exactly four entries rather than adding to
		// the earlier ones.
		arrBeans.clear();
		for (int i = 0; i < 4; i++) {
			CheckBean arr = new CheckBean();
			arr.setFileKey(FileKey[i]);
			arr.setFilePath(FilePath[i]);
			arrBeans.add(arr);
		}
		Map<String, String> params = new HashMap<String, String>();
		// Missing preference values are sent as empty strings; city_id and address_id go in as
		// they are.
		params.put("busbase.mobile", Loginid.getString("tel", ""));
		params.put("admin.password", Loginid.getString("password", ""));
		params.put("areaId", city_id);
		params.put("busbase.buspoint", address_id);
		params.put("busbase.address", address_name);
		params.put("busbase.shopName", flowers_name_string);
		params.put("busbase.referencemobile", recommendatorymobile.getText().toString());
		final String connectURL = SellerHttpUrl.busEnter;
		final SettledUtil  uploadUtil = SettledUtil.getInstance();
		// The listener is attached before the upload starts, so onUploadDone reaches this
		// activity.
		uploadUtil.setOnUploadProcessListener(SellerPerfectActivity.this);
		uploadUtil.toUploadFile(arrBeans, connectURL, params,SellerPerfectActivity.this);
	}
	@Override
	public void onUploadDone(int responseCode, String message) {
		System.out.println("这里不执行哦 ？？？？！！！"+responseCode +"\n"+message );
		Prompt.getInstance();
		Prompt.cloase();
		// Only closes the loading prompt and reports a code other than 1; a success is shown only
		// through the broadcast receiver.
		if(responseCode!=1){
			Prompt.Toast(SellerPerfectActivity.this,"系统异常!");
		}
	}
	@Override
	public void onUploadProcess(int uploadSize) {
	}
	@Override
	public void initUpload(int fileSize) {
	}
	// 广播  ---提交成功
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Expects a "jsonData" extra holding "status" and "message"; a missing or
				// malformed extra ends in the catch block with nothing shown.
				JSONObject arr = new JSONObject(intent.getStringExtra("jsonData"));
				if (arr.getString("status").equals("success")) {
					final AlertDialog dlg = new AlertDialog.Builder(SellerPerfectActivity.this).create();
					dlg.show();
					// The dialog cannot be cancelled, so the OK button is the only way out, and it
					// also finishes the activity.
					dlg.setCancelable(false);
					Window window = dlg.getWindow();
					window.setContentView(R.layout.toast_dialog);
					TextView title = (TextView) window.findViewById(R.id.title);
					title.getPaint().setFakeBoldText(true);
					TextView prompt = (TextView) window.findViewById(R.id.prompt);
					prompt.setText(arr.getString("message").toString());
					TextView ok = (TextView) window.findViewById(R.id.btn_ok);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.cancel();
							SellerPerfectActivity.this.finish();
						}
					});
				} else {
					// Any status other than success just shows the server's message and leaves the
					// form as it is for another try.
					Prompt.Toast(SellerPerfectActivity.this,arr.getString("message").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
