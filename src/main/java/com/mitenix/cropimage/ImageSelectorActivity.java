/*
 * Shows the device's images in a three-column grid, optionally led by a camera cell, and returns
 * the chosen paths under ImageSelector.EXTRA_RESULT. Single select returns on the first tap, while
 * multi-select toggles paths in selected until the submit button is pressed. Every exit path,
 * whether a tap, submit or camera photo, goes through done(), which crops when configured, fills
 * the caller's thumbnail container and finishes. The config is read once from ImageSelector's
 * static field, and the activity closes at once if that field is empty.
 */
package com.mitenix.cropimage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.xiaoliankaimen.R;

/**
 * 选图界面：设备媒体库的图片（首格为拍照），单选或多选（上限 maxSize），按需裁剪，
 * 结果 "select_result" 返回，并把缩略图放进配置的容器
 */
public class ImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for this activity's own capture intent, separate from the caller's requestCode.
	 */
	private static final int REQUEST_CAMERA = 100;
	private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

	private ImageConfig config;
	/**
	 * Media paths, newest first; grid position p maps to images[p - 1] while the camera cell takes
	 * position 0.
	 */
	private final List<String> images = new ArrayList<>();
	/**
	 * The multi-select working set, seeded from config.pathList; camera photos are appended to it
	 * and it is returned as a whole.
	 */
	private final ArrayList<String> selected = new ArrayList<>();
	private TextView submit;
	/**
	 * Assigned by camera() before the capture starts and checked in onActivityResult.
	 */
	private File cameraFile;
	/**
	 * Cell side, one third of the screen width: 1080 px gives 360 px cells and a 90 px check mark.
	 */
	private int size;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// The camera cell adds one position before the media images.
			return images.size() + (config.showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A fresh cell is built for every call and the recycled view is ignored, so each
			// refresh reloads images through the loader.
			FrameLayout cell = new FrameLayout(ImageSelectorActivity.this);
			ImageView image = new ImageView(ImageSelectorActivity.this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new FrameLayout.LayoutParams(size, size));
			if (config.showCamera && position == 0) {
				image.setScaleType(ImageView.ScaleType.CENTER);
				image.setImageResource(android.R.drawable.ic_menu_camera);
				return cell;
			}
			String path = images.get(position - (config.showCamera ? 1 : 0));
			config.loader.displayImage(ImageSelectorActivity.this, path, image);
			if (config.mutiSelect) {
				ImageView check = new ImageView(ImageSelectorActivity.this);
				// The check icon reflects selected, so notifyDataSetChanged after a toggle redraws
				// every mark.
				check.setImageResource(selected.contains(path) ? R.drawable.checkbox_true : R.drawable.checkbox_false);
				cell.addView(check, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.RIGHT));
			}
			return cell;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The config only reaches this screen through the static field; when it is null, finishing
		// before setContentView avoids reading any config value.
		config = ImageSelector.config;
		if (config == null) {
			finish();
			return;
		}
		setContentView(R.layout.imageselector_activity);
		// setStatusBarColor exists from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(config.steepToolBarColor);
		}
		findViewById(R.id.ll_title).setBackgroundColor(config.titleBgColor);
		((TextView) findViewById(R.id.tv_title)).setTextColor(config.titleTextColor);
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submit = (TextView) findViewById(R.id.tv_submit);
		submit.setTextColor(config.titleSubmitTextColor);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.isEmpty()) {
					Toast.makeText(ImageSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
				} else {
					done(selected);
				}
			}
		});
		// Single select hides submit because a tap ends the screen at once.
		if (config.mutiSelect) {
			selected.addAll(config.pathList);
		} else {
			submit.setVisibility(View.GONE);
		}
		// Computed before the adapter is attached, since getView sizes its cells with it.
		size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = (GridView) findViewById(R.id.gv_images);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// Shows the counter at once, e.g. two preselected paths and the default limit give (2/9).
		updateSubmit();
		if (granted(READ)) {
			load();
		} else {
			// Read and camera are requested together; the callback ignores the request code and
			// checks read access alone.
			ActivityCompat.requestPermissions(this, new String[] { READ, Manifest.permission.CAMERA }, 1);
		}
	}

	private boolean granted(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (granted(READ)) {
			load();
		} else {
			Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
		}
	}

	/** 媒体库中的图片，新的在前 */
	private void load() {
		// Cleared first so that a second load does not list images twice.
		images.clear();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(0);
				// Skips rows with no path or whose file is gone, so every grid entry can be
				// decoded.
				if (path != null && new File(path).isFile()) {
					images.add(path);
				}
			}
			c.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void updateSubmit() {
		submit.setText("完成(" + selected.size() + "/" + config.maxSize + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (config.showCamera && position == 0) {
			camera();
			return;
		}
		// Shifts past the camera cell, e.g. tapping position 3 picks images[2].
		String path = images.get(position - (config.showCamera ? 1 : 0));
		if (!config.mutiSelect) {
			ArrayList<String> one = new ArrayList<>();
			one.add(path);
			done(one);
		} else if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= config.maxSize) {
			Toast.makeText(this, "最多选择" + config.maxSize + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateSubmit();
	}

	private void camera() {
		// Camera access is only checked here; it is requested together with read access in
		// onCreate.
		if (!granted(Manifest.permission.CAMERA)) {
			Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
			return;
		}
		// In multi-select the photo is appended to the selection, so a full selection blocks the
		// camera.
		if (config.mutiSelect && selected.size() >= config.maxSize) {
			Toast.makeText(this, "最多选择" + config.maxSize + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(getCacheDir(), config.filePath);
		dir.mkdirs();
		// The millisecond timestamp in the name keeps each shot in its own file.
		cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
		// Lets the camera app write through the content URI into cameraFile.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty capture leaves an empty file, which the length check rejects, so
		// the screen stays open.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null
				&& cameraFile.length() > 0) {
			// In multi-select the photo joins the current picks and everything is returned at
			// once; in single select only the photo is returned.
			ArrayList<String> list = config.mutiSelect ? selected : new ArrayList<String>();
			list.add(cameraFile.getPath());
			done(list);
		}
	}

	/** 按需裁剪，放缩略图，带结果返回 */
	private void done(ArrayList<String> paths) {
		ArrayList<String> result = new ArrayList<>();
		for (String path : paths) {
			// Paths that fail to crop are dropped: three picks with one unreadable return two.
			String out = config.crop ? crop(path) : path;
			if (out != null) {
				result.add(out);
			}
		}
		// If every path failed, the screen stays open and no result is set.
		if (result.isEmpty()) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (config.container != null && config.isPreview) {
			showThumbnails(result);
		}
		// The result holds the cropped copies when cropping is on, otherwise the original paths.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, result));
		finish();
	}

	/** 居中裁出 aspectX:aspectY 的区域，缩放为 outputX x outputY，存为 JPEG */
	private String crop(String path) {
		Bitmap src;
		// Decodes the whole image at full size; an open or read failure returns null like a failed
		// decode.
		try (FileInputStream in = new FileInputStream(path)) {
			src = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
		if (src == null) {
			return null;
		}
		int w = src.getWidth(), h = src.getHeight();
		// Compares aspect ratios by cross-multiplying: a 4000x3000 image with 1:1 keeps h and sets
		// w to 3000, then crops from x 500, y 0.
		if (w * config.aspectY > h * config.aspectX) {
			w = h * config.aspectX / config.aspectY;
		} else {
			h = w * config.aspectY / config.aspectX;
		}
		Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
		// Scales to the exact output size, so an output ratio that differs from aspectX:aspectY
		// stretches the image.
		Bitmap out = Bitmap.createScaledBitmap(part, config.outputX, config.outputY, true);
		// Saved in the cache root under a timestamped name, apart from the camera folder.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream os = new FileOutputStream(file)) {
			out.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} catch (Exception e) {
			return null;
		}
		return file.getPath();
	}

	/** 缩略图每行 rowImageCount 张；点一张重新选图 */
	private void showThumbnails(List<String> paths) {
		final LinearLayout container = config.container;
		// Kept in finals so the click listeners still point to this config after the screen has
		// finished.
		final ImageConfig cfg = config;
		container.removeAllViews();
		int row = Math.max(1, config.rowImageCount);
		// Subtracts 32 px per image for margins: a 1080 px screen with three per row gives (1080 -
		// 96) / 3 = 328 px thumbnails.
		int side = (getResources().getDisplayMetrics().widthPixels - 32 * row) / row;
		LinearLayout line = null;
		for (int i = 0; i < paths.size(); i++) {
			// Starts a new horizontal row every row images, e.g. images 0, 3 and 6 when row is 3.
			if (i % row == 0) {
				line = new LinearLayout(container.getContext());
				container.addView(line);
			}
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
			lp.setMargins(8, 8, 8, 8);
			line.addView(image, lp);
			// Loads with the container's context, which belongs to the calling screen rather than
			// this one.
			config.loader.displayImage(container.getContext(), paths.get(i), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reopens the picker for the container's activity with the same config, so the
					// result arrives there under config.requestCode.
					ImageSelector.open((Activity) container.getContext(), cfg);
				}
			});
		}
	}
}
