package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyBillDetail.do: the items of one bill.
 */
public class RsPaymentDetail extends BaseModel {
    private List<PaymentDetail> data;

    public List<PaymentDetail> getData() {
        return data;
    }

    public void setData(List<PaymentDetail> data) {
        this.data = data;
    }

    public static class PaymentDetail implements Serializable {
        private String BILLUUID;
        private String ITEMNAME;
        private String ITEMTOTAL;
        private String BILLSTATE;

        public String getBILLUUID() {
            return BILLUUID;
        }

        public void setBILLUUID(String BILLUUID) {
            this.BILLUUID = BILLUUID;
        }

        public String getITEMNAME() {
            return ITEMNAME;
        }

        public void setITEMNAME(String ITEMNAME) {
            this.ITEMNAME = ITEMNAME;
        }

        public String getITEMTOTAL() {
            return ITEMTOTAL;
        }

        public void setITEMTOTAL(String ITEMTOTAL) {
            this.ITEMTOTAL = ITEMTOTAL;
        }

        public String getBILLSTATE() {
            return BILLSTATE;
        }

        public void setBILLSTATE(String BILLSTATE) {
            this.BILLSTATE = BILLSTATE;
        }
    }
}
