package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// A package was installed: when the offer wall named it, the worker reports it.
class PackageAddedReceiver extends BroadcastReceiver {
	private final AdsService service;

	PackageAddedReceiver(AdsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data URI is package:<name>, so the scheme-specific part is the bare package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		synchronized (service.map) {
			// A package the offer wall never named is ignored and never reported.
			if (!service.map.containsKey(packageName)) return;
		}
		WorkerThread.hand(service, packageName);
	}
}
