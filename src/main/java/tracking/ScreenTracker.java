/*
 * Pairs screen changes with a per-screen total of time shown. A screen builds one tracker and
 * calls resume and pause from its own lifecycle. Each pause adds the span since the last resume to
 * an int in preferences, keyed by the screen name. Navigation always starts the target screen and
 * finishes the current one, so a screen is never left under another on the stack. init must run
 * before the first pause, since pause writes through the shared application context.
 */
package tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.helper.Prefs;

/**
 * Built by each list and reader screen: moves on to the next screen, and while the screen's
 * setting is on adds the time the screen was shown to a total kept in preferences under its name.
 */
public class ScreenTracker {
	/**
	 * Copied from DataProvider by HomeScreen.loadData.
	 */
	public static boolean firstSetting, secondSetting, thirdSetting, fourthSetting, fifthSetting, sixthSetting;
	public static boolean bhajanIndexSetting, bhajanSubIndexSetting, bhajanDescSetting, aratiIndexSetting,
			aratiDescSetting, favMainSetting, favIndexSetting, favSubIndexSetting, favDescSetting;
	/**
	 * Application context, not an activity, so the static field does not hold on to a finished
	 * screen.
	 */
	static Context appContext;
	
	Activity activity;
	String screenName;
	boolean setting;
	/**
	 * Set by resume. If pause runs without a resume first, this is still 0 and the span counts
	 * from boot.
	 */
	long shownSince;
	
	public static void init(Context context){
		appContext = context.getApplicationContext();
	}
	
	public ScreenTracker(Activity activity, String screenName, boolean setting){
		this.activity = activity;
		this.screenName = screenName;
		this.setting = setting;
	}
	
	/**
	 * Starts the screen and finishes the current one.
	 */
	public void goForward(Intent screen){
		activity.startActivity(screen);
		// Finishing the current screen after starting the next keeps only one screen alive. Back
		// navigation is therefore also a forward start, which is why goBack just delegates here.
		activity.finish();
	}
	
	public void goBack(Intent screen){
		goForward(screen);
	}
	
	public void resume(){
		// elapsedRealtime counts from boot and ignores changes to the wall clock, so a clock
		// change during the visit cannot make the span negative.
		shownSince = SystemClock.elapsedRealtime();
	}
	
	/**
	 * Adds the milliseconds since resume to the screen's total.
	 */
	public void pause(){
		if(setting){
			// Example: resume at 10000 and pause at 13000 adds 3000 ms. The cast to int keeps only
			// the low 32 bits, so a single span beyond about 24.8 days would wrap.
			int shown = (int) (SystemClock.elapsedRealtime() - shownSince);
			// Read, add and write are separate steps, so the total is correct only while one
			// tracker at a time writes this name.
			Prefs.writeInt(appContext, screenName, Prefs.readInt(appContext, screenName, 0) + shown);
		}
	}
	
	public void destroy(){
		// Drops the activity reference; goForward or goBack after this throws
		// NullPointerException.
		activity = null;
	}
}
