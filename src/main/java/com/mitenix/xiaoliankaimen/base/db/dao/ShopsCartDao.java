package com.mitenix.xiaoliankaimen.base.db.dao;

import android.content.Context;

/**
 * Shell: made real by a later issue.
 */
public class ShopsCartDao {

	public ShopsCartDao(Context context) {
	}

	public void deleteGood(int prodId) {
	}
}
