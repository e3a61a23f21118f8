/*
 * Service-centre menu screen that sends each row tap to another screen or to a phone call.
 * onCreate binds the rows and the back button to the activity's own onClick, then initData loads
 * the hotline number from preferences and shows it. The hotline row opens a confirm dialog whose
 * positive button passes the dialog type to dialogDisspose, which for type 1 starts a call to the
 * number initData loaded.
 */
package com.mitenix.xiaoliankaimen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;

/**
 * 服务中心
 */

public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relSynopsis;
    private RelativeLayout relFeedback;
    private RelativeLayout relPhone;
    private RelativeLayout relGuide;
    private RelativeLayout relShare;

    /**
     * Set once in initData and read later by the hotline dialog text and the call Intent.
     */
    private String tel;
    private TextView tvhotPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        initView();
        initData();
    }

    private void initData() {
        // An empty stored TELPHONE value falls back to a fixed default number; the preference is
        // read twice, once for the check and once for the value.
        tel=PrefrenceUtils.getStringUser_("TELPHONE",this).equals("")?"4000000000":PrefrenceUtils.getStringUser_("TELPHONE",this);

        tvhotPhone.setText(tel);
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        relSynopsis = (RelativeLayout) findViewById(R.id.rel_synopsis);
        relFeedback = (RelativeLayout) findViewById(R.id.rel_feedback);
        relPhone = (RelativeLayout) findViewById(R.id.rel_phone);
        relGuide = (RelativeLayout) findViewById(R.id.rel_guide);
        relShare = (RelativeLayout) findViewById(R.id.rel_share);
        tvhotPhone = (TextView) findViewById(R.id.tv_hotPhone);
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        // The title is built from the app_name string resource, so it follows whatever name that
        // resource resolves to.
        tvAppName.setText("关于" + getResources().getString(R.string.app_name));
        relSynopsis.setOnClickListener(this);
        relFeedback.setOnClickListener(this);
        relPhone.setOnClickListener(this);
        relGuide.setOnClickListener(this);
        relShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button and all five rows, told apart by view id.
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.rel_synopsis://应用简介
                Intent synopsis = new Intent(ServiceCenterActivity.this, SynopsisActivity.class);
                startActivity(synopsis);
                break;
            case R.id.rel_feedback://意见反馈
                // A stored "state" of "0" sends the user to the login screen instead of the
                // feedback screen.
                if(PrefrenceUtils.getStringUser("state",ServiceCenterActivity.this).equals("0")) {
                    openActivity(Login_Activity.class);
                }else{
                    openActivity(FeedbackActivity.class);
                }
                break;
            case R.id.rel_phone://客服热线
                showDialog("拨打电话", "客服热线:"+tel, 1);
                break;
            case R.id.rel_guide://使用帮助
                openActivity(UseGuideActivity.class);
                break;
            case R.id.rel_share:
                break;
        }
    }

    public void showDialog(String title, String message, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogDisspose(index);
            }
        });
        // The cancel listener does nothing; the dialog closes by itself when either button is
        // pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 处理对话框
     * @param index 对话框类型
     */
    protected void dialogDisspose(int index) {
        /**
         * 对话框类型 1.打电话
         */
        if(index==1){
            // ACTION_CALL places the call directly instead of opening the dialer, and it needs the
            // CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
            startActivity(intent);
        }

    }


}
