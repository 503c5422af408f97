// Stand-in for the multi-image-selector library (me.nereo.multi_image_selector), which no registry
// serves: a small picker of the image files in the device's DCIM and Pictures folders, newest first.
// Extras as the library's: "max_select_count" (int, default 9), "select_count_mode" (0 single,
// 1 multi). The result is RESULT_OK with "select_result" (ArrayList<String> of absolute paths);
// back gives RESULT_CANCELED. The library's camera tile ("show_camera") is not offered. Its views
// are built in code.
package me.nereo.multi_image_selector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private List<String> images = new ArrayList<String>();
	/**
	 * Starts empty: the library's "default_list" extra of already chosen paths is not read, so
	 * earlier choices are not shown as chosen.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private int mode;
	private int maxCount;
	private Button submit;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		size = getResources().getDisplayMetrics().widthPixels / 3;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.DKGRAY);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextColor(Color.WHITE);
		back.setPadding(24, 24, 24, 24);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		submit = new Button(this);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		bar.addView(submit);
		submit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
		root.addView(bar);

		TextView empty = new TextView(this);
		empty.setText("没有图片");
		empty.setTextColor(Color.WHITE);
		empty.setGravity(Gravity.CENTER);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setEmptyView(empty);
		FrameLayout content = new FrameLayout(this);
		content.addView(grid);
		content.addView(empty);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		findImages();
		final ImageAdapter adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (mode == MODE_SINGLE) {
					resultList.add(path);
					done();
					return;
				}
				if (resultList.contains(path)) {
					resultList.remove(path);
				} else if (resultList.size() >= maxCount) {
					Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
					return;
				} else {
					resultList.add(path);
				}
				updateSubmit();
				adapter.notifyDataSetChanged();
			}
		});
		updateSubmit();
	}

	private void updateSubmit() {
		submit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
		submit.setEnabled(!resultList.isEmpty());
	}

	private void done() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Only files under DCIM and Pictures with these extensions are listed, unlike the library,
	 * which reads the MediaStore image table.
	 */
	private void findImages() {
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		Collections.sort(images, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Long.compare(new File(b).lastModified(), new File(a).lastModified());
			}
		});
	}

	private void scan(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				scan(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
					|| name.endsWith(".gif") || name.endsWith(".webp")) {
				images.add(file.getAbsolutePath());
			}
		}
	}

	private Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(MultiImageSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			}
			String path = images.get(position);
			image.setImageBitmap(thumbnail(path));
			// a chosen image is framed and shown through a light veil
			boolean chosen = resultList.contains(path);
			image.setPadding(chosen ? 8 : 2, chosen ? 8 : 2, chosen ? 8 : 2, chosen ? 8 : 2);
			image.setBackgroundColor(chosen ? Color.rgb(0x2e, 0xb8, 0x5c) : Color.BLACK);
			image.setAlpha(chosen ? 0.6f : 1f);
			return image;
		}
	}
}
