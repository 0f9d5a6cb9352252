/*
 * Runs a bindable service that hands clients an AdsBinder and, when created, starts a worker
 * thread and listens for two broadcasts: a custom "WatchInstall" action and the system notice that
 * a package was installed. The binder, both receivers and the thread are built with this service
 * as their field initialisers run, but only go live in onCreate. onDestroy unregisters both
 * receivers. parseFeedbackResponse turns a feedback server's XML reply into a reward broadcast
 * sent through this service's context.
 */
package com.sydedor.AdPublisher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class AdsService extends Service 
{	
	/**
	 * Assigned in onCreate and used by parseFeedbackResponse to broadcast, so that method needs a
	 * service whose onCreate has already run.
	 */
	Context context;
	
	private AdsBinder binder = new AdsBinder(this);
	
	Map map = new HashMap<>();
	
	private BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);
	private BroadcastReceiver installReceiver = new WatchInstallReceiver(this);
	/**
	 * The thread object exists from construction but is started once, in onCreate.
	 */
	private Thread workerThread = new WorkerThread(this);
	
	// Parses the feedback server's XML response and broadcasts the reward details on success.
	static Boolean parseFeedbackResponse(AdsService service, String response) {
		Document document = XmlUtil.parseXml(response);
		AdLog.debug("DTN.AdPublisher", "ActivityFeedback server response:" + response);
		if (document != null) {
			// A missing Success node logs a short error. Any value other than exactly "true", such
			// as "True" or "false", logs the full response. Both cases and an unparsable response
			// return false.
			String success = XmlUtil.getNodeValue(document.getElementsByTagName("Success"));
			if (success != null) {
				if (success.equals("true")) {
					String currencyName = XmlUtil.getNodeValue(document.getElementsByTagName("CurrencyName"));
					String receiveAmount = XmlUtil.getNodeValue(document.getElementsByTagName("ReceiveAmount"));
					String totalAmount = XmlUtil.getNodeValue(document.getElementsByTagName("TotalAmount"));
					String serverOrderId = XmlUtil.getNodeValue(document.getElementsByTagName("ServerOrderID"));
					String appId = XmlUtil.getNodeValue(document.getElementsByTagName("AppID"));
					// The broadcast names only an action, so any receiver registered for it gets
					// the app id, currency name, amounts and order id as string extras.
					Intent intent = new Intent();
					intent.setAction("com.sydedor.AdPublish.ActivityAdsApp");
					intent.putExtra("app_id", appId);
					intent.putExtra("currency_name", currencyName);
					intent.putExtra("receive_amount", receiveAmount);
					intent.putExtra("total_amount", totalAmount);
					intent.putExtra("server_orderid", serverOrderId);
					service.context.sendBroadcast(intent);
					return true;
				}
				AdLog.error("DTN.AdPublisher", "ActivityFeedback server response error:" + response);
			} else {
				AdLog.error("DTN.AdPublisher", "ActivityFeedback server response error.");
			}
		}
		return false;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		AdLog.debug("DTN.AdPublisher", "com.sydedor.AdPublisher.AdsService create.");
		workerThread.start();
		
		
		IntentFilter watchInstall = new IntentFilter(); 
		watchInstall.addAction("com.sydedor.AdPublisher.WatchInstall");
		
		registerReceiver(installReceiver, watchInstall);
		
		IntentFilter installed = new IntentFilter();
		installed.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a "package:" data URI, and a filter without a matching
		// data scheme would never receive them.
		installed.addDataScheme("package"); 
		registerReceiver(packageReceiver,installed);
	}
	@Override
	public void onDestroy() { 
		unregisterReceiver(installReceiver);
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}
}
