/*
 * Pairs an order head with its product lines; master and detail come together, and the nested
 * OrderMaster holds the head's shop, customer, address, state and total.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the user as appOto/getOrderByUserId.do sends it.
 */
public class OrderList implements Serializable {
    private OrderMaster master;
    private List<OrderDetail> detail;

    public OrderMaster getMaster() {
        return master;
    }

    public List<OrderDetail> getDetail() {
        return detail;
    }

    /**
     * Read-only head of one order: shop id, name and image, customer name and phone, address,
     * remarks, STATE and CRETIME as strings, and TOTALVAL as a double.
     */
    public static class OrderMaster implements Serializable {
        private String ORDERNUM;
        private int SHOPID;
        private String SHOPNAME;
        private String SHOPIMAGE;
        private String CUSTOMNAME;
        private String CUSTOMPHONE;
        private String ADDRESS;
        private String REMARKS;
        private String STATE;
        private String CRETIME;
        /**
         * A double read as it arrives; it is not computed here from the COUNT and VAL of the
         * detail lines.
         */
        private double TOTALVAL;

        public String getORDERNUM() {
            return ORDERNUM;
        }

        public int getSHOPID() {
            return SHOPID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public String getSHOPIMAGE() {
            return SHOPIMAGE;
        }

        public String getCUSTOMNAME() {
            return CUSTOMNAME;
        }

        public String getCUSTOMPHONE() {
            return CUSTOMPHONE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getREMARKS() {
            return REMARKS;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public double getTOTALVAL() {
            return TOTALVAL;
        }
    }
}
