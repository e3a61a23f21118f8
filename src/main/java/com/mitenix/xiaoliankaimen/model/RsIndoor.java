/*
 * Holds one answer listing the user's indoor units: the BaseModel fields plus a list of units,
 * each with a numeric id, a name and a MAC string, all read-only through getters.
 */
package com.mitenix.xiaoliankaimen.model;

import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appIndoorUnit/getIndoorUnit.do: the user's indoor units.
 */
public class RsIndoor extends BaseModel {
    private List<Indoor> data;

    public List<Indoor> getData() {
        return data;
    }

    public static class Indoor implements Serializable {
        /**
         * This is a primitive int, so an id that is never set reads as 0.
         */
        private int INDOORUNITID;
        private String NAME;
        private String MAC;

        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getMAC() {
            return MAC;
        }
    }
}
