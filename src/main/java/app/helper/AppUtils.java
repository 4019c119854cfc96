/*
 * Static helpers that screens call with their own context: toasts, sharing, a connectivity check
 * and opening links. Each helper starts its work at once and keeps no state.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

public class AppUtils {
	public static void showToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sends the text as plain text through the system chooser.
	 */
	public static void shareText(Context context, String text){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapping the intent in a chooser makes the system ask each time which app receives the
		// text. A null title leaves the chooser's heading to the system.
		context.startActivity(Intent.createChooser(share, null));
	}
	
	/**
	 * True when the active network is connected.
	 */
	public static boolean isOnline(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// first; without it, offline gives a NullPointerException instead of false.
		return info != null && info.isConnected();
	}
	
	public static void openUrl(Context context, String url){
		// startActivity throws ActivityNotFoundException if no installed app handles the URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	/**
	 * One segment of FavIndexScreen.buildFavKey.
	 */
	public static String appendKeyPart(String str){
		// Returns a new string with the fixed segment appended.
		return str.concat("rathi");
	}
}
