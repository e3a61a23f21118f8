/*
 * Shows the signed-in user's wallet: the balance is fetched from the server by user id and a
 * points total is read from stored preferences. onCreate binds the views and click handlers, shows
 * the stored total, then requests the balance; onResume requests it again whenever the static
 * isRefresh flag is set, so other screens can ask for a fresh balance. The reply is parsed into
 * the nested Wallet model and formatted into tvVal. The rows open the record, points and recharge
 * screens, and two rows only show a not-yet-available toast.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

public class WalletActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private RelativeLayout relconsumerecord;
	private RelativeLayout relrecord;
	private TextView tvVal;
	private ImageView ivback;
	private RelativeLayout relMoneyRed;
	private RelativeLayout relCoupon;
	private RelativeLayout relRecharge;
	private RelativeLayout rlPtn;
	private TextView tvPtn;
	private String userPtn;
	/**
	 * Static and shared across instances; while it is true, every onResume issues another balance
	 * request, including the first one right after onCreate.
	 */
	public static boolean isRefresh;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initView();
		initEvent();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			initData();
		}
	}

	private void initData() {
		// The user id is both appended as the USERID query parameter and passed as getJson's
		// second argument; the reply goes to OnResponse with type 1.
		String userId = PrefrenceUtils.getStringUser_("userId", this);
		okHttpUtil.getJson("http://203.0.113.1:8080/ylcloud/appcity/getMyWallet.do?USERID=" + userId, userId,
				new OkHttpUtil.HttpCallBack() {

					@Override
					public void onSusscess(String result) {
						OnResponse(result, 1);
					}
				});
	}

	private void initView() {
		relRecharge = (RelativeLayout) findViewById(R.id.rel_recharge);
		relconsumerecord = (RelativeLayout) findViewById(R.id.rel_consume_record);
		relrecord = (RelativeLayout) findViewById(R.id.rel_record);
		tvVal = (TextView) findViewById(R.id.tv_val);
		ivback = (ImageView) findViewById(R.id.iv_back);
		relMoneyRed = (RelativeLayout) findViewById(R.id.rel_money_red);
		relCoupon = (RelativeLayout) findViewById(R.id.rel_coupon);
		rlPtn = (RelativeLayout) findViewById(R.id.rl_ptn);
		tvPtn = (TextView) findViewById(R.id.tv_ptn);
		relconsumerecord.setOnClickListener(this);
		relrecord.setOnClickListener(this);
		ivback.setOnClickListener(this);
		relMoneyRed.setOnClickListener(this);
		relCoupon.setOnClickListener(this);
		rlPtn.setOnClickListener(this);
		relRecharge.setOnClickListener(this);

		// The list icon opens a popup whose only handled item, pay_record, opens
		// PayRecordActivity; returning false leaves the click unconsumed.
		findViewById(R.id.iv_list).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupMenu popupMenu=new PopupMenu(WalletActivity.this,v);
				popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
				popupMenu.show();
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					
					@Override
					public boolean onMenuItemClick(MenuItem intem) {
						switch (intem.getItemId()) {
						case R.id.pay_record:
							startActivity(new Intent(WalletActivity.this, PayRecordActivity.class));
							break;
						}
						return false;
					}
				});
			}
		});

	}

	private void initEvent() {
		// The stored value is shown as-is, without the two-decimal formatting applied to the
		// balance.
		userPtn = PrefrenceUtils.getStringUser("PTNADDUP", this);
		tvPtn.setText(userPtn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_consume_record:// 消费收支记录
			startActivity(new Intent(WalletActivity.this, ConsumeRecordActivity.class));
			break;
		case R.id.rel_record:// 开门消费记录
			startActivity(new Intent(WalletActivity.this, RecordActivity.class));
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.rel_money_red:// 此功能暂未开放
			ToastUtil.showMessage(WalletActivity.this, "此功能暂未开放");
			break;
		case R.id.rel_coupon:
			ToastUtil.showMessage(WalletActivity.this, "此功能暂未开放");
			break;
		// Both ids share one case, so either view opens PtnActivity through openActivity.
		case R.id.rl_ptn:
		case R.id.tv_ptn:
			openActivity(PtnActivity.class);
			break;
		case R.id.rel_recharge:
			startActivity(new Intent(WalletActivity.this, RechargeActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			Log.e("1234", json);
			Wallet wl = DataPaser.json2Bean(json, Wallet.class);
			// Only code "101" updates the view; other codes and unparsed replies leave the old
			// value. The balance gets two decimals, e.g. 12.5 becomes "12.50", and a missing map
			// shows "0".
			if (wl != null && wl.getCode().equals("101")) {
				tvVal.setText(wl.getMap() != null ? String.format("%.2f", wl.getMap().getBALANCE()) : "0");
			}
		}
	}

	/**
	 * Reply model: BaseModel's code plus a map carrying the user id and balance.
	 */
	class Wallet extends BaseModel {

		private MapBean map;

		public void setMap(MapBean map) {
			this.map = map;
		}

		public MapBean getMap() {
			return map;
		}

		public class MapBean {

			private int USERID;
			private double BALANCE;

			public void setUSERID(int USERID) {
				this.USERID = USERID;
			}

			public void setBALANCE(double BALANCE) {
				this.BALANCE = BALANCE;
			}

			public int getUSERID() {
				return USERID;
			}

			public double getBALANCE() {
				return BALANCE;
			}

		}
	}

}
