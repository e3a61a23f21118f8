/*
 * Describes one device of the indoor unit as strings parsed from an answer, including its type,
 * names, area, state and sensor readings for tamper, battery, temperature and humidity. Four
 * fields have setters, so those can be overwritten after parsing. The other fields keep exactly
 * what the answer gave.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * A device of the indoor unit (TYPE A executor, B scene, others sensors).
 */
public class SmartControl implements Serializable {
    private String UID;
    private String TYPE;
    private String NAME;
    private String DEVICENAME;
    private String AREANAME;
    private String DEVICESTATE;
    private String TAMPER;
    private String BATTERY;
    private String TEP;
    private String HUMIDITY;

    public String getUID() {
        return UID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getDEVICENAME() {
        return DEVICENAME;
    }

    /**
     * DEVICENAME, BATTERY, TEP and HUMIDITY are the only fields with setters. UID, TYPE, NAME,
     * AREANAME, DEVICESTATE and TAMPER cannot change after parsing.
     */
    public void setDEVICENAME(String DEVICENAME) {
        this.DEVICENAME = DEVICENAME;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public String getDEVICESTATE() {
        return DEVICESTATE;
    }

    public String getTAMPER() {
        return TAMPER;
    }

    public String getBATTERY() {
        return BATTERY;
    }

    public void setBATTERY(String BATTERY) {
        this.BATTERY = BATTERY;
    }

    public String getTEP() {
        return TEP;
    }

    public void setTEP(String TEP) {
        this.TEP = TEP;
    }

    public String getHUMIDITY() {
        return HUMIDITY;
    }

    public void setHUMIDITY(String HUMIDITY) {
        this.HUMIDITY = HUMIDITY;
    }
}
