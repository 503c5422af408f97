/*
 * Collects four images for a seller registration (shop logo, business licence, and the front and
 * back of an ID card), shows each as a small thumbnail and uploads them with the seller details.
 * Tapping a row records its slot in mark and opens a bottom sheet; the sheet starts either the
 * gallery picker or the camera, and onActivityResult stores the chosen file path in FilePath and
 * draws the thumbnail. Submitting checks all four slots in order, then hands the paths and the
 * intent's text fields to SettledUtil. The server's verdict is shown from a broadcast: a dialog
 * that closes the screen on success, or a toast otherwise.
 */
package com.jalrebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalix.R;
import com.zallalix.prompt.Prompt;
import com.zallalix.util.UploadUtil;
import com.jalrebex.bean.CheckBean;
import com.jalrebex.http.SellerHttpUrl;
import com.jalrebex.util.SettledUtil;
import com.jalrebex.view.PictureUtil;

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

import org.json.JSONObject;

/**
 * 卖家入驻
 */
public class SellerSettledActivity extends Activity implements
		SettledUtil.OnUploadProcessListener {
	/**
	 * Bottom sheet with the gallery, camera and cancel choices, shared by all four image rows;
	 * built once in init.
	 */
	private PopupWindow sharepop;

	private ImageView logo_icon;
	private ImageView licensefile_icon;
	private ImageView cardfrontfile_icon;
	private ImageView cardbackfile_icon;

	/**
	 * Equals the value of RESULT_CANCELED (0), so every other result code is handled as a
	 * completed pick; a capture counts as completed only with RESULT_OK.
	 */
	private int NONE = 0;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private int PHOTOHRAPH = 1;// 拍照
	private int PHOTOZOOM = 2; // 相册

	/**
	 * Refilled on each submit, so a second attempt never carries beans from the first.
	 */
	private List<CheckBean> arrBeans = new ArrayList<CheckBean>();
	/**
	 * Upload field names; index i here pairs with FilePath[i] and with slot mark = i + 1.
	 */
	private String[] FileKey = new String[] { "shopLogoFile", "licenseFile",
			"idCardFrontFile", "idCardBackFile" };
	/**
	 * Local path per image slot. init sets every entry to an empty string, so the length checks
	 * before upload never meet null.
	 */
	private String[] FilePath = new String[4];
	/**
	 * What the slot held before createImageFile put the camera's file in it; a capture that is
	 * not completed puts it back.
	 */
	private String lastFilePath;

	/**
	 * Slot chosen by the last row tapped, 1 to 4; every array access subtracts one, so it must be
	 * set before the camera or picker result is handled.
	 */
	private int mark = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		this.setContentView(R.layout.activity_settled);
		// Registered here and released in onDestroy, so results are only received while this
		// screen exists.
		IntentFilter intentFilter = new IntentFilter(
				"jason.broadcast.action");
		// Results arrive as a broadcast carrying a jsonData extra with status and message fields.
		// Only this app may send it: unexported where the system allows it, else behind a
		// signature permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter, UploadUtil.RESULT_PERMISSION, null);
		}
		init();
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate; leaving it registered would leak the
		// activity.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	/**
	 * 广播接收
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// A payload whose status is not "success" only shows its message as a toast. Missing or
		// malformed JSON is printed and otherwise ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				JSONObject arr = new JSONObject(intent.getStringExtra("jsonData"));
				if(arr.getString("status").equals("success")){
					final AlertDialog dlg = new AlertDialog.Builder(SellerSettledActivity.this).create(); 
					dlg.show(); 
					// The dialog can't be dismissed by back or an outside tap; only its OK button
					// closes it, and that also finishes the activity.
					dlg.setCancelable(false);
					Window window = dlg.getWindow(); 
					window.setContentView(R.layout.toast_dialog);
					TextView title=((TextView)window.findViewById(R.id.title));
					title.getPaint().setFakeBoldText(true);
					((TextView)window.findViewById(R.id.prompt)).setText(arr.getString("message").toString());
					TextView ok=(TextView)window.findViewById(R.id.btn_ok);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.cancel();
							SellerSettledActivity.this.finish();
						}
					});
				}else{
					Prompt.Toast(SellerSettledActivity.this, arr.getString("message").toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void init() {
		
		// Empty strings rather than nulls let the submit checks call length() directly.
		FilePath[0] = "";
		FilePath[1] = "";
		FilePath[2] = "";
		FilePath[3] = "";

		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout inc_home = (RelativeLayout) findViewById(R.id.inc_home);
		// The title bar is one eighth of the screen width, e.g. 1080 px wide gives a 135 px high
		// bar.
		inc_home.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 8));

		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("商户入驻");

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				SellerSettledActivity.this.finish();
			}
		});

		// 图片上传
		View popview = LayoutInflater.from(this)
				.inflate(R.layout.img_upload, null);
		sharepop = new PopupWindow(popview, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);
		sharepop.setFocusable(true);
		sharepop.setAnimationStyle(R.style.AlterDialogAnima); // 设置动画
		// Gives the popup a non-null background so that, with focus set, touches outside it or the
		// back key dismiss it.
		sharepop.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		// 取消
		TextView share_cancell = (TextView) popview
				.findViewById(R.id.share_cancel);
		share_cancell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sharepop.dismiss();
			}
		});
		// 相册
		TextView share_weibo_button = (TextView) popview
				.findViewById(R.id.share_weibo_button);
		share_weibo_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent getAlbum = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				getAlbum.setType("image/*");
				// The picked image's content URI comes back in onActivityResult under PHOTOZOOM.
				startActivityForResult(getAlbum, PHOTOZOOM);
				sharepop.dismiss();
			}
		});
		// 拍摄
		TextView share_weixin_py_button = (TextView) popview
				.findViewById(R.id.share_weixin_py_button);
		share_weixin_py_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// createImageFile also writes the new path into the current slot before the
					// camera runs. If it throws, the camera is not started, but the sheet is still
					// dismissed.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(createImageFile()));
					startActivityForResult(takePictureIntent, PHOTOHRAPH);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sharepop.dismiss();
			}
		});

		logo_icon = (ImageView) findViewById(R.id.logo_icon);
		licensefile_icon = (ImageView) findViewById(R.id.licensefile_icon);
		cardfrontfile_icon = (ImageView) findViewById(R.id.cardfrontfile_icon);
		cardbackfile_icon = (ImageView) findViewById(R.id.cardbackfile_icon);

		// 店铺图标
		LinearLayout shoplogofile = (LinearLayout) findViewById(R.id.shoplogofile);
		shoplogofile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Each of the four rows works the same way: it picks its slot number and then
				// shows the shared sheet.
				mark = 1;
				View vv = LayoutInflater.from(SellerSettledActivity.this)
						.inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});

		// 营业执照
		LinearLayout licensefile = (LinearLayout) findViewById(R.id.licensefile);
		licensefile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mark = 2;
				View vv = LayoutInflater.from(SellerSettledActivity.this)
						.inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});

		// 身份证正面
		LinearLayout idcardfrontfile = (LinearLayout) findViewById(R.id.idcardfrontfile);
		idcardfrontfile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mark = 3;
				View vv = LayoutInflater.from(SellerSettledActivity.this)
						.inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});

		// 身份证反面
		LinearLayout idcardbackfile = (LinearLayout) findViewById(R.id.idcardbackfile);
		idcardbackfile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mark = 4;
				View vv = LayoutInflater.from(SellerSettledActivity.this)
						.inflate(R.layout.activity_settled, null);
				sharepop.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
			}
		});
		
		Button registration_button=(Button)findViewById(R.id.registration_button);
		registration_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Slots are checked in order, so only the first missing image is reported. Any
				// path shorter than six characters, including the empty string left by a failed
				// pick, blocks the upload.
				if(FilePath[0].length()<6){
					Prompt.Toast(SellerSettledActivity.this, "店铺图标不能为空!");
				}else if(FilePath[1].length()<6){
					Prompt.Toast(SellerSettledActivity.this, "营业执照不能为空!");
				}else if(FilePath[2].length()<6){
					Prompt.Toast(SellerSettledActivity.this, "法人身份证(正面)不能为空!");
				}else if(FilePath[3].length()<6){
					Prompt.Toast(SellerSettledActivity.this, "法人身份证(反面)不能为空!");
				}else{
					uploadFile();
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = df.format(new Date());

		String imageFileName = "jalrebex" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		String path = image.getAbsolutePath();
		// Saves the slot's previous path so that onActivityResult can restore it if the camera
		// returns without a photo.
		lastFilePath = FilePath[mark - 1];
		if (mark == 1) {
			FilePath[0] = path;
		} else if (mark == 2) {
			FilePath[1] = path;
		} else if (mark == 3) {
			FilePath[2] = path;
		} else if (mark == 4) {
			FilePath[3] = path;
		}
		return image;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed capture restores the old path. A capture is then handled only with
		// RESULT_OK, and a pick with any code other than RESULT_CANCELED.
		if (requestCode == PHOTOHRAPH && resultCode != RESULT_OK && mark > 0) {
			// No photo was taken, so the file createImageFile named does not exist.
			FilePath[mark - 1] = lastFilePath;
		} else if (resultCode != NONE) {
			// For the camera, the path is already in the slot, written by createImageFile. The
			// photo is added to the gallery and read back as a thumbnail.
			if (requestCode == PHOTOHRAPH) {
				if (mark == 1) {
					PictureUtil.galleryAddPic(this, FilePath[0]);
					logo_icon.setImageBitmap(readBitmapAutoSize(FilePath[0], 64,
							64));
				} else if (mark == 2) {
					PictureUtil.galleryAddPic(this, FilePath[1]);
					licensefile_icon.setImageBitmap(readBitmapAutoSize(
							FilePath[1], 64, 64));
				} else if (mark == 3) {
					PictureUtil.galleryAddPic(this, FilePath[2]);
					cardfrontfile_icon.setImageBitmap(readBitmapAutoSize(
							FilePath[2], 64, 64));
				} else if (mark == 4) {
					PictureUtil.galleryAddPic(this, FilePath[3]);
					cardbackfile_icon.setImageBitmap(readBitmapAutoSize(
							FilePath[3], 64, 64));
				}
			}
			// Only the gallery branch reads the returned intent; it resolves the content URI to a
			// file path through the media DATA column.
			if (data != null) {
				ContentResolver resolver = getContentResolver();
				if (requestCode == PHOTOZOOM) {
					try {
						Uri originalUri = data.getData(); // 获得图片的uri
						MediaStore.Images.Media
								.getBitmap(resolver, originalUri);
						String[] proj = { MediaStore.Images.Media.DATA };
						// 好像是android多媒体数据库的封装接口，具体的看Android文档
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						// 按我个人理解 这个是获得用户选择的图片的索引值
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String path = cursor.getString(column_index);
						// A provider may give no file path (cloud images, newer platforms): the
						// slot is then left empty rather than null.
						if (path == null) {
							path = "";
						}
						// Unlike the camera path, the slot is written only after the thumbnail is
						// drawn. An exception anywhere in this block leaves the slot unchanged.
						if (mark == 1) {
							logo_icon.setImageBitmap(readBitmapAutoSize(path,
									64, 64));
							FilePath[0] = path;
						} else if (mark == 2) {
							licensefile_icon.setImageBitmap(readBitmapAutoSize(
									path, 64, 64));
							FilePath[1] = path;
						} else if (mark == 3) {
							cardfrontfile_icon.setImageBitmap(readBitmapAutoSize(
									path, 64, 64));
							FilePath[2] = path;
						} else if (mark == 4) {
							cardbackfile_icon.setImageBitmap(readBitmapAutoSize(
									path, 64, 64));
							FilePath[3] = path;
						}
					} catch (Exception e) {
						System.out.println("异常情况:" + e.toString());
					}
				}
			}
		}
	}

	/**
	 * 读取一个缩放后的图片
	 * 
	 * @param filePath
	 * @param outWidth
	 * @param outHeight
	 */
	private Bitmap readBitmapAutoSize(String filePath, int outWidth,
			int outHeight) {
		FileInputStream fs = null;
		BufferedInputStream bs = null;
		Bitmap bitmap = null;
		try {
			// Reads the file twice: setBitmapOption decodes only its bounds, then the stream is
			// decoded with the options computed from them.
			fs = new FileInputStream(filePath);
			bs = new BufferedInputStream(fs);
			BitmapFactory.Options options = setBitmapOption(filePath, outWidth,
					outHeight);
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

	/** 设置图片参数 */
	private Options setBitmapOption(String file, int width, int height) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. For a file
		// that can't be read, both stay 0.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opt);

		// Sizes are first divided by three, then averaged against the target. For example, a
		// 3000×2400 photo with a 64×64 target gives 1000 and 800, then (15 + 12) / 2 = 13 as the
		// sample size.
		int outWidth = opt.outWidth / 3;
		int outHeight = opt.outHeight / 3;
		opt.inDither = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 2;

		// If any size is zero the sample size stays at 2. This also avoids dividing by a zero
		// target width or height.
		if (!(outWidth == 0 || outHeight == 0 || width == 0 || height == 0)) {
			int sampleSize = (outWidth / width + outHeight / height) / 2;
			opt.inSampleSize = sampleSize;
		}

		// Reset so that the returned options decode real pixels in readBitmapAutoSize.
		opt.inJustDecodeBounds = false;
		return opt;
	}

	/**
	 * 图片上传文件
	 */
	private void uploadFile() {
		Prompt.getInstance();
		Prompt.Loading(this, "上传中...");
		// Builds one bean per slot in FileKey order, pairing each field name with its local path.
		arrBeans.clear();
		for (int i = 0; i < 4; i++) {
			CheckBean arr = new CheckBean();
			arr.setFileKey(FileKey[i]);
			arr.setFilePath(FilePath[i]);
			arrBeans.add(arr);
		}

		Map<String, String> params = new HashMap<String, String>();
		// Text fields come from extras set by the screen that started this one. A missing extra
		// puts a null value into the map.
		params.put("busbase.mobile", this.getIntent().getStringExtra("name"));
		params.put("admin.password", this.getIntent().getStringExtra("pwd"));
		params.put("areaId", this.getIntent().getStringExtra("city_id"));
		params.put("busbase.buspoint", this.getIntent().getStringExtra("address_id"));
		params.put("busbase.address", this.getIntent().getStringExtra("address_name"));
		params.put("busbase.shopName", this.getIntent().getStringExtra("flowers_name"));
		params.put("busbase.referencemobile", this.getIntent().getStringExtra("recommendatory"));

		String connectURL = SellerHttpUrl.busEnter;

		// SettledUtil is a shared instance, so registering this activity as the listener replaces
		// any listener set before.
		SettledUtil uploadUtil = SettledUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		uploadUtil.toUploadFile(arrBeans, connectURL, params, this);

	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		System.out.println("这里不执行哦 ？？？？！！！" + responseCode + "\n" + message);
		Prompt.getInstance();
		Prompt.cloase();
		// Closes the loading prompt opened in uploadFile. Only a response code other than 1 gives
		// feedback here.
		if (responseCode != 1) {
			Prompt.Toast(SellerSettledActivity.this, "系统异常!");
		}
	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {

	}
}
