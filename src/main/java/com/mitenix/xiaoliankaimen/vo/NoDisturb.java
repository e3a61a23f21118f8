package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getMyNoDisturbTime.do: STATUS "T" when do-not-disturb is on.
 */
public class NoDisturb extends BaseModel {
    private List<Disturb> data;

    public List<Disturb> getData() {
        return data;
    }

    public static class Disturb implements Serializable {
        private String STATUS;

        public String getSTATUS() {
            return STATUS;
        }
    }
}
