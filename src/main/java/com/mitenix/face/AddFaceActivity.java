package com.mitenix.face;

import com.mitenix.xiaoliankaimen.BaseActivity;

/**
 * Shell: made real by a later issue.
 */
public class AddFaceActivity extends BaseActivity {
}
