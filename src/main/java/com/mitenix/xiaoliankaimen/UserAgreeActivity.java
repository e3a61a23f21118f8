/*
 * Shows the bundled user agreement page inside a ScrollView, with a back button that closes the
 * screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

public class UserAgreeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView regisBack;
    private ScrollView scrollViewShowMessages;
    private WebView show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agree);
        initView();

    }

    private void initView() {
        regisBack = (ImageView) findViewById(R.id.regis_back);
        regisBack.setOnClickListener(this);
        scrollViewShowMessages = (ScrollView) findViewById(R.id.scrollView_showMessages);
        show = (WebView) findViewById(R.id.show);
        show.loadUrl("file:///android_asset/userAgree.html");
        // Scrolls 20 pixels down right after loadUrl, which is before the page content has loaded.
        scrollViewShowMessages.smoothScrollTo(0, 20);
        // The WebView is made non-focusable so that it does not take focus inside the ScrollView.
        show.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regis_back:
                finish();
                break;
        }
    }
}
