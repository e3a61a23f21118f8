/*
 * Names a linkage with its TYPE, NAME and IMAGE, all plain strings with getters and setters, so
 * one object serves both reading and building a linkage.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Head of a linkage: TYPE A alarm, B timed, C conditional.
 */
public class LinkageMasterVo implements Serializable {
    private String TYPE;
    private String NAME;
    private String IMAGE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }
}
