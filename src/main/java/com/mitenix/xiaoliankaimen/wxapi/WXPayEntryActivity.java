package com.mitenix.xiaoliankaimen.wxapi;

import android.app.Activity;

/** WeChat's answer comes back to this screen (shell until its issue). */
public class WXPayEntryActivity extends Activity {
}
