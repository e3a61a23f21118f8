/*
 * Wraps the guest passes beside code and msg; each GuestPass gives an int RID and PHONE, PASSWORD,
 * PASSTYPE, HOUR, STATUE and CRETIME as strings.
 */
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

    public static class GuestPass implements Serializable {
        private int RID;
        private String PHONE;
        /**
         * Held as plain text in this object.
         */
        private String PASSWORD;
        private String PASSTYPE;
        /**
         * HOUR is a string; parse it before doing any arithmetic with it.
         */
        private String HOUR;
        private String STATUE;
        private String CRETIME;

        public int getRID() {
            return RID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public String getPASSTYPE() {
            return PASSTYPE;
        }

        public String getHOUR() {
            return HOUR;
        }

        public String getSTATUE() {
            return STATUE;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
