/*
 * Starts the app as it would start on a device and prints the screen that comes up, for looking at
 * by hand rather than checking. It walks the screen's view tree in order and prints each text and
 * image with its id name, so a change to Home's layout shows in the output.
 */
package noble.marathibhajansangrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host, Robolectric: starts the launcher PlashScreen, lets its 4 s splash
 * run, opens the screen it started and prints that screen's name and what it shows. Not a test:
 * run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Activity screen = AppRun.start();
		System.out.println(screen.getClass().getSimpleName() + " shows:");
		// android.R.id.content holds the screen's own layout, without the window decor.
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	static void print(View view) {
		// Views without an id print an empty name, since getResourceEntryName fails for ids of 0
		// or less.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// TextView is tested first, so a Button prints as text; ImageViews print as buttons with
		// their drawable's name. Other leaf views print nothing.
		if (view instanceof TextView)
			System.out.println("  text " + id + ": " + ((TextView) view).getText());
		else if (view instanceof ImageView)
			System.out.println("  button " + id + ": image " + view.getResources().getResourceEntryName(
					shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
