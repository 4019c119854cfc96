package adapter;

/**
 * Holds one step of the favourites key: it appends a fixed segment to the given string.
 */
public class StringCodec {
	/**
	 * The last segment of FavIndexScreen.buildFavKey.
	 */
	public static String finishKey(String str){
		return str.concat("rah");
	}
}
