/*
 * Shows the favorites main grid, whose entries choose between favorite bhajans and favorite
 * aratis, and holds the static key builder that Prefs.isKeyValid uses. Tapping an entry stores its
 * text in AppState.favType and moves forward to IndexScreen, which reads favType to list favorite
 * categories or aratis. Back returns to HomeScreen. Navigation goes through the ScreenTracker
 * created at the end of onCreate, which the lifecycle methods pause, resume and destroy.
 */
package noble.marathibhajansangrah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import adapter.IndexAdapter;
import adapter.ItemAdapter;
import adapter.StringCodec;
import app.helper.AppState;
import app.helper.AppUtils;
import tracking.ScreenTracker;

import java.util.ArrayList;

public class FavIndexScreen extends BaseActivity {
	TextView titleView;
	GridView gridView;
	ArrayList<ListItem> items;
	DatabaseHelper dataStore;
	ScreenTracker tracker;
	
	// Assembled piece by piece; Prefs.isKeyValid() compares the result with the package name
	public static String buildFavKey(){
		// Each helper receives the previous helper's result, so the order of these calls fixes the
		// final string.
		String prefix = IndexAdapter.extendKey(AppUtils.appendKeyPart(SubIndexScreen.addExtension(ItemAdapter.keyPrefix()))); 
		String withJans = IndexScreen.appendJans(prefix);
		String extended = AppState.addKeySegment(withJans);
		String buildKey = StringCodec.finishKey(extended);
		return buildKey;
	}

	void initTracker(){
		tracker = new ScreenTracker(this, "FavMainScreen", ScreenTracker.favMainSetting);
	}
	
	void startScreen(Intent screen){
		tracker.goBack(screen);
	}
	
	void startScreenFinish(Intent screen){
		tracker.goForward(screen);
	}
	
	@Override
	public void onBackPressed() {
		Intent screen = new Intent(FavIndexScreen.this, HomeScreen.class);
		startScreen(screen);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_index_screen);
		
		dataStore = new DatabaseHelper(this);
		dataStore.createDatabaseIfMissing();
		dataStore.openDatabase();
		
		items = new ArrayList<ListItem>();
		
		titleView = (TextView) findViewById(R.id.txt_title);
		gridView = (GridView) findViewById(R.id.fav_index_grid);
		
		// The grid items come from getMainMenuItems, which replaces the empty list created above.
		items = dataStore.getMainMenuItems();
		titleView.setText(getResources().getString(R.string.title_fav));
		
		gridView.setAdapter(new ItemAdapter(FavIndexScreen.this, items));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg) {
				
				Intent screen = new Intent(FavIndexScreen.this, IndexScreen.class);
				// IndexScreen compares this text with bhajan, ignoring case, and treats any other
				// text as arati.
				AppState.favType = items.get(position).getText();

				startScreenFinish(screen);
			}
		});
		initTracker();
	}
	
	@Override
	protected void onDestroy() {
		tracker.destroy();
		dataStore.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		tracker.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		tracker.resume();
		super.onResume();
	}
}
