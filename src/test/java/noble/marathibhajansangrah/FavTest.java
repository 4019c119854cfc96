/*
 * Marks favourites through the normal screens, then walks the favourites grid and checks what it
 * lists and where back leads. Back must skip any list that an unmarking has just emptied and must
 * keep each category's flag in step with its bhajans. The helpers return to Home, so a test can
 * chain them before it opens the grid.
 */
package noble.marathibhajansangrah;

import static noble.marathibhajansangrah.AppRun.back;
import static noble.marathibhajansangrah.AppRun.click;
import static noble.marathibhajansangrah.AppRun.image;
import static noble.marathibhajansangrah.AppRun.pick;
import static noble.marathibhajansangrah.AppRun.row;
import static noble.marathibhajansangrah.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavTest {
	/** From Home, marks the bhajan at the given place of the first category, then goes back Home. */
	static Activity favBhajan(Activity home, int position) {
		// Home, then the bhajan index, the first category and the bhajan at position.
		Activity desc = pick(pick(click(home, R.id.home_bhajan), R.id.index_lv, 0), R.id.index_lv, position);
		desc.findViewById(R.id.fav).performClick();
		// Three backs: reader, then the category list, then the bhajan index, then Home.
		return back(back(back(desc)));
	}

	/** From Home, marks the arati at the given place, then goes back Home. */
	static Activity favArati(Activity home, int position) {
		Activity desc = ReaderTest.openArati(home, position);
		desc.findViewById(R.id.fav).performClick();
		// Aratis have no category level, so two backs reach Home.
		return back(back(desc));
	}

	static int favCategories(Activity screen) {
		// A fresh helper over the same database file reads what the screens wrote.
		DatabaseHelper dataStore = new DatabaseHelper(screen);
		dataStore.openDatabase();
		return dataStore.getFavCategoryItems().size();
	}

	@Test
	public void noFavouritesShowsToastAndStaysHome() {
		HomeScreen home = AppRun.start();
		home.findViewById(R.id.home_fav).performClick();
		// With no favourites, Home toasts and neither starts a screen nor finishes itself.
		assertEquals(home.getString(R.string.no_fav), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void favouriteBhajanAndAratiAreReachedThroughTheGrid() {
		// Marks the second bhajan of the first category and the first arati, so the grid has a
		// bhajan cell and an arati cell.
		Activity grid = click(favArati(favBhajan(AppRun.start(), 1), 0), R.id.home_fav);
		assertEquals(FavIndexScreen.class, grid.getClass());
		assertEquals(2, ((GridView) grid.findViewById(R.id.fav_index_grid)).getCount());
		assertEquals("भजन", row(grid, R.id.fav_index_grid, 0));
		assertEquals("आरती", row(grid, R.id.fav_index_grid, 1));

		Activity categories = pick(grid, R.id.fav_index_grid, 0);
		assertEquals("गणपतीची भजने", row(categories, R.id.index_lv, 0));
		Activity bhajans = pick(categories, R.id.index_lv, 0);
		assertEquals(R.drawable.cat_ganpati, image(bhajans, R.id.img_title));
		assertEquals("गणराया ये रे", row(bhajans, R.id.index_lv, 0));
		Activity bhajan = pick(bhajans, R.id.index_lv, 0);
		assertEquals("गणराया ये रे घरी\nआनंद भरे दारी", text(bhajan, R.id.desc_txt_text));

		// Back from the reader goes through the favourite bhajans and favourite categories to the
		// grid.
		grid = back(back(back(bhajan)));
		Activity arati = pick(pick(grid, R.id.fav_index_grid, 1), R.id.index_lv, 0);
		assertEquals("जय गणराया मंगलमूर्ती\nओवाळू तुज दीप ज्योती", text(arati, R.id.desc_txt_text));
		assertEquals(R.drawable.arati_ganpati, image(arati, R.id.img_title));
	}

	@Test
	public void backFromABhajanKeepsTheCategoryFlagInLine() {
		Activity home = favBhajan(AppRun.start(), 0);
		assertEquals(1, favCategories(home));

		// Opens the same bhajan again from the normal path and unmarks it; the count check then
		// shows the category flag was cleared.
		Activity desc = pick(pick(click(home, R.id.home_bhajan), R.id.index_lv, 0), R.id.index_lv, 0);
		desc.findViewById(R.id.fav).performClick();
		// Outside the favourites path, back still goes to the category's list even though it holds
		// no favourites now.
		assertEquals(SubIndexScreen.class, back(desc).getClass());
		assertEquals(0, favCategories(desc));
	}

	@Test
	public void backAfterTheLastFavouriteOfAListNeverLandsOnAnEmptyList() {
		// Two favourites, the second bhajan and the second arati, each alone in its list.
		Activity grid = click(favArati(favBhajan(AppRun.start(), 1), 1), R.id.home_fav);
		Activity bhajan = pick(pick(pick(grid, R.id.fav_index_grid, 0), R.id.index_lv, 0), R.id.index_lv, 0);
		// Unmarking the only favourite bhajan empties both the bhajan list and the category list,
		// so back skips both and lands on the grid, now with arati only.
		bhajan.findViewById(R.id.fav).performClick();
		grid = back(bhajan);
		assertEquals(FavIndexScreen.class, grid.getClass());
		assertEquals(0, favCategories(grid));
		assertEquals("आरती", row(grid, R.id.fav_index_grid, 0));

		Activity arati = pick(pick(grid, R.id.fav_index_grid, 0), R.id.index_lv, 0);
		arati.findViewById(R.id.fav).performClick();
		// Removing the last favourite of all leaves the grid empty too, so back goes to Home.
		assertEquals(HomeScreen.class, back(arati).getClass());
	}
}
