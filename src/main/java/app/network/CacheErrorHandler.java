/*
 * An uncaught-exception handler that only logs the throwable's message at debug level.
 * saveViewAsImage installs it on the cache-clearing thread.
 */
package app.network;

import android.util.Log;

public final class CacheErrorHandler implements Thread.UncaughtExceptionHandler {
   @Override
   public final void uncaughtException(Thread t, Throwable e) {
      Log.d("ClearCacheRunnable uncaughtException", e.getMessage());
   }
}
