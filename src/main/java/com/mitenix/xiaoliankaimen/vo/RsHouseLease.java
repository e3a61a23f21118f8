/*
 * Wraps a list of rentals beside code and msg; one type serves both a user's own list and the full
 * list, so each HouseLease carries the same fields either way: an int RID and strings for TITLE,
 * ADDRESS, AREA, PRICE, MOBILE, REMARK, IMAGE and CRETIME.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyLeaseHouse.do and getAllLeaseHouse.do: houses for rent.
 */
public class RsHouseLease extends BaseModel {
    private List<HouseLease> data;

    public List<HouseLease> getData() {
        return data;
    }

    public static class HouseLease implements Serializable {
        private int RID;
        private String TITLE;
        private String ADDRESS;
        private String AREA;
        /**
         * AREA and PRICE are strings, so comparing or sorting by number needs parsing first; as
         * text, "100" sorts before "90".
         */
        private String PRICE;
        private String MOBILE;
        private String REMARK;
        private String IMAGE;
        private String CRETIME;

        public int getRID() {
            return RID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getAREA() {
            return AREA;
        }

        public String getPRICE() {
            return PRICE;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getIMAGE() {
            return IMAGE;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
