package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * An area (room, ISUSED B) of the indoor unit.
 */
public class SmartQuyu implements Serializable {
    private QuyuMaster master;

    public QuyuMaster getMaster() {
        return master;
    }

    public void setMaster(QuyuMaster master) {
        this.master = master;
    }

    public static class QuyuMaster implements Serializable {
        private String RID;
        private String SCENENAME;
        private String ICONURL;
        private String ISUSED;

        public String getRID() {
            return RID;
        }

        public void setRID(String RID) {
            this.RID = RID;
        }

        public String getSCENENAME() {
            return SCENENAME;
        }

        public void setSCENENAME(String SCENENAME) {
            this.SCENENAME = SCENENAME;
        }

        public String getICONURL() {
            return ICONURL;
        }

        public void setICONURL(String ICONURL) {
            this.ICONURL = ICONURL;
        }

        public String getISUSED() {
            return ISUSED;
        }

        public void setISUSED(String ISUSED) {
            this.ISUSED = ISUSED;
        }
    }
}
