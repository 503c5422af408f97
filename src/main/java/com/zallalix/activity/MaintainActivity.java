/*
 * Shows and edits the logged-in member's profile. On start it posts the member id, kept under key
 * "id" in the "id" preferences, to the member-detail URL and fills the three edit fields, the area
 * label and the avatar from the reply. Tapping the area label fetches a city list and opens a
 * picker that stores the chosen city id. The modify button posts the edited fields, with the
 * picked city id or else the server's area id, and on success finishes with result code 2. The
 * avatar is changed through a popup offering gallery or camera: onActivityResult routes each
 * result by request code to a crop, a local save or a direct upload of the image file.
 */
package com.zallalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallalix.R;
import com.zallalix.bean.MemberDetailBean;
import com.zallalix.cache.AnimateFirstDisplayListener;
import com.zallalix.cartview.ChangeAddressDialog;
import com.zallalix.cartview.ChangeAddressDialog.OnAddressCListener;
import com.zallalix.http.Filowers_false_JsonHttpResponseHandler;
import com.zallalix.http.FlowersJsonHttpResponseHandler;
import com.zallalix.http.FlowersUrl;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.UploadUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the upload listener before each upload, but its three callbacks are empty,
 * so upload progress and outcome never reach the screen.
 */
public class MaintainActivity extends Activity implements
		UploadUtil.OnUploadProcessListener {

	/**
	 * Compared against resultCode, not a request code: 0 is the value of Activity.RESULT_CANCELED,
	 * so a cancelled picker, camera or crop is ignored.
	 */
	private int NONE = 0;
	/**
	 * Request codes for the camera, the gallery pick and the crop; onActivityResult dispatches on
	 * these values.
	 */
	private int PHOTOHRAPH = 1;// 拍照
	private int PHOTOZOOM = 2; // 缩放
	private int PHOTORESOULT = 3;// 结果
	private int PHOTOHRAPH4 = 4;// 拍照
	private String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Field initializers run when the activity object is built, before onCreate, so one
	 * time-stamped name is fixed per instance and every saved avatar overwrites the same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());
	private EditText recipients;
	private EditText code;
	private EditText company;
	private PopupWindow sharepop;
	private ImageView head;
	private String photoPath;
	private TextView address;
	/**
	 * Its "id" key holds the member id; when it is absent, every request sends an empty string.
	 */
	private SharedPreferences Loginid;
	private SharedPreferences.Editor mloginid;
	/**
	 * Set only by the city picker; when non-null, the modify request sends it in place of
	 * aress_id.
	 */
	private String city_id;
	/**
	 * Area id from the loaded profile, used as areaId when the user has not picked a city.
	 */
	private String aress_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.maintain);
		Loginid=getSharedPreferences("id", MODE_PRIVATE);
		address=(TextView) findViewById(R.id.address);
		//获取屏幕分辨率
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home=(RelativeLayout) findViewById(R.id.inc_home);
		// The header bar height is one eighth of the screen width, e.g. 1080 px wide gives 135 px
		// tall.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,width/8);
		inc_home.setLayoutParams(lp);
		// Runs after setContentView because it looks up views in that layout.
		init();
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so the result looks like IMG_ then the date, an
		// underscore and the time to the second, plus ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void init() {
		View popview = LayoutInflater.from(MaintainActivity.this).inflate(
				R.layout.img_upload, null);
		// A background drawable is set next because without one older platform versions do not let
		// a PopupWindow close on back or outside touches.
		sharepop = new PopupWindow(popview, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, false);
		sharepop.setFocusable(true);
		sharepop.setAnimationStyle(R.style.AlterDialogAnima);
		sharepop.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		TextView share_cancell = (TextView) popview
				.findViewById(R.id.share_cancel);
		share_cancell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharepop.dismiss();
			}
		});
		TextView share_weibo_button = (TextView) popview
				.findViewById(R.id.share_weibo_button);
		share_weibo_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Asks the picker to crop square to 124x124 and write to temp.jpg; a picker may
				// instead just return the chosen image's uri, and onActivityResult handles both.
				Intent inten = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				inten.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				inten.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(
								Environment.getExternalStorageDirectory(),
								"temp.jpg")));
				inten.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				inten.putExtra("aspectX", 1);
				inten.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				inten.putExtra("outputX", 124);
				inten.putExtra("outputY", 124);
				startActivityForResult(inten, PHOTOZOOM);
				sharepop.dismiss();
			}
		});

		TextView share_weixin_py_button = (TextView) popview
				.findViewById(R.id.share_weixin_py_button);
		share_weixin_py_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The camera writes the full photo to temp.jpg; onActivityResult then sends that
				// file to the 64x64 crop.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(
								Environment.getExternalStorageDirectory(),
								"temp.jpg")));
				// 判断安卓版本是否小于4.4
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					startActivityForResult(intent, PHOTOHRAPH);
				} else {
					startActivityForResult(intent, PHOTOHRAPH);
				}
				sharepop.dismiss();
			}
		});

		head = (ImageView) findViewById(R.id.head);
		LinearLayout maintain = (LinearLayout) findViewById(R.id.maintain);
		maintain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The upload popup slides up from the bottom over the whole window.
				sharepop.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
			}
		});

		recipients = (EditText) findViewById(R.id.recipients);
		code = (EditText) findViewById(R.id.code);
		company = (EditText) findViewById(R.id.company);
		//连接网络
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network nothing is loaded and the fields stay empty.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			Prompt.getInstance();
			Prompt.Loading(MaintainActivity.this, "加载中...");
			//连接服务器
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(10 * 1000);
			RequestParams params = new RequestParams();
			String url = FlowersUrl.MemberDetail;
			params.put("id", Loginid.getString("id", ""));
			client.post(url, params, new FlowersJsonHttpResponseHandler(MaintainActivity.this, url) {
			@Override
			public void onSuccess(String jsonData) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					JSONObject json = new JSONObject(jsonData);
					// Only a reply whose "status" is "success" fills the form; the recipients
					// field gets the username and the code field the address.
					if (json.getString("status").equals("success")) {
						MemberDetailBean bean = mapper.readValue(jsonData,new TypeReference<MemberDetailBean>() {
						});
						recipients.setText(bean.getMember().getUsername());
						code.setText(bean.getMember().getAddress());
						company.setText(bean.getMember().getCompany());
						address.setText(bean.getMember().getDisplayName());
						// Remembered so that saving without picking a new city keeps the current
						// area.
						aress_id=bean.getMember().getAreaId() ;
						// A path of 8 characters or fewer is taken as no picture and the layout's
						// default stays; a null path throws, and the catch below leaves the form
						// partly filled.
						if (bean.getMember().getImgpath().length()>8) {
							// The stored path is relative and is appended to FlowersUrl.Icon; the
							// image is cached on disk but not in memory.
							ImageLoader.getInstance().displayImage(FlowersUrl.Icon+bean.getMember().getImgpath(), head, new DisplayImageOptions.Builder() 
							.showImageForEmptyUri(R.drawable.default_category_icon) 
							.showImageOnFail(R.drawable.default_category_icon).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).build(), new AnimateFirstDisplayListener());
						}
					}
				
				} catch (Exception e1) {
					e1.printStackTrace();
				} 
			}
				@Override
				public void onFailures() {
					Prompt.Toast(MaintainActivity.this, "数据请求超时,请检查您的当前网络!");
				}
			});
		}else {
			Prompt.Toast(MaintainActivity.this, "网络异常,请检查您的当前网络!");
		}
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("个人信息");
		//城市选择
		address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Prompt.getInstance();
				Prompt.Loading(MaintainActivity.this, "加载中...");
				//连接服务器
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(10 * 1000);
				RequestParams params = new RequestParams();
				client.post(FlowersUrl.registration_city, params,
						new Filowers_false_JsonHttpResponseHandler() {
							@Override
							public void onSuccess(String jsonData) {
								System.out.println("城市选择:"+jsonData);
								try {
									JSONObject json = new JSONObject(jsonData);
									// This reply signals success through a "state" key, unlike the
									// "status" key of the other two requests.
									if (json.getString("state")
											.equals("success")) {
										ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
												MaintainActivity.this, jsonData);
										// The picker opens preset to 上海/上海市/长宁区 whatever the
										// member's current area is.
										mChangeAddressDialog
												.setAddress("上海", "上海市",
														"长宁区");
										mChangeAddressDialog.show();
										mChangeAddressDialog
												.setAddresskListener(new OnAddressCListener() {
													@Override
													public void onClick(
															String province,
															String city,
															String area,
															String cityid) {
														// The label shows the three names joined without
														// separators, while only the city id is kept for
														// saving.
														address.setText(province + city + area);
														System.out.println("id是多少?"+cityid);
														city_id=cityid;
													}
												});
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailures() {
								Prompt.Toast(MaintainActivity.this,
										"网络异常,请检查当前网络!");
							}
						});
			}
		});

		ImageView drawer = (ImageView) findViewById(R.id.back);
		drawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MaintainActivity.this.finish();
			}
		});
		//修改收货信息
		Button ll = (Button) findViewById(R.id.modify);
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 连接网络
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager.getActiveNetworkInfo() != null) {
					Prompt.getInstance();
					Prompt.Loading(MaintainActivity.this, "修改中...");
					// 连接服务器
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(10 * 1000);
					RequestParams params = new RequestParams();
					String url = FlowersUrl.update_Maintain;
					params.put("id", Loginid.getString("id", ""));
					// Prefers a freshly picked city; otherwise resends the area id loaded from the
					// server.
					if (city_id!=null) {
						params.put("areaId", city_id);
					}else {
						params.put("areaId", aress_id);
					}
					// The form fields map back to the same member keys they were filled from on
					// load.
					params.put("member.username", recipients.getText().toString());
					params.put("member.address", code.getText().toString());
					params.put("member.company",company.getText().toString());
					client.post(url, params, new Filowers_false_JsonHttpResponseHandler() {
						@Override
						public void onSuccess(String jsonData) {
							System.out.println("修改个人信息数据:" + jsonData);
							try {
								JSONObject arr = new JSONObject(jsonData);
								if (arr.getString("status").equals("success")) {
									// Result code 2 with an empty intent tells the caller the
									// profile changed; a failure stays on screen and toasts the
									// server's "message".
									setResult(2, new Intent());
									MaintainActivity.this.finish();
								}else {
									Prompt.Toast(MaintainActivity.this, arr.getString("message").toString());	
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailures() {
							Prompt.Toast(MaintainActivity.this, "数据请求超时,请检查您的当前网络!");
						}
					});
				} else {
					Prompt.Toast(MaintainActivity.this, "网络异常,请检查您的当前网络!");
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result is dropped here, before the request code is looked at.
		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径这里放在根目录下
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			startPhotoZoom(Uri.fromFile(picture));
		}
		// Gallery and crop results need the returned intent, so a null one ends handling here.
		if (data == null)
			return;
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			// A gallery that returns the chosen image's uri writes no temp.jpg: that image is shown and uploaded.
			if (data.getData() != null) {
				try {
					Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
					head.setImageBitmap(bmp);
					SavePicInLocal(bmp);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return;
			}
			// Otherwise the picker wrote its crop into temp.jpg, which is shown and uploaded as it
			// is, without re-encoding.
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			System.out.println("看看相册位置：" + picture.getPath());
			photoPath = picture.getPath();
			Bitmap bmp = BitmapFactory.decodeFile(picture.getPath());
			head.setImageBitmap(bmp);
			uploadFile();
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			// The crop was started with return-data true, so the cropped bitmap comes back in the
			// "data" extra; a crop app that returns none leaves the picture as it is.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				head.setImageBitmap(photo);
				// Saving also triggers the upload, so each completed camera crop is sent at once.
				SavePicInLocal(photo);
			}
		}
	}

	/**
	 * Crops to 64x64, smaller than the 124x124 asked of the gallery, and return-data makes the
	 * crop send the bitmap back in the "data" extra.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	// 结果
	private void sentPicToNext(Intent picdata) {
		// Shows the bitmap from the "data" extra and points photoPath at tempFile without writing
		// to it; the JPEG bytes are only printed as an array reference.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			if (photo != null) {
				head.setImageBitmap(photo);
				photoPath = tempFile.getAbsolutePath();
			}
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				System.out.println(photodata.toString());
			} catch (Exception e) {
				e.getStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 将图片保存到本地
	private void SavePicInLocal(Bitmap bitmap) {
		// Encodes the bitmap as PNG, where the quality of 100 has no effect, overwrites tempFile,
		// then uploads it.
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			fos = new FileOutputStream(tempFile);
			bos = new BufferedOutputStream(fos);
			bos.write(byteArray);
			// Flushed before uploadFile so the file on disk is complete when the upload reads it,
			// even though the streams close only in finally.
			bos.flush();
			photoPath = tempFile.getAbsolutePath();
			uploadFile();
			System.out.println("photoPath======================="+photoPath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Sends the file at photoPath under the form field "imgpath" with the member id; both callers
	 * set photoPath first.
	 */
	private void uploadFile() {
		System.out.println("这里执行了么？");
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", Loginid.getString("id", ""));
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		String connectURL = FlowersUrl.updateImgPath;
		uploadUtil.uploadFile(photoPath, "imgpath", connectURL, params);
	}
	/**
	 * Left empty: the avatar on screen has already changed, whatever the server answers.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
	}
	@Override
	public void onUploadProcess(int uploadSize) {
	}
	@Override
	public void initUpload(int fileSize) {
	}
}
