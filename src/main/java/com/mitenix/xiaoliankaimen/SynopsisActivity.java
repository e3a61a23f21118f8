/*
 * Loads the bundled synopsis.html page from the app's assets into a WebView, with a back button
 * that closes the screen.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 应用简介
 */
public class SynopsisActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis);
        findViewById(R.id.regis_back).setOnClickListener(this);
        ((WebView) findViewById(R.id.show)).loadUrl("file:///android_asset/synopsis.html");
    }

    /**
     * Only the back button has this listener, so any click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
