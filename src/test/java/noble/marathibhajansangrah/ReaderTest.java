/*
 * Drives the reader screen for aratis: previous and next at both ends, text size limits, sharing
 * and favourites. The last two tests remove a favourite while reading through the favourites list
 * and check that previous and next then move through the shorter list without skipping or
 * repeating an item.
 */
package noble.marathibhajansangrah;

import static noble.marathibhajansangrah.AppRun.back;
import static noble.marathibhajansangrah.AppRun.click;
import static noble.marathibhajansangrah.AppRun.image;
import static noble.marathibhajansangrah.AppRun.pick;
import static noble.marathibhajansangrah.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * The titles as the reader shows them, with the newline and dashed line.
	 */
	static final String FIRST_ARATI = "गणपतीची आरती\n - - - - - - -", SECOND_ARATI = "देवीची आरती\n - - - - - - -";

	static Activity openArati(Activity home, int position) {
		return pick(click(home, R.id.home_arati), R.id.index_lv, position);
	}

	/**
	 * Clicks the same view times times in a row.
	 */
	static void press(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++)
			screen.findViewById(id).performClick();
	}

	static void assertToast(Activity screen, int message) {
		assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prevAndNextStopAtBothEnds() {
		Activity desc = openArati(AppRun.start(), 0);
		press(desc, R.id.prev, 1);
		assertToast(desc, R.string.first);
		// At the first item, prev only toasts and shows its prev0 image.
		assertEquals(R.drawable.prev0, image(desc, R.id.prev));

		press(desc, R.id.next, 1);
		assertEquals(SECOND_ARATI, text(desc, R.id.desc_txt_title));
		// Leaving the first item switches prev back to its normal image.
		assertEquals(R.drawable.prev, image(desc, R.id.prev));

		press(desc, R.id.next, 1);
		assertToast(desc, R.string.last);
		// At the last item, next toasts, shows next0 and leaves the text where it is.
		assertEquals(R.drawable.next0, image(desc, R.id.next));
		assertEquals(SECOND_ARATI, text(desc, R.id.desc_txt_title));

		press(desc, R.id.prev, 1);
		assertEquals(FIRST_ARATI, text(desc, R.id.desc_txt_title));
		assertEquals(R.drawable.next, image(desc, R.id.next));
	}

	@Test
	public void textSizeStepsBetweenItsBoundsAndIsRestored() {
		Activity desc = openArati(AppRun.start(), 0);
		TextView body = desc.findViewById(R.id.desc_txt_text);
		// Size in pixels as getTextSize reports it.
		assertEquals(21, body.getTextSize(), 0);

		press(desc, R.id.zoomout, 3);
		// Steps of 2 from 21 reach the floor of 19 after one press; the other two presses change
		// nothing, and zoomout shows zoomout0.
		assertEquals(19, body.getTextSize(), 0);
		assertEquals(R.drawable.zoomout0, image(desc, R.id.zoomout));

		press(desc, R.id.zoomin, 7);
		// From 19, six presses of 2 reach the ceiling of 31; the seventh only leaves zoomin at
		// zoomin0.
		assertEquals(31, body.getTextSize(), 0);
		assertEquals(R.drawable.zoomin0, image(desc, R.id.zoomin));
		assertEquals(R.drawable.zoomout, image(desc, R.id.zoomout));
		// The size is stored under "textsize", so a reader opened later starts at 31.
		assertEquals(31, (int) Prefs.readInt(desc, "textsize", 0));

		Activity again = pick(back(desc), R.id.index_lv, 1);
		assertEquals(31, ((TextView) again.findViewById(R.id.desc_txt_text)).getTextSize(), 0);
		// The title is always 2 larger than the body.
		assertEquals(33, ((TextView) again.findViewById(R.id.desc_txt_title)).getTextSize(), 0);
	}

	@Test
	public void shareSendsTitleAndTextThroughAChooser() {
		Activity desc = openArati(AppRun.start(), 1);
		press(desc, R.id.share, 1);
		Intent chooser = shadowOf(desc).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		// The shared text is the title, a blank line and the body, without the title's dashed
		// line.
		assertEquals("देवीची आरती\n\nजय अंबे माते करुणामयी\nदीप उजळू तुझ्या पायी", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteIsKeptInTheDatabase() {
		Activity desc = openArati(AppRun.start(), 1);
		press(desc, R.id.fav, 1);
		assertToast(desc, R.string.set_fav);
		assertEquals(R.drawable.fav0, image(desc, R.id.fav));

		Activity again = pick(back(desc), R.id.index_lv, 1);
		// Reopening the same arati shows the flag read back from the database.
		assertEquals(R.drawable.fav0, image(again, R.id.fav));
		press(again, R.id.fav, 1);
		assertToast(again, R.string.remove_fav);
		assertEquals(R.drawable.fav, image(again, R.id.fav));
		// The removal also persists, as a third opening shows.
		assertEquals(R.drawable.fav, image(pick(back(again), R.id.index_lv, 1), R.id.fav));
	}

	@Test
	public void favNextAfterARemovalKeepsItsPlaceInTheShorterList() {
		Activity desc = openArati(AppRun.start(), 0);
		// Marks both aratis, then returns Home to open them from the favourites grid.
		press(desc, R.id.fav, 1);
		press(desc, R.id.next, 1);
		press(desc, R.id.fav, 1);
		Activity home = back(back(desc));

		Activity favDesc = pick(pick(click(home, R.id.home_fav), R.id.fav_index_grid, 0), R.id.index_lv, 0);
		assertEquals(FIRST_ARATI, text(favDesc, R.id.desc_txt_title));
		// Unmarks the first arati while reading it from the favourites list, so the list shrinks
		// under the reader.
		press(favDesc, R.id.fav, 1);
		press(favDesc, R.id.next, 1);
		assertEquals(SECOND_ARATI, text(favDesc, R.id.desc_txt_title));
		// the list is now the second arati alone: it is both first and last
		press(favDesc, R.id.prev, 1);
		assertToast(favDesc, R.string.first);
		assertEquals(SECOND_ARATI, text(favDesc, R.id.desc_txt_title));
	}

	@Test
	public void favPrevAfterARemovalKeepsNextInStep() {
		HomeScreen home = AppRun.start();
		DatabaseHelper dataStore = new DatabaseHelper(home);
		dataStore.createDatabaseIfMissing();
		dataStore.openDatabase();
		// three favourite aratis: the two samples and a copy of the first
		dataStore.database.execSQL("update arati set fav = 1");
		dataStore.database.execSQL("insert into arati (title, text, img, fav) select title, text, img, 1 from arati where id = 1");

		// Position 1 of the three favourites is the second arati.
		Activity favDesc = pick(pick(click(home, R.id.home_fav), R.id.fav_index_grid, 0), R.id.index_lv, 1);
		assertEquals(SECOND_ARATI, text(favDesc, R.id.desc_txt_title));
		// Unmarking it leaves the first arati and its copy; prev must land on the first, neither
		// skipping it nor repeating the removed one.
		press(favDesc, R.id.fav, 1);
		press(favDesc, R.id.prev, 1);
		assertEquals(FIRST_ARATI, text(favDesc, R.id.desc_txt_title));
		// the list is now the first arati and its copy: next shows the copy, then it is the last
		press(favDesc, R.id.next, 2);
		assertToast(favDesc, R.string.last);
		assertEquals(R.drawable.next0, image(favDesc, R.id.next));
	}
}
