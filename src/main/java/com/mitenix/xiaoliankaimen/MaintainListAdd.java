/*
 * Collects a repair report's title, content and up to four images, and posts them as one multipart
 * form. Tapping the add image opens ImageSelector with request code 1, and onActivityResult
 * replaces the stored path list with the user's picks. Submitting first checks that title and
 * content are not blank. sendProt then builds the form on a background thread, sends it with
 * OkHttp and handles the reply on the UI thread. A parsed reply code of "101" closes the screen;
 * any other parsed code only shows the server's message.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.cropimage.ImageConfig;
import com.mitenix.cropimage.ImageSelector;
import com.mitenix.util.DataPaser;
import com.mitenix.util.GlideLoader;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提交报修信息（标题、内容和图片）
 * 
 */
public class MaintainListAdd extends BaseActivity implements
		View.OnClickListener, HttpListener {

	private EditText et_title;

	private EditText et_content;
	private EditText etPhone;
	private ImageConfig imageConfig;
	private ImageView ivAdd;
	private LinearLayout llContainer;
	private TextView number_tx;
	private EditText etUserName;

	/**
	 * The same object as this, used where an inner class needs the activity as a Context.
	 */
	private MaintainListAdd mContext;

	/**
	 * Selected image file paths. The list is replaced whole on each selection result and handed
	 * back to the selector so that earlier picks stay checked.
	 */
	private ArrayList<String> path = new ArrayList<>();
	/**
	 * Used in this class only for getKey when signing the request.
	 */
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain_add_layout);
		mContext = this;

		initView();
	}

	private void initView() {

		et_title = ((EditText) findViewById(R.id.et_title));
		et_content = ((EditText) findViewById(R.id.et_content));
		etUserName = (EditText) findViewById(R.id.et_username);
		findViewById(R.id.lv_sumbut).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		this.number_tx = ((TextView) findViewById(R.id.number_tx));
		this.et_content.addTextChangedListener(this.mTextWatcher);
		ivAdd = ((ImageView) findViewById(R.id.iv_add));
		etPhone = ((EditText) findViewById(R.id.et_phone));
		ivAdd.setOnClickListener(this);
		llContainer = ((LinearLayout) findViewById(R.id.llContainer));

		// Phone and name start from stored user values; sendProt does not send either field.
		etPhone.setText(PrefrenceUtils.getStringUser_("MOBILE", this));
		etUserName.setText(PrefrenceUtils.getStringUser("REALNAME", this));
	}

	/**
	 * Keeps number_tx showing the content's current length and trims input once the text passes
	 * 200 characters.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			this.editStart = et_content.getSelectionStart();
			this.editEnd = et_content.getSelectionEnd();
			// temp is the text captured in beforeTextChanged, so this checks the length before the
			// current edit. When it is over 200, the character just before the cursor is deleted
			// and the cursor is put back at the saved start position.
			if (temp.length() > 200) {
				DisplayToast("你输入的字数已经超过了限制！");
				s.delete(-1 + this.editStart, this.editEnd);
				int i = this.editStart;
				et_content.setText(s);
				et_content.setSelection(i);
			}
		}

		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
			this.temp = s;
		}

		private int editEnd;
		private int editStart;
		private CharSequence temp;

		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
			number_tx.setText(String.valueOf(s.length()));

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for the selector's request code 1 with RESULT_OK is handled. The thumbnail
		// container set through setContainer then takes the place of the add button.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ivAdd.setVisibility(View.GONE);
			llContainer.setVisibility(View.VISIBLE);
			List<String> paths = data
					.getStringArrayListExtra("select_result");
			// clear followed by addAll replaces the earlier picks instead of appending, so each
			// new selection of up to four images is the whole set.
			this.path.clear();
			this.path.addAll(paths);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.lv_sumbut:
			String title = et_title.getText().toString().trim();
			String content = et_content.getText().toString().trim();
			// The values are trimmed only for this check; sendProt reads the fields again without
			// trimming.
			if (title.equals("") || content.equals("")) {

				Toast.makeText(mContext, "请输入完整信息", Toast.LENGTH_SHORT).show();

			} else {

				sendProt();
			}
			break;
		case R.id.iv_add:
			// The config is rebuilt on each tap so that pathList carries the current selection.
			imageConfig = new ImageConfig.Builder(new GlideLoader())
			// 设置状态栏颜色
					.steepToolBarColor(getResources().getColor(R.color.theme_color))
					// 设置标题栏背景颜色
					.titleBgColor(getResources().getColor(R.color.theme_color))
					// 设置完成按钮的文字颜色
					.titleSubmitTextColor(getResources().getColor(R.color.white))
					// 设置标题文字颜色
					.titleTextColor(getResources().getColor(R.color.white))
					// 多选
					.mutiSelect()
					// 设置最多选择数为4
					.mutiSelectMaxSize(4)
					// 是否显示缩略图，和缩略图的父容器设置在一起
					.setContainer(llContainer, 4, true)
					// 设置之前已选中的图片路径
					.pathList(path)
					// 拍摄图片的缓存路径
					.filePath("/temp")
					// 是否显示拍摄
					.showCamera().requestCode(1)
					.build();
			ImageSelector.open(MaintainListAdd.this, imageConfig);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void sendProt() {
		// Both callbacks below dismiss this dialog, whether the request failed or returned a
		// success or error status.
		Util.showLoadDialog(MaintainListAdd.this, "请求中,请稍候...");

		new Thread() {
			public void run() {

				OkHttpClient client = OkHttpUtil.getClient().newBuilder()
						.connectTimeout(1500, TimeUnit.SECONDS)
						.writeTimeout(2000, TimeUnit.SECONDS)
						.readTimeout(2000, TimeUnit.SECONDS).build();

				// Adds one "file" part per selected path, in selection order. With no images, the
				// form carries only the text fields.
				MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
						.setType(MultipartBody.FORM);
				for (int i = 0; i < path.size(); i++) {
					File f = new File(path.get(i));
					RequestBody requestBody = RequestBody.create(
							MediaType.parse("image/jpg"), f);
					multiBuilder.addFormDataPart("file", f.getName(),
							requestBody);
				}

				String c_title = et_title.getText().toString();
				String c_content = et_content.getText().toString();

				String userId = PrefrenceUtils.getStringUser("userId",
						mContext);

				// The same millisecond time string is sent as TIMESTAMP and passed to getKey
				// together with the user id to build FKEY.
				String time = System.currentTimeMillis()
						+ "";

				multiBuilder.addFormDataPart("FKEY", okHttpUtil.getKey(""
						+ userId, time));
				multiBuilder.addFormDataPart("TIMESTAMP", time);
				multiBuilder.addFormDataPart("TROUBLETITLE", c_title);
				multiBuilder.addFormDataPart("REMARK", c_content);
				multiBuilder.addFormDataPart("UNITID",
						PrefrenceUtils.getStringUser("UNITID", mContext));
				multiBuilder.addFormDataPart("BLOCKID",
						PrefrenceUtils.getStringUser("BLOCKID", mContext));
				multiBuilder.addFormDataPart("USERID", userId);
				multiBuilder.addFormDataPart("COMMUNITYID",
						PrefrenceUtils.getStringUser("COMMUNITYID", mContext));
				MultipartBody requestBody = multiBuilder.build();

				Request request = new Request.Builder()
						.url("http://203.0.113.10:8080/cloud/appcity/addTrouble.do")
						.post(requestBody).build();
				// enqueue calls these callbacks off the UI thread, so every view and toast change
				// is posted back through runOnUiThread.
				client.newCall(request).enqueue(new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, final IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Util.dismissLoadDialog();
								Toast.makeText(MaintainListAdd.this,
										e.toString(), Toast.LENGTH_SHORT)
										.show();
							}
						});
					}

					@Override
					public void onResponse(Call call, final Response response)
							throws IOException {
						// The body is read on the callback thread because string() does I/O and a
						// body can be consumed only once. Only the text and the success flag are
						// passed to the UI thread.
						final String bodyStr = response.body().string();
						final boolean ok = response.isSuccessful();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ok) {
									Util.dismissLoadDialog();
									BaseModel b = DataPaser.json2Bean(bodyStr,
											BaseModel.class);
									// A body that does not parse into a BaseModel leaves the
									// screen open and shows no message.
									if (b != null) {
										if ("101".equals(b.getCode())) {
											finish();
											DisplayToast(b.getMsg());
										} else {
											DisplayToast(b.getMsg());
										}
									}
								} else {
									// A non-success HTTP status shows the raw response body in the
									// toast.
									Util.dismissLoadDialog();
									Toast.makeText(
											MaintainListAdd.this,
											"server error : "
													+ bodyStr,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
			}
		}.start();
	}

	@Override
	public void OnResponse(String result, int requestCode) {
		Util.dismissLoadDialog();
		if (result != null) {
			BaseModel b = DataPaser.json2Bean(result, BaseModel.class);
			if (b != null) {
				if ("101".equals(b.getCode())) {
					finish();
					DisplayToast(b.getMsg());
				} else {
					DisplayToast(b.getMsg());
				}
			}
		}
	}

}
