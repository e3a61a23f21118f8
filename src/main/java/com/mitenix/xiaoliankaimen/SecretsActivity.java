/*
 * Loads the bundled privacy page from the app's assets into the WebView of activity_secrets and
 * closes when the back button is tapped.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 隐私政策（assets/secrets.html）
 */
public class SecretsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secrets);
		((WebView) findViewById(R.id.show)).loadUrl("file:///android_asset/secrets.html");
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
