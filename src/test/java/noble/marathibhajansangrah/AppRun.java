package noble.marathibhajansangrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Drives the app from its launcher as a user would: each screen opens from the intent that the
 * screen before it started.
 */
class AppRun {
	/** Starts PlashScreen, lets its 4 s pass and opens the HomeScreen it starts. */
	static HomeScreen start() {
		PlashScreen splash = Robolectric.buildActivity(PlashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return (HomeScreen) next(splash);
	}

	/** Opens the screen that was started last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a view of the screen and opens the screen it starts. */
	static Activity click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	/** Picks a row or cell of the screen's list and opens the screen it starts. */
	static Activity pick(Activity screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		list.performItemClick(null, position, position);
		return next(screen);
	}
}
