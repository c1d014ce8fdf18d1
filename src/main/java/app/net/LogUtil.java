/*
 * Static helpers for gated logging, main-thread posting and small conversions of dates, durations,
 * sizes, URLs and body measures. Every log method funnels into convertLogLevel, which does nothing
 * and returns false unless debugEnabled is set. Otherwise it maps a numeric level to an Android
 * log priority and tag. getMainHandler creates mainHandler lazily, and the post and remove helpers
 * share it. showToast reuses the single toast field, and buildLogConfig and initAds set up network
 * logging and the ad SDK.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import ads.AdSdkState;
import ads.AdSdkStartListener;
import netconfig.NetConfig;
import netlog.NetLogger;
import config.ApiConfig;

import java.io.Closeable;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LogUtil {
   public static Handler mainHandler = null;
   public static Toast toast;
   public static boolean debugEnabled = false;

   public static final List asSingletonList(Object element) {
      return Collections.singletonList(element);
   }

   /**
    * As a side effect, each call replaces the shared ApiConfig.logger with a new NetLogger. It
    * then returns a config with logging, tracing, bodies and headers enabled.
    */
   public static NetConfig buildLogConfig() {
      ApiConfig.logger = new NetLogger();
      NetConfig.NetConfigBuilder builder = new NetConfig.NetConfigBuilder();
      builder.enableLog = true;
      builder.enableTrace = true;
      builder.enableBody = true;
      builder.requestLabel = "Request";
      builder.enableHeaders = true;
      builder.responseLabel = "Response";
      return new NetConfig(builder);
   }

   public static double calcBmi(double weight, double height) {
      // Height is in centimetres. For example, 70 kg at 175 cm gives 70 / (1.75 * 1.75) = 22.857,
      // which is formatted to one decimal as 22.9 and parsed back. Locale.US keeps the decimal
      // separator a dot, so parsing works in any default locale.
      double heightMeters = height / 100.0D;
      return Double.parseDouble((new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US))).format(weight / (heightMeters * heightMeters)));
   }

   public static int calcBmr(boolean male, double weight, int height, int age) {
      double result;
      if (male) {
         // Example for a man of 70 kg, 175 cm and age 30: 959 + 66 + 875 - 204 = 1696.
         result = weight * 13.7D + 66.0D + height * 5 - age * 6.8D;
      } else {
         // Example for a woman of 60 kg, 165 cm and age 30: 297 + (576 + 655) - 141 = 1387.
         result = height * 1.8D + (weight * 9.6D + 655.0D) - age * 4.7D;
      }

      return (int)Math.round(result);
   }

   public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
      if (first == second) {
         return true;
      }
      if (!ignoreCase) {
         return false;
      }
      // Compares the upper-case forms first and then their lower-case forms, because some
      // characters only match after both conversions.
      char upperFirst = Character.toUpperCase(first);
      char upperSecond = Character.toUpperCase(second);
      return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
   }

   public static void checkArgument(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Throwable e) {
         }
      }

   }

   /**
    * Level 0 logs at info, 1 at debug, 2 at warn and 3 at error, all under tag CrashReport. Level
    * 5 logs at info under CrashReportInfo. Any other level logs nothing and returns false. A null
    * message is logged as the text null. Formatting runs only when args are given, so a message
    * containing % with no args is logged unchanged.
    */
   public static boolean convertLogLevel(int level, String message, Object... args) {
      if (!debugEnabled) {
         return false;
      }

      if (message == null) {
         message = "null";
      } else if (args.length != 0) {
         message = String.format(Locale.US, message, args);
      }

      if (level != 0) {
         if (level != 1) {
            if (level != 2) {
               if (level != 3) {
                  if (level != 5) {
                     return false;
                  }

                  Log.i("CrashReportInfo", message);
               } else {
                  Log.e("CrashReport", message);
               }
            } else {
               Log.w("CrashReport", message);
            }
         } else {
            Log.d("CrashReport", message);
         }
      } else {
         Log.i("CrashReport", message);
      }

      return true;
   }

   /**
    * Month is zero-based as in Calendar, and the date is read back as yyyyMMdd digits. The printed
    * month is therefore one higher than the value passed, and out-of-range days roll into the next
    * month. Returns -1 if formatting or parsing throws.
    */
   public static int dateToInt(int year, int month, int day) {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      Calendar calendar = Calendar.getInstance();
      calendar.set(year, month, day);

      int result;
      try {
         result = Integer.parseInt(format.format(calendar.getTime()));
      } catch (Exception e) {
         result = -1;
      }

      return result;
   }

   public static int dpToPx(float dp, Context context) {
      // Rounds to the nearest pixel. For example, 1 dp at density 2.0 gives 2.
      return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
   }

   /**
    * Month is zero-based here too, and out-of-range values roll over the same way as in dateToInt.
    */
   public static String formatChineseDate(int year, int month, int day) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
      Calendar calendar = Calendar.getInstance();
      calendar.set(year, month, day);
      return format.format(calendar.getTime());
   }

   public static String formatDuration(long millis) {
      // Adding 500 ms rounds to the nearest second, and hours wrap every 24 hours. Example:
      // 3,725,600 ms gives 3726 s, shown as 01:02:06. 90,000,000 ms (25 hours) gives 01:00:00.
      long totalSeconds = (millis + 500L) / 1000L;
      String hours = String.format("%02d:", totalSeconds % 86400L / 3600L);
      String minutes = String.format("%02d:", totalSeconds % 3600L / 60L);
      String seconds = String.format("%02d", totalSeconds % 60L);
      return hours + minutes + seconds;
   }

   /**
    * Keeps everything up to the end of the host, adds :port when the URL names one, and ends with
    * a slash, dropping path and query. Empty or null input gives an empty string, and input that
    * fails to parse is returned unchanged.
    */
   public static String getBaseUrl(String url) {
      if (TextUtils.isEmpty(url)) {
         return "";
      }
      try {
         URL parsed = new URL(url);
         String host = parsed.getHost();
         if (host == null) {
            return url;
         }
         int hostIndex = url.indexOf(host);
         if (hostIndex != -1) {
            int port = parsed.getPort();
            if (port != -1) {
               url = url.substring(0, hostIndex + host.length()) + ":" + port + "/";
            } else {
               url = url.substring(0, hostIndex + host.length()) + "/";
            }
         }
      } catch (Exception e) {
      }
      return url;
   }


   public static Handler getMainHandler() {
      // Created on first use and then reused. It stays null only when no main looper exists, and
      // then the post and remove helpers do nothing.
      if (mainHandler == null && Looper.getMainLooper() != null) {
         mainHandler = new Handler(Looper.getMainLooper());
      }

      return mainHandler;
   }

   /**
    * Runs at most once per AdSdkState.initialized flag, which is set only after init and start
    * have been called. A null context skips setup entirely.
    */
   public static void initAds(Context context) {
      if (context != null && !AdSdkState.initialized) {
         JSONObject localConfig;
         try {
            localConfig = new JSONObject((String)null);
         } catch (Exception e) {
            localConfig = null;
         }

         TTAdConfig.Builder builder = (new TTAdConfig.Builder()).appId("YOUR_APP_ID").allowShowNotify(true).debug(false).useMediation(true).directDownloadNetworkType(4, 3).supportMultiProcess(false);
         if (localConfig != null) {
            builder.setMediationConfig((new MediationConfig.Builder()).setCustomLocalConfig(localConfig).build());
         }

         TTAdSdk.init(context, builder.build());
         TTAdSdk.start(new AdSdkStartListener());
         AdSdkState.initialized = true;
      }

   }

   public static boolean logCrashInfo(String message, Object... args) {
      return convertLogLevel(5, message, args);
   }

   public static boolean logDebug(String message, Object... args) {
      return convertLogLevel(1, message, args);
   }

   /**
    * Prefixes the message with the class's simple name, as in "[Name] message", before it is
    * formatted. The message's own format specifiers are then filled from args in convertLogLevel.
    */
   public static boolean logDebugFor(Class type, String message, Object... args) {
      Object[] formatArgs = new Object[]{null, null};
      formatArgs[0] = type.getSimpleName();
      formatArgs[1] = message;
      return convertLogLevel(1, String.format(Locale.US, "[%s] %s", formatArgs), args);
   }

   public static boolean logError(String message, Object... args) {
      return convertLogLevel(3, message, args);
   }

   public static boolean logErrorFor(Class type, String message, Object... args) {
      Object[] formatArgs = new Object[]{null, null};
      formatArgs[0] = type.getSimpleName();
      formatArgs[1] = message;
      return convertLogLevel(3, String.format(Locale.US, "[%s] %s", formatArgs), args);
   }

   /**
    * debugEnabled is checked before the stack trace string is built, so no trace text is produced
    * while logging is off. The trace is logged at error level.
    */
   public static boolean logErrorThrowable(Throwable throwable) {
      return !debugEnabled ? false : convertLogLevel(3, Log.getStackTraceString(throwable));
   }

   public static boolean logInfo(String message, Object... args) {
      return convertLogLevel(0, message, args);
   }

   public static boolean logWarning(String message, Object... args) {
      return convertLogLevel(2, message, args);
   }

   /**
    * Same as logErrorThrowable, but logged at warning level.
    */
   public static boolean logWarningThrowable(Throwable throwable) {
      return !debugEnabled ? false : convertLogLevel(2, Log.getStackTraceString(throwable));
   }

   /**
    * The runnable is silently dropped when no main handler can be created, as in postOnMain and
    * removeFromMain.
    */
   public static void postDelayedOnMain(Runnable runnable, long delayMillis) {
      if (getMainHandler() != null) {
         mainHandler.postDelayed(runnable, delayMillis);
      }

   }

   public static void postOnMain(Runnable runnable) {
      if (getMainHandler() != null) {
         mainHandler.post(runnable);
      }

   }

   public static void removeFromMain(Runnable runnable) {
      if (getMainHandler() != null) {
         mainHandler.removeCallbacks(runnable);
      }

   }

   /**
    * Throwables reported here are logged only as warnings, and only while debugEnabled is set.
    */
   public static boolean reportThrowable(Throwable throwable) {
      return logWarningThrowable(throwable);
   }

   public static void showToast(Context context, String text) {
      if (TextUtils.isEmpty(text)) {
         return;
      }
      // A single Toast is reused, so rapid calls replace its text instead of queuing. It keeps the
      // application context, so no screen is held after it closes.
      Toast current = toast;
      if (current == null) {
         // The first call's context supplies the application context that every later toast
         // reuses.
         toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
      } else {
         current.setText(text);
      }
      toast.show();
   }

   public static int weekOfYear(int year, int month, int day) {
      Calendar calendar = Calendar.getInstance();
      // Weeks start on Monday, so the week number follows that start day. Month is zero-based.
      calendar.setFirstDayOfWeek(Calendar.MONDAY);
      calendar.set(year, month, day);
      // The minimal number of days in the first week still comes from the default locale, so week
      // 1 can differ between locales.
      return calendar.get(Calendar.WEEK_OF_YEAR);
   }
}
