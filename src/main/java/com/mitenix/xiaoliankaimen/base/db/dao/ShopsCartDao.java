/*
 * Keeps the shopping cart in a local SQLite table with one row per product, keyed by gid.
 * changeNum is the single path that adds, updates or removes a line: it reads the current count
 * through getNum, applies the change, and then either replaces the row or deletes it. getGoods
 * reads back one shop's lines as ShopsCart objects.
 */
package com.mitenix.xiaoliankaimen.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车（SQLite）：每个商品一行，记所属商家、名称、数量和单价
 */
public class ShopsCartDao extends SQLiteOpenHelper {

	public ShopsCartDao(Context context) {
		super(context, "shops_cart.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because gid is the primary key, a product appears at most once, whichever shop it was
		// added under.
		db.execSQL("CREATE TABLE cart (gid INTEGER PRIMARY KEY, shopid INTEGER, name TEXT, num INTEGER, price TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 商品数量加 change（可为负），减到 0 时移出购物车
	 */
	public void changeNum(int shopId, ShopsCart good, int change) {
		SQLiteDatabase db = getWritableDatabase();
		// A product not yet in the cart counts as 0, so adding 1 to a new product gives a count of
		// 1.
		int num = getNum(good.getGid()) + change;
		// A count that reaches zero or below removes the line: a count of 1 changed by -1 gives 0
		// and deletes the row.
		if (num <= 0) {
			deleteGood(good.getGid());
			return;
		}
		ContentValues values = new ContentValues();
		values.put("gid", good.getGid());
		values.put("shopid", shopId);
		values.put("name", good.getName());
		values.put("num", num);
		values.put("price", good.getPrice());
		// REPLACE overwrites any existing row with the same gid, so the new count, shop, name and
		// price all replace the old values. For example, a count of 2 changed by +1 stores 3.
		db.insertWithOnConflict("cart", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int getNum(int gid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT num FROM cart WHERE gid = ?", new String[]{String.valueOf(gid)});
		try {
			// Returns 0 when no row exists for the gid.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** 某商家在购物车里的商品 */
	public List<ShopsCart> getGoods(int shopId) {
		List<ShopsCart> list = new ArrayList<>();
		// Lines come back sorted by gid, and the price stays in the text form it was stored in.
		Cursor c = getReadableDatabase().rawQuery("SELECT gid, name, num, price FROM cart WHERE shopid = ? ORDER BY gid",
				new String[]{String.valueOf(shopId)});
		try {
			while (c.moveToNext()) {
				list.add(new ShopsCart(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void deleteGood(int prodId) {
		getWritableDatabase().delete("cart", "gid = ?", new String[]{String.valueOf(prodId)});
	}
}
