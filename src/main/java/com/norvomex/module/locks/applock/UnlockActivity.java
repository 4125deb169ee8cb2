/*
 * Wraps an UnlockPanel: the panel's view becomes the content, its dismiss callback finishes the
 * activity, and onDestroy releases it.
 */
package com.norvomex.module.locks.applock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvomex.module.locks.keyguard.KeyguardListener;

/**
 * Shows the unlock view as an activity, which finishes when the view is dismissed.
 */
public class UnlockActivity extends AppCompatActivity {

    private UnlockPanel unlockPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panel registers a broadcast receiver on this activity while it is built, so it has
        // to be released in onDestroy.
        unlockPanel = new UnlockPanel(this);
        unlockPanel.setDismissListener(new KeyguardListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        setContentView(unlockPanel.getView());
    }

    @Override
    protected void onDestroy() {
        // Released before super, pairing the panel's registration in onCreate.
        unlockPanel.release();
        super.onDestroy();
    }
}
