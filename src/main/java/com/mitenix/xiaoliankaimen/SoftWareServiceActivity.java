/*
 * Shows a protocol page bundled in the app's assets inside a WebView under a title bar with a back
 * button.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class SoftWareServiceActivity extends BaseActivity implements View.OnClickListener {

    private WebView show;
    private TextView tvTitle;
    private ImageView regisBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去导航栏的核心代码
        // The layout is set only after the window feature request, because a feature cannot be
        // requested once content has been added.
        setContentView(R.layout.activity_soft_ware_service);
        initView();
    }

    private void initView() {
        // The back image is the only view given a click listener; onClick handles just its id.
        regisBack = (ImageView) findViewById(R.id.regis_back);
        regisBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        show = (WebView) findViewById(R.id.show);
        show.loadUrl("file:///android_asset/protocol.html");// 载入网页
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
