package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getLock.do: the locks the user may open (LOCKTYPE W, GAP "T" through the cloud).
 */
public class RsUsersKeysListResultVO extends BaseModel {
    private List<UsersKeys> data;

    public List<UsersKeys> getData() {
        return data;
    }

    public static class UsersKeys implements Serializable {
        private String LOCKNAME;
        private String LOCKMAC;
        private String LOCKTYPE;
        private String GAP;

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public String getLOCKMAC() {
            return LOCKMAC;
        }

        public String getLOCKTYPE() {
            return LOCKTYPE;
        }

        public String getGAP() {
            return GAP;
        }
    }
}
