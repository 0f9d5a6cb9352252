package com.Elrerel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.sydedor.AdPublisher.AdsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric, its host here, at the launcher's 480x800 screen, and prints what
 * the splash and the menu show. Run: mvn test -Dtest=Start (the README gives the whole command).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Launches JucoolActivity as a device would and opens the Menu that its splash starts,
	 * then creates the service that the Menu starts. */
	public static Menu launch() throws InterruptedException {
		JucoolActivity splash = Robolectric.buildActivity(JucoolActivity.class).setup().get();
		SurfaceView view = splash.findViewById(R.id.MyView);
		// Robolectric never creates the surface itself, so the callbacks are called by hand to
		// start the splash.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(view.getHolder());
		Intent next = null;
		// Polls for up to 20 seconds, idling the main looper so the splash's posted work runs,
		// until the splash starts an activity.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash opened nothing", next);
		Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
		// The menu only records the service it starts, so the service is created here.
		Robolectric.buildService(AdsService.class, shadowOf(menu).getNextStartedService()).create();
		return menu;
	}

	@Test
	public void start() throws InterruptedException {
		Menu menu = launch();
		System.out.println("splash: " + MySurfaceView.str[0] + " / " + MySurfaceView.str[1].trim());
		System.out.println("menu: " + ((TextView) menu.findViewById(R.id.myTextView)).getText()
				+ "  " + ((TextView) menu.findViewById(R.id.myTextView2)).getText());
		// tip may be null or shorter than desUrl. A missing title prints as empty.
		for (int i = 0; i < MySurfaceView.desUrl.length; i++)
			System.out.println("section " + (i + 1) + ": " + (MySurfaceView.tip == null || i >= MySurfaceView.tip.length ? "" : MySurfaceView.tip[i] + " ")
					+ MySurfaceView.desUrl[i]);
		System.out.println("latest version: " + LoadUrl.upData);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) System.out.println("dialog: " + shadowOf(dialog).getMessage());
	}
}
