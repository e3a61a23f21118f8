package com.mitenix.xiaoliankaimen;

/**
 * Shell: made real by a later issue.
 */
public class Login_Activity extends BaseActivity {
}
