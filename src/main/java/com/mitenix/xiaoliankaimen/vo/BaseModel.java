/*
 * Base of the answer classes here; each subclass adds its own payload beside the shared code and
 * msg.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Server answer: {"code":"101","msg":"..."}; "101" is success.
 */
public class BaseModel implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
