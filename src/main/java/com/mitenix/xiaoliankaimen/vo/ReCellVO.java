/*
 * Wraps the cells of one block beside code and msg; each CellVO gives an int RID, a CELLNAME and a
 * BLOCKID.
 */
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

    public static class CellVO implements Serializable {
        private int RID;
        private String CELLNAME;
        /**
         * A string, while ReBlockVO.BlockVO.RID is an int, so matching the two needs a conversion.
         */
        private String BLOCKID;

        public int getRID() {
            return RID;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }
    }
}
