// Stand-in for the ad platform's client library: the settings the app hands to AppConnect.
package com.sydedor.AdPublisher;

import android.content.Context;

public class AppConfig {
	String appID;
	String secretKey;
	String clientUserID;
	private Context ctx;
	private ReceiveNotifier receiveNotifier;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setClientUserID(String clientUserID) {
		this.clientUserID = clientUserID;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public ReceiveNotifier getReceiveNotifier() {
		return receiveNotifier;
	}

	public void setReceiveNotifier(ReceiveNotifier receiveNotifier) {
		this.receiveNotifier = receiveNotifier;
	}
}
