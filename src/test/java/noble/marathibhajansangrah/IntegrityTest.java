/*
 * Checks that the database opens only after the splash screen has run in the same process. It
 * needs its own process, since any earlier test would already have run the splash.
 */
package noble.marathibhajansangrah;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs in a JVM of its own (surefire's reuseForks is off), so PlashScreen has not run before it.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {
	@Test
	public void databaseOpensOnlyAfterTheSplashRecordedThePackage() {
		DatabaseHelper before = new DatabaseHelper(RuntimeEnvironment.getApplication());
		before.createDatabaseIfMissing();
		before.openDatabase();
		// Before the splash, the copy may happen but openDatabase leaves database null.
		assertNull(before.database);

		HomeScreen home = AppRun.start();
		DatabaseHelper after = new DatabaseHelper(home);
		after.createDatabaseIfMissing();
		after.openDatabase();
		// The same steps after the splash has run give an open database.
		assertNotNull(after.database);
	}
}
