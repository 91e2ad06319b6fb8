package com.calletro.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;

import com.facebook.common.internal.ByteStreams;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Device, package and resource helpers. Resources are found by name in the package of the
 * application context (AppContext).
 */
public class OSUtil {

    private static final String TAG = OSUtil.class.getSimpleName();

    /**
     * This and every other method that reads AppContext.get() throw NullPointerException before
     * AppContext.set has run.
     */
    public static String getPackageName() {
        return AppContext.get().getPackageName();
    }

    /**
     * The runtime package name (application id), which can differ from the Java package of the
     * code.
     */
    public static String getBundleId() {
        return getPackageName();
    }

    /**
     * The type strings are resource type names: id, layout, drawable, string.
     */
    public static int getResourceId(String name) {
        return getResourceIdentifier(name, "id");
    }

    public static int getLayoutResourceIdentifier(String name) {
        return getResourceIdentifier(name, "layout");
    }

    public static int getDrawableResourceIdentifier(String name) {
        return getResourceIdentifier(name, "drawable");
    }

    public static int getStringResourceIdentifier(String name) {
        return getResourceIdentifier(name, "string");
    }

    /**
     * 0 when the app has no resource of that name and type.
     */
    public static int getResourceIdentifier(String name, String type) {
        Context context = AppContext.get();
        // The name is looked up on every call, which is slower than a compiled R constant.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The raw resource as UTF-8 text, or null when it cannot be read.
     */
    public static String readRawTextFile(Context context, int resId) {
        // An unknown id, such as the 0 that getResourceIdentifier returns, throws
        // Resources.NotFoundException, which is caught below and gives null.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            APLogger.error(TAG, "Failed to read raw resource " + resId, e);
            return null;
        }
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // isConnected is false while a network is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Landscape follows the sensor between the two landscape sides; otherwise portrait.
     */
    public static void setActivityOrientation(Activity activity, boolean landscape) {
        // Portrait is fixed to the normal side, so upside-down portrait is not used.
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * A tablet has a smallest width of at least 600dp or a large (or larger) screen layout.
     */
    public static boolean isTablet() {
        Configuration configuration = AppContext.get().getResources().getConfiguration();
        // The size bits are masked out of screenLayout. ">= LARGE" also counts XLARGE.
        int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The same bound as the sw600dp resource qualifier.
        return configuration.smallestScreenWidthDp >= 600
                || screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A TV reports the television ui mode, through the UiModeManager or the configuration.
     */
    public static boolean isTv() {
        Context context = AppContext.get();
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        // The configuration check still finds a TV when the UiModeManager is unavailable.
        int uiModeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiModeType == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The version name, or null when the package cannot be found.
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : null;
    }

    /**
     * The version code, or 0 when the package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic info, which carries versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logged rather than thrown, so callers see null and use their fallbacks.
            APLogger.error(TAG, "Package not found: " + context.getPackageName(), e);
            return null;
        }
    }

    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceIdentifier(Context context) {
        // ANDROID_ID changes after a factory reset, and since Android 8.0 it differs per signing
        // key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Plain text, one fact a line, for crash and support mails.
     */
    public static String getDeviceData(Context context) {
        // A missing package prints as "App version: null (0)".
        return "Device model: " + Build.MANUFACTURER + " " + getDeviceModel() + "\n"
                + "OS version: " + Build.VERSION.RELEASE + " (API " + getAPIVersion() + ")\n"
                + "App: " + context.getPackageName() + "\n"
                + "App version: " + getAppVersion(context) + " (" + getAppVersionCode(context) + ")\n";
    }

    /**
     * Offers the mail to the installed mail apps. A device with none logs the failure.
     */
    public static void launchMail(Context context, String[] to, String subject, String body, boolean html) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type decides which apps offer to handle the mail. EXTRA_EMAIL must be a String
        // array.
        intent.setType(html ? "text/html" : "text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // HTML goes out as styled text. Plain text is sent unchanged.
        CharSequence text = html ? Html.fromHtml(body) : body;
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // No chooser is used, so the system may pick a default mail app.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. Other failures propagate.
            APLogger.error(TAG, "No application can send mail", e);
        }
    }
}
