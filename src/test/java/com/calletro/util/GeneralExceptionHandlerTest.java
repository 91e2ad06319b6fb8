/*
 * Checks how GeneralExceptionHandler reports an error on an activity. An APDeviceIdException shows
 * an alert dialog built from localization strings, and its positive button closes the dialog and
 * finishes the activity. A RuntimeException gets a generic toast, and with no active network the
 * offline toast is shown even for a device id error, with no dialog. Localization strings are set
 * in each test because the title, message and button text are looked up by key.
 */
package com.calletro.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calletro.identityservice.exception.APDeviceIdException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeneralExceptionHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deviceIdErrorShowsADialogWhoseButtonFinishesTheActivity() {
        AppData.setLocalizationStrings(new HashMap<>(Map.of("device_id_exception_title", "Unknown device",
                "device_id_exception_message", "Closing", "ok_btn", "OK")));
        GeneralExceptionHandler.handleException(activity, new APDeviceIdException());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unknown device", shadowOf(dialog).getTitle());
        assertEquals("Closing", shadowOf(dialog).getMessage());
        assertNull(ShadowToast.getLatestToast());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the click runs before the dialog and
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void generalErrorToastElseOfflineToastWhateverTheError() {
        AppData.setLocalizationStrings(new HashMap<>(Map.of("no_connection", "Offline!")));
        GeneralExceptionHandler.handleException(activity, new RuntimeException());
        // No key for this text was set, so this is the message used when no localized string is
        // available.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Clearing the active network makes the handler report being offline, so the device id
        // error gets the no_connection toast instead of a dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GeneralExceptionHandler.handleException(activity, new APDeviceIdException());
        assertEquals("Offline!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
