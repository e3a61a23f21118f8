package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Answer of appcity/getUpgrade.do: the newest app version and where to get it.
 */
public class ReUpdateVO extends BaseModel {
    private UpdateVO data;

    public UpdateVO getData() {
        return data;
    }

    public static class UpdateVO implements Serializable {
        private String VERSIONNUMBER;
        private String URL;

        public String getVERSIONNUMBER() {
            return VERSIONNUMBER;
        }

        public String getURL() {
            return URL;
        }
    }
}
