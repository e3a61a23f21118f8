/*
 * Wraps the bills beside code and msg; each Payment gives BILLUUID, BILLMONTH and BILLSTATE as
 * strings and BILLTOTAL as a double.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyBill.do: the unit's bills (BILLSTATE N unpaid, P paid).
 */
public class RsPayment extends BaseModel {
    private List<Payment> data;

    public List<Payment> getData() {
        return data;
    }

    public static class Payment implements Serializable {
        private String BILLUUID;
        private String BILLMONTH;
        /**
         * A double, while RsPaymentDetail gives ITEMTOTAL as a string; summing items to match this
         * total needs parsing them.
         */
        private double BILLTOTAL;
        private String BILLSTATE;

        public String getBILLUUID() {
            return BILLUUID;
        }

        public String getBILLMONTH() {
            return BILLMONTH;
        }

        public double getBILLTOTAL() {
            return BILLTOTAL;
        }

        public String getBILLSTATE() {
            return BILLSTATE;
        }
    }
}
