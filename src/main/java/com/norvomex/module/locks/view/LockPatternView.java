/*
 * Draws a three-by-three grid of dots and turns one touch gesture into an ordered list of cells.
 * onTouchEvent starts a fresh pattern on finger down, pickCellAt adds each newly reached cell
 * during the drag, and finger up hands a copy of the list to the listener, while cancel clears it.
 * The pattern list and the picked grid are always changed together, and onDraw reads both along
 * with the last touch point. Callers mark a result with setDisplayMode, and clearPattern returns
 * everything to the Correct colour.
 */
package com.norvomex.module.locks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvomex.module.locks.container.LockConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3 x 3 pattern of dots. A drag across the dots picks cells; lifting the finger reports the
 * pattern. The path between the picked cells is not drawn while LockConfig hides it.
 */
public class LockPatternView extends View {

    /**
     * A row and column pair, each from 0 to 2, fixed at creation; it defines no equals, so two
     * cells at the same position are distinct objects.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Only the colour of picked dots and of the path depends on this: red for Wrong, green for
     * Correct.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were picked; a position never appears twice, because picked is
     * checked before every add.
     */
    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * picked[row][column] is true exactly for cells already in pattern, giving a constant-time
     * duplicate check.
     */
    private final boolean[][] picked = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True between finger down and finger up; only then does onDraw draw the trailing line to the
     * finger.
     */
    private boolean inProgress;
    /**
     * Last touch position, the free end of that trailing line.
     */
    private float touchX;
    private float touchY;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Resets the cells and the mode but does not tell the listener; only ACTION_CANCEL reports
     * onPatternCleared, and inProgress is left as it is.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : picked) Arrays.fill(row, false);
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before the switch so that onDraw follows the finger on every event type.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch discards the previous pattern, including one still shown as
                // Wrong.
                clearPattern();
                inProgress = true;
                if (listener != null) listener.onPatternStart();
                pickCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                pickCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // A gesture that hit no dot reports nothing; the listener gets a copy, so later
                // touches cannot change the list it holds.
                if (!pattern.isEmpty() && listener != null)
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving.
        return true;
    }

    /**
     * A third of the view's width; zero until the view is laid out.
     */
    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    /**
     * A tenth of the smaller cell side; e.g. a 300 by 240 view gives cells of 100 by 80 and a
     * radius of 8.
     */
    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) / 10f;
    }

    // A cell is hit inside a circle of 35% of the smaller cell side around its centre
    private void pickCellAt(float x, float y) {
        // Truncating position over cell size picks the cell; e.g. x = 150 in a 300-wide view gives
        // 150 / 100 = 1.5, so column 1.
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        // Negative coordinates are rejected first, because the cast truncates toward zero and -10
        // / 100 would land in column 0; a touch at the right or bottom edge gives 3 and is
        // rejected too; a cell already picked is skipped, so dragging back over it adds nothing.
        if (x < 0 || y < 0 || row > 2 || column > 2 || picked[row][column]) return;
        // Offset from the cell's centre, compared squared so no square root is needed.
        float dx = x - (column + 0.5f) * cellWidth();
        float dy = y - (row + 0.5f) * cellHeight();
        float reach = Math.min(cellWidth(), cellHeight()) * 0.35f;
        // E.g. with 100-pixel cells the reach is 35, so a point 30, 30 from the centre (distance
        // about 42) is missed and the drag passes between dots.
        if (dx * dx + dy * dy > reach * reach) return;
        picked[row][column] = true;
        pattern.add(new Cell(row, column));
        // The listener gets a fresh copy after every added cell.
        if (listener != null) listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Picked dots and path share one colour taken from the display mode.
        int pickedColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
        // With path hiding on, only the larger picked dots show which cells were chosen.
        if (!LockConfig.isHidePathEnabled() && !pattern.isEmpty()) {
            paint.setColor(pickedColor);
            // Stroke is half the dot radius, e.g. 4 pixels for a radius of 8.
            paint.setStrokeWidth(dotRadius() / 2);
            // Joins consecutive cell centres; a single-cell pattern draws no segment here.
            for (int i = 1; i < pattern.size(); i++) {
                Cell from = pattern.get(i - 1);
                Cell to = pattern.get(i);
                canvas.drawLine((from.column + 0.5f) * cellWidth(), (from.row + 0.5f) * cellHeight(),
                        (to.column + 0.5f) * cellWidth(), (to.row + 0.5f) * cellHeight(), paint);
            }
            // While the finger is still down, a line runs from the last picked cell to the current
            // touch point.
            if (inProgress) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine((last.column + 0.5f) * cellWidth(), (last.row + 0.5f) * cellHeight(),
                        touchX, touchY, paint);
            }
        }
        // Dots are drawn after the lines so they cover the line ends; picked dots get 1.5 times
        // the radius.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(picked[row][column] ? pickedColor : Color.WHITE);
                canvas.drawCircle((column + 0.5f) * cellWidth(), (row + 0.5f) * cellHeight(),
                        picked[row][column] ? dotRadius() * 1.5f : dotRadius(), paint);
            }
        }
    }
}
