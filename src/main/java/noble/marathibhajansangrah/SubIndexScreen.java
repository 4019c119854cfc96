/*
 * Lists the bhajans of the category stored in AppState and opens the one the user picks. onCreate
 * makes sure the database file exists, opens it, loads ids according to AppState.mode, turns them
 * into titles, and publishes the list through AppState.items for IndexAdapter and the next screen.
 * A tapped row stores its position in AppState and moves forward through the ScreenTracker. Back
 * goes to IndexScreen.
 */
package noble.marathibhajansangrah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.IndexAdapter;
import app.helper.AppState;
import tracking.ScreenTracker;

import java.util.ArrayList;

/**
 * Rows shown here are bhajans of AppState.categoryId, either all of them or only favourites,
 * depending on AppState.mode.
 */
public class SubIndexScreen extends BaseActivity {

    DatabaseHelper db;
    ListView listView;
    ArrayList<ListItem> items;
    ArrayList<Integer> ids;
    ScreenTracker navigator;
    TextView titleView;
    ImageView imageView;

    /**
     * Appends the fixed suffix e.ma, so "abc" becomes "abce.ma".
     */
    public static String addExtension(String assetName) {
        return assetName.concat("e.ma");
    }


    /**
     * navigator stays null when mode is neither bhajan nor fav. onPause, onResume, onDestroy and
     * both open methods all dereference it.
     */
    void setupNavigator() {
        if (AppState.mode.equals("bhajan")) {
            this.navigator = new ScreenTracker(this, "BhajanSubIndexScreen", ScreenTracker.bhajanSubIndexSetting);
        } else if (AppState.mode.equals("fav")) {
            this.navigator = new ScreenTracker(this, "FavSubIndexScreen", ScreenTracker.favSubIndexSetting);
        }
    }

    void bindViews() {
        this.titleView = (TextView) findViewById(R.id.txt_title);
        this.imageView = (ImageView) findViewById(R.id.img_title);
    }

    void openIndex(Intent intent) {
        this.navigator.goBack(intent);
    }

    void openDescription(Intent intent) {
        this.navigator.goForward(intent);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.index_screen);
        this.db = new DatabaseHelper(this);
        // Order matters: the file must exist before openDatabase opens it, and the queries below
        // need the opened database.
        this.db.createDatabaseIfMissing();
        this.db.openDatabase();
        this.listView = (ListView) findViewById(R.id.index_lv);
        bindViews();
        // These empty lists are what remain when mode matches neither branch, so AppState.items
        // becomes empty in that case.
        this.items = new ArrayList<>();
        this.ids = new ArrayList<>();
        this.titleView.setText(AppState.categoryTitle);
        // imageName must name a drawable in this package, because getIdentifier looks it up by
        // name at run time.
        this.imageView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(AppState.imageName, "drawable", getPackageName())));
        if (AppState.mode.equals("bhajan")) {
            this.ids = this.db.getBhajanIdsInCategory(AppState.categoryId);
            this.items = this.db.getItemsByIds(this.ids, AppState.itemType);
        } else if (AppState.mode.equals("fav")) {
            this.ids = this.db.getFavBhajanIdsInCategory(AppState.categoryId);
            this.items = this.db.getItemsByIds(this.ids, AppState.itemType);
        }
        AppState.items = this.items;
        this.listView.setAdapter(new IndexAdapter(this));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SubIndexScreen.this, DescScreen.class);
                // The row position equals the index into items.
                AppState.selectedPosition = position;
                SubIndexScreen.this.openDescription(intent);
            }
        });
        // Runs after the list is built. The lifecycle callbacks that follow onCreate need the
        // navigator it sets.
        setupNavigator();
    }

    @Override
    protected void onDestroy() {
        // Closing the helper also closes the database opened by openDatabase.
        this.navigator.destroy();
        this.db.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.navigator.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.navigator.resume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        openIndex(new Intent(this, IndexScreen.class));
    }
}
