/*
 * Wraps the list of face entries beside code and msg; each FaceList gives NAME, IDCARD, TYPE,
 * IMAGE and CREATEDATE, all strings read through getters.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getFaceFile.do: the faces of the unit.
 */
public class RsFaceList extends BaseModel {
    private List<FaceList> data;

    public List<FaceList> getData() {
        return data;
    }

    /**
     * Named like a list but is one entry, so List<FaceList> is a list of faces.
     */
    public static class FaceList implements Serializable {
        private String NAME;
        private String IDCARD;
        private String TYPE;
        private String IMAGE;
        private String CREATEDATE;

        public String getNAME() {
            return NAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getIMAGE() {
            return IMAGE;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }
    }
}
