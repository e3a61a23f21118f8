/*
 * Wraps an area's master record: its RID, a display name kept in a field called SCENENAME, and an
 * icon URL. All are read-only strings filled by parsing.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * An area (room) of the indoor unit.
 */
public class SmartQuyu implements Serializable {
    private QuyuMaster master;

    public QuyuMaster getMaster() {
        return master;
    }

    public static class QuyuMaster implements Serializable {
        private String RID;
        private String SCENENAME;
        private String ICONURL;

        public String getRID() {
            return RID;
        }

        public String getSCENENAME() {
            return SCENENAME;
        }

        public String getICONURL() {
            return ICONURL;
        }
    }
}
