// Stand-in for the ad platform's client library: starts AdsService, passes its reward broadcasts
// to the app's ReceiveNotifier and opens the platform's offer page.
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class AppConnect {
	static final String OFFERS_URL = "http://adpublisher.example/offers.php";
	private final AppConfig config;
	private final BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			config.getReceiveNotifier().GetReceiveResponse(intent.getStringExtra("currency_name"),
					Float.parseFloat(intent.getStringExtra("receive_amount")),
					Float.parseFloat(intent.getStringExtra("total_amount")),
					intent.getStringExtra("server_orderid"));
		}
	};

	private AppConnect(AppConfig config) {
		this.config = config;
		Context ctx = config.getCtx();
		ctx.startService(new Intent(ctx, AdsService.class));
		ctx.registerReceiver(rewardReceiver, new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"));
	}

	public static AppConnect getInstance(AppConfig config) {
		return new AppConnect(config);
	}

	public void ShowAdsOffers() {
		config.getCtx().startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(OFFERS_URL + "?app_id=" + Uri.encode(config.appID) + "&user=" + Uri.encode(config.clientUserID))));
	}

	public void finalize() {
		config.getCtx().unregisterReceiver(rewardReceiver);
	}
}
