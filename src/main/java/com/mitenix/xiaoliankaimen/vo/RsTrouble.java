/*
 * Carries the user's repair requests, each a read-only row of strings filled by parsing. PICS is
 * one string, so a caller must split it on commas to get the individual photo names.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appcity/getMyTrouble.do: the user's repair requests (PICS: the photos' file names, comma separated).
 */
public class RsTrouble extends BaseModel {
    private List<Trouble> data;

    public List<Trouble> getData() {
        return data;
    }

    /**
     * Not Serializable, so a row cannot be put in an Intent as a Serializable extra.
     */
    public static class Trouble {
        private String TROUBLETITLE;
        private String REMARK;
        private String STATE;
        private String CRETIME;
        private String PICS;

        public String getTROUBLETITLE() {
            return TROUBLETITLE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public String getPICS() {
            return PICS;
        }
    }
}
