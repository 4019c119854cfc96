/*
 * Lists bhajan categories, aratis, or favorite categories or aratis, depending on AppState.mode
 * and favType, and shares the list through AppState.items. A tap on a bhajan category records its
 * position, id, title and image in AppState and moves forward to SubIndexScreen. A tap on an arati
 * records its position and image and goes straight to DescScreen, which uses the position as its
 * start index. Back leads to the favorites main screen in fav mode and to home otherwise.
 * appendJans is one step of FavIndexScreen.buildFavKey.
 */
package noble.marathibhajansangrah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.IndexAdapter;
import app.helper.AppState;
import tracking.ScreenTracker;

import java.util.ArrayList;

public class IndexScreen extends BaseActivity {
	ArrayList<ListItem> items;
	ListView listView;
	TextView titleView;
	DatabaseHelper dataStore;
	ScreenTracker tracker;
	
	public static String appendJans(String str){
		// concat returns a new string and leaves str unchanged.
		return str.concat("jans");
	}
	
	void initTracker(){
		if (AppState.mode.equalsIgnoreCase("bhajan")) {
			tracker = new ScreenTracker(this, "BhajanIndexScreen", ScreenTracker.bhajanIndexSetting);
		} else if (AppState.mode.equals("arati")) {
			tracker = new ScreenTracker(this, "AratiIndexScreen", ScreenTracker.aratiIndexSetting);
		} else if (AppState.mode.equals("fav")) {
			tracker = new ScreenTracker(this, "FavIndexScreen", ScreenTracker.favIndexSetting);
		}
	}
	
	void bindViews(){
		titleView = (TextView) findViewById(R.id.txt_title);
	}
	
	void startScreen(Intent screen){
		tracker.goBack(screen);
	}
	
	void startScreenFinish(Intent screen){
		tracker.goForward(screen);
	}
	
	@Override
	public void onBackPressed() {
		Intent screen = null;
		if(AppState.mode.equalsIgnoreCase("fav")){
			screen = new Intent(IndexScreen.this, FavIndexScreen.class);
		}else{
			screen = new Intent(IndexScreen.this, HomeScreen.class);
		}
		startScreen(screen);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_screen);
		
		dataStore = new DatabaseHelper(this);
		dataStore.createDatabaseIfMissing();
		dataStore.openDatabase();
		
		listView = (ListView) findViewById(R.id.index_lv);		
		bindViews();		
		items = new ArrayList<ListItem>();
		
		if(AppState.mode.equals("bhajan")){
			titleView.setText(getResources().getString(R.string.title_bhajan));
			items = dataStore.getCategoryList();
		}
		else if(AppState.mode.equals("arati")){
			titleView.setText(getResources().getString(R.string.title_arati));
			items = dataStore.getAratiList();
		}else if(AppState.mode.equals("fav")){
			titleView.setText(getResources().getString(R.string.title_fav));
			if(AppState.favType.equalsIgnoreCase("bhajan")){
				// In fav mode itemType follows favType, so the favorite toggles and lookups in
				// DescScreen use the matching type.
				AppState.itemType = "bhajan";
				items = dataStore.getFavCategoryItems();
			}else{
				AppState.itemType = "arati";
				items = dataStore.getFavAratiItems();
			}
		}
		// The list is shared through AppState.items; the adapter below receives only the context.
		AppState.items = items;
		
		listView.setAdapter(new IndexAdapter(this));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg) {
				Intent screen;
				
				// Bhajans open their category's sub index first. In fav mode, favType decides, so
				// favorite aratis go straight to DescScreen.
				if (AppState.mode.equalsIgnoreCase("bhajan") || (AppState.favType.equalsIgnoreCase("bhajan") && AppState.mode.equalsIgnoreCase("fav"))) {
					screen = new Intent(IndexScreen.this, SubIndexScreen.class);
					AppState.selectedPosition = position;
					AppState.categoryId = items.get(position).getCategoryId();
					AppState.categoryTitle = items.get(position).getTitle();
					AppState.imageName = items.get(position).getImage();
				} else {
					screen = new Intent(IndexScreen.this, DescScreen.class);
					// The arati's row index here becomes DescScreen's start index into the arati
					// ids.
					AppState.selectedPosition = position;
					AppState.imageName = items.get(position).getImage();
				}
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
