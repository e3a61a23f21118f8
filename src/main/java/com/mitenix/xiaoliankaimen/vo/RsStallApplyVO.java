package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyCarApply.do: the user's car and stall applications.
 */
public class RsStallApplyVO extends BaseModel {
    private List<StallApplyVO> data;

    public List<StallApplyVO> getData() {
        return data;
    }

    public void setData(List<StallApplyVO> data) {
        this.data = data;
    }

    public static class StallApplyVO implements Serializable {
        private int RID;
        private String NAME;
        private String MOBILE;
        private String CARNO;
        private String STATE;
        private String CRETIME;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getCARNO() {
            return CARNO;
        }

        public void setCARNO(String CARNO) {
            this.CARNO = CARNO;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public void setCRETIME(String CRETIME) {
            this.CRETIME = CRETIME;
        }
    }
}
