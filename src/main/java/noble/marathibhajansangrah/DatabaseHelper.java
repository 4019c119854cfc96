/*
 * Keeps a prebuilt SQLite file copied from the app's assets, and reads and updates its category,
 * bhajan and arati tables. createDatabaseIfMissing puts the file in place, openDatabase then opens
 * it into the database field, and every query and update below goes through that field. So both
 * must run first, and openDatabase only opens the file when Prefs.isKeyValid() is true. Text
 * columns pass through Crypto.decrypt before they reach ListItem objects, while integer columns
 * are read as they are. The list methods rebuild the shared items field on each call and return
 * it, while the id methods return fresh lists of their own.
 */
package noble.marathibhajansangrah;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.helper.Crypto;
import app.helper.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * One name serves three uses: the file name under the databases folder, the asset that gets
     * copied, and the name handed to SQLiteOpenHelper along with version 1.
     */
    static String dbName = "marathi_bhajan.db";
    /**
     * Set only by openDatabase and null until then, so every query and update method here needs
     * openDatabase to have run with a valid key.
     */
    SQLiteDatabase database;
    /**
     * Each list method assigns a brand new list here before filling it, so a list a caller got
     * from an earlier call is not changed by later calls.
     */
    ArrayList<ListItem> items;
    Context context;
    String dbPath, dbFile;

    public DatabaseHelper(Context context) {

        // The version is fixed at 1, and onUpgrade only does work when it is given a newVersion
        // greater than oldVersion.
        super(context, dbName, null, 1);
        this.context = context;
        // The folder where the helper keeps dbName. The existence check and the asset copy both
        // use dbFile.
        dbPath = context.getDatabasePath(dbName).getParent() + "/";
        dbFile = dbPath + dbName;
    }

    /**
     * True when at least one arati row has fav = 1. moveToFirst fails on an empty result, so no
     * favourites gives false.
     */
    public boolean hasFavouriteArati() {
        String query = "select id from arati where fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null)
            cursor.close();
        return found;
    }

    /**
     * Same check as hasFavouriteArati, run on the bhajan table.
     */
    public boolean hasFavouriteBhajan() {
        String query = "select id from bhajan where fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null)
            cursor.close();
        return found;
    }

    /**
     * Only the file's presence is checked, not its content. createDatabaseIfMissing uses this to
     * decide whether the asset copy runs at all.
     */
    public boolean dbFileExists() {
        return new File(this.dbFile).exists();
    }

    /**
     * categoryId is written straight into the SQL text. The result is true only when a favourite
     * row exists in that category.
     */
    public boolean hasFavouriteBhajanInCategory(int categoryId) {
        String query = "select id from bhajan where cat_id = " + categoryId + " and fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null)
            cursor.close();
        return found;
    }

    public void copyDatabaseFromAssets() throws IOException {
        // FileOutputStream replaces whatever file the helper left at dbFile. Both streams are
        // closed when the copy ends or fails.
        try (InputStream inputStream = this.context.getResources().getAssets().open(dbName);
             OutputStream outputStream = new FileOutputStream(this.dbFile)) {
            // Each pass copies at most the buffer's length. read returns -1 at the end of the
            // asset, which falls into the else branch, flushes and ends the copy.
            byte[] buffer = new byte[1048];
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    outputStream.flush();
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when the file is already present, so the copy runs once and only runs again if
     * the file is removed.
     */
    public void createDatabaseIfMissing() {
        if (!dbFileExists()) {
            // Opening through the helper creates the file at dbFile and its folder (onCreate adds
            // no tables), so FileOutputStream has a place to write. close then releases it, and
            // also the opened database if one is held, before the copy overwrites the file.
            getReadableDatabase();
            close();
            // A failed copy is logged and the file it left is deleted, so the next call copies
            // again.
            try {
                copyDatabaseFromAssets();
            } catch (Exception e) {
                e.printStackTrace();
                new File(this.dbFile).delete();
            }
        }
    }

    /**
     * Creates no tables, because the whole schema comes from the copied asset that replaces the
     * empty file made by getReadableDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A call with the same or a lower version returns here without touching the file.
        if (newVersion <= oldVersion)
            return;
        File file = new File(this.dbFile);
        // Only an existing file is replaced. It is deleted first, so createDatabaseIfMissing sees
        // it missing and copies the asset again.
        if (file.exists()) {
            file.delete();
            try {
                createDatabaseIfMissing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds a bhajan entry only when some bhajan is a favourite, and an arati entry only when some
     * arati is, so with no favourites the list is empty. The text field carries the section name,
     * bhajan or arati.
     */
    public ArrayList<ListItem> getMainMenuItems() {
        this.items = new ArrayList<ListItem>();
        if (hasFavouriteBhajan()) {
            ListItem item = new ListItem();
            item.setTitle(context.getResources().getString(R.string.title_bhajan));
            item.setImage("img_bhajan");
            item.setText("bhajan");
            items.add(item);
        }
        if (hasFavouriteArati()) {
            ListItem item = new ListItem();
            item.setTitle(context.getResources().getString(R.string.title_arati));
            item.setImage("img_arati");
            item.setText("arati");
            items.add(item);
        }
        return items;
    }

    /**
     * Reads every category row. Column indexes follow the select list: title 0, id 1, cat_id 2,
     * img 3. Any exception is logged, and the rows read so far are returned.
     */
    public ArrayList<ListItem> getCategoryList() {
        this.items = new ArrayList<ListItem>();
        try {
            Cursor cursor = this.database.rawQuery("select title, id, cat_id, img from category", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ListItem listItem = new ListItem();
                    listItem.setTitle(Crypto.decrypt(cursor.getString(0)));
                    listItem.setId(cursor.getInt(1));
                    listItem.setCategoryId(cursor.getInt(2));
                    listItem.setImage(Crypto.decrypt(cursor.getString(3)));
                    this.items.add(listItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.items;
    }

    /**
     * Reads the same fields as getCategoryList, but only for fav = 1 rows, and the select puts id
     * first: id 0, title 1, cat_id 2, img 3. Here rawQuery sits outside the try, so an error from
     * it reaches the caller, while an error during reading is logged and the cursor is still
     * closed.
     */
    public ArrayList<ListItem> getFavCategoryItems() {
        this.items = new ArrayList<ListItem>();
        String query = "select id, title, cat_id, img from category where fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ListItem listItem = new ListItem();
                        listItem.setId(cursor.getInt(0));
                        listItem.setTitle(Crypto.decrypt(cursor.getString(1)));
                        listItem.setCategoryId(cursor.getInt(2));
                        listItem.setImage(Crypto.decrypt(cursor.getString(3)));
                        this.items.add(listItem);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return this.items;
    }

    /**
     * Favourite aratis only. categoryId stays 0 because the select has no cat_id column.
     */
    public ArrayList<ListItem> getFavAratiItems() {
        this.items = new ArrayList<ListItem>();
        String query = "select id, title, img from arati where fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ListItem listItem = new ListItem();
                        listItem.setId(cursor.getInt(0));
                        listItem.setTitle(Crypto.decrypt(cursor.getString(1)));
                        listItem.setImage(Crypto.decrypt(cursor.getString(2)));
                        this.items.add(listItem);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return this.items;
    }

    /**
     * Ids come back in whatever order SQLite yields them, since the query has no ordering clause.
     * The list is empty when the table has no rows.
     */
    public ArrayList<Integer> getAratiIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String query = "select id from arati";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return ids;
    }

    /**
     * Same as getAratiIds, limited to rows with fav = 1.
     */
    public ArrayList<Integer> getFavAratiIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String query = "select id from arati where fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return ids;
    }

    /**
     * These ids are meant to be passed to getItemsByIds to get their titles, as SubIndexScreen
     * does.
     */
    public ArrayList<Integer> getBhajanIdsInCategory(int categoryId) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String query = "select id from bhajan where cat_id = " + categoryId;
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return ids;
    }

    /**
     * Same as getBhajanIdsInCategory, limited to favourites in that category.
     */
    public ArrayList<Integer> getFavBhajanIdsInCategory(int categoryId) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String query = "select id from bhajan where cat_id = " + categoryId + " and fav = 1";
        Cursor cursor = this.database.rawQuery(query, new String[0]);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return ids;
    }

    /**
     * Runs one query per id, so items come out in the order of ids, and an id with no row adds
     * nothing. For ids [4, 9] on the bhajan table it runs two selects and returns up to two items
     * with id and title set, while the other fields keep 0 or null. tableName is spliced into the
     * SQL text and must name a table with id and title columns. An exception stops the loop, and
     * the items built so far are returned.
     */
    public ArrayList<ListItem> getItemsByIds(ArrayList<Integer> ids, String tableName) {
        this.items = new ArrayList<ListItem>();
        try {
            for (int i = 0; i < ids.size(); i++) {
                String query = "select title from " + tableName + " where id = " + ids.get(i);
                Cursor cursor = this.database.rawQuery(query, new String[0]);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ListItem item = new ListItem();
                        item.setId(ids.get(i));
                        item.setTitle(Crypto.decrypt(cursor.getString(0)));
                        this.items.add(item);
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.items;
    }

    /**
     * When no row matches or reading fails, the caller gets a ListItem with id 0, fav 0 and null
     * title and text. fav comes back as the stored integer, 1 or 0.
     */
    public ListItem getItemSummary(int id, String tableName) {
        ListItem item = new ListItem();
        try {
            String query = "select title, text, id, fav from " + tableName + " where id = " + id;
            Cursor cursor = this.database.rawQuery(query, new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                item.setTitle(Crypto.decrypt(cursor.getString(0)));
                item.setText(Crypto.decrypt(cursor.getString(1)));
                item.setId(cursor.getInt(2));
                item.setFav(cursor.getInt(3));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Same as getItemSummary, plus the decrypted img column read at index 4.
     */
    public ListItem getItemDetails(int id, String tableName) {
        ListItem item = new ListItem();
        try {
            String query = "select title, text, id, fav, img from " + tableName + " where id = " + id;
            Cursor cursor = this.database.rawQuery(query, new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                item.setTitle(Crypto.decrypt(cursor.getString(0)));
                item.setText(Crypto.decrypt(cursor.getString(1)));
                item.setId(cursor.getInt(2));
                item.setFav(cursor.getInt(3));
                item.setImage(Crypto.decrypt(cursor.getString(4)));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Every arati row, with title, id and image set and categoryId left at 0.
     */
    public ArrayList<ListItem> getAratiList() {
        this.items = new ArrayList<ListItem>();
        try {
            Cursor cursor = this.database.rawQuery("select title, id, img from arati", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ListItem item = new ListItem();
                    item.setTitle(Crypto.decrypt(cursor.getString(0)));
                    item.setId(cursor.getInt(1));
                    item.setImage(Crypto.decrypt(cursor.getString(2)));
                    this.items.add(item);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.items;
    }

    // Base64-decodes the string three times in a row.
    public static String decodeBase64Repeatedly(String encodedString) {
        String decodedString = encodedString;
        // i runs 0, 1 and 2. Only UnsupportedEncodingException is caught: it stops the loop and
        // returns the string from the last completed pass. An error thrown by Base64.decode is not
        // caught here and reaches the caller.
        for (int i = 0; i <= 2; i++) {
            try {
                byte[] decodedBytes = Base64.decode(decodedString, Base64.DEFAULT);
                decodedString = new String(decodedBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }
        return decodedString;
    }

    /**
     * Also closes the database that openDatabase opened, which the helper itself doesn't hold.
     */
    @Override
    public synchronized void close() {
        // database is null when openDatabase never ran or the key check failed.
        if (this.database != null)
            this.database.close();
        super.close();
    }

    /**
     * Opens dbFile directly rather than through the helper. When Prefs.isKeyValid() is false,
     * database keeps its previous value, which is null on a fresh helper. CREATE_IF_NECESSARY
     * would make an empty file if the copy were absent, so createDatabaseIfMissing has to run
     * first.
     */
    public void openDatabase() {
        if (Prefs.isKeyValid()) {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            this.database = database;
        }
    }

    /**
     * fav holds 1 for favourite and 0 otherwise. These four updates run through execSQL, which
     * returns nothing, and both id and tableName become part of the SQL text.
     */
    public void unfavoriteById(int id, String tableName) {
        String query = "update " + tableName + " set fav = 0 where id = " + id;
        this.database.execSQL(query);
    }

    /**
     * Clears fav on every row of tableName whose cat_id matches, so the table must have a cat_id
     * column.
     */
    public void unfavoriteByCategory(int categoryId, String tableName) {
        String query = "update " + tableName + " set fav = 0 where cat_id = " + categoryId;
        this.database.execSQL(query);
    }

    /**
     * Sets fav on the single row with this id.
     */
    public void favoriteById(int id, String tableName) {
        String query = "update " + tableName + " set fav = 1 where id = " + id;
        this.database.execSQL(query);
    }

    /**
     * Sets fav on every row in the category at once.
     */
    public void favoriteByCategory(int categoryId, String tableName) {
        String query = "update " + tableName + " set fav = 1 where cat_id = " + categoryId;
        this.database.execSQL(query);
    }

}
