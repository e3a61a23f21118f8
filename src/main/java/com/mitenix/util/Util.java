/*
 * Static UI and device helpers shared by the activities: one tracked progress dialog, a two-button
 * confirm dialog that reports the choice through OnDialogClickListener, dp-to-pixel conversion,
 * adding the app as a phone contact, and logout by clearing the "user" preferences file. The
 * progress dialog lives in one static field, so showLoadDialog closes the previous dialog before
 * opening a new one, and dismissLoadDialog drops the reference.
 */
package com.mitenix.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 常用工具方法
 */
public class Util {

	/** 推送来的开门地址 */
	public static String dooraddress = "";

	/**
	 * Set by showLoadDialog and cleared by dismissLoadDialog, so at most one loading dialog is
	 * tracked.
	 */
	private static ProgressDialog loadDialog;

	/**
	 * 弹框按钮回调
	 */
	public interface OnDialogClickListener {
		void onPriformClock();

		void onCancleClock();
	}

	/**
	 * 有内容（不为 null、不为空白）时返回 true
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static void showLoadDialog(Context context, String msg) {
		// Closes any dialog still tracked, so a second call replaces the first dialog instead of
		// leaving it on screen.
		dismissLoadDialog();
		loadDialog = new ProgressDialog(context);
		loadDialog.setMessage(msg);
		// Touches outside the dialog don't close it; it stays until dismissLoadDialog or cancel.
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.show();
	}

	public static void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts fresh.
		loadDialog = null;
	}

	public static void showAlertDialog(Context context, String title, String message,
			final OnDialogClickListener listener) {
		// Each button dismisses the dialog first and then calls the listener. The listener must
		// not be null, because both clicks call it without a check.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onPriformClock();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onCancleClock();
					}
				}).show();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before the int cast to round to the nearest pixel. For example, 10dp at density
		// 1.5 gives 15 + 0.5 = 15.5, which becomes 15; 3dp at density 2.75 gives 8.25 + 0.5 =
		// 8.75, which becomes 8.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 把号码以应用名存入通讯录（已有该号码时不再添加）
	 */
	public static void insertConstacts(Context context, String phone) {
		ContentResolver resolver = context.getContentResolver();
		// Matches the stored number exactly through "=?", so the same number written in another
		// format finds no row and is added again.
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[] { phone }, null);
		// If the query returns null, the duplicate check is skipped and the contact is inserted
		// anyway.
		if (cursor != null) {
			boolean exists = cursor.getCount() > 0;
			cursor.close();
			if (exists) {
				return;
			}
		}
		// The contact's name is the app's label.
		String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

		ContentValues values = new ContentValues();
		// An empty raw contact row is inserted first to get an id. Both data rows below are tied
		// to it through RAW_CONTACT_ID.
		Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);

		// values is reused, so it is cleared before each data row to keep the previous row's
		// fields out.
		values.clear();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);

		values.clear();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
		// The number is saved as a work phone.
		values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	/**
	 * 退出登录：清除保存的用户信息（state 回到 "0"）
	 */
	public static void exit(Context context) {
		// Removes every key in the "user" file, so getStringUser then returns its "0" fallback for
		// each field, userId included.
		context.getSharedPreferences(PrefrenceUtils.USER, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
