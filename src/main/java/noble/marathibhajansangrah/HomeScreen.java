/*
 * Shows the home menu and sets the static AppState mode, item type and favorite type that the
 * index and description screens read. The bhajan and arati buttons go straight to IndexScreen; the
 * favorites button first opens the database to check that a favorite exists. A rate and more-apps
 * dialog opens only when online, and its two rows reuse the same click listener. onCreate also
 * sets the Crypto key from a string resource and copies the screen settings from DataProvider into
 * ScreenTracker statics before initializing it.
 */
package noble.marathibhajansangrah;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.helper.AppState;
import app.helper.AppUtils;
import app.helper.Crypto;
import tracking.DataProvider;
import tracking.ScreenTracker;

public class HomeScreen extends BaseActivity{
	ImageView bhajanButton, aratiButton, favButton, rmButton;
	Dialog rateDialog;
	DataProvider provider;
	
	public View.OnClickListener createClickListener(){
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent defaults to IndexScreen; only the favorites case replaces it.
				Intent screen = new Intent(HomeScreen.this, IndexScreen.class);
				
				switch (v.getId()) {
				case R.id.home_bhajan:
					AppState.itemType = "bhajan";
					AppState.mode = "bhajan";
					// favType is cleared so that checks on it in IndexScreen and DescScreen do not
					// match a favorite type left over from an earlier visit.
					AppState.favType = "";
					startActivity(screen);
					finish();break;
				case R.id.home_fav:
					DatabaseHelper dataStore;
					// The database is opened only to check whether any favorites exist, and closed
					// after.
					dataStore = new DatabaseHelper(HomeScreen.this);
					dataStore.createDatabaseIfMissing();
					dataStore.openDatabase();
					// With no favorites the user stays here with a toast, and mode is left
					// unchanged.
					if(dataStore.hasFavouriteArati() || dataStore.hasFavouriteBhajan()){
						screen = new Intent(HomeScreen.this, FavIndexScreen.class);
						// itemType is not set here; IndexScreen sets it from favType.
						AppState.mode = "fav";
						startActivity(screen);
						finish();
					}else{
						AppUtils.showToast(HomeScreen.this, getResources().getString(R.string.no_fav));		
					}
					dataStore.close();
					break;
				case R.id.home_arati:
					AppState.itemType = "arati";
					AppState.mode = "arati";
					AppState.favType = "";
					startActivity(screen);
					finish();break;
				case R.id.home_rm:
					if(AppUtils.isOnline(HomeScreen.this))
						showRateDialog();
					else{
						AppUtils.showToast(HomeScreen.this, getResources().getString(R.string.no_internet));	
					}break;
				// These rows exist only inside the rate dialog, so rateDialog is already set when
				// they dismiss it.
				case R.id.ll_moreapp:
					AppUtils.openUrl(HomeScreen.this, "market://search?q=pub:Example+Studio");
					rateDialog.dismiss();break;
				case R.id.ll_rate:
					AppUtils.openUrl(HomeScreen.this, "market://details?id=noble.marathibhajansangrah");
					rateDialog.dismiss();break;
				}
			}
		};
		return onClick;
	}
	
	void showRateDialog() {
		rateDialog = new Dialog(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.dialog_screen, null);
		LinearLayout rate = (LinearLayout) dialogLayout.findViewById(R.id.ll_rate);
		LinearLayout moreApp = (LinearLayout) dialogLayout.findViewById(R.id.ll_moreapp);
		// requestFeature must be called before content is set, so the title is removed before
		// setContentView below.
		rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the dialog layout itself shows.
		rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rate.setOnClickListener(createClickListener());
		moreApp.setOnClickListener(createClickListener());
		rateDialog.setContentView(dialogLayout);
		rateDialog.show();
	}
	
	void loadData(){
		ScreenTracker.secondSetting = provider.getSecondSetting();
		ScreenTracker.firstSetting = provider.getFirstSetting();
		ScreenTracker.thirdSetting = provider.getThirdSetting();
		ScreenTracker.fourthSetting = provider.getFourthSetting();
		ScreenTracker.fifthSetting = provider.getFifthSetting();
		ScreenTracker.sixthSetting = provider.getSixthSetting();
		
		ScreenTracker.bhajanIndexSetting = provider.getBhajanIndexSetting();
		ScreenTracker.bhajanSubIndexSetting = provider.getBhajanSubIndexSetting();
		ScreenTracker.bhajanDescSetting = provider.getBhajanDescSetting();
		ScreenTracker.aratiIndexSetting = provider.getAratiIndexSetting();
		ScreenTracker.aratiDescSetting = provider.getAratiDescSetting();
		ScreenTracker.favMainSetting = provider.getFavMainSetting();
		ScreenTracker.favIndexSetting = provider.getFavIndexSetting();
		ScreenTracker.favSubIndexSetting = provider.getFavSubIndexSetting();
		ScreenTracker.favDescSetting = provider.getFavDescSetting();
		
		// init runs after all settings are copied, so it sees them set.
		ScreenTracker.init(HomeScreen.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		
		bhajanButton = (ImageView) findViewById(R.id.home_bhajan);
		aratiButton = (ImageView) findViewById(R.id.home_arati);
		favButton = (ImageView) findViewById(R.id.home_fav);
		rmButton = (ImageView) findViewById(R.id.home_rm);
		
		bhajanButton.setOnClickListener(createClickListener());
		favButton.setOnClickListener(createClickListener());	
		aratiButton.setOnClickListener(createClickListener());
		rmButton.setOnClickListener(createClickListener());
		
		// The key that Crypto.decrypt uses is set here from the data string resource, so it is
		// ready once this screen has been created.
		Crypto.key = DatabaseHelper.decodeBase64Repeatedly(getResources().getString(R.string.data));
		
		provider = new DataProvider();
		loadData();
	}
}
