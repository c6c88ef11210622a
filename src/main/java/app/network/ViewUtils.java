/*
 * Mixed view and app helpers, plus abstract hooks that subclasses supply. The static helpers add
 * suppressed exceptions on old runtimes and work out scrollbar count, offset and extent from the
 * two given children. They also fill preference defaults: loadDefaultPreferences takes a channel
 * from getChannelForCountry, which builds on AppUtils.getCountryCode, and writes the result
 * through savePreferences. The alpha and view-flag helpers cache what they learn about the runtime
 * in static fields shared by every instance. executeSafely wraps the abstract execute so that only
 * a NullPointerException escapes unchanged.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import compat.ViewAlphaCompat;

import core.Operation;

import futures.FutureState;
import futures.Listener;
import futures.Waiter;

import helpers.PreconditionsHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import platform.SdkVersionHolder;

import reactive.Observer;

import recycler.LayoutManagerCompat;
import recycler.RecyclerState;

import reflection.SuppressedExceptionsCompat;

import widget.ResourceManager;

public abstract class ViewUtils implements Operation, Observer {
   /**
    * Shared by getAlphaCompat and setAlphaCompat. A NoSuchMethodError in either one turns off the
    * ViewAlphaCompat path for both.
    */
   public static boolean sAlphaApiAvailable = true;
   public static Field sViewFlagsField;
   /**
    * Set after the first lookup of mViewFlags whether or not it succeeded, so a missing field is
    * looked up only once.
    */
   public static boolean sViewFlagsFetched;

   /**
    * Attaches exception to throwable as suppressed, but skips the case where both are the same
    * object, which Throwable.addSuppressed rejects with IllegalArgumentException. The reflective
    * SuppressedExceptionsCompat method is used only when SdkVersionHolder.version is known and
    * below 19; if that method is null, nothing is attached. A null version is treated like 19 or
    * later.
    */
   public static void addSuppressedCompat(Throwable throwable, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      Intrinsics.checkNotNullParameter(exception, "exception");
      if (throwable != exception) {
         Integer version = SdkVersionHolder.version;
         if (version != null && version < 19) {
            Method addSuppressed = SuppressedExceptionsCompat.addSuppressedMethod;
            if (addSuppressed != null) {
               addSuppressed.invoke(throwable, exception);
               return;
            }
         } else {
            throwable.addSuppressed(exception);
         }
      }

   }

   /**
    * Counts the items spanned by the two children, or returns 0 when there are no children, no
    * items or a null child. Without smoothScrollbar it is the inclusive position gap, so positions
    * 3 and 7 give 5. With smoothScrollbar it is helper.b(endChild) minus helper.e(startChild),
    * capped at helper.l().
    */
   public static int countItemsInRange(RecyclerState state, androidx.emoji2.text.g_2 helper, View startChild, View endChild, LayoutManagerCompat layoutManager, boolean smoothScrollbar) {
      if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
         if (!smoothScrollbar) {
            return Math.abs(LayoutManagerCompat.getPosition(startChild) - LayoutManagerCompat.getPosition(endChild)) + 1;
         } else {
            int extent = helper.b(endChild) - helper.e(startChild);
            return Math.min(helper.l(), extent);
         }
      } else {
         return 0;
      }
   }

   /**
    * The items before the range are counted from the smaller position, or, in reverse layout, from
    * the items after the larger one. With 20 items and children at 5 and 9, that is 5 forward and
    * 10 reversed. Without smoothScrollbar that count is the offset. With it, the count is
    * multiplied by the average span per item and helper.k() minus helper.e(startChild) is added. A
    * span of 500 over 5 items gives 100 each, so 5 items before give 500 plus that term, rounded.
    */
   public static int calculateScrollOffset(RecyclerState state, androidx.emoji2.text.g_2 helper, View startChild, View endChild, LayoutManagerCompat layoutManager, boolean smoothScrollbar, boolean reverseLayout) {
      if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
         int minPosition = Math.min(LayoutManagerCompat.getPosition(startChild), LayoutManagerCompat.getPosition(endChild));
         int maxPosition = Math.max(LayoutManagerCompat.getPosition(startChild), LayoutManagerCompat.getPosition(endChild));
         int itemsBefore;
         if (reverseLayout) {
            itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
         } else {
            itemsBefore = Math.max(0, minPosition);
         }

         if (smoothScrollbar) {
            return Math.round(itemsBefore * ((float)Math.abs(helper.b(endChild) - helper.e(startChild)) / (Math.abs(LayoutManagerCompat.getPosition(startChild) - LayoutManagerCompat.getPosition(endChild)) + 1)) + (helper.k() - helper.e(startChild)));
         } else {
            return itemsBefore;
         }
      } else {
         return 0;
      }
   }

   /**
    * Without smoothScrollbar the extent is the item count. With it, the extent is the average span
    * per item times the item count, truncated. A span of 500 over positions 5 to 9 with 20 items
    * gives 100 times 20, which is 2000. The same empty or null cases as the other scroll helpers
    * give 0.
    */
   public static int calculateScrollExtent(RecyclerState state, androidx.emoji2.text.g_2 helper, View startChild, View endChild, LayoutManagerCompat layoutManager, boolean smoothScrollbar) {
      if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
         return smoothScrollbar ? (int)((float)(helper.b(endChild) - helper.e(startChild)) / (Math.abs(LayoutManagerCompat.getPosition(startChild) - LayoutManagerCompat.getPosition(endChild)) + 1) * state.getItemCount()) : state.getItemCount();
      } else {
         return 0;
      }
   }

   /**
    * toIndex is exclusive, so a toIndex equal to size passes and only larger values throw.
    */
   public static final void checkToIndex(int toIndex, int size) {
      if (toIndex > size) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
      }
   }

   // Fills in missing preferences with defaults and stores them when anything was added.
   public static Map loadDefaultPreferences(SharedPreferences preferences, Context context) {
      // Each default is added only when its key is absent, so this method leaves existing values
      // unchanged.
      Map all = preferences.getAll();
      boolean changed = false;
      if (all.get("channel") == null) {
         try {
            // getChannelForCountry may return null, and savePreferences then removes the key.
            // channel therefore stays absent and is looked up again on the next load.
            all.put("channel", getChannelForCountry(context));
            changed = true;
         } catch (Exception e) {
         }
      }

      if (all.get("textMode") == null) {
         all.put("textMode", Boolean.TRUE);
         changed = true;
      }

      // zoomLevelXL and zoomLevelMD copy an existing zoomLevel and are filled before zoomLevel
      // gets its default. On a fresh store they therefore get 0 rather than 1.5, and moving the
      // zoomLevel block above them would change that.
      if (all.get("zoomLevelXL") == null) {
         all.put("zoomLevelXL", all.get("zoomLevel") != null ? all.get("zoomLevel") : 0);
         changed = true;
      }

      if (all.get("zoomLevelMD") == null) {
         all.put("zoomLevelMD", all.get("zoomLevel") != null ? all.get("zoomLevel") : 0);
         changed = true;
      }

      if (all.get("zoomLevel") == null) {
         all.put("zoomLevel", 1.5);
         changed = true;
      }

      if (all.get("zoomLevelLandscape") == null) {
         all.put("zoomLevelLandscape", 4);
         changed = true;
      }

      // The topbar defaults to hidden for the channels dr1, nos and svt, and to shown for any
      // other channel or none. A failed lookup leaves the key unset.
      if (all.get("displayTopbar") == null) {
         try {
            String channel = getChannelForCountry(context);
            Boolean displayTopbar = Boolean.TRUE;
            if (channel != null) {
               switch (channel) {
                  case "dr1":
                  case "nos":
                  case "svt":
                     displayTopbar = Boolean.FALSE;
                     break;
                  default:
                     break;
               }
            }

            all.put("displayTopbar", displayTopbar);
            changed = true;
         } catch (Exception e) {
         }
      }

      if (all.get("aspectRatio") == null) {
         try {
            // Devices with the leanback feature get "4:3" and all others get "default". If the
            // package manager throws, the key stays unset.
            all.put("aspectRatio", context.getPackageManager().hasSystemFeature("android.software.leanback") ? "4:3" : "default");
            changed = true;
         } catch (Exception e) {
         }
      }

      // Write failures are ignored, so the returned map holds the defaults even when they were not
      // saved.
      if (changed) {
         try {
            savePreferences(preferences, all);
         } catch (Exception e) {
         }
      }

      return all;
   }

   /**
    * Maps a primitive class to its wrapper, so int gives Integer.class and void gives Void.class;
    * any other class is returned unchanged. The KClass must be a ClassReference, or the cast
    * throws ClassCastException.
    */
   public static final Class toBoxedClass(KClass kClass) {
      Intrinsics.checkNotNullParameter(kClass, "<this>");
      Class javaClass = ((ClassReference)kClass).getJClass();
      if (javaClass.isPrimitive()) {
         switch (javaClass.getName()) {
            case "double":
               return Double.class;
            case "int":
               return Integer.class;
            case "byte":
               return Byte.class;
            case "char":
               return Character.class;
            case "long":
               return Long.class;
            case "void":
               return Void.class;
            case "boolean":
               return Boolean.class;
            case "float":
               return Float.class;
            case "short":
               return Short.class;
            default:
               break;
         }
      }

      return javaClass;
   }

   public static void walkParents(EditorInfo info, InputConnection connection, TextView view) {
      if (connection != null && info.hintText == null) {
         for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
         }
      }

   }

   /**
    * Maps the country from AppUtils.getCountryCode to a fixed channel id, with NO and SE both
    * giving "svt". For CH the full language tag decides: de-CH, gsw-CH and rm-CH give "srf1",
    * fr-CH gives "rtsun" and it-CH gives "rsila1". Any other tag, such as en-CH or fr-FR, falls
    * through to null, as does an unknown or missing country.
    */
   public static String getChannelForCountry(Context context) {
      String country = AppUtils.getCountryCode(context);
      if (country != null) {
         switch (country) {
            case "AT":
               return "orf1";
            case "BA":
               return "bhrt";
            case "CH": {
               String languageTag = Locale.getDefault().toLanguageTag();
               if (languageTag != null) {
                  String locale = languageTag.replace("-", "_");
                  if ("de_CH".equals(locale) || "gsw_CH".equals(locale) || "rm_CH".equals(locale)) {
                     return "srf1";
                  }
                  if ("fr_CH".equals(locale)) {
                     return "rtsun";
                  }
                  if ("it_CH".equals(locale)) {
                     return "rsila1";
                  }
               }
               break;
            }
            case "CZ":
               return "ct";
            case "DK":
               return "dr1";
            case "ES":
               return "tve";
            case "FI":
               return "yle";
            case "HR":
               return "hrt";
            case "IS":
               return "ruv";
            case "NL":
               return "nos";
            case "NO":
            case "SE":
               return "svt";
            case "PT":
               return "rtp";
            case "SI":
               return "rtvslo";
            default:
               break;
         }
      }

      return null;
   }

   public static SharedPreferences getPreferences(Context context) {
      // "<package>_preferences", private to the app, is the default preferences file.
      return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
   }

   /**
    * Asks the shared ResourceManager instance for the drawable with this resource id.
    */
   public static Drawable loadDrawable(Context context, int resId) {
      return ResourceManager.get().getDrawable(context, resId);
   }

   /**
    * Copies every entry into one editor and applies it asynchronously. Strings, Integers, Floats
    * and Booleans keep their types, while a Double is narrowed to float. An ArrayList or HashMap
    * is stored as the String that a_2.w returns, and a null value removes the key. Any other type,
    * such as a Long, throws before apply, so none of the map's changes are written.
    */
   public static void savePreferences(SharedPreferences preferences, Map map) throws Exception {
      SharedPreferences.Editor editor = preferences.edit();

      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         Object value = entry.getValue();
         String key = (String)entry.getKey();
         if (value instanceof String) {
            editor.putString(key, (String)value);
         } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
         } else if (value instanceof Double) {
            editor.putFloat(key, ((Double)value).floatValue());
         } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
         } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
         } else if (!(value instanceof ArrayList) && !(value instanceof HashMap)) {
            if (value != null) {
               throw new Exception("Datatype not supported as Preference for key " + key);
            }

            editor.remove(key);
         } else {
            editor.putString(key, android.support.v4.media.session.a_2.w(value));
         }
      }

      editor.apply();
   }

   /**
    * Uses ViewAlphaCompat until it throws NoSuchMethodError, then falls back to View.getAlpha for
    * this call and every later one.
    */
   public float getAlphaCompat(View view) {
      if (sAlphaApiAvailable) {
         try {
            return ViewAlphaCompat.getAlpha(view);
         } catch (NoSuchMethodError e) {
            sAlphaApiAvailable = false;
         }
      }

      return view.getAlpha();
   }

   public abstract ViewUtils withArgument(Serializable argument);

   public abstract void copyInto(Waiter waiter, Waiter next);

   public abstract boolean isValidPair(FutureState future, Waiter expected, Waiter update);

   public abstract boolean canHandle(FutureState future, Listener listener);

   public abstract boolean tryReplace(FutureState future, Object expected, Object update);

   public abstract void setOwnerThread(Waiter waiter, Thread thread);

   /**
    * Same fallback as getAlphaCompat: after the first NoSuchMethodError, View.setAlpha is used
    * directly.
    */
   public void setAlphaCompat(View view, float alpha) {
      if (sAlphaApiAvailable) {
         try {
            ViewAlphaCompat.setAlpha(view, alpha);
            return;
         } catch (NoSuchMethodError e) {
            sAlphaApiAvailable = false;
         }
      }

      view.setAlpha(alpha);
   }

   /**
    * Looks up mViewFlags by reflection once per process and, if found, writes the view's flags
    * directly. Example: current flags 0x4 with flags 0x8 give (0x4 & ~0xC) | 0x8 = 0x8. Bits of
    * flags outside 0xC are also set, because flags is ORed in unmasked. A missing field makes this
    * a no-op, and an IllegalAccessException is ignored.
    */
   public void setViewFlagsCompat(View view, int flags) {
      if (!sViewFlagsFetched) {
         try {
            sViewFlagsField = View.class.getDeclaredField("mViewFlags");
            sViewFlagsField.setAccessible(true);
         } catch (NoSuchFieldException e) {
            Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
         }

         sViewFlagsFetched = true;
      }

      Field viewFlagsField = sViewFlagsField;
      if (viewFlagsField != null) {
         try {
            int currentFlags = viewFlagsField.getInt(view);
            // Replaces only the visibility bits (mask 0xc) with the given flags.
            sViewFlagsField.setInt(view, flags | currentFlags & -13);
         } catch (IllegalAccessException e) {
         }
      }

   }

   public abstract void execute(Observer observer);

   /**
    * Runs execute and rethrows a NullPointerException as is. Any other Throwable, Errors included,
    * goes to PreconditionsHelper.createException, and the result is thrown in its place.
    */
   public void executeSafely(Observer observer) {
      try {
         execute(observer);
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         throw PreconditionsHelper.createException(e, e, "Actually not, but can't throw other exceptions due to RS", e);
      }
   }
}
