/*
 * Offers a settings menu of smart-home screens. Each button either opens another activity or
 * closes this one. Some targets are started through openActivity and others through setClass, both
 * inherited from BaseActivity.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class SmartSetActivity extends BaseActivity implements View.OnClickListener{

	@Override

    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // This must come before setContentView; Android throws if a window feature is
            // requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.smart_set);
            initView();
    }

	private void initView() {
		findViewById(R.id.tongzhi).setOnClickListener(this);
		findViewById(R.id.weixiu).setOnClickListener(this);
		findViewById(R.id.tusu).setOnClickListener(this);
		findViewById(R.id.zhangdan).setOnClickListener(this);
		findViewById(R.id.lianxi).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.hongwai).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		// Ids with no case here, such as zhangdan, fall into default and do nothing.
		switch (view.getId()) {
		case R.id.tongzhi:
			openActivity(SmartHomeQuYuActivity.class);
			break;
		case R.id.weixiu:
			setClass(this, SmartHomeChangjingActivity.class);
			break;
		case R.id.regis_back:
			this.finish();
			break;
		case R.id.lianxi:
			setClass(this, SmartHomeChangjingSetActivity.class);
			break;
		case R.id.tusu:
			setClass(this, SmartLinkageMainActivity.class);
			break;
		case R.id.hongwai:
			openActivity(SmartHomeHongwaiActivity.class);
			break;

		default:
			break;
		}
		
	}
}
