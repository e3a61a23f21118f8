package com.mitenix.xiaoliankaimen.base.db.entity;

import java.io.Serializable;

/**
 * A line of the shopping cart: product id, name, count and unit price.
 */
public class ShopsCart implements Serializable {
    private int gid;
    private String name;
    private int num;
    private String price;

    public ShopsCart(int gid, String name, int num, String price) {
        this.gid = gid;
        this.name = name;
        this.num = num;
        this.price = price;
    }

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
