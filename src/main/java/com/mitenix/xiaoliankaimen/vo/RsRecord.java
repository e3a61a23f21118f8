/*
 * Wraps a device's alarm records as an ArrayList beside code and msg; each nested RecordVo gives
 * DEVICENAME, CONTENT and ADDTIME as strings.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of appIndoorUnit/getIndoorUnitCellAlarm.do: a device's alarm records.
 */
public class RsRecord extends BaseModel {
    private ArrayList<RecordVo> data;

    public ArrayList<RecordVo> getData() {
        return data;
    }

    /**
     * Shares its simple name with the top-level vo.RecordVo, a different type, so import or
     * qualify the one meant.
     */
    public static class RecordVo implements Serializable {
        private String DEVICENAME;
        private String CONTENT;
        private String ADDTIME;

        public String getDEVICENAME() {
            return DEVICENAME;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getADDTIME() {
            return ADDTIME;
        }
    }
}
