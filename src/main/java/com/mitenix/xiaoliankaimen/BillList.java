/*
 * Shows a unit's bills split into an unpaid page and a paid page in a two-page ViewPager, with two
 * text tabs above it. initData loads the stored profile photo and fetches all bills for the saved
 * UNITID. OnResponse sorts them by BILLSTATE into nlist and plist, sums their totals and rebuilds
 * the pager adapter, whose fragments receive those lists. The type field records the selected page
 * so a reload restores it. It stays in sync through tab clicks, page swipes and the
 * wjfmethod/yjfmethod styling helpers.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.ImageLoadUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.fragment.BillListFragment;
import com.mitenix.xiaoliankaimen.fragment.BillListFragment2;
import com.mitenix.xiaoliankaimen.view.CircleImageView;
import com.mitenix.xiaoliankaimen.vo.RsPayment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BillList extends BaseActivity implements View.OnClickListener, HttpListener {

	private SwipeRefreshLayout main_srl_view;
	private TextView title, tv_count, tv_price;
	private ViewPager pager;
	private TextView tx_wjf, tx_yjf;
	private CircleImageView me_image;
	/**
	 * 1 means the unpaid page (index 0), 2 means the paid page (index 1).
	 */
	private int type = 1;
	/**
	 * Handle returned by initImageLoad and handed back to loadImage. onCreate sets it before
	 * initData for that reason.
	 */
	private Object[] imageLoadObj;

	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_laout);
		initView();
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		initData();
	}

	private void initData() {
		String photo = PrefrenceUtils.getStringUser("photo", this);
		// A stored photo value of "0" means there is no photo, so nothing is loaded.
		if (!photo.equals("0")) {
			ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + photo, me_image);
		}
		String unitId = PrefrenceUtils.getStringUser("UNITID", this);
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getMyBill.do?" + "UNITID" + "=" + unitId,
				unitId + "", new OkHttpUtil.HttpCallBack() {
					@Override
					public void onSusscess(String data) {

						OnResponse(data, 1);
					}
				});
	}

	private void initView() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tx_wjf = (TextView) findViewById(R.id.tx_wjf);
		tx_yjf = (TextView) findViewById(R.id.tx_yjf);
		title = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.pager);
		me_image = (CircleImageView) findViewById(R.id.me_image);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		findViewById(R.id.regis_back).setOnClickListener(this);

		tx_wjf.setOnClickListener(this);
		tx_yjf.setOnClickListener(this);

		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		// 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法

		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 此方法执行下拉刷新的具体业务逻辑。。。
				// 2s后取消正在刷新的状态
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!BillList.this.isDestroyed()) {
							main_srl_view.setRefreshing(false);
							// 请求服务器重新获取数据
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置下拉刷新的按钮的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);

		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

		// Swiping updates type and the tab styling the same way a tab click does. Calling
		// setCurrentItem on the already-selected page inside the helpers only restyles the tabs.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					type = 1;
					wjfmethod();
					break;
				case 1: // yjf
					type = 2;
					yjfmethod();
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Selects page 0 and styles tx_wjf as the active left tab (white on blue), with tx_yjf
	 * inactive; yjfmethod is the mirror image for page 1.
	 */
	public void wjfmethod() {
		pager.setCurrentItem(0);
		tx_wjf.setTextColor(getResources().getColor(R.color.white));
		tx_wjf.setBackgroundResource(R.drawable.blue_l_background);
		tx_yjf.setTextColor(getResources().getColor(R.color.gray));
		tx_yjf.setBackgroundResource(R.drawable.white_r_background);
	}

	public void yjfmethod() {
		pager.setCurrentItem(1);
		tx_yjf.setTextColor(getResources().getColor(R.color.white));
		tx_yjf.setBackgroundResource(R.drawable.blue_r_background);
		tx_wjf.setTextColor(getResources().getColor(R.color.gray));
		tx_wjf.setBackgroundResource(R.drawable.white_l_background);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// 未交费
		case R.id.tx_wjf:
			type = 1;
			wjfmethod();
			break;
		case R.id.tx_yjf:
			type = 2;
			yjfmethod();
			break;
		}
	}

	RsPayment rsPropertypaymentListResultVO;

	@Override
	public void OnResponse(String respStr, int requestCode) {
		if (respStr != null) {
			rsPropertypaymentListResultVO = DataPaser.json2Bean(respStr, RsPayment.class);
			if (rsPropertypaymentListResultVO != null) {
				if ("101".equals(rsPropertypaymentListResultVO.getCode())) {
					if (rsPropertypaymentListResultVO.getData().size() == 0) {
						ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
						return;
					}
					nlist = new ArrayList<RsPayment.Payment>();
					plist = new ArrayList<RsPayment.Payment>();
					double BILLTOTAL = 0;
					for (RsPayment.Payment payment : rsPropertypaymentListResultVO.getData()) {
						BILLTOTAL += payment.getBILLTOTAL();
						// States other than "N" and "P" still count toward the total and the
						// count, but appear on neither page.
						switch (payment.getBILLSTATE()) {
						case "N": // 未交费
							nlist.add(payment);
							break;
						case "P": // 已交费
							plist.add(payment);
							break;
						}
					}
					// A new adapter on each response makes the pager build fresh fragments from
					// the new lists instead of keeping the old ones.
					BillPagerAdapter adapter = new BillPagerAdapter(getSupportFragmentManager());
					pager.setAdapter(adapter);
					// Restores the page the user had selected before the reload, using type.
					if (type == 1) {
						pager.setCurrentItem(0);
						wjfmethod();
					} else {
						pager.setCurrentItem(1);
						yjfmethod();
					}
					tv_count.setText(rsPropertypaymentListResultVO.getData().size() + "");
					// The sum is shown with exactly two decimals plus the yuan sign.
					tv_price.setText(String.format("%.2f", BILLTOTAL) + "元");
				} else {
					DisplayToast("沒有账单信息");
				}
			}
		}
	}

	/**
	 * Both stay null until the first successful response. getItem can only run after OnResponse
	 * has assigned them and set the adapter.
	 */
	List<RsPayment.Payment> nlist = null;
	List<RsPayment.Payment> plist = null;

	/**
	 * The array's length of 2 fixes the page count. The modulo in getPageTitle keeps any position
	 * inside the array.
	 */
	private static final String[] CONTENT = new String[] { "未缴账单", "已缴账单" };

	class BillPagerAdapter extends FragmentStatePagerAdapter {
		public BillPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets the unpaid list and 1 the paid list. The null return is unreachable
			// because getCount is 2.
			switch (position) {
			case 0:
				return BillListFragment.newInstance(nlist);
			case 1:
				return BillListFragment2.newInstance(plist);
			}
			return null;
		}
	}

}
