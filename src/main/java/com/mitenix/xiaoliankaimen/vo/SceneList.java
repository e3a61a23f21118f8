/*
 * Pairs a scene's master record, which holds only the scene name, with detail rows. Each detail
 * row names a cell by CELLID and the STATE the scene sets it to. Both levels are Serializable, so
 * a whole scene can travel in an Intent or Bundle.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A scene with the device states it sets.
 */
public class SceneList implements Serializable {
    private SceneMaster master;
    private List<SceneDetail> detail;

    public SceneMaster getMaster() {
        return master;
    }

    public List<SceneDetail> getDetail() {
        return detail;
    }

    public static class SceneMaster implements Serializable {
        private String SCENENAME;

        public String getSCENENAME() {
            return SCENENAME;
        }
    }

    public static class SceneDetail implements Serializable {
        private String CELLID;
        private String STATE;

        public String getCELLID() {
            return CELLID;
        }

        public String getSTATE() {
            return STATE;
        }
    }
}
