/*
 * Holds two answer wrappers: the outer class lists Shop entries and the nested Prods lists Prod
 * entries, each beside its own code and msg from BaseModel.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appOto/shopList.do: the community's shops; Prods is the answer of appOto/getProd.do.
 */
public class RsShop extends BaseModel {
    private List<Shop> data;

    public List<Shop> getData() {
        return data;
    }

    public static class Shop implements Serializable {
        private int RID;
        private String SHOPNAME;
        private String SHOPIMAGE;

        public int getRID() {
            return RID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public String getSHOPIMAGE() {
            return SHOPIMAGE;
        }
    }

    /**
     * Nested but independent: it extends BaseModel itself and holds no link to a Shop.
     */
    public static class Prods extends BaseModel {
        private List<Prod> data;

        public List<Prod> getData() {
            return data;
        }
    }

    public static class Prod implements Serializable {
        private int RID;
        private String PRODNAME;
        /**
         * A primitive double, so it cannot be null; a Prod never given a value reads 0.0.
         */
        private double VAL;

        public int getRID() {
            return RID;
        }

        public String getPRODNAME() {
            return PRODNAME;
        }

        public double getVAL() {
            return VAL;
        }
    }
}
