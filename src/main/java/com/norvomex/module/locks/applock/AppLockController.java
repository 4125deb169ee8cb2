/*
 * Holds an error view that stays uninflated until the first showError. init hides the stub,
 * showError inflates it once and shows it, and unlock hides it again.
 */
package com.norvomex.module.locks.applock;

import android.view.View;
import android.view.ViewStub;

/**
 * Shows and hides an unlock page's error message, inflated from its stub the first time.
 */
public class AppLockController {

    private final ViewStub errorStub;
    private View errorView;

    public AppLockController(ViewStub errorStub) {
        this.errorStub = errorStub;
    }

    public void init() {
        errorStub.setVisibility(View.GONE);
    }

    public void showError() {
        if (errorView == null) {
            // inflate() replaces the stub in its parent and can run only once, so the inflated
            // view is kept and reused.
            errorView = errorStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void unlock() {
        // Before the first error nothing has been inflated, so there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
