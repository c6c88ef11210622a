/*
 * Holds one TextView, fixed at construction, for the wrapper that serves it.
 */
package app.text;

import android.widget.TextView;

/**
 * The text view that a wrapper of kind 15 serves.
 */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
