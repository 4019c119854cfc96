/*
 * Static fields through which one screen hands its choice to the next. Nothing resets them, so a
 * value stays until some screen overwrites it. A screen must set these fields before it starts the
 * screen that reads them.
 */
package app.helper;

import java.util.ArrayList;

import noble.marathibhajansangrah.ListItem;

/**
 * State shared by the screens: each screen sets what the next one reads.
 */
public class AppState {
	/**
	 * mode is "bhajan", "arati" or "fav"; itemType names the table DescScreen reads; favType is the
	 * group chosen on the favourites grid.
	 */
	public static String mode = "", favType = "", itemType = "", categoryTitle = "", imageName = "";
	/**
	 * The list the current screen shows; IndexAdapter reads it.
	 */
	public static ArrayList<ListItem> items = new ArrayList<ListItem>();
	/**
	 * Plain static ints that start at 0 until a screen sets them.
	 */
	public static int selectedPosition, categoryId, textSize;
	
	/**
	 * One segment of FavIndexScreen.buildFavKey.
	 */
	public static String addKeySegment(String str){
		// Returns a new string with the fixed segment appended.
		return str.concat("ang");
	}
}
