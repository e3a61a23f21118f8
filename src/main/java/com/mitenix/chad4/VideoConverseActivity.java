package com.mitenix.chad4;

import com.mitenix.xiaoliankaimen.BaseActivity;

/**
 * Shell: made real by a later issue.
 */
public class VideoConverseActivity extends BaseActivity {
}
