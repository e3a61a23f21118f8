/*
 * Wraps the matching communities beside code and msg; each SearchCommunityVO gives an int RID and
 * a COMMUNITYNAME.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/findByLikeName.do: communities whose name matches.
 */
public class RsSearchNameVO extends BaseModel {
    private List<SearchCommunityVO> data;

    public List<SearchCommunityVO> getData() {
        return data;
    }

    public static class SearchCommunityVO implements Serializable {
        /**
         * An int, while RsHousing.Housing.COMMUNITYID and ReUnitVO.UnitVO.COMMUNITYID are strings;
         * convert before comparing.
         */
        private int RID;
        private String COMMUNITYNAME;

        public int getRID() {
            return RID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }
    }
}
