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

    public ShopsCart() {
    }

    public ShopsCart(int gid, String name, int num, String price) {
        this.gid = gid;
        this.name = name;
        this.num = num;
        this.price = price;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
