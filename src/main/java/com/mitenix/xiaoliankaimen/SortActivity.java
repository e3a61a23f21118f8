/*
 * Offers a grid of six neighbourhood service entries plus a back button. Two entries open other
 * screens: the house lease list and the neighbourhood activity. The other four entries only show a
 * fixed notice toast. The activity is the click listener for every view, and onClick dispatches on
 * view id.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitenix.xiaoliankaimen.dialog.ToastUtil;

public class SortActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llRental;
	private LinearLayout llSpeak;
	private LinearLayout llJiazhen;
	private LinearLayout llFish;
	private LinearLayout llJob;
	private LinearLayout llCarRent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort);
		initView();
	}

	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		llRental = (LinearLayout) findViewById(R.id.ll_rental);
		llSpeak = (LinearLayout) findViewById(R.id.ll_speak);
		llJiazhen = (LinearLayout) findViewById(R.id.ll_jiazhen);
		llFish = (LinearLayout) findViewById(R.id.ll_fish);
		llJob = (LinearLayout) findViewById(R.id.ll_job);
		llCarRent = (LinearLayout) findViewById(R.id.ll_car_rent);
		llRental.setOnClickListener(this);
		llSpeak.setOnClickListener(this);
		llJiazhen.setOnClickListener(this);
		llFish.setOnClickListener(this);
		llJob.setOnClickListener(this);
		llCarRent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// Only the rental and speak entries start new activities, and each gets a fresh explicit
		// Intent with no extras.
		case R.id.ll_rental:
			startActivity(new Intent(this, HouseLeaseList.class));
			break;
		case R.id.ll_speak:
			startActivity(new Intent(this, NeighborhoodActivity.class));
			break;
		// These four entries show the same notice toast and leave the user on this screen.
		case R.id.ll_jiazhen:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_fish:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_job:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		case R.id.ll_car_rent:
			ToastUtil.showMessage(this, "此功能暂未开放");
			break;
		default:
			break;
		}

	}

}
