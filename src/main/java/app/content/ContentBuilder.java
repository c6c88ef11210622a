/*
 * Collects a link URI, extras and flags; build then returns them as a ContentPayload.
 */
package app.content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
