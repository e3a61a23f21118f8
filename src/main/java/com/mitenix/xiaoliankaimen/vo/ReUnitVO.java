/*
 * Wraps the rooms of one block or cell; each UnitVO gives an int RID and its UNITNO and
 * COMMUNITYID as strings.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getUnit.do: the rooms of a block or cell.
 */
public class ReUnitVO extends BaseModel {
    private List<UnitVO> data;

    public List<UnitVO> getData() {
        return data;
    }

    public static class UnitVO implements Serializable {
        private int RID;
        private String UNITNO;
        /**
         * Held as a string, unlike the int RID values in the other lists.
         */
        private String COMMUNITYID;

        public int getRID() {
            return RID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }
    }
}
