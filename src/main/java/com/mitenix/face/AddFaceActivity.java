/*
 * Collects a name, an optional ID card number, a type and a face photo, then uploads them. The
 * photo comes from ImageSelector in single-select mode with a camera cell, under request code 1;
 * onActivityResult stores the returned path in photo and previews it. submit() validates the
 * fields, fills a form map from the stored user preferences and posts it with the photo through
 * OkHttpUtil. On server code 101 it raises FaceListActivity.isRefresh and closes.
 */
package com.mitenix.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.mitenix.cropimage.ImageConfig;
import com.mitenix.cropimage.ImageSelector;
import com.mitenix.util.DataPaser;
import com.mitenix.util.GlideLoader;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.BaseActivity;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加人脸：姓名、身份证号、类型和照片，上传后返回人脸列表刷新
 */
public class AddFaceActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName;
	private EditText etIdCard;
	private RadioGroup rgType;
	private ImageView ivPhoto;
	/**
	 * Path of the chosen picture; it stays null until the picker returns one.
	 */
	private String photo;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_face);
		etName = (EditText) findViewById(R.id.et_name);
		etIdCard = (EditText) findViewById(R.id.et_idcard);
		rgType = (RadioGroup) findViewById(R.id.rg_type);
		ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		ivPhoto.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.iv_photo:
				ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.theme_color))
						.titleBgColor(getResources().getColor(R.color.theme_color))
						.titleSubmitTextColor(getResources().getColor(R.color.white))
						.titleTextColor(getResources().getColor(R.color.white))
						.singleSelect()
						.showCamera()
						.requestCode(1)
						.build();
				ImageSelector.open(this, imageConfig);
				break;
			case R.id.tv_submit:
				submit();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Single select returns a one-element list, and cropping is not enabled, so this is
			// the picked image or the camera file.
			photo = data.getStringArrayListExtra("select_result").get(0);
			Glide.with(this).load(new File(photo)).centerCrop().into(ivPhoto);
		}
	}

	private void submit() {
		String name = etName.getText().toString().trim();
		String idCard = etIdCard.getText().toString().trim();
		if (name.equals("")) {
			ToastUtil.showMessage(this, "请输入姓名");
			return;
		}
		// The ID card number is optional, but a given one must be 17 digits followed by a digit, X
		// or x, 18 characters in all.
		if (!idCard.equals("") && !idCard.matches("\\d{17}[\\dXx]")) {
			ToastUtil.showMessage(this, "身份证号格式有误");
			return;
		}
		// The file is checked again because the picked image or cached camera file can disappear
		// before submitting.
		if (photo == null || !new File(photo).exists()) {
			ToastUtil.showMessage(this, "请选择人脸照片");
			return;
		}
		// The community ID is sent as a field and is also the key for the request's FKEY
		// signature.
		String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
		Map<String, String> map = new HashMap<>();
		map.put("COMMUNITYID", COMMUNITYID);
		map.put("BLOCKID", PrefrenceUtils.getStringUser_("BLOCKID", this));
		map.put("CELLID", PrefrenceUtils.getStringUser_("CELLID", this));
		map.put("UNITID", PrefrenceUtils.getStringUser_("UNITID", this));
		// Read from the lowercase userId preference but sent as USERID.
		map.put("USERID", PrefrenceUtils.getStringUser_("userId", this));
		map.put("NAME", name);
		map.put("IDCARD", idCard);
		// TYPE carries the visible label of the checked radio button.
		map.put("TYPE", ((RadioButton) findViewById(rgType.getCheckedRadioButtonId())).getText().toString());
		okHttpUtil.postMapByImage("http://203.0.113.10:8080/ylcloud/appcity/addFaceFile.do", map, COMMUNITYID, new File(photo),
				new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String result) {
						// OkHttpUtil's default onError passes null here, so transport failures,
						// unparsable bodies and HTTP errors all show the same network message.
						BaseModel model = result == null ? null : DataPaser.json2Bean(result, BaseModel.class);
						if (model == null) {
							ToastUtil.showMessage(AddFaceActivity.this, "网络异常");
						} else if ("101".equals(model.getCode())) {
							// A static flag that FaceListActivity reads to know it should reload.
							FaceListActivity.isRefresh = true;
							ToastUtil.showMessage(AddFaceActivity.this, "上传成功");
							finish();
						} else {
							ToastUtil.showMessage(AddFaceActivity.this, model.getMsg());
						}
					}
				});
	}
}
