/*
 * Subclasses the AppCompat TextView without adding behavior; all three constructors pass straight
 * to the superclass, and layout inflation uses the ones taking XML attributes and a default style
 * attribute.
 */
package com.fenrano.zuhu.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, used in layouts and view bindings.
 */
public class ThemeTextView extends AppCompatTextView {

    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
