// Stand-in for Emoji2's MetadataRepoLoader.
package androidx.emoji2.text;

import app.emoji.LoaderCallback;

public interface p_2 {
    void i(LoaderCallback callback);
}
