/*
 * Holds a device-cell answer's device list. With no setter, data stays null until a reflective
 * JSON parser fills it.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appIndoorUnit/getIndoorUnitCell.do and getExeCell.do.
 */
public class RsSmartControlList extends BaseModel {
    private List<SmartControl> data;

    public List<SmartControl> getData() {
        return data;
    }
}
