/*
 * Holds one EditText, fixed at construction, for the wrapper that serves it.
 */
package app.edit;

import android.widget.EditText;

/**
 * The edit text that a wrapper of kind 14 serves.
 */
public final class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
