/*
 * Keeps a scene's id and name, set through the setters. The id is a short, so only values from
 * -32768 to 32767 fit.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * A scene offered as a linkage target.
 */
public class SenceInfo implements Serializable {
    private short senceId;
    private String senceName;

    public void setSenceId(short senceId) {
        this.senceId = senceId;
    }

    public String getSenceName() {
        return senceName;
    }

    public void setSenceName(String senceName) {
        this.senceName = senceName;
    }
}
