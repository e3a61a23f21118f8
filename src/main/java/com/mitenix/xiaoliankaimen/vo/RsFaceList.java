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

    public void setData(List<FaceList> data) {
        this.data = data;
    }

    public static class FaceList implements Serializable {
        private String NAME;
        private String IDCARD;
        private String TYPE;
        private String IMAGE;
        private String CREATEDATE;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getIMAGE() {
            return IMAGE;
        }

        public void setIMAGE(String IMAGE) {
            this.IMAGE = IMAGE;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }
    }
}
