/*
 * Read access to received content: its clip, flags, source and the platform ContentInfo.
 */
package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
