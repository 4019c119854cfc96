/*
 * Loads the shruti.ttf typeface from the app assets, printing the stack trace and returning null
 * if that fails.
 */
package app.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
	public static Typeface loadFont(Context context) {
		try{
			return Typeface.createFromAsset(context.getAssets(), "shruti.ttf");
		}catch (Exception e){
			e.printStackTrace(); 
			return null;
		}  
	}
}
