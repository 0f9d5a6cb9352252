/*
 * Robolectric tests of the offer-install flow. A WatchInstall broadcast records a package with its
 * app id, and a package-added broadcast then makes the worker report it to the Portal server. The
 * reward answer must reach the Menu as a toast. A refused or unreadable answer gives no toast, and
 * a package that was never watched sends no request.
 */
package com.Elrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Rule
	public final Portal portal = new Portal();

	/**
	 * ReceiveAmount 50 and TotalAmount 150 are read as floats, which is why the expected toast
	 * shows 50.0 and 150.0.
	 */
	private static String reward(String order) {
		return "<Response><Success>true</Success><AppID>app_1</AppID><CurrencyName>金币</CurrencyName>"
				+ "<ReceiveAmount>50</ReceiveAmount><TotalAmount>150</TotalAmount><ServerOrderID>" + order
				+ "</ServerOrderID></Response>";
	}

	/** The offer wall names the app, then the system installs it. */
	private static void install(Context context, String packageName) {
		// Idling the main looper after each broadcast delivers it before the next is sent, so the
		// package is already in the watch map when the install arrives.
		context.sendBroadcast(new Intent("com.sydedor.AdPublisher.WatchInstall")
				.putExtra("package_name", packageName).putExtra("app_id", "app_1"));
		shadowOf(Looper.getMainLooper()).idle();
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String waitForToast() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, because the reward comes back from
		// the worker thread rather than the main one.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void installedOfferIsReportedAndMenuToastsTheReward() throws Exception {
		portal.pages.put("/ActivityFeedback.php", reward("SO7"));
		Menu menu = Start.launch();
		install(menu, "com.demo.game");
		assertEquals("从大头鸟平台获取到50.0;目前总余额：150.0 金币。服务器订单号：SO7", waitForToast());
		assertTrue(portal.waitFor("ActivityFeedback.php").endsWith("?app_id=app_1&package_name=com.demo.game"));
	}

	@Test
	public void refusedOrUnreadableAnswersAndUnwatchedPackagesGiveNoReward() throws Exception {
		Menu menu = Start.launch();
		portal.pages.put("/ActivityFeedback.php", "<Response><Success>false</Success></Response>");
		install(menu, "com.demo.refused");
		// Waiting for each request before changing the page keeps the next answer from being
		// served to the earlier install.
		portal.waitFor("package_name=com.demo.refused");
		portal.pages.put("/ActivityFeedback.php", "not xml");
		install(menu, "com.demo.unreadable");
		portal.waitFor("package_name=com.demo.unreadable");
		// This package was never watched, so the package-added receiver drops it and no request
		// may contain its name.
		menu.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.unwatched")));
		portal.pages.put("/ActivityFeedback.php", reward("SO8"));
		install(menu, "com.demo.game");
		assertTrue(waitForToast().endsWith("SO8"));
		// Only one toast was shown: the refused and the unreadable answers showed none.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(portal.requests.toString().contains("unwatched"));
	}

	@Test
	public void offerWallButtonOpensTheOfferPage() throws Exception {
		Menu menu = Start.launch();
		menu.findViewById(R.id.menubutton9).performClick();
		Intent offers = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, offers.getAction());
		assertEquals("adpublisher.example", offers.getData().getHost());
		assertFalse(menu.isFinishing());
	}
}
