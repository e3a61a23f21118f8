/*
 * Form for issuing a guest pass. The user enters a phone number, typed or picked from contacts,
 * and a validity in hours, chooses one-time or unlimited use, and submits. Submission checks the
 * number with isMatchered and the hours against 24. It then posts the fields plus the community,
 * block, unit and user ids from preferences. OnResponse closes the screen on code "101" and toasts
 * the server message in both cases. onCheckedChanged keeps the two checkboxes mutually exclusive,
 * and onActivityResult fills the number field from the picked contact.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuestPassAddActivity extends BaseActivity implements View.OnClickListener,HttpListener,
		CompoundButton.OnCheckedChangeListener{

	/**
	 * 手机号码
	 */
	public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";


	BaseModel guestPass;
	private ImageView ivContact;
	private GuestPassAddActivity mContext;
	private EditText et_number;
	private EditText et_time;
	/**
	 * Set at submit time from the checkboxes: "F" for one-time, "T" for unlimited.
	 */
	private String PASSTYPE;
	private CheckBox ckInfinite;
	private CheckBox ckOne;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guest_pass_add_layout);
		mContext=this;
		initView();
	}

	private void initView() {
		et_number = (EditText) findViewById(R.id.et_number);
		et_time = (EditText) findViewById(R.id.et_time);
		findViewById(R.id.tv_sumbut).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		ivContact = (ImageView) findViewById(R.id.iv_contact);
		ckInfinite = (CheckBox) findViewById(R.id.ck_infinite);
		ckOne = (CheckBox) findViewById(R.id.ck_one);
		ivContact.setOnClickListener(this);
		ckInfinite.setOnClickListener(this);
		ckOne.setOnClickListener(this);
		ckOne.setOnCheckedChangeListener(this);
		ckInfinite.setOnCheckedChangeListener(this);
		// Runs after the listeners are attached, so onCheckedChanged fires and ckInfinite starts
		// unchecked.
		ckOne.setChecked(true);//默认选中一次
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.iv_contact:
				// Request code 1 ties this pick to the branch in onActivityResult, and the
				// phone_v2 type asks the picker for phone entries.
				Intent intent = new Intent(Intent.ACTION_PICK,
						Uri.parse("content://contacts"));
				intent.setType("vnd.android.cursor.dir/phone_v2");
				startActivityForResult(intent, 1);
				break;
			case R.id.tv_sumbut:
				String number = et_number.getText().toString().trim();
				String time = et_time.getText().toString().trim();
				// The number check comes first, so an empty number is rejected here and never
				// reaches the completeness test below.
				if (!isMatchered(number)) {
					Toast.makeText(mContext,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
					return;
				}
				if (number.equals("")||time.equals("")){
					ToastUtil.showMessage(mContext,"请输入完整信息");
				}else{
					// Hours above 24 stop submission; for example "24" passes and "25" is refused.
					if (Integer.parseInt(time)>24){
						Toast.makeText(this,"有效时间不能大于24小时",Toast.LENGTH_LONG).show();
						return;
					}

					// ckOne takes priority if both are checked, and "F" is also the fallback when
					// neither is.
					if (ckOne.isChecked()){
						PASSTYPE = "F";
					}else if(ckInfinite.isChecked()){
						PASSTYPE = "T";
					}else {
						PASSTYPE = "F";
					}

					String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
					Map<String, String> tags = new HashMap<>();
					tags.put("PHONE",number);
					tags.put("HOUR",time);
					tags.put("UNITID", PrefrenceUtils.getStringUser("UNITID", mContext));
					tags.put("BLOCKID", PrefrenceUtils.getStringUser("BLOCKID", mContext));
					tags.put("USERID", PrefrenceUtils.getStringUser("userId", mContext));
					tags.put("COMMUNITYID", COMMUNITYID);
					tags.put("PASSTYPE", PASSTYPE);

					// COMMUNITYID is also passed as the second postMap argument.
					okHttpUtil.postMap("http://203.0.113.10:8080/ylcloud/appcity/reduceGuestPassword.do",tags,""+COMMUNITYID, new OkHttpUtil.HttpCallBack() {
						@Override
						public void onSusscess(String result) {
							OnResponse(result,1);
						}
					});
				}
				break;
		}
	}

	@Override
	public void OnResponse(String jsonInfo,int requestCode) {
		if (jsonInfo!=null){
			guestPass = DataPaser.json2Bean(jsonInfo,BaseModel.class);
			if (guestPass!=null){
				if ("101".equals(guestPass.getCode())){
					// On success the screen closes and the server message is shown; on failure the
					// form stays open with the message.
					finish();
					ToastUtil.showMessage(mContext,guestPass.getMsg());
				}else {
					ToastUtil.showMessage(mContext,guestPass.getMsg());

				}
			}
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other, and unchecking one checks the other, so after each
		// change exactly one is checked. The nested setChecked call re-enters this method once,
		// then finds the first box already in the wanted state and stops.
		switch (buttonView.getId()){
			case R.id.ck_infinite:
				if (ckInfinite.isChecked()){
					ckOne.setChecked(false);
				}
				if (!ckInfinite.isChecked()){
					ckOne.setChecked(true);
				}
				break;
			case R.id.ck_one:
				if (ckOne.isChecked()){
					ckInfinite.setChecked(false);
				}
				if (!ckOne.isChecked()){
					ckInfinite.setChecked(true);
				}
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Queries only the NUMBER column of the picked row and closes the cursor before
				// writing to the field.
				Uri uri = data.getData();
				String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
				Cursor cursor = getContentResolver().query(uri, projection, null,
						null, null);

				cursor.moveToFirst();
				int numberColumnIndex = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				String number = cursor.getString(numberColumnIndex);
				cursor.close();
				// Strips non-digits, then drops a leading 86 before an 11-digit number starting
				// with 1: "+86 138-1234-5678" becomes "8613812345678", then "13812345678".
				et_number.setText(number.replaceAll("[^0-9]", "").replaceFirst("^86(1\\d{10})$", "$1"));
			} else {
				Toast.makeText(mContext,"获取联系人信息失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 手机号验证
	 *
	 * @return 验证通过返回true
	 */
	public static boolean isMatchered(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}else {
			// Accepts exactly 11 digits: a 1, then a digit from 2 to 9, then nine more;
			// "13812345678" matches, while "11812345678" and any 10-digit string fail.
			Pattern p = Pattern.compile("[1][23456789]\\d{9}");
			Matcher m = p.matcher(str);
			return m.matches();
		}
	}
}
