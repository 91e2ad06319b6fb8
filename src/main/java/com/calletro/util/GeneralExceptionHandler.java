/*
 * Turns an exception into user feedback: a toast when offline or for other errors, and a dialog
 * for APDeviceIdException. The network check comes first, so without a connection even a device id
 * failure only shows the no-connection toast. Toast text uses StringUtil lookups with fallback,
 * while the dialog uses plain key lookups.
 */
package com.calletro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calletro.identityservice.exception.APDeviceIdException;
import com.calletro.util.ui.Toaster;

public class GeneralExceptionHandler {

    public static void handleException(Context context, Exception e){
        if (!OSUtil.hasNetworkConnection(context)) {
            showToast(context, StringUtil.getTextFromKeyWithFallback("no_connection"));
        }else if (e instanceof APDeviceIdException) {
            handleDeviceIdException(context);
        }else{
            showToast(context, StringUtil.getTextFromKeyWithFallback("general_error"));
        }
    }

    /**
     * Centers the text by reaching into the toast's view as a LinearLayout whose first child is a
     * TextView. If the view is null or has another shape, the exception routes the text to Toaster
     * instead.
     */
    private static void showToast(Context context, String text) {
        try {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            TextView tv = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            toast.show();
        } catch (Exception ex) {
            Toaster.toast(context, text);
        }
    }

    public static void handleDeviceIdException(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle(StringUtil.getTextFromKey("device_id_exception_title"))
                .setMessage(StringUtil.getTextFromKey("device_id_exception_message"))
                .setPositiveButton(StringUtil.getTextFromKey("ok_btn"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The OK button dismisses and finishes only when the context is an
                        // Activity; otherwise the tap does nothing here.
                        if(context instanceof Activity){
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    }
                });

         // A failure to show the dialog is only printed, so the caller continues without any
         // feedback.
         try {
             builder.create().show();
         }catch (Exception e){
             e.printStackTrace();
         }
    }
}
