/*
 * Holds one line of a linkage while it is edited; getters and setters on every field let code fill
 * it and read it back, with the two device or scene choices as int indexes and both states and the
 * time as strings.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * One line of a linkage being edited: source device index, source state,
 * target device or scene index, target state and time.
 */
public class Linkage implements Serializable {
    /**
     * An int, so a line never set reads 0, which is also the first index, not a missing choice.
     */
    private int equipmentStr1;
    private int equipmentStr2;
    private String value1;
    private String value2;
    private String date;

    public int getEquipmentStr1() {
        return equipmentStr1;
    }

    public void setEquipmentStr1(int equipmentStr1) {
        this.equipmentStr1 = equipmentStr1;
    }

    public int getEquipmentStr2() {
        return equipmentStr2;
    }

    public void setEquipmentStr2(int equipmentStr2) {
        this.equipmentStr2 = equipmentStr2;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
