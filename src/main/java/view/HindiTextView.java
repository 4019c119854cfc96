package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.helper.FontLoader;

public class HindiTextView extends TextView {

    /**
     * Only the two-argument inflation constructor exists.
     */
    public HindiTextView(Context context, AttributeSet attrs) {
        // setting a custom constructor, and calling init from there
        super(context, attrs);
        init();
    }

    public void init() {
        // setting the typeface
        Typeface type = FontLoader.loadFont(getContext());
        this.setTypeface(type, Typeface.NORMAL);
        // Drops the font's extra top and bottom padding so height follows the glyphs.
        this.setIncludeFontPadding(false);
    }
}
