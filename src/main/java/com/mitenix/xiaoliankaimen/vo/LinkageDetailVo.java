/*
 * Holds one rule of a linkage in the form the server exchanges, with every value as a string;
 * setters exist for all fields so a rule can be built for sending, and getters for all but TYPE.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * One rule of a linkage: source device and state, executed device (EXETYPE A) or scene (B) and state.
 */
public class LinkageDetailVo implements Serializable {
    /**
     * Set-only here: it can be written when a rule is built, but this class gives no getter to
     * read it back.
     */
    private String TYPE;
    private String SRCCELLID;
    private String SRCSTATE;
    /**
     * A string id, while Linkage keeps its targets as int indexes; the two must be mapped when
     * converting.
     */
    private String EXECELLID;
    private String EXETYPE;
    private String EXESTATE;
    private String TIME;

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSRCCELLID() {
        return SRCCELLID;
    }

    public void setSRCCELLID(String SRCCELLID) {
        this.SRCCELLID = SRCCELLID;
    }

    public String getSRCSTATE() {
        return SRCSTATE;
    }

    public void setSRCSTATE(String SRCSTATE) {
        this.SRCSTATE = SRCSTATE;
    }

    public String getEXECELLID() {
        return EXECELLID;
    }

    public void setEXECELLID(String EXECELLID) {
        this.EXECELLID = EXECELLID;
    }

    public String getEXETYPE() {
        return EXETYPE;
    }

    public void setEXETYPE(String EXETYPE) {
        this.EXETYPE = EXETYPE;
    }

    public String getEXESTATE() {
        return EXESTATE;
    }

    public void setEXESTATE(String EXESTATE) {
        this.EXESTATE = EXESTATE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }
}
