/*
 * Carries the user's car and stall applications as a list of rows whose values are all plain
 * strings. There are no setters or annotations, so only a parser that maps JSON keys by field name
 * fills them, and renaming a field breaks that mapping.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyCarApply.do: the user's car and stall applications.
 */
public class RsStallApplyVO extends BaseModel {
    private List<StallApplyVO> data;

    public List<StallApplyVO> getData() {
        return data;
    }

    /**
     * Serializable, so a row can be put in an Intent or Bundle. STATE and CRETIME stay raw strings
     * and are never parsed here.
     */
    public static class StallApplyVO implements Serializable {
        private String NAME;
        private String MOBILE;
        private String CARNO;
        private String STATE;
        private String CRETIME;

        public String getNAME() {
            return NAME;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getCARNO() {
            return CARNO;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
