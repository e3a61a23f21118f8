/*
 * Wraps the block list of one community beside code and msg; each BlockVO gives an int RID, a
 * name, a BLOCKNO string and CELLREQD.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getBlock.do: a community's blocks (CELLREQD "T" when the block has cells).
 */
public class ReBlockVO extends BaseModel {
    private List<BlockVO> data;

    public List<BlockVO> getData() {
        return data;
    }

    public static class BlockVO implements Serializable {
        private int RID;
        private String BLOCKNAME;
        private String BLOCKNO;
        /**
         * A string flag compared with "T"; any other value, null included, does not mark cells.
         */
        private String CELLREQD;

        public int getRID() {
            return RID;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }
    }
}
