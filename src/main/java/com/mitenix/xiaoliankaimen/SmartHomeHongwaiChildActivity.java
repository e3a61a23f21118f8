package com.mitenix.xiaoliankaimen;

/**
 * Shell: made real by a later issue.
 */
public class SmartHomeHongwaiChildActivity extends BaseIRActivity {

	public static String currentCellid;
}
