/*
 * Carries the area list. getData hands back the field as it is, which is null unless a parser
 * filled it.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appIndoorUnit/getArea.do.
 */
public class RsSmartQuyuList extends BaseModel {
    private List<SmartQuyu> data;

    public List<SmartQuyu> getData() {
        return data;
    }
}
