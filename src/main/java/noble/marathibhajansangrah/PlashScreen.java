/*
 * Splash screen that records the package name for Prefs.isKeyValid, then opens HomeScreen after
 * 4000 ms and finishes itself.
 */
package noble.marathibhajansangrah;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class PlashScreen extends BaseActivity{
	private static String storedPackageName;
	
	public static String getStoredPackageName(){
		return storedPackageName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plash_screen);
		// The name is kept in a static field, so getStoredPackageName returns null until this
		// screen has been created.
		storedPackageName = getPackageName();
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(PlashScreen.this, HomeScreen.class));
				finish();
			}
		}, 4000);
	}
}
