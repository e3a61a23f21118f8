package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getOrders.do: the user's payments.
 */
public class RsPayRecord extends BaseModel {
    private List<PayRecord> data;

    public List<PayRecord> getData() {
        return data;
    }

    public void setData(List<PayRecord> data) {
        this.data = data;
    }

    public static class PayRecord implements Serializable {
        private String ORDERNUM;
        private String VAL;
        private String TYPE;
        private String PAYTYPE;
        private String STATE;
        private String CRETIME;

        public String getORDERNUM() {
            return ORDERNUM;
        }

        public void setORDERNUM(String ORDERNUM) {
            this.ORDERNUM = ORDERNUM;
        }

        public String getVAL() {
            return VAL;
        }

        public void setVAL(String VAL) {
            this.VAL = VAL;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getPAYTYPE() {
            return PAYTYPE;
        }

        public void setPAYTYPE(String PAYTYPE) {
            this.PAYTYPE = PAYTYPE;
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
