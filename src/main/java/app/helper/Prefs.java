/*
 * Reads and writes integers in the app's default shared preferences, and checks whether the key
 * assembled by FavIndexScreen.buildFavKey equals the package name that PlashScreen stores.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import noble.marathibhajansangrah.FavIndexScreen;
import noble.marathibhajansangrah.PlashScreen;

public class Prefs {
	public static Integer readInt(Context context, final String KEY, Integer DEFAULT){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(KEY, DEFAULT);
	}
	
	public static void writeInt(Context context, final String KEY, Integer VAL){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e=pref.edit();
		e.putInt(KEY, VAL);
		// commit writes synchronously, so the value is saved before this method returns.
		e.commit();
	}
	
	public static boolean isKeyValid(){
		String buildKey = FavIndexScreen.buildFavKey();
		String validKey = PlashScreen.getStoredPackageName();
		// A null stored name, as before PlashScreen.onCreate has run, makes this false.
		boolean isTrue = buildKey.equals(validKey);
		return isTrue;
	}
}
