/*
 * Plain text view that hands its layout attributes to FontHelper.applyCustomFont so a custom font
 * can be set at construction.
 */
package com.torsarix.utility.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * {@link TextView} with support for a custom font.
 */
public class CustomFontTextView extends TextView {

    /**
     * With no attribute set there is nothing to pass to FontHelper, so this view keeps the default
     * typeface.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyCustomFont(this, context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.applyCustomFont(this, context, attrs);
    }

}
