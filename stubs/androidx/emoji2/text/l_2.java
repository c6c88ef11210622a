// Stand-in for Emoji2's font loading task. The downloadable-font provider is a device service that
// is not here, so the task reports to the callback that no font could be loaded.
package androidx.emoji2.text;

import app.emoji.LoaderCallback;

import java.util.concurrent.ThreadPoolExecutor;

public final class l_2 implements Runnable {
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    /**
     * loader and kind are ignored, so no font is ever asked for; Emoji2's loader fetches the font
     * through its request.
     */
    public l_2(p_2 loader, LoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            callback.onFailed(new IllegalStateException("No font provider to load emoji from"));
        } finally {
            executor.shutdown();
        }
    }
}
