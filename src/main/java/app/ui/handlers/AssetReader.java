/*
 * Keeps the Context it was built with, through which bundled assets are opened.
 */
package app.ui.handlers;

import android.content.Context;

/**
 * Opens the app's bundled assets.
 */
public final class AssetReader {
    public final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }
}
