/*
 * Decides screen orientation from boolean app properties: tablets use the isTabletPortrait flag
 * and phones use the isPhoneLandscape flag. setOrientation applies that choice to an activity,
 * while getActivityOrientation reports it as a Configuration constant. The class also reads the
 * single bundle version property.
 */
package com.calletro.util.ui;

import android.app.Activity;
import android.content.res.Configuration;

import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

public class APUIUtils {
    private static final String TAG = APUIUtils.class.getSimpleName();

    /**
     * Sets the current activity orientation based on app and device type, phone/tablet, landscape/portrait.
     *
     * @param activity          The activity whose orientation is set.
     */
    public static void setOrientation(Activity activity)
    {
        // A tablet is treated as a phone here when shouldOverrideTabletBehavior is set. The
        // boolean passed is the landscape decision, true for a tablet unless its portrait flag is
        // set.
        if (shouldUseTabletBehavior()) {
            OSUtil.setActivityOrientation(activity, !isTabletPortrait());
        } else {
            OSUtil.setActivityOrientation(activity, isPhoneLandscape());
        }
    }

    public static boolean shouldUseTabletBehavior() {
        return (OSUtil.isTablet() && !AppData.getBooleanProperty("shouldOverrideTabletBehavior"));
    }

    public static int getActivityOrientation(Activity activity) {
        boolean isLandscape;

        // This uses the tablet check alone, without the shouldOverrideTabletBehavior flag that
        // setOrientation honours.
        if (OSUtil.isTablet()) {
            isLandscape = !isTabletPortrait();
        } else {
            isLandscape = isPhoneLandscape();
        }

        return isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPhoneLandscape()
    {
        return AppData.getBooleanProperty("isPhoneLandscape");
    }

    public static boolean isTabletPortrait() {
        return AppData.getBooleanProperty("isTabletPortrait");
    }

    public static boolean isSingleBundleReactNative() {
        // True whenever single_bundle_version holds any non-empty value.
        return StringUtil.isNotEmpty(getSingleBundleVersion());
    }

    public static String getSingleBundleVersion() {
        return AppData.getProperty("single_bundle_version");
    }
}
