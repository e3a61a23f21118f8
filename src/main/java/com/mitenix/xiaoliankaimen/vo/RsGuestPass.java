package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyGuest.do: the user's guest passes (STATUE "O" while valid).
 */
public class RsGuestPass extends BaseModel {
    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    public void setData(List<GuestPass> data) {
        this.data = data;
    }

    public static class GuestPass implements Serializable {
        private int RID;
        private String PHONE;
        private String PASSWORD;
        private String PASSTYPE;
        private String HOUR;
        private String STATUE;
        private String CRETIME;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getPASSTYPE() {
            return PASSTYPE;
        }

        public void setPASSTYPE(String PASSTYPE) {
            this.PASSTYPE = PASSTYPE;
        }

        public String getHOUR() {
            return HOUR;
        }

        public void setHOUR(String HOUR) {
            this.HOUR = HOUR;
        }

        public String getSTATUE() {
            return STATUE;
        }

        public void setSTATUE(String STATUE) {
            this.STATUE = STATUE;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public void setCRETIME(String CRETIME) {
            this.CRETIME = CRETIME;
        }
    }
}
