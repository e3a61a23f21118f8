/*
 * Shows the bundled usage guide page in a WebView, with a back button that closes the screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class UseGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView regisBack;
    private WebView show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);
        initView();

    }

    private void initView() {
        regisBack = (ImageView) findViewById(R.id.regis_back);
        regisBack.setOnClickListener(this);
        show = (WebView)findViewById(R.id.show);
        // Loads the page from the app's assets folder, so no network is needed.
        show.loadUrl("file:///android_asset/useguide.html");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.regis_back:
                finish();
                break;
        }
    }
}
