/*
 * Checks Home's rate dialog online and offline, and checks that ScreenTracker adds up shown time
 * and finishes the screen it leaves. The tracker test builds the arati index itself from Home's
 * intent, so it holds the controller and can pause and resume the screen directly.
 */
package noble.marathibhajansangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Opens the rate dialog, clicks one entry and checks that the dialog closes and a VIEW intent
	 * starts; returns that intent's URI.
	 */
	static String openFromRateDialog(HomeScreen home, int entry) {
		home.findViewById(R.id.home_rm).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(entry).performClick();
		assertFalse(dialog.isShowing());
		// This removes the intent, so the second call to the helper sees its own link.
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		return link.getDataString();
	}

	@Test
	public void onlineRateDialogOpensEachMarketLink() {
		HomeScreen home = AppRun.start();
		// The first entry opens the app's store page by its package name.
		assertEquals("market://details?id=noble.marathibhajansangrah", openFromRateDialog(home, R.id.ll_rate));
		assertEquals("market://search?q=pub:Example+Studio", openFromRateDialog(home, R.id.ll_moreapp));
	}

	@Test
	public void offlineRateShowsNoInternet() {
		HomeScreen home = AppRun.start();
		// A null active network makes AppUtils.isOnline return false.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.home_rm).performClick();
		assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		// Offline, the dialog is never built.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void trackerAddsTimeShownAndFinishesTheScreenItLeaves() {
		HomeScreen home = AppRun.start();
		home.findViewById(R.id.home_arati).performClick();
		// Built here instead of through AppRun so the test keeps the controller and drives pause
		// and resume itself.
		ActivityController<IndexScreen> index =
				Robolectric.buildActivity(IndexScreen.class, shadowOf(home).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		index.pause();
		// a frame or two may pass besides the idle time
		assertEquals(3000, Prefs.readInt(home, "AratiIndexScreen", 0), 100);
		index.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		index.pause();
		// The second visit of about 2000 ms is added to the first, giving about 5000, with a wider
		// tolerance for two visits.
		assertEquals(5000, Prefs.readInt(home, "AratiIndexScreen", 0), 200);

		AppRun.pick(index.get(), R.id.index_lv, 0);
		// Picking a row goes forward, which finishes the index screen.
		assertTrue(index.get().isFinishing());
		index.destroy();
	}
}
