package com.mitenix.chad4;

/**
 * 户户通视频通话（呼叫时不带 call_type）
 */
public class VideoConverseActivity extends AudioConverseActivity {
}
