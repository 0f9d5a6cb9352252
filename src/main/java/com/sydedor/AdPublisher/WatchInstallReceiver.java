package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The offer wall names an offered app that the user is about to install: watch its package.
class WatchInstallReceiver extends BroadcastReceiver {
	private final AdsService service;

	WatchInstallReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra("package_name");
		String appId = intent.getStringExtra("app_id");
		// Both extras are needed, because the worker reports the app id along with the package.
		if (packageName == null || appId == null) return;
		synchronized (service.map) {
			// Watching the same package again replaces its app id.
			service.map.put(packageName, appId);
		}
		AdLog.debug("DTN.AdPublisher", "watch install:" + packageName);
	}
}
