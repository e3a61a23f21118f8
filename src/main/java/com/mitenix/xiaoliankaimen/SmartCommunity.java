/*
 * Property-services menu screen. Its five rows and back button share one click handler, which
 * opens the bill, repair, contact, suggestion or notice screen, or finishes this one.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 智慧社区
 *
 */
public class SmartCommunity extends BaseActivity implements View.OnClickListener {
	//账单、维修、联系、建议、通知
	private LinearLayout llBill,llRepair,llContact,llSuggest,llNotice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_community);
        // setContentView has to come before initView, because initView looks up its views in that
        // layout.
        initView();
    }
    private void initView(){
		findViewById(R.id.regis_back).setOnClickListener(this);
    	llBill = (LinearLayout) findViewById(R.id.ll_bill);
		llRepair = (LinearLayout) findViewById(R.id.ll_repair);
		llContact = (LinearLayout) findViewById(R.id.ll_contact);
		llSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
		llNotice = (LinearLayout) findViewById(R.id.ll_notice);
    	llBill.setOnClickListener(this);
    	llRepair.setOnClickListener(this);
    	llContact.setOnClickListener(this);
    	llSuggest.setOnClickListener(this);
    	llNotice.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		// Each row starts a new activity and keeps this screen on the back stack. The suggestion
		// row opens FeedbackActivity directly, with no login-state check.
		switch (v.getId()) {
			case R.id.ll_bill: // 物业账单
				startActivity(new Intent(this, BillList.class));
				break;
			case R.id.ll_repair: // 物业维修
				startActivity(new Intent(this,MaintainList.class));
				break;
			case R.id.ll_contact: // 联系物业
				startActivity(new Intent(this,ContactPropertyList.class));
				break;
			case R.id.ll_suggest: // 物业建议
				startActivity(new Intent(this,FeedbackActivity.class));
				break;
			case R.id.ll_notice: //物业通知
				startActivity(new Intent(this,NoticeList.class));
				break;
			case R.id.regis_back:  //退回
				finish();
				break;
		}
	}
}
