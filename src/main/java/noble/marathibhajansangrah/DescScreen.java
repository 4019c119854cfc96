/*
 * Shows one bhajan or arati text at a time and lets the user step through the ids of the current
 * mode, mark favorites, zoom the text and share it. The mode, category, item type and start
 * position come from static AppState fields that the index screens set. onCreate loads the id list
 * with loadIds, maps the start position to an id, and loadItem fetches and shows that row. The
 * click handler moves position within ids and reloads the list in fav mode, since unfavoriting can
 * shrink it. Back navigation updates category favorite flags before choosing the screen to return
 * to through the tracker.
 */
package noble.marathibhajansangrah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppState;
import app.helper.AppUtils;
import app.helper.Prefs;
import tracking.ScreenTracker;

import java.util.ArrayList;

public class DescScreen extends BaseActivity{
	TextView titleView, descTitleView, descView;
	ImageView titleImage, prevButton, nextButton, zoomInButton, zoomOutButton, shareButton, favButton;
	DatabaseHelper dataStore;
	
	/**
	 * The ids the user can step through in the current mode; position indexes into this list and
	 * currentId is the id at that index.
	 */
	ArrayList<Integer> ids;
	/**
	 * count holds the list size as last seen, so the next handler can tell when a fav-mode reload
	 * has shrunk the list.
	 */
	int position, currentId, count;
	
	ScreenTracker tracker;
	ListItem item;
	
