/*
 * Walks the app the way a user would, screen by screen. Each helper does one action on the current
 * screen, then takes the intent that action started and builds that screen from it with
 * Robolectric. A helper that finds nothing started fails there, so a test learns at once that an
 * action started no screen.
 */
package noble.marathibhajansangrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
		// Robolectric's main looper is paused, so the splash's delayed start only runs when the
		// clock is moved forward by the 4 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return (HomeScreen) next(splash);
	}

	/** Opens the screen that was started last. */
	static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started intent is opened
		// once. It returns null if nothing was started, and the next line then throws
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// Only explicit intents work, since the class is taken from the intent's component.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Passing the intent lets the new screen's getIntent see the extras; setup runs it
			// through create, start and resume.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a test failure that keeps the cause.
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
		// The view is null and the id equals the position, which matches both adapters' getItemId.
		list.performItemClick(null, position, position);
		return next(screen);
	}

	/** Presses back on the screen and opens the screen it starts. */
	static Activity back(Activity screen) {
		// Whatever the screen starts from its back handling is then opened by next.
		screen.onBackPressed();
		return next(screen);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The title shown by a row or cell of the screen's list. */
	static String row(Activity screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		// A null row makes the adapter inflate a fresh view, so rows off the visible part of the
		// list can be read too.
		View view = list.getAdapter().getView(position, null, list);
		// Index rows are TextViews themselves, while grid cells keep their title in cell_title.
		TextView title = view instanceof TextView ? (TextView) view : view.findViewById(R.id.cell_title);
		return title.getText().toString();
	}

	/** The drawable resource that an ImageView of the screen shows. */
	static int image(Activity screen, int id) {
		// The shadow records the resource a drawable was made from, so tests compare against
		// R.drawable ids.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
