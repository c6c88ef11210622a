/*
 * Holds the content URI, description and link URI exactly as passed, with no checks, for devices
 * below API 25, where InputContentInfo does not exist.
 */
package app.input.legacy;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Input content below API 25: the three values as given.
 */
public final class InputContentBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentBase(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
