/*
 * Subclasses the AppCompat EditText without adding behavior; all three constructors pass straight
 * to the superclass, and layout inflation uses the ones taking XML attributes and a default style
 * attribute.
 */
package com.fenrano.zuhu.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, used in layouts and view bindings.
 */
public class ThemeEditText extends AppCompatEditText {

    public ThemeEditText(Context context) {
        super(context);
    }

    public ThemeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
