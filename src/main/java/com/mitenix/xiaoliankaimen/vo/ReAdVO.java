/*
 * Wraps a list of AdVO beside the shared code and msg; each ad exposes only its PICURL string.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getAdByPosition.do: the ads, PICURL under /images/.
 */
public class ReAdVO extends BaseModel {
    private List<AdVO> data;

    public List<AdVO> getData() {
        return data;
    }

    /**
     * One ad, reduced to its picture path.
     */
    public static class AdVO implements Serializable {
        private String PICURL;

        public String getPICURL() {
            return PICURL;
        }
    }
}
