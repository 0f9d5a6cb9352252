/*
 * Robolectric tests that start the app through Start.launch() against the Portal server. They
 * check what the screens show and which activities, dialogs and requests follow. They cover the
 * section list and version loaded by the splash, the offline error and the section buttons. They
 * also cover the help text for each version state, back presses on Help and the web page, the exit
 * dialog with AppExit, the clock text, and the splash's list parsing and drawing thread. Static
 * state such as MySurfaceView.tip, MySurfaceView.desUrl and LoadUrl.upData is read or set
 * directly.
 */
package com.Elrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Rule
	public final Portal portal = new Portal();

	/**
	 * Checks that the intent names the expected activity class before building that activity
	 * through its whole start-up with setup().
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void back(Activity activity) {
		// Sends only the down event of a back press straight to onKeyDown, the method the screens
		// handle back in.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void splashLoadsSectionsAndVersionThenOpensMenu() throws Exception {
		// Each line is a section name and its URL separated by a space; the second line becomes
		// index 1 of tip and desUrl.
		portal.pages.put("/weeklyzk/c.1.1.az.php", "资讯 http://portal.example/a\n新品 http://portal.example/b\n");
		portal.pages.put("/weeklyzk/version.php", "1.2.0");
		Menu menu = Start.launch();
		assertEquals("新品", MySurfaceView.tip[1]);
		assertEquals("http://portal.example/b", MySurfaceView.desUrl[1]);
		// posturl ends every line with a newline, so the one-line version answer 1.2.0 is stored
		// as 1.2.0 followed by a newline.
		assertEquals("1.2.0\n", LoadUrl.upData);
		assertTrue(portal.waitFor("getinfo.php?dpi=480x800").contains("idm=firstpage"));
		assertEquals("星游手游周刊", text(menu, R.id.myTextView));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutNetworkMenuShowsNetworkError() throws Exception {
		// With no active network the app shows the error, and no request may reach the Portal.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Start.launch();
		assertEquals("网络异常,请检查网络连接!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(portal.requests.isEmpty());
	}

	@Test
	public void sectionButtonOpensItsPageAndReportsTheVisit() throws Exception {
		Menu menu = Start.launch();
		// The second section button must open the page with desUrl[1], and the Menu finishes
		// itself on the way.
		menu.findViewById(R.id.menubutton2).performClick();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(MySurfaceView.desUrl[1], page.getStringExtra("url"));
		assertTrue(menu.isFinishing());
		portal.waitFor("idm=xinpin&");
	}

	@Test
	public void helpTellsWhetherTheVersionIsLatest() throws Exception {
		// The server answers 1.1.0, the same version the help text shows as current in the
		// screen-size test, so Help must call it the latest.
		portal.pages.put("/weeklyzk/version.php", "1.1.0");
		Menu menu = Start.launch();
		menu.findViewById(R.id.myRadioButton4).performClick();
		Intent toHelp = shadowOf(menu).getNextStartedActivity();
		assertTrue(text(open(Help.class, toHelp), R.id.myHelp).endsWith(" 已是最新版本"));
		// Setting upData directly replays Help with a newer version and then with no answer at
		// all, which Help shows as a network error.
		LoadUrl.upData = "1.2.0\n";
		assertTrue(text(open(Help.class, toHelp), R.id.myHelp).endsWith(" 已有更新版本,请及时下载新版本."));
		LoadUrl.upData = null;
		assertTrue(text(open(Help.class, toHelp), R.id.myHelp).endsWith(" 网络异常"));
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void menuAndHelpOpenOnAScreenSizeOutsideTheListedOnes() throws Exception {
		Menu menu = Start.launch();
		menu.findViewById(R.id.myRadioButton4).performClick();
		assertTrue(text(open(Help.class, shadowOf(menu).getNextStartedActivity()), R.id.myHelp).startsWith(" 当前版本 : 1.1.0"));
	}

	@Test
	public void backOnHelpReturnsToMenuOnlyWhenOpenedFromIt() throws Exception {
		Menu menu = Start.launch();
		menu.findViewById(R.id.myRadioButton4).performClick();
		Help help = open(Help.class, shadowOf(menu).getNextStartedActivity());
		back(help);
		assertTrue(help.isFinishing());
		// Back on Help opened from the Menu starts a new Menu, and open() asserts that the intent
		// names Menu.
		open(Menu.class, shadowOf(help).getNextStartedActivity());

		menu.findViewById(R.id.menubutton1).performClick();
		MyWebView page = open(MyWebView.class, shadowOf(menu).getNextStartedActivity());
		page.findViewById(R.id.mywebRadioButton4).performClick();
		Intent toHelp = shadowOf(page).getNextStartedActivity();
		// Help opened from the web page carries help=2, and back then finishes it without starting
		// anything.
		assertEquals(2, toHelp.getIntExtra("help", 0));
		help = open(Help.class, toHelp);
		back(help);
		assertTrue(help.isFinishing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void webPageKeepsLinksRefreshesAndWalksBackToMenu() throws Exception {
		Menu menu = Start.launch();
		menu.findViewById(R.id.menubutton1).performClick();
		MyWebView page = open(MyWebView.class, shadowOf(menu).getNextStartedActivity());
		WebView web = page.findViewById(R.id.MyWebView);
		ShadowWebView browser = shadowOf(web);
		assertEquals(MySurfaceView.desUrl[0], browser.getLastLoadedUrl());
		// Returning true while the same WebView loads the new URL shows that links stay inside the
		// page.
		assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/next"));
		assertEquals("http://portal.example/next", browser.getLastLoadedUrl());
		page.findViewById(R.id.refreshButton).performClick();
		assertEquals(1, browser.getReloadInvocations());

		// With two history entries the first back press goes back inside the page without
		// finishing it. The second finds no earlier entry, so the page finishes and starts the
		// Menu.
		browser.pushEntryToHistory(MySurfaceView.desUrl[0]);
		browser.pushEntryToHistory("http://portal.example/next");
		back(page);
		assertEquals(1, browser.getGoBackInvocations());
		assertFalse(page.isFinishing());
		back(page);
		assertTrue(page.isFinishing());
		open(Menu.class, shadowOf(page).getNextStartedActivity());

		// A fresh page opened on the first section: its first tab button returns to the Menu and
		// starts nothing else.
		page = open(MyWebView.class, new Intent(page, MyWebView.class).putExtra("url", MySurfaceView.desUrl[0]));
		page.findViewById(R.id.mywebRadioButton1).performClick();
		open(Menu.class, shadowOf(page).getNextStartedActivity());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void exitAsksFirstAndFinishesEveryActivity() throws Exception {
		Menu menu = Start.launch();
		menu.findViewById(R.id.myRadioButton4).performClick();
		Help help = open(Help.class, shadowOf(menu).getNextStartedActivity());
		// Back on the Menu asks for confirmation; the negative button only closes the dialog and
		// leaves the Menu running.
		back(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		// exit() finishes every activity added to AppExit, here the Menu and the Help opened from
		// it.
		AppExit.getInstance().exit();
		assertTrue(menu.isFinishing());
		assertTrue(help.isFinishing());
	}

	@Test
	public void clockShowsTimeAndRefreshesOnTouchKeysAndTabs() throws Exception {
		// Matches two digits, a colon and two digits, such as 09:05; each step blanks the text
		// first, so only a new refresh can fill it again.
		String clock = "\\d\\d:\\d\\d";
		Menu menu = Start.launch();
		TextView time = menu.findViewById(R.id.myTextView2);
		assertTrue(time.getText().toString().matches(clock));
		time.setText("");
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(time.getText().toString().matches(clock));
		time.setText("");
		menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(time.getText().toString().matches(clock));
		time.setText("");
		menu.findViewById(R.id.myRadioButton2).performClick();
		assertTrue(time.getText().toString().matches(clock));

		menu.findViewById(R.id.myRadioButton4).performClick();
		Help help = open(Help.class, shadowOf(menu).getNextStartedActivity());
		time = help.findViewById(R.id.myhelpTextView2);
		assertTrue(time.getText().toString().matches(clock));
		time.setText("");
		help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(time.getText().toString().matches(clock));
	}

	@Test
	public void splashParsesSectionListAndStopsDrawingWithItsSurface() throws Exception {
		MySurfaceView view = Robolectric.buildActivity(JucoolActivity.class).setup().get().findViewById(R.id.MyView);
		while (!LoadUrl.dataLoaded) Thread.sleep(20);
		String[] before = MySurfaceView.desUrl.clone();
		// Eleven entries: the second has a name but no URL, so tip[1] changes while desUrl[1]
		// keeps its earlier value, and s2 to s10 fill indexes 2 to 10.
		StringBuilder list = new StringBuilder("资讯 http://portal.example/s0\n新品\n");
		for (int i = 2; i < 11; i++) list.append("s").append(i).append(" http://portal.example/s").append(i).append('\n');
		view.StringSeparate(list.toString());
		assertEquals(11, MySurfaceView.tip.length);
		assertEquals(11, MySurfaceView.desUrl.length);
		assertEquals("http://portal.example/s0", MySurfaceView.desUrl[0]);
		assertEquals("新品", MySurfaceView.tip[1]);
		assertEquals(before[1], MySurfaceView.desUrl[1]);
		assertEquals("s10", MySurfaceView.tip[10]);
		assertEquals("http://portal.example/s10", MySurfaceView.desUrl[10]);

		view.surfaceCreated(view.getHolder());
		// The drawing thread is read by reflection from the view's field named thread; after
		// surfaceDestroyed it must end within two seconds.
		Field drawing = MySurfaceView.class.getDeclaredField("thread");
		drawing.setAccessible(true);
		Thread thread = (Thread) drawing.get(view);
		view.surfaceDestroyed(view.getHolder());
		thread.join(2000);
		assertFalse(thread.isAlive());
	}
}
