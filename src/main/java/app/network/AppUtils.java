/*
 * Static helpers for an Android app: bounded list formatting and range checks, a country lookup,
 * step rounding, tracing checks, tooltips, layout suppression, error reporting, and saving a view
 * as a shared PNG. The country lookup tries the default locale's country, then its language tag,
 * then the SIM and network codes. The locale, SIM and network codes all pass through
 * normalizeCountry, and the language-tag cases yield only codes from that same set, so
 * getCountryCode returns one of those codes or null. saveViewAsImage hands cache trimming to a
 * CacheClearTask on its own thread, with a CacheErrorHandler attached. The trace and layout
 * helpers cache what they learn about the runtime in static fields that every caller shares.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import compat.ViewGroupApi29;

import helpers.PreconditionsHelper;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.internal.Intrinsics;

import provider.FileProviderCompat;

import widget.TooltipCompatApi26;
import widget.TooltipCompatHandler;

public abstract class AppUtils {
   /**
    * Cached reflective handle to Trace.isTagEnabled(long). Once it is set, isTraceEnabled skips
    * Trace.isEnabled and calls this method on every call.
    */
   public static Method sIsTagEnabledMethod;
   /**
    * Value of Trace.TRACE_TAG_APP, read by reflection and passed to sIsTagEnabledMethod.
    */
   public static long sTraceAppTag;
   public static Class sTraceClass;
   public static Field sTraceFieldInstance;
   public static boolean sTraceFieldInstanceChecked;
   public static Field sTraceFieldTag;
   public static boolean sTraceFieldChecked;
   public static boolean sTraceClassChecked;
   public static Field sTracePropertyField;
   public static boolean sTraceAvailable;
   /**
    * Cleared the first time ViewGroupApi29.suppressLayout throws NoSuchMethodError below API 29.
    * After that, setSuppressLayout does nothing on that runtime.
    */
   public static boolean sUseReflection = true;

   /**
    * Formats length elements of array, starting at offset, as "[a, b]". An element that is the
    * same object as collection prints as "(this Collection)", so a collection holding itself does
    * not recurse into its own toString. For elements 1 and 2 the result is "[1, 2]", and a length
    * of zero gives "[]". offset plus length must stay inside the array. The builder starts at
    * three chars per element plus the brackets and grows if elements print longer.
    */
   public static final String collectionToString(Object[] array, int offset, int length, AbstractCollection collection) {
      StringBuilder builder = new StringBuilder(3 * length + 2);
      builder.append("[");

      for (int index = 0; index < length; ++index) {
         if (index > 0) {
            builder.append(", ");
         }

         Object element = array[offset + index];
         if (element == collection) {
            builder.append("(this Collection)");
         } else {
            builder.append(element);
         }
      }

      String result = builder.append("]").toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   /**
    * Accepts a half-open range [fromIndex, toIndex) inside size, including the empty range where
    * fromIndex equals toIndex. Bounds are checked before order. With size 4, (2, 5) throws
    * IndexOutOfBoundsException, while (3, 2) passes the bounds check and throws
    * IllegalArgumentException.
    */
   public static void checkRange(int fromIndex, int toIndex, int size) {
      if (fromIndex >= 0 && toIndex <= size) {
         if (fromIndex > toIndex) {
            throw new IllegalArgumentException(PreconditionsHelper.formatPair(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
         }
      } else {
         throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
      }
   }

   // Resolves a supported country from the locale first, then from the SIM or the network.
   public static String getCountryCode(Context context) {
      // A locale such as de-DE returns here as "DE". The steps below run only when the default
      // locale has no region, or a region that normalizeCountry does not accept.
      String country = normalizeCountry(Locale.getDefault().getCountry());
      if (country != null) {
         return country;
      }

      // Example: pt-BR fails the first step because "BR" is not accepted, then becomes "pt_BR" and
      // maps to "PT". A region-less "de" becomes "de_" and maps to "DE".
      String languageTag = Locale.getDefault().toLanguageTag();
      String languageCountry;
      if (languageTag != null) {
         // Hyphens become underscores so tags match "lang_REGION", and a tag without a region
         // gets a trailing underscore so it matches "lang_". A tag with a script or extension,
         // such as "sr-Latn-BA", matches no case and gives null.
         switch ((languageTag.contains("-") ? languageTag : languageTag + "_").replace("-", "_")) {
            case "gsw_CH":
            case "gsw_LI":
            case "rm_":
            case "gsw_":
            case "de_CH":
            case "fr_CH":
            case "it_CH":
            case "rm_CH":
               languageCountry = "CH";
               break;
            case "bs_":
            case "bs_BA":
               languageCountry = "BA";
               break;
            case "cs_":
            case "cs_CZ":
               languageCountry = "CZ";
               break;
            case "da_":
            case "da_DK":
            case "da_GL":
               languageCountry = "DK";
               break;
            case "de_":
            case "de_DE":
               languageCountry = "DE";
               break;
            case "es_":
            case "es_ES":
               languageCountry = "ES";
               break;
            case "fi_":
            case "fi_FI":
            case "sv_AX":
            case "sv_FI":
               languageCountry = "FI";
               break;
            case "hr_":
            case "hr_HR":
               languageCountry = "HR";
               break;
            case "hu_":
            case "hu_HU":
               languageCountry = "HU";
               break;
            case "is_":
            case "is_IS":
               languageCountry = "IS";
               break;
            case "it_":
            case "it_IT":
            case "it_SM":
               languageCountry = "IT";
               break;
            case "nb_":
            case "nb_NO":
            case "nb_SJ":
               languageCountry = "NO";
               break;
            case "nl_":
            case "nl_AW":
            case "nl_BE":
            case "nl_BQ":
            case "nl_CW":
            case "nl_NL":
            case "nl_SR":
            case "nl_SX":
               languageCountry = "NL";
               break;
            case "pl_":
            case "pl_PL":
               languageCountry = "PL";
               break;
            case "pt_":
            case "pt_AO":
            case "pt_BR":
            case "pt_CV":
            case "pt_GW":
            case "pt_MO":
            case "pt_MZ":
            case "pt_PT":
            case "pt_ST":
            case "pt_TL":
               languageCountry = "PT";
               break;
            case "sl_":
            case "sl_SI":
               languageCountry = "SI";
               break;
            case "sv_":
            case "sv_SE":
               languageCountry = "SE";
               break;
            case "de_AT":
               languageCountry = "AT";
               break;
            default:
               languageCountry = null;
               break;
         }
      } else {
         languageCountry = null;
      }

      if (languageCountry != null) {
         return languageCountry;
      }

      String telephonyCountry;
      try {
         // Any exception from the service lookup or its getters is swallowed and leaves null, so
         // the method still returns instead of failing.
         TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
         if (telephonyManager != null) {
            telephonyCountry = normalizeCountry(telephonyManager.getSimCountryIso());
            // normalizeCountry returns only two-letter codes or null. This therefore falls back to
            // the network country whenever the SIM country is unknown or not accepted.
            if (telephonyCountry == null || telephonyCountry.length() != 2) {
               telephonyCountry = normalizeCountry(telephonyManager.getNetworkCountryIso());
            }
         } else {
            telephonyCountry = null;
         }
      } catch (Exception e) {
         telephonyCountry = null;
      }

      if (telephonyCountry != null) {
         return telephonyCountry;
      }
      return null;
   }

   // Returns the last value reached when stepping from start towards end.
   public static final int roundToStep(int start, int end, int step) {
      // Example with a positive step: start 0, end 10, step 3 gives end remainder 1, start
      // remainder 0 and difference 1, so the result is 9 (0, 3, 6, 9). Each remainder is shifted
      // into 0..step-1, so negative inputs follow the same arithmetic.
      if (step > 0) {
         if (start < end) {
            int endMod = end % step;
            int endRemainder = endMod < 0 ? endMod + step : endMod;
            int startMod = start % step;
            int difference = (endRemainder - (startMod < 0 ? startMod + step : startMod)) % step;
            return end - (difference < 0 ? difference + step : difference);
         }
      } else {
         // A zero step throws. A positive step with start >= end, or a negative step with start <=
         // end, falls through and returns end unchanged.
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         if (start > end) {
            // Mirrors the positive case: start 10, end 0, step -3 gives difference 1, so the
            // result is 1 (10, 7, 4, 1).
            int positiveStep = -step;
            int startMod = start % positiveStep;
            int startRemainder = startMod < 0 ? startMod + positiveStep : startMod;
            int endMod = end % positiveStep;
            int difference = (startRemainder - (endMod < 0 ? endMod + positiveStep : endMod)) % positiveStep;
            return (difference < 0 ? difference + positiveStep : difference) + end;
         }
      }

      return end;
   }

   /**
    * Reports whether app-level tracing is on, trying Trace.isEnabled first. If the runtime lacks
    * it (NoSuchMethodError or NoClassDefFoundError), isTagEnabled(long) and TRACE_TAG_APP are
    * looked up once by reflection and cached. An exception thrown inside isTagEnabled is
    * unwrapped: a RuntimeException cause is rethrown as is, and any other cause is wrapped in a
    * RuntimeException. Any other reflection failure is logged at verbose level and reported as
    * false.
    */
   public static boolean isTraceEnabled() {
      try {
         if (sIsTagEnabledMethod == null) {
            return Trace.isEnabled();
         }
      } catch (NoSuchMethodError | NoClassDefFoundError e) {
      }

      boolean enabled;
      try {
         if (sIsTagEnabledMethod == null) {
            sTraceAppTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
            Class[] parameterTypes = {long.class};
            sIsTagEnabledMethod = Trace.class.getMethod("isTagEnabled", parameterTypes);
         }

         enabled = (Boolean) sIsTagEnabledMethod.invoke(null, sTraceAppTag);
      } catch (Exception e) {
         if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
               throw (RuntimeException) cause;
            }

            throw new RuntimeException(cause);
         }

         Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
         enabled = false;
      }

      return enabled;
   }

   /**
    * Returns an immutable one-element list. A null value is allowed and becomes the single
    * element.
    */
   public static List singletonOf(Object value) {
      List list = Collections.singletonList(value);
      Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
      return list;
   }

   /**
    * Prints the stack trace of an error that has nowhere else to go, then hands it to the current
    * thread's uncaught exception handler. A null throwable is replaced with a NullPointerException
    * that describes the null. The listed types pass through as they are, and any other throwable
    * is wrapped in UndeliverableException. A thread without its own handler returns its thread
    * group, which then acts as the handler.
    */
   public static void reportError(Throwable t) {
      if (t == null) {
         t = new NullPointerException("onError called with a null Throwable.".concat(" Null values are generally not allowed in 3.x operators and sources."));
      } else if (!(t instanceof MissingBackpressureException) && !(t instanceof IllegalStateException) && !(t instanceof NullPointerException) && !(t instanceof IllegalArgumentException) && !(t instanceof CompositeException)) {
         t = new UndeliverableException(t);
      }

      t.printStackTrace();
      Thread thread = Thread.currentThread();
      thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
   }

   /**
    * Below API 26, this first cancels a pending tooltip handler anchored to this view, so older
    * text cannot show. Empty or null text hides the active tooltip for this view and removes the
    * long-click and hover listeners. Otherwise a new TooltipCompatHandler is built for the view
    * and text, and this method keeps no reference to it.
    */
   public static void setTooltipText(View view, CharSequence tooltipText) {
      if (Build.VERSION.SDK_INT >= 26) {
         TooltipCompatApi26.setTooltipText(view, tooltipText);
         return;
      }

      TooltipCompatHandler pending = TooltipCompatHandler.pendingHandler;
      if (pending != null && pending.anchor == view) {
         TooltipCompatHandler.setPendingHandler(null);
      }

      if (TextUtils.isEmpty(tooltipText)) {
         TooltipCompatHandler active = TooltipCompatHandler.activeHandler;
         if (active != null && active.anchor == view) {
            active.hide();
         }

         view.setOnLongClickListener(null);
         view.setLongClickable(false);
         view.setOnHoverListener(null);
         return;
      }

      new TooltipCompatHandler(view, tooltipText);
   }

   /**
    * From API 29 the platform call is made directly. Below it, the same call is tried while
    * sUseReflection is set. The first NoSuchMethodError clears the flag, so later calls on that
    * runtime do nothing.
    */
   public static void setSuppressLayout(ViewGroup view, boolean suppress) {
      if (Build.VERSION.SDK_INT >= 29) {
         ViewGroupApi29.suppressLayout(view, suppress);
      } else if (sUseReflection) {
         try {
            ViewGroupApi29.suppressLayout(view, suppress);
         } catch (NoSuchMethodError e) {
            sUseReflection = false;
         }
      }

   }

   /**
    * Draws the view at its current size into an ARGB_8888 bitmap, writes it as a PNG in the
    * cache's images directory, and returns a Uri from FileProviderCompat. A view with zero width
    * or height makes Bitmap.createBitmap throw before the try, so that exception reaches the
    * caller instead of a null return. Any failure inside the try is logged and gives null.
    */
   public static Uri saveViewAsImage(Context context, View view) {
      Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bmp);
      view.draw(canvas);
      File imagesDir = new File(context.getCacheDir(), "images");

      try {
         imagesDir.mkdirs();
         // Only plain files directly in the directory are counted. listFiles returns null on an
         // I/O error, which leaves the size at zero.
         long cacheSize = 0L;
         File[] files = imagesDir.listFiles();
         if (files != null) {
            for(File f : files) {
               if (f.isFile()) {
                  cacheSize += f.length();
               }
            }
         }

         long maxCacheSize = 2000000L;
         // Above 2,000,000 bytes, trimming runs on a separate thread, with CacheErrorHandler
         // logging anything it throws. This call does not wait for it and goes straight on to
         // write the new image.
         if (cacheSize > maxCacheSize) {
            CacheClearTask clearRunnable = new CacheClearTask();
            clearRunnable.cacheDir = imagesDir;
            clearRunnable.maxBytes = maxCacheSize;
            Thread clearThread = new Thread(clearRunnable);
            clearThread.setUncaughtExceptionHandler(new CacheErrorHandler());
            clearThread.start();
         }

         Calendar cal = Calendar.getInstance();
         Date currentDate = cal.getTime();
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
         String formattedDate = simpleDateFormat.format(currentDate);
         // Names are timestamped to the second, so two saves within the same second share a name
         // and the later one overwrites the earlier.
         File file = new File(imagesDir, "shared_image_" + formattedDate + ".png");
         try (FileOutputStream outStream = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 90. The try-with-resources block
            // closes the stream even when compress fails.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
         }
         return FileProviderCompat.getUriForFile(context, file);
      } catch (Exception e) {
         Log.d("saveImage", "IOException while trying to write file for sharing: " + e.getMessage());
         return null;
      }
   }

   /**
    * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged, and returns normally
    * for any other throwable, null included. A caller can therefore catch Throwable and still let
    * these propagate.
    */
   public static void rethrowFatal(Throwable throwable) {
      if (throwable instanceof VirtualMachineError) {
         throw (VirtualMachineError)throwable;
      } else if (throwable instanceof ThreadDeath) {
         throw (ThreadDeath)throwable;
      } else if (throwable instanceof LinkageError) {
         throw (LinkageError)throwable;
      }
   }

   public abstract Object onActivityResult(Intent intent, int resultCode);

   /**
    * Upper-cases the code with Locale.ROOT, so the result does not depend on the device language,
    * then maps it onto a fixed set of codes. Some neighbours fold into one code: "lu" becomes "NL"
    * and "SM" becomes "IT". Unknown codes and null give null.
    */
   public static String normalizeCountry(String code) {
      if (code != null) {
         switch (code.toUpperCase(Locale.ROOT)) {
            case "AD":
            case "ES":
            case "GI":
               return "ES";
            case "AT":
               return "AT";
            case "AX":
            case "FI":
               return "FI";
            case "BA":
               return "BA";
            case "BE":
            case "LU":
            case "NL":
               return "NL";
            case "CH":
            case "FR":
            case "LI":
               return "CH";
            case "CZ":
            case "SK":
               return "CZ";
            case "DE":
               return "DE";
            case "DK":
            case "FO":
            case "GL":
               return "DK";
            case "HR":
            case "ME":
            case "XK":
               return "HR";
            case "HU":
               return "HU";
            case "IS":
               return "IS";
            case "IT":
            case "MT":
            case "SM":
               return "IT";
            case "NO":
            case "SJ":
               return "NO";
            case "PL":
               return "PL";
            case "PT":
               return "PT";
            case "SE":
               return "SE";
            case "SI":
               return "SI";
            default:
               break;
         }
      }

      return null;
   }
}
