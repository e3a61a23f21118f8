package com.mitenix.xiaoliankaimen;

/**
 * Shell: made real by a later issue.
 */
public class Start_Main extends BaseActivity {
}