	View.OnClickListener createClickListener(){
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Toggles the favorite in the database and in the cached item, then swaps the
				// icon; any fav value other than 0 is treated as on.
				case R.id.fav:
					int fav = item.getFav();
					if(fav == 0){
						dataStore.favoriteById(item.getId(), AppState.itemType);
						AppUtils.showToast(DescScreen.this, getResources().getString(R.string.set_fav));
						item.setFav(1);
						setFavOn();
					}
					else{
						dataStore.unfavoriteById(item.getId(), AppState.itemType);
						AppUtils.showToast(DescScreen.this, getResources().getString(R.string.remove_fav));
						item.setFav(0);
						setFavOff();
					}break;
				case R.id.prev:
					// Moves back only while an earlier index exists; at index 0 the button shows
					// as disabled and a toast explains why.
					if(position > 0){
						position--;
						updateCurrentId();
						loadItem();
						setNextEnabled();
						// In fav mode the list is reloaded because the item just left may have been
						// unfavorited. count takes the new size, so next does not step back for it again.
						if(AppState.mode.equalsIgnoreCase("fav")){
							loadIds();
							count = ids.size();
						}
					}else{
						setPrevDisabled();
						AppUtils.showToast(DescScreen.this, getResources().getString(R.string.first));
					}
					break;
				case R.id.next:
					// If the list shrank after a reload, position steps back by one so it indexes
					// the item just shown. Example: ids [4,7,9] at position 0, with 4 unfavorited;
					// next sets position 1 and shows 7, the reload gives [7,9], and 3 > 2 moves
					// position to 0, which is 7 again.
					if(position + 1 < ids.size()){
						position++;
						updateCurrentId();
						loadItem();
						setPrevEnabled();
						if(AppState.mode.equalsIgnoreCase("fav"))
							loadIds();
						if(count > ids.size()){
							count = ids.size();
							position--;
						}						
					}else{
						setNextDisabled();
						AppUtils.showToast(DescScreen.this, getResources().getString(R.string.last));
					}
					break;
				case R.id.zoomin:
					// Starting from the default 21 in steps of 2, the size stays between 19 and
					// 31: zoom in acts only below 31, zoom out only above 19, and each change is
					// saved under textsize.
					if(AppState.textSize < 31){
						AppState.textSize += 2;
						applyTextSize();
						Prefs.writeInt(DescScreen.this, "textsize", AppState.textSize);
						setZoomOutEnabled();
					}else{
						setZoomInDisabled();
					}
					break;	
				case R.id.zoomout:
					if(AppState.textSize > 19){
						AppState.textSize -= 2;
						applyTextSize();
						Prefs.writeInt(DescScreen.this, "textsize", AppState.textSize);
						setZoomInEnabled();
					}else{
						setZoomOutDisabled();
					}		
					break;
				case R.id.share:
					AppUtils.shareText(DescScreen.this, item.getTitle() + "\n\n" + item.getText());
					break;
				}
			}
		};
		return onClick;
	}
	
	void initTracker(){
		if(AppState.mode.equals("bhajan")){
			tracker = new ScreenTracker(this, "BhajanDescScreen", ScreenTracker.bhajanDescSetting);
		}else if(AppState.mode.equals("arati")){
			tracker = new ScreenTracker(this, "AratiDescScreen", ScreenTracker.aratiDescSetting);
		}else if(AppState.mode.equals("fav")){
			tracker = new ScreenTracker(this, "FavDescScreen", ScreenTracker.favDescSetting);
		}
	}
	
	void bindViews(){
		titleView = (TextView) findViewById(R.id.txt_title);
		descView = (TextView) findViewById(R.id.desc_txt_text);
		descTitleView = (TextView) findViewById(R.id.desc_txt_title);
		titleImage = (ImageView) findViewById(R.id.img_title);
		
		prevButton = (ImageView) findViewById(R.id.prev);
		nextButton = (ImageView) findViewById(R.id.next);
		zoomInButton = (ImageView) findViewById(R.id.zoomin);
		zoomOutButton = (ImageView) findViewById(R.id.zoomout);
		shareButton = (ImageView) findViewById(R.id.share);
		favButton = (ImageView) findViewById(R.id.fav);
	}
	
	/**
	 * ids and position must already be set; an out-of-range position throws from ids.get.
	 */
	void updateCurrentId(){
		currentId = ids.get(position);
	}
	
	/**
	 * Replaces ids with the list for the current mode; in fav mode, favType picks the favorite
	 * bhajans of the current category or the favorite aratis. Any other mode leaves ids as they
	 * were.
	 */
	void loadIds(){
		if(AppState.mode.equals("bhajan"))
			ids = dataStore.getBhajanIdsInCategory(AppState.categoryId);
		else if(AppState.mode.equals("arati"))
			ids = dataStore.getAratiIds();
		else if(AppState.mode.equals("fav")){
			if(AppState.favType.equalsIgnoreCase("bhajan"))
				ids = dataStore.getFavBhajanIdsInCategory(AppState.categoryId);
			else
				ids = dataStore.getFavAratiIds();
		}
	}
	
	void loadItem() {
		try {
			// Aratis are fetched with getItemDetails and bhajans with getItemSummary. If the fetch
			// throws, the error is printed and the previous item is shown again.
			if (AppState.mode.equalsIgnoreCase("arati") || AppState.favType.equalsIgnoreCase("arati")) {
				item = dataStore.getItemDetails(currentId, AppState.itemType);
			} else {
				item = dataStore.getItemSummary(currentId, AppState.itemType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		descTitleView.setText(item.getTitle() + "\n - - - - - - -");
		descView.setText(item.getText());
		if(item.getFav() == 1)
			setFavOn();
		else
			setFavOff();
			
		// Only arati items set the title image, looked up by the item's drawable name; bhajan
		// screens keep the category image set in onCreate.
		if(AppState.mode.equalsIgnoreCase("arati") || AppState.favType.equalsIgnoreCase("arati")){
			int id = this.getResources().getIdentifier(item.getImage(), "drawable", this.getPackageName());
			titleImage.setImageDrawable(getResources().getDrawable(id));
		}
	}
	
	void openIntent(Intent screen) {
		tracker.goBack(screen);
	}

	void setFavOn(){
		favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav0));
	}
	
	void setFavOff(){
		favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav));
	}
	
	void setNextDisabled(){
		nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next0));
	}
	
	void setNextEnabled(){
		nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
	}
	
	void setPrevDisabled(){
		prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev0));
	}
	
	void setPrevEnabled(){
		prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev));
	}
	
	void applyTextSize(){
		// The title is drawn 2 units larger than the body, so size 21 gives a title of 23.
		descTitleView.setTextSize(AppState.textSize + 2);
		descView.setTextSize(AppState.textSize);
	}
	
	void setZoomInDisabled(){
		zoomInButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomin0));
	}
	
	void setZoomInEnabled(){
		zoomInButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomin));
	}
	
	void setZoomOutDisabled(){
		zoomOutButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomout0));
	}
	
	void setZoomOutEnabled(){
		zoomOutButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomout));
	}
	
	@Override
	public void onBackPressed() {
		Intent screen = null;
		
		// In bhajan mode the category's favorite flag is synced with whether it still holds any
		// favorite bhajan, so the category lists show it correctly.
		if(AppState.mode.equalsIgnoreCase("bhajan")){
			if(dataStore.hasFavouriteBhajanInCategory(AppState.categoryId))
				dataStore.favoriteByCategory(AppState.categoryId, "category");
			else 
				dataStore.unfavoriteByCategory(AppState.categoryId, "category");
			screen = new Intent(DescScreen.this, SubIndexScreen.class);
		}else if(AppState.mode.equalsIgnoreCase("arati")){
			screen = new Intent(DescScreen.this, IndexScreen.class);
		}else if(AppState.mode.equalsIgnoreCase("fav")){
			// In fav mode the user returns to the narrowest list that still has favorites: the
			// category's sub index, then the favorite index list, then the favorites main screen.
			if(dataStore.hasFavouriteArati() || dataStore.hasFavouriteBhajan()){
				if(AppState.favType.equalsIgnoreCase("bhajan")){
					if(dataStore.hasFavouriteBhajanInCategory(AppState.categoryId)){
						screen = new Intent(DescScreen.this, SubIndexScreen.class);
					}else{
						dataStore.unfavoriteByCategory(AppState.categoryId, "category");
						if(dataStore.hasFavouriteBhajan()){
							screen = new Intent(DescScreen.this, IndexScreen.class);
						}else{
							screen = new Intent(DescScreen.this, FavIndexScreen.class);
						}
					}
				}else{
					if(dataStore.hasFavouriteArati()){
						screen = new Intent(DescScreen.this, IndexScreen.class);
					}else{
						screen = new Intent(DescScreen.this, FavIndexScreen.class);
					}
				}
			}else{
				// With no favorites left the user goes home, and categories 1 to 10 are all
				// unfavorited.
				screen = new Intent(DescScreen.this, HomeScreen.class);
				for(int i = 1; i <= 10; i++)
					dataStore.unfavoriteByCategory(i, "category");
			}
		}
		openIntent(screen);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desc_screen);
		
		// Each screen opens its own database helper and closes it in onDestroy.
		dataStore = new DatabaseHelper(this);
		dataStore.createDatabaseIfMissing();
		dataStore.openDatabase();
		
		ids = new ArrayList<Integer>();
		item = new ListItem();
		
		bindViews();
		
		if (AppState.mode.equals("bhajan")) {
			titleView.setText(getResources().getString(R.string.title_bhajan));
			titleView.setText(AppState.categoryTitle);
			int id = this.getResources().getIdentifier(AppState.imageName, "drawable", this.getPackageName());
			titleImage.setImageDrawable(getResources().getDrawable(id));
		} else if (AppState.mode.equals("arati")) {
			titleView.setText(getResources().getString(R.string.title_arati));
		} else if (AppState.mode.equals("fav")) {
			titleView.setText(getResources().getString(R.string.title_fav));
			if(AppState.favType.equalsIgnoreCase("bhajan")){
				titleView.setText(AppState.categoryTitle);
				int id = this.getResources().getIdentifier(AppState.imageName, "drawable", this.getPackageName());
				titleImage.setImageDrawable(getResources().getDrawable(id));
			}
		}
		favButton.setOnClickListener(createClickListener());
		prevButton.setOnClickListener(createClickListener());
		nextButton.setOnClickListener(createClickListener());
		zoomInButton.setOnClickListener(createClickListener());
		zoomOutButton.setOnClickListener(createClickListener());
		shareButton.setOnClickListener(createClickListener());
		
		// The saved text size, 21 by default, is restored into AppState before the views are
		// sized.
		AppState.textSize = Prefs.readInt(DescScreen.this, "textsize", 21);
		applyTextSize();

		// AppState.selectedPosition is the row tapped on the previous list and becomes the start
		// index; loadIds must run before updateCurrentId maps it to an id.
		currentId = AppState.selectedPosition;
		loadIds();
		position = currentId;
		updateCurrentId();
		
		// count starts at the full size, so the first shrink after a fav-mode reload is detected
		// in next.
		count = ids.size();
		
		loadItem();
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
