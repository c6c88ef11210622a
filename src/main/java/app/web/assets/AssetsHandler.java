/*
 * Serves bundled assets through the AssetReader given at construction.
 */
package app.web.assets;

import app.ui.handlers.AssetReader;

/**
 * Serves the app's bundled assets.
 */
public final class AssetsHandler {
    public final AssetReader reader;

    public AssetsHandler(AssetReader reader) {
        this.reader = reader;
    }
}
