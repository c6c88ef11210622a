/*
 * A Runnable that deletes files from cacheDir, in the order set by a KeySelector(2) comparator,
 * until the deleted sizes add up to at least maxBytes. saveViewAsImage sets both fields before
 * starting it on its own thread.
 */
package app.network;

import android.util.Log;

import functions.KeySelector;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class CacheClearTask implements Runnable {
   public File cacheDir;
   public long maxBytes;

   /**
    * Each file's length is added before delete is called, so a file that fails to delete still
    * counts toward the total. With maxBytes 2,000,000 and sorted files of 1,500,000 and 800,000
    * bytes, both are deleted and the loop stops at 2,300,000. A null cacheDir, or any other
    * exception, is caught and logged at debug level.
    */
   @Override
   public final void run() {
      try {
         File dir = this.cacheDir;
         long bytesToFree = this.maxBytes;
         File[] files = dir.listFiles();
         if (files != null) {
            Arrays.sort(files, Comparator.comparing(new KeySelector(2)));
            int length = files.length;
            long deletedBytes = 0L;

            for(int i = 0; i < length; ++i) {
               File file = files[i];
               deletedBytes += file.length();
               file.delete();
               if (deletedBytes >= bytesToFree) {
                  return;
               }
            }
         }
      } catch (Exception e) {
         Log.d("ClearCacheRunnable run", e.getMessage());
      }

   }
}
