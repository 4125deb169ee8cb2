/*
 * Reuses the lock screen's layouts, found by name, hides their extra controls by tag, and wires
 * either the pattern grid or the keypad to onEntered. onEntered is a two-step check on firstEntry:
 * the first entry is stored, a matching second entry is saved and closes the activity, and a
 * mismatch clears firstEntry so the next entry counts as a first again.
 */
package com.norvomex.module.locks.applock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;
import com.norvomex.module.locks.view.MyFrameLayout;
import com.norvomex.module.locks.view.PatternUtils;

import java.util.List;

/**
 * Takes a new password, entered twice, on the lock screen's own pages: a pattern ("set" 1) or
 * four digits ("set" 0). Two equal entries are saved for the account "accountName"; two that
 * differ start over.
 */
public class SetupPattern extends AppCompatActivity {

    /**
     * Controls that have no role while a password is set; a tag missing from the layout is
     * skipped.
     */
    private static final String[] HIDDEN_TAGS = {"ivy_module_popup_dly", "ivy_module_popup_icon_persistent",
            "ivy_module_popup_overflow_id", "ivy_module_popup_passwd_cancel", "ivy_module_popup_use_pattern"};

    private String accountName;
    /**
     * Null while the first entry is awaited; holds the first entry while the confirmation is
     * awaited.
     */
    private String firstEntry;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountName = getIntent().getStringExtra("accountName");
        // A missing "set" extra defaults to 1, the pattern; any other byte selects the keypad.
        boolean pattern = getIntent().getByteExtra("set", (byte) 1) == 1;
        // getIdentifier returns 0 for an unknown name, so both layout names must exist, and the
        // root of each must be a MyFrameLayout.
        MyFrameLayout root = (MyFrameLayout) getLayoutInflater().inflate(getResources().getIdentifier(
                pattern ? "ivy_module_popup_graph_view" : "ivy_module_popup_passwd", "layout", getPackageName()), null);
        root.setBackgroundResource(LocksResources.Drawable.ivy_module_popup_beijing);
        for (String tag : HIDDEN_TAGS) {
            View view = root.findViewWithTag(tag);
            if (view != null) view.setVisibility(View.GONE);
        }
        titleText = (TextView) root.findViewWithTag("ivy_module_popup_app_name");
        titleText.setText("Enter the new password");
        if (pattern) {
            setupPattern((LockPatternView) root.findViewWithTag("ivy_module_popup_lpv_lock"));
        } else {
            setupKeypad(root);
        }
        setContentView(root);
    }

    private void setupPattern(final LockPatternView patternView) {
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Cleared before onEntered, so the grid is empty for the confirmation or for a new
                // first entry.
                patternView.clearPattern();
                onEntered(PatternUtils.toText(pattern), LockWidgetManager.PasswordMode.PATTERN);
            }
        });
    }

    private void setupKeypad(View root) {
        final PasswdDot passwdDot = (PasswdDot) root.findViewWithTag("ivy_module_popup_passwd_dot_id");
        passwdDot.setPasswordListener(new PasswdDot.PasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                // This reset tells PasswdDot the entry was taken; without it, PasswdDot shows its
                // error and clears the dots.
                passwdDot.reset();
                onEntered(password, LockWidgetManager.PasswordMode.KEYPAD);
            }
        });
        root.findViewWithTag("ivy_module_popup_backspace").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwdDot.deleteLast();
            }
        });
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit button's label is its digit, so the first character of the label is
                // the entered number.
                passwdDot.setNumber(((Button) v).getText().charAt(0));
            }
        };
        for (int digit = 0; digit < 10; digit++) {
            root.findViewWithTag("ivy_module_popup_button" + digit).setOnClickListener(digitListener);
        }
    }

    private void onEntered(String text, LockWidgetManager.PasswordMode mode) {
        if (firstEntry == null) {
            firstEntry = text;
            titleText.setText("Enter it again");
        } else if (firstEntry.equals(text)) {
            LockWidgetManager.getInstance().savePassword(accountName, text).setPasswordMode(mode);
            finish();
        } else {
            firstEntry = null;
            titleText.setText("The two entries differ: enter the new password");
        }
    }
}
