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

    public void setData(List<Housing> data) {
        this.data = data;
    }

    public static class Housing implements Serializable {
        private int RID;
        private String STATE;
        private String USERTYPE;
        private String COMMUNITYID;
        private String COMMUNITYNAME;
        private String BLOCKID;
        private String BLOCKNO;
        private String BLOCKNAME;
        private String CELLID;
        private String CELLNO;
        private String CEllNAME;
        private String UNITID;
        private String UNITNO;
        private String UNITAREA;
        private String FORBIDFACEFLAG;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCOMMUNITYID(String COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(String BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public void setBLOCKNO(String BLOCKNO) {
            this.BLOCKNO = BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public void setBLOCKNAME(String BLOCKNAME) {
            this.BLOCKNAME = BLOCKNAME;
        }

        public String getCELLID() {
            return CELLID;
        }

        public void setCELLID(String CELLID) {
            this.CELLID = CELLID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public void setCELLNO(String CELLNO) {
            this.CELLNO = CELLNO;
        }

        public String getCEllNAME() {
            return CEllNAME;
        }

        public void setCEllNAME(String CEllNAME) {
            this.CEllNAME = CEllNAME;
        }

        public String getUNITID() {
            return UNITID;
        }

        public void setUNITID(String UNITID) {
            this.UNITID = UNITID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITNO(String UNITNO) {
            this.UNITNO = UNITNO;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public void setUNITAREA(String UNITAREA) {
            this.UNITAREA = UNITAREA;
        }

        public String getFORBIDFACEFLAG() {
            return FORBIDFACEFLAG;
        }

        public void setFORBIDFACEFLAG(String FORBIDFACEFLAG) {
            this.FORBIDFACEFLAG = FORBIDFACEFLAG;
        }
    }
}
