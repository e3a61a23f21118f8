/*
 * Wraps the user's payment list beside code and msg; each PayRecord gives ORDERNUM, VAL, TYPE and
 * CRETIME, all as strings.
 */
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

    public static class PayRecord implements Serializable {
        private String ORDERNUM;
        /**
         * VAL is text here, unlike the double totals of orders and bills, so it must be parsed for
         * arithmetic.
         */
        private String VAL;
        private String TYPE;
        private String CRETIME;

        public String getORDERNUM() {
            return ORDERNUM;
        }

        public String getVAL() {
            return VAL;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
