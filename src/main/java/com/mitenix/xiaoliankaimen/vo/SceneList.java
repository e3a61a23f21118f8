package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A scene (ISUSED A) with the device states it sets.
 */
public class SceneList implements Serializable {
    private SceneMaster master;
    private List<SceneDetail> detail;

    public SceneMaster getMaster() {
        return master;
    }

    public void setMaster(SceneMaster master) {
        this.master = master;
    }

    public List<SceneDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<SceneDetail> detail) {
        this.detail = detail;
    }

    public static class SceneMaster implements Serializable {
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

    public static class SceneDetail implements Serializable {
        private String CELLID;
        private String STATE;

        public String getCELLID() {
            return CELLID;
        }

        public void setCELLID(String CELLID) {
            this.CELLID = CELLID;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }
    }
}
