package app.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
	/**
	 * Returns null when the asset cannot be loaded, so callers must handle a missing typeface.
	 */
	public static Typeface loadFont(Context context) {
		Typeface tf;
		try{
			tf = Typeface.createFromAsset(context.getAssets(), "shruti.ttf");
			return tf;
		}catch (Exception e){
			e.printStackTrace(); 
			return null;
		}  
	}
}
