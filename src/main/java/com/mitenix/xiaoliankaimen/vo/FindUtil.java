package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Answer of appcity/findUnit.do: the unit called and the order of its mobiles.
 */
public class FindUtil extends BaseModel {
    private Unit unit;

    public Unit getUnit() {
        return unit;
    }

    /**
     * callOrderMobile: the unit's user ids to call, separated by "|".
     */
    public static class Unit implements Serializable {
        private String callOrderMobile;

        public String getCallOrderMobile() {
            return callOrderMobile;
        }
    }
}
