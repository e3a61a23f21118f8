/*
 * Holds one answer listing community posts: the BaseModel fields plus a list of posts, each with
 * author name, avatar URL, text and creation time stored as strings. There are no setters, so the
 * code here only reads these values.
 */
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

    public static class Neighbor implements Serializable {
        private String USERNAME;
        private String HEADIMGURL;
        private String CONTENT;
        private String CRETIME;

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getHEADIMGURL() {
            return HEADIMGURL;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
