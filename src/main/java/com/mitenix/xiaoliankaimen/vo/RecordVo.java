/*
 * Wraps a list of wallet records beside code and msg; each Record gives VAL, REMARK and CRETIME as
 * strings, and is a different type from RsRecord.RecordVo.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appcity/getWalletAddRecord.do and getWalletConsumeRecord.do: wallet records.
 */
public class RecordVo extends BaseModel {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public static class Record implements Serializable {
        /**
         * VAL is text, so any arithmetic needs parsing first.
         */
        private String VAL;
        private String REMARK;
        private String CRETIME;

        public String getVAL() {
            return VAL;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getCRETIME() {
            return CRETIME;
        }
    }
}
