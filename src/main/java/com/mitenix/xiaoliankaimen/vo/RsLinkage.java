/*
 * Wraps a list of LinkageMaster, each a head with its rules, beside code and msg.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appIndoorUnit/getLinkage.do.
 */
public class RsLinkage extends BaseModel {
    private List<LinkageMaster> data;

    public List<LinkageMaster> getData() {
        return data;
    }
}
