package com.mitenix.xiaoliankaimen;

/**
 * Shell: made real by a later issue.
 */
public class SmartParkingActivity extends BaseActivity {
}
