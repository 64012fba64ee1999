/*
 * Autofit text view that, once constructed with layout attributes, passes them and itself to
 * FontHelper.applyCustomFont to set a custom font.
 */
package com.torsarix.utility.components;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

/**
 * TextView with support for autofit text and custom font.
 */
public class CustomFontAutofitTextView extends AutofitTextView {

    /**
     * Code-only construction has no attribute set, so FontHelper is never called and the inherited
     * typeface stays.
     */
    public CustomFontAutofitTextView(Context context) {
        super(context);
    }

    public CustomFontAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyCustomFont(this, context, attrs);
    }

    public CustomFontAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.applyCustomFont(this, context, attrs);
    }

}
