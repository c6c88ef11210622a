/*
 * Each time focus moves anywhere in the observed view tree, focus is pulled back to the activity's
 * WebView unless the WebView already has it.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewTreeObserver;

import com.vonlegohufvud.texttvsv.MainActivity;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final MainActivity main;

    public FocusChangeListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // hasFocus is also true when a child of the WebView holds focus, so no request is made
        // then.
        if (!this.main.webView.hasFocus()) {
            this.main.webView.requestFocus();
        }
    }
}
