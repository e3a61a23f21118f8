/*
 * Holds the payment request the server returns for WeChat Pay. It is a nested Serializable object
 * whose read-only strings (app id, partner id, prepay id, nonce, timestamp, package value and
 * signature) match the fields of the WeChat SDK's pay request. All of them are filled by parsing.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;

/**
 * Answer of the eAppWinXinPay.do calls: the WeChat pay request.
 */
public class SAppWinXinPayVO extends BaseModel {
    private SAppWinXinPayResVO sAppWinXinPayResVO;

    public SAppWinXinPayResVO getsAppWinXinPayResVO() {
        return sAppWinXinPayResVO;
    }

    public static class SAppWinXinPayResVO implements Serializable {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        /**
         * The signature covers the other values as the server computed them, so changing any field
         * before sending the request makes it invalid.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
