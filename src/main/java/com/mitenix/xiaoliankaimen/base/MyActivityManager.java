/*
 * Keeps a single static list of open activities, so any screen can finish all activities of one
 * class or all of them. Activities must register with addActivity to be affected; ones never added
 * are ignored.
 */
package com.mitenix.xiaoliankaimen.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的 Activity，可按类关闭或全部关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	private static final List<Activity> activities = new ArrayList<>();

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Adding the same activity twice keeps just one entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void killActivity(Class<?> cls) {
		// The iterator's remove lets entries be dropped during the loop without a
		// ConcurrentModificationException. The class must match exactly, so subclasses are not
		// finished.
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				iterator.remove();
				activity.finish();
			}
		}
	}

	public static void killAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The list is cleared only after every activity has been asked to finish.
		activities.clear();
	}
}
