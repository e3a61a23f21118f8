/*
 * Wraps the notices as a list of Msg beside code and msg.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appcity/getNotice.do.
 */
public class RsMsg extends BaseModel {
    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }
}
