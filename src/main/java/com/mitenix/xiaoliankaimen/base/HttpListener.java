/*
 * Callback that is handed response text and an integer code.
 */
package com.mitenix.xiaoliankaimen.base;

public  interface HttpListener {
    void OnResponse(String text, int code);
}
