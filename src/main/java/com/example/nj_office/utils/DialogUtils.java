/*
 * Shows the access-denied message through Common.showalert, and a Yes/No confirmation titled with
 * the app name whose Yes runs the caller's listener.
 */
package com.example.nj_office.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.nj_office.R;

/** The access-denied alert and a Yes/No confirmation. */
public class DialogUtils {

    public static void showAccessDeniedAlert(Context context) {
        Common.showalert(context.getString(R.string.access_denied_msg), context);
    }

    /**
     * No passes no listener, so it only closes the dialog.
     */
    public void showConfirmationAlert(Context context, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton("Yes", onYes)
                .setNegativeButton("No", null)
                .show();
    }
}
