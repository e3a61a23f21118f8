package com.mitenix.xiaoliankaimen.vo;

/**
 * Answer of appcity/addUserHeader.do: rid is the stored photo's name.
 */
public class MemberInfoModel extends BaseModel {
    private String rid;

    public String getRid() {
        return rid;
    }
}
