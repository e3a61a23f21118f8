package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getCell.do: a block's cells.
 */
public class ReCellVO extends BaseModel {
    private List<CellVO> data;

    public List<CellVO> getData() {
        return data;
    }

    public void setData(List<CellVO> data) {
        this.data = data;
    }

    public static class CellVO implements Serializable {
        private int RID;
        private String CELLNAME;
        private String BLOCKID;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public void setCELLNAME(String CELLNAME) {
            this.CELLNAME = CELLNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(String BLOCKID) {
            this.BLOCKID = BLOCKID;
        }
    }
}
