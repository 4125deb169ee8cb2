/*
 * A listener that accepts the entry must call reset before it returns; otherwise the error shows
 * anyway. appLock must be set before a fourth digit arrives whenever the listener may leave the
 * digits in place.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The keypad's four dots, one filled for each entered digit. The fourth digit hands the password
 * to the listener; when the listener does not reset the dots, the password was wrong: the error
 * shows and the digits are cleared.
 */
public class PasswdDot extends View {

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    /**
     * Shared by the hand-off in setNumber and the slots drawn in onDraw.
     */
    private static final int LENGTH = 4;

    public AppLockController appLock;
    /**
     * Never longer than LENGTH, because the fourth digit always ends in reset, either by the
     * listener or in setNumber.
     */
    private final StringBuilder digits = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordListener listener;

    public PasswdDot(Context context) {
        super(context);
    }

    public PasswdDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void setNumber(char number) {
        digits.append(number);
        invalidate();
        // Only the exact fourth digit triggers the hand-off. Example: keys 1, 2, 3, 4 pass "1234".
        if (digits.length() == LENGTH) {
            listener.onPasswordEntered(digits.toString());
            // A non-empty buffer after the listener returns means the listener did not reset it,
            // so the entry counts as rejected.
            if (digits.length() > 0) {
                appLock.showError();
                reset();
            }
        }
    }

    public void deleteLast() {
        // With no digits there is nothing to delete and no redraw.
        if (digits.length() > 0) {
            digits.deleteCharAt(digits.length() - 1);
            invalidate();
        }
    }

    public void reset() {
        digits.setLength(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200 x 40 view gives step 50 and radius min(50, 40) / 4 = 10, so the centres
        // sit at x = 25, 75, 125, 175 and y = 20, with a stroke of 2.5.
        float step = getWidth() / (float) LENGTH;
        float radius = Math.min(step, getHeight()) / 4f;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < LENGTH; i++) {
            paint.setStyle(i < digits.length() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i + 0.5f) * step, getHeight() / 2f, radius, paint);
        }
    }
}
