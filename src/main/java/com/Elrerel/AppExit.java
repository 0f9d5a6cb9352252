/*
 * Keeps one shared list of activities that screens add themselves to, so a single exit() call can
 * finish all of them; the instance is created on first getInstance().
 */
package com.Elrerel;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开过的界面，退出时全部关闭
 * **/
public class AppExit {
	private static AppExit instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private AppExit() {
	}

	public static synchronized AppExit getInstance() {
		if (instance == null) instance = new AppExit();
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) activity.finish();
		activityList.clear();
	}
}
