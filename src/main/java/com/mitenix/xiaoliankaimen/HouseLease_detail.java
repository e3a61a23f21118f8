/*
 * Shows one lease listing passed in as the "msg" extra: its title, a text block with price, area,
 * address, phone, time and remark, and an image loaded by Glide. The back button is the only click
 * target, so onClick just finishes.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenix.xiaoliankaimen.vo.RsHouseLease;

/**
 * 出租房屋详情（extra "msg"）
 */
public class HouseLease_detail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_lease_detail_layout);
		findViewById(R.id.regis_back).setOnClickListener(this);
		// Must be started with the "msg" extra, as HouseLeaseList does, because msg is used below
		// without a null check.
		RsHouseLease.HouseLease msg = (RsHouseLease.HouseLease) getIntent().getSerializableExtra("msg");
		((TextView) findViewById(R.id.tv_title)).setText(msg.getTITLE());
		((TextView) findViewById(R.id.tv_info)).setText("租金：" + msg.getPRICE() + "元/月\n面积：" + msg.getAREA()
				+ "㎡\n地址：" + msg.getADDRESS() + "\n电话：" + msg.getMOBILE() + "\n发布时间：" + msg.getCRETIME()
				+ "\n\n" + msg.getREMARK());
		// The image URL is the listing's IMAGE value appended to a fixed server path. centerCrop
		// fills the view and trims whatever overflows.
		Glide.with(this).load("http://203.0.113.10:8080/images/" + msg.getIMAGE()).centerCrop()
				.into((ImageView) findViewById(R.id.iv_image));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
