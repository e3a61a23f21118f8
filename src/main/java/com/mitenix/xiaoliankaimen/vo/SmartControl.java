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
    private String AREAID;
    private String AREANAME;
    private String DEVICESTATE;
    private String TAMPER;
    private String BATTERY;
    private String TEP;
    private String HUMIDITY;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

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

    public String getDEVICENAME() {
        return DEVICENAME;
    }

    public void setDEVICENAME(String DEVICENAME) {
        this.DEVICENAME = DEVICENAME;
    }

    public String getAREAID() {
        return AREAID;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getDEVICESTATE() {
        return DEVICESTATE;
    }

    public void setDEVICESTATE(String DEVICESTATE) {
        this.DEVICESTATE = DEVICESTATE;
    }

    public String getTAMPER() {
        return TAMPER;
    }

    public void setTAMPER(String TAMPER) {
        this.TAMPER = TAMPER;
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
