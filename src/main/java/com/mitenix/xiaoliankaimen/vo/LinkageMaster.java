package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A linkage with its rules, as appIndoorUnit/getLinkage.do sends it and addLinkage.do takes it.
 */
public class LinkageMaster implements Serializable {
    private LinkageMasterVo master;
    private List<LinkageDetailVo> detail;

    public LinkageMasterVo getMaster() {
        return master;
    }

    public void setMaster(LinkageMasterVo master) {
        this.master = master;
    }

    public List<LinkageDetailVo> getDetail() {
        return detail;
    }

    public void setDetail(List<LinkageDetailVo> detail) {
        this.detail = detail;
    }
}
