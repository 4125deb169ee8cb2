/*
 * Declares the single callback a lock screen popup calls once it is dismissed.
 */
package com.norvomex.module.locks.keyguard;

/**
 * Told when the lock screen is dismissed.
 */
public interface KeyguardListener {
    void onDismiss();
}
