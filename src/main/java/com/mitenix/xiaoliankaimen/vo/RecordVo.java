package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getWalletAddRecord.do and getWalletConsumeRecord.do: wallet records.
 */
public class RecordVo extends BaseModel {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    public static class Record implements Serializable {
        private String VAL;
        private String PAYTYPE;
        private String REMARK;
        private String CRETIME;

        public String getVAL() {
            return VAL;
        }

        public void setVAL(String VAL) {
            this.VAL = VAL;
        }

        public String getPAYTYPE() {
            return PAYTYPE;
        }

        public void setPAYTYPE(String PAYTYPE) {
            this.PAYTYPE = PAYTYPE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public void setCRETIME(String CRETIME) {
            this.CRETIME = CRETIME;
        }
    }
}
