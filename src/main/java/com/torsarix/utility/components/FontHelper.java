package com.torsarix.utility.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Sets the app's font on the custom font views.
 */
public class FontHelper {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private static Typeface font;

	/**
	 * Sets the app's font, in the android:textStyle that the view's XML gives.
	 */
	public static void applyCustomFont(TextView view, Context context, AttributeSet attrs) {
		// The font is loaded from assets once and then shared by every later view.
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		}
		// A missing attribute gives NORMAL; "bold" in the XML arrives as Typeface.BOLD.
		int style = attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL);
		view.setTypeface(font, style);
	}
}
