/*
 * Builds an AlertDialog around a numeric password field. Only the OK button compares the text with
 * LockWidgetManager's password for its current account and calls onSuccess or onFailure. Cancel
 * closes the dialog without calling either method, so callers must not wait for a callback.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * Asks for the current password and tells whether it matches the one that LockWidgetManager keeps.
 */
public class PasswordVerifyDialog {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public static void show(Context context, final Callback callback) {
        final EditText input = new EditText(context);
        // Accepts digits only and shows them masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(context)
                .setTitle("Current password")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LockWidgetManager manager = LockWidgetManager.getInstance();
                        // The password is read when OK is pressed, not when the dialog opens.
                        // Matching is exact string equality, so a null stored password never
                        // matches.
                        if (input.getText().toString().equals(manager.getPassword(manager.getAccountName()))) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
