/*
 * Follows the bhajan and arati paths from Home down to the reader and checks each screen's title,
 * header image, first row and text. The expected strings are the sample rows of the bundled
 * database. The last test stops the first copy of the database from the assets to check that the
 * app still copies it later.
 */
package noble.marathibhajansangrah;

import static noble.marathibhajansangrah.AppRun.click;
import static noble.marathibhajansangrah.AppRun.image;
import static noble.marathibhajansangrah.AppRun.pick;
import static noble.marathibhajansangrah.AppRun.row;
import static noble.marathibhajansangrah.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	@Test
	public void bhajanPathShowsCategoryAndBhajanText() {
		Activity index = click(AppRun.start(), R.id.home_bhajan);
		assertEquals("भजन", text(index, R.id.txt_title));
		assertEquals("गणपतीची भजने", row(index, R.id.index_lv, 0));

		// Position 1 is the second category, so the sub-index header shows that category's title
		// and image.
		Activity category = pick(index, R.id.index_lv, 1);
		assertEquals(SubIndexScreen.class, category.getClass());
		assertEquals("विठ्ठलाची भजने", text(category, R.id.txt_title));
		assertEquals(R.drawable.cat_vitthal, image(category, R.id.img_title));
		assertEquals("विठ्ठल गाऊ या", row(category, R.id.index_lv, 0));

		Activity desc = pick(category, R.id.index_lv, 1);
		// The reader's title carries a newline and a dashed line below the name.
		assertEquals("पांडुरंगा\n - - - - - - -", text(desc, R.id.desc_txt_title));
		assertEquals("पांडुरंगा तुझे रूप\nमनी वसे सदा", text(desc, R.id.desc_txt_text));
		// HindiTextView sets the font from assets/shruti.ttf
		Typeface font = ((TextView) desc.findViewById(R.id.desc_txt_text)).getTypeface();
		// The shadow's font description gives the asset file name as the family, which proves the
		// font came from assets.
		assertEquals("shruti.ttf", shadowOf(font).getFontDescription().getFamilyName());
	}

	@Test
	public void aratiPathShowsTextAndImage() {
		Activity index = click(AppRun.start(), R.id.home_arati);
		assertEquals("आरती", text(index, R.id.txt_title));

		Activity desc = pick(index, R.id.index_lv, 1);
		assertEquals(DescScreen.class, desc.getClass());
		assertEquals("देवीची आरती\n - - - - - - -", text(desc, R.id.desc_txt_title));
		assertEquals("जय अंबे माते करुणामयी\nदीप उजळू तुझ्या पायी", text(desc, R.id.desc_txt_text));
		assertEquals(R.drawable.arati_devi, image(desc, R.id.img_title));
	}

	@Test
	public void aFailedFirstCopyIsTriedAgain() {
		// A helper whose copy always throws, as on a full disk, without touching the real file.
		DatabaseHelper fullDisk = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
			@Override
			public void copyDatabaseFromAssets() throws IOException {
				throw new IOException("No space left on device");
			}
		};
		// The test passes only if this failed copy leaves nothing behind that makes the app's own
		// later check skip copying.
		fullDisk.createDatabaseIfMissing();

		Activity index = click(AppRun.start(), R.id.home_bhajan);
		assertEquals("गणपतीची भजने", row(index, R.id.index_lv, 0));
	}
}
