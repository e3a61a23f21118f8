package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' HTTP request parameters: the app only constructs one.
 */
public class RequestParams {
}
