/*
 * Edits or creates one delivery address. When the launching intent carries an "address" extra, the
 * form is filled from it and saving posts an update keyed by its RID. Otherwise the form starts
 * empty apart from a remembered detail address, and saving posts a new record. PROVINCE, CITY,
 * DISTRICT and ISDEFAULT live in fields rather than views: the region comes through refreshCity
 * and the default flag through the switch listener, and save reads them with the text fields.
 * OnResponse closes this screen only when the server code is "101".
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.popuwindow.CitySelectWindow;
import com.mitenix.xiaoliankaimen.view.SwitchButton;
import com.mitenix.xiaoliankaimen.vo.AddressList;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener ,HttpListener{
	private static final String TAG = "AddressEditActivity";
	private EditText et_contact, et_consignee, et_details_address;
	private TextView et_region;
	private SwitchButton sb_set_default;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	/**
	 * Null in add mode; whether it is set is what switches initView, initData and save to edit
	 * behaviour.
	 */
	private AddressList address;
	/**
	 * ISDEFAULT holds "T" or "F" as sent to the server; the region parts start empty, so a new
	 * address saved without picking a region sends empty strings.
	 */
	private String ISDEFAULT = "F", PROVINCE = "", CITY = "", DISTRICT = "";
	BaseModel baseModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit_activity_layout);
		initView();
		initData();
	}

	protected void initView() {
		address = (AddressList) getIntent().getSerializableExtra("address");
		sb_set_default = (SwitchButton) this.findViewById(R.id.sb_set_default);
		findViewById(R.id.rel_region).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		et_consignee = (EditText) findViewById(R.id.et_consignee);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_region = (TextView) findViewById(R.id.et_region);
		et_details_address = (EditText) findViewById(R.id.et_details_address);
		sb_set_default.setOn(false);
		sb_set_default
				.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {

					@Override
					public void onSwitchStateChange(boolean isOn) {
						// Keeps ISDEFAULT in step with the switch, so save never has to read the
						// view.
						if (isOn) {
							ISDEFAULT = "T";
						} else {
							ISDEFAULT = "F";
						}
					}
				});
		if(address != null){
			et_contact.setText(address.getMOBILE());
			et_consignee.setText(address.getNAME());
			et_details_address.setText(address.getADDRESS());
			et_region.setText(address.getPROVINCE()+" "+address.getCITY()+" "+address.getDISTRICT());
			// Copies the stored region so that saving an edit without reopening the picker resends
			// the same values.
			PROVINCE = address.getPROVINCE(); CITY = address.getCITY(); DISTRICT = address.getDISTRICT();
			if("T".equals(address.getISDEFAULT())){
				// Set directly as well as through the switch, so the flag is right whether or not
				// setOn notifies the listener.
				ISDEFAULT = "T";
				sb_set_default.setOn(true);
			}else{
				sb_set_default.setOn(false);
			}
		}
	}

	protected void initData() {
		// Only a new address is prefilled, from the stored "HOUSING" value; an edit keeps what the
		// record had.
		if (address == null) {
			et_details_address.setText(PrefrenceUtils.getStringUser("HOUSING", AddressEditActivity.this));
		}
	}

	protected void save() {
		String address = et_details_address.getText().toString(), mobile = et_contact
				.getText().toString(), name = et_consignee.getText().toString();

		// Every space is removed, not just leading and trailing ones, so "138 0000 0000" is sent
		// as "13800000000" and a field of only spaces counts as empty.
		address = address.replace(" ", "");
		mobile = mobile.replace(" ", "");
		name = name.replace(" ", "");
		// Checks run in the order detail address, name, phone; the first empty one shows its toast
		// and returns with nothing sent.
		if (address.equals("")) {
			ToastUtil.showMessage(this, "详细地址不能为空");
			return;
		}
		if (name.equals("")) {
			ToastUtil.showMessage(this, "收货人姓名不能为空");
			return;
		}
		if (mobile.equals("")) {
			ToastUtil.showMessage(this, "联系电话不能为空");
			return;
		}
		String OPERID;
		OPERID = PrefrenceUtils.getStringUser("OPERID", this);
		final String number = mobile;
		String id = System.currentTimeMillis() + "";			
		Map<String, String> params = new HashMap<>();
		params.put("NAME", name);
		params.put("MOBILE", mobile);
		params.put("PROVINCE", PROVINCE);
		params.put("CITY", CITY);
		params.put("DISTRICT", DISTRICT);
		params.put("ISDEFAULT", ISDEFAULT);
		params.put("ADDRESS", address);
		params.put("OPERID", OPERID);
		params.put("USERID", PrefrenceUtils.getStringUser("userId", this));
		String url = "http://203.0.113.10:8080/ylcloud/appOto/addRecevieAdrr.do";
		// Edit mode adds the record's RID and uses the update endpoint, passing OPERID as the
		// third postMap argument where the add branch passes the phone number.
		if(this.address != null){
			params.put("RID", this.address.getRID()+"");
			url = "http://203.0.113.10:8080/ylcloud/appOto/updateRecevieAdrr.do";
			okHttpUtil.postMap(url, params,OPERID+"",new OkHttpUtil.HttpCallBack() {				
				@Override
				public void onSusscess(String response) {
					// Both branches report with type 1, which OnResponse does not distinguish.
					OnResponse(response, 1);
				}
			});
		}else{
			okHttpUtil.postMap(url, params,number,new OkHttpUtil.HttpCallBack() {				
				@Override
				public void onSusscess(String response) {
					OnResponse(response, 1);
				}
			});
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String number = "";
		// 联系人选择返回
		if (requestCode == 1 && data != null) {
			Uri uri = data.getData();
			String name = "";
			ContentResolver resolver = getContentResolver();
			// 查询数据
			Cursor cursor = resolver.query(uri, null, null, null,
					null);
			// The name is overwritten for every row of the picked URI, so the last row wins.
			while (cursor.moveToNext()) {
				// 获得用户名
				name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				// 获取id
				String contactId = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				// 查询这条id对应的所有数据 --> 电话号码
				Cursor phones = resolver
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
								null,
								null);
				// Phones are looked up where CONTACT_ID equals the row's _ID value; each match
				// overwrites number, so only the last one is kept.
				while (phones.moveToNext()) {
					// 得到了电话号码就可以了
					number = phones
							.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				// Each inner cursor is closed before the next outer row runs its own query.
				phones.close();
			}
			cursor.close();
			// 显示手机号和名称
			if (!"".equals(name)) {
				et_consignee.setText(name);
			} else {
				et_consignee.setText("");
			}
			// If nothing was found the field is cleared rather than keeping what was typed; a
			// found number has its spaces stripped, as save does.
			if (!"".equals(number)) {
				et_contact.setText(number.replace(" ", ""));
			} else {
				et_contact.setText("");
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_save:
			save();
			break;
		case R.id.rel_region:
			new CitySelectWindow(AddressEditActivity.this, v);
			break;

		default:
			break;
		}

	}

	/**
	 * Stores the three region parts that save sends and shows them joined by spaces, the same
	 * format initView uses for an existing record.
	 */
	public void refreshCity(String province, String city, String district) {
		PROVINCE = province;
		CITY = city;
		DISTRICT = district;
		et_region.setText(province + " " + city + " " + district);
	}

	@Override
	public void OnResponse(String result, int type) {
		if (result != null) {
			baseModel = DataPaser.json2Bean(result, BaseModel.class);
			if (baseModel != null) {
				String code = baseModel.getCode();
				// On "101" the confirm-order screen registered with MyActivityManager is closed
				// along with this one. The server message is shown either way. A null reply, or
				// one that fails to parse, shows nothing and keeps the form open.
				if ("101".equals(code)) {
					MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
					finish();
					ToastUtil.showMessage(AddressEditActivity.this,
							baseModel.getMsg());
				} else {
					ToastUtil.showMessage(AddressEditActivity.this,
							baseModel.getMsg());
				}

			}
		}
	}

}
