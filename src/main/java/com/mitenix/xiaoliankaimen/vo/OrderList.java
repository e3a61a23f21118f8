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

    public void setMaster(OrderMaster master) {
        this.master = master;
    }

    public List<OrderDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<OrderDetail> detail) {
        this.detail = detail;
    }

    public static class OrderMaster implements Serializable {
        private int RID;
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
        private double TOTALVAL;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getORDERNUM() {
            return ORDERNUM;
        }

        public void setORDERNUM(String ORDERNUM) {
            this.ORDERNUM = ORDERNUM;
        }

        public int getSHOPID() {
            return SHOPID;
        }

        public void setSHOPID(int SHOPID) {
            this.SHOPID = SHOPID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }

        public String getSHOPIMAGE() {
            return SHOPIMAGE;
        }

        public void setSHOPIMAGE(String SHOPIMAGE) {
            this.SHOPIMAGE = SHOPIMAGE;
        }

        public String getCUSTOMNAME() {
            return CUSTOMNAME;
        }

        public void setCUSTOMNAME(String CUSTOMNAME) {
            this.CUSTOMNAME = CUSTOMNAME;
        }

        public String getCUSTOMPHONE() {
            return CUSTOMPHONE;
        }

        public void setCUSTOMPHONE(String CUSTOMPHONE) {
            this.CUSTOMPHONE = CUSTOMPHONE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getREMARKS() {
            return REMARKS;
        }

        public void setREMARKS(String REMARKS) {
            this.REMARKS = REMARKS;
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

        public double getTOTALVAL() {
            return TOTALVAL;
        }

        public void setTOTALVAL(double TOTALVAL) {
            this.TOTALVAL = TOTALVAL;
        }
    }
}
