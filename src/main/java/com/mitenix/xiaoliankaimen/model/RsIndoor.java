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

    public void setData(List<Indoor> data) {
        this.data = data;
    }

    public static class Indoor implements Serializable {
        private int INDOORUNITID;
        private String NAME;
        private String MAC;

        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public void setINDOORUNITID(int INDOORUNITID) {
            this.INDOORUNITID = INDOORUNITID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }
    }
}
