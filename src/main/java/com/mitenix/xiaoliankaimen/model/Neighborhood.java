package com.mitenix.xiaoliankaimen.model;

import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcf/getUfrienddatas.do: the community's neighbourhood posts.
 */
public class Neighborhood extends BaseModel {
    private List<Neighbor> data;

    public List<Neighbor> getData() {
        return data;
    }

    public void setData(List<Neighbor> data) {
        this.data = data;
    }

    public static class Neighbor implements Serializable {
        private int RID;
        private String USERID;
        private String USERNAME;
        private String HEADIMGURL;
        private String CONTENT;
        private String IMAGES;
        private String CRETIME;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getHEADIMGURL() {
            return HEADIMGURL;
        }

        public void setHEADIMGURL(String HEADIMGURL) {
            this.HEADIMGURL = HEADIMGURL;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getIMAGES() {
            return IMAGES;
        }

        public void setIMAGES(String IMAGES) {
            this.IMAGES = IMAGES;
        }

        public String getCRETIME() {
            return CRETIME;
        }

        public void setCRETIME(String CRETIME) {
            this.CRETIME = CRETIME;
        }
    }
}
