/*
 * Wraps the user's houses beside code and msg; each Housing names its place at every level,
 * community, block, cell and unit, with ids, numbers and names as strings, plus its STATE,
 * USERTYPE, UNITAREA and FORBIDFACEFLAG; only RID is an int.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyUnit.do: the user's houses (STATE "P" while under review).
 */
public class RsHousing extends BaseModel {
    private List<Housing> data;

    public List<Housing> getData() {
        return data;
    }

    public static class Housing implements Serializable {
        private int RID;
        private String STATE;
        private String USERTYPE;
        private String COMMUNITYID;
        private String COMMUNITYNAME;
        /**
         * Ids here are strings, while the RID values in ReBlockVO, ReCellVO and ReUnitVO are ints;
         * compare them only after converting.
         */
        private String BLOCKID;
        private String BLOCKNO;
        private String BLOCKNAME;
        private String CELLID;
        private String CELLNO;
        /**
         * The getter keeps the same mixed case, getCEllNAME, so a call spelled getCellNAME will
         * not compile.
         */
        private String CEllNAME;
        private String UNITID;
        private String UNITNO;
        private String UNITAREA;
        /**
         * A string flag; its values are not checked here.
         */
        private String FORBIDFACEFLAG;

        public int getRID() {
            return RID;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public String getCELLID() {
            return CELLID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public String getCEllNAME() {
            return CEllNAME;
        }

        public String getUNITID() {
            return UNITID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public String getFORBIDFACEFLAG() {
            return FORBIDFACEFLAG;
        }
    }
}
