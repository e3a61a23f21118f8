/*
 * Wraps one user in data beside code and msg; the nested UserVO holds every user value, userId
 * included, as a string and offers getters only.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Answer of appcity/login.do and appcity/wxlogin.do: the user; for a WeChat account not yet
 * bound (code "204") only OPENID and USERNAME (the WeChat nickname).
 */
public class ReUserVO extends BaseModel {
    private UserVO data;

    public UserVO getData() {
        return data;
    }

    public static class UserVO implements Serializable {
        /**
         * Callers must expect nulls: when the answer carries only OPENID and USERNAME, every other
         * getter here returns null.
         */
        private String userId, OPERID, MOBILE, USERNAME, REALNAME, photo, SEX, BIRTHDATE, EDUCATION, JOB,
                SIGNATURE, PTNADDUP, LOGINTOKEN, TELPHONE, OPENID;

        public String getUserId() { return userId; }
        public String getOPERID() { return OPERID; }
        public String getMOBILE() { return MOBILE; }
        public String getUSERNAME() { return USERNAME; }
        public String getREALNAME() { return REALNAME; }
        public String getPhoto() { return photo; }
        public String getSEX() { return SEX; }
        public String getBIRTHDATE() { return BIRTHDATE; }
        public String getEDUCATION() { return EDUCATION; }
        public String getJOB() { return JOB; }
        public String getSIGNATURE() { return SIGNATURE; }
        public String getPTNADDUP() { return PTNADDUP; }
        /**
         * The token comes back as a string like the rest; this class neither stores it elsewhere
         * nor refreshes it.
         */
        public String getLOGINTOKEN() { return LOGINTOKEN; }
        public String getTELPHONE() { return TELPHONE; }
        public String getOPENID() { return OPENID; }
    }
}
