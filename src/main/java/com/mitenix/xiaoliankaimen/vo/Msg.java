/*
 * Holds one notice's TITLE, REMARK and CRETIME as strings, read through getters only; RsMsg
 * carries a list of them.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * A community notice.
 */
public class Msg implements Serializable {
    private String TITLE;
    private String REMARK;
    private String CRETIME;

    public String getTITLE() {
        return TITLE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public String getCRETIME() {
        return CRETIME;
    }
}
