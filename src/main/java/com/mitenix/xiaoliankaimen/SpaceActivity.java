/*
 * Shows a user's space page. The header image and user name arrive as intent extras from the
 * screen that opens it. The image is loaded through Glide into a round image view, and the title
 * is built from the user name.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenix.xiaoliankaimen.view.CircleImageView;

public class SpaceActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	private TextView tvTitle;
	private String headImgUrl;
	private String userName;
	private CircleImageView civHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		civHead = (CircleImageView) findViewById(R.id.civ_space_head);
		ivBack.setOnClickListener(this);
	}

	private void initData() {
		// The "photo" extra is a file name or path relative to the server's images folder, not a
		// full URL.
		Intent intent = getIntent();
		headImgUrl = intent.getStringExtra("photo");
		userName = intent.getStringExtra("USERNAME");
		// When the image cannot be loaded, Glide shows the bundled head drawable instead.
		Glide.with(this).load("http://203.0.113.10:8080/images/" + headImgUrl).error(R.drawable.head).into(civHead);
		// The title is the user name followed by a fixed suffix.
		tvTitle.setText(userName+"的空间");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
