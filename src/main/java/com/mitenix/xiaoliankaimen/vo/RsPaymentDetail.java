/*
 * Wraps the items of one bill beside code and msg; each PaymentDetail gives ITEMNAME, ITEMTOTAL
 * and BILLSTATE, all strings.
 */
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

    public static class PaymentDetail implements Serializable {
        private String ITEMNAME;
        /**
         * ITEMTOTAL is text, so totals need parsing, and a null entry would fail that parse.
         */
        private String ITEMTOTAL;
        private String BILLSTATE;

        public String getITEMNAME() {
            return ITEMNAME;
        }

        public String getITEMTOTAL() {
            return ITEMTOTAL;
        }

        public String getBILLSTATE() {
            return BILLSTATE;
        }
    }
}
