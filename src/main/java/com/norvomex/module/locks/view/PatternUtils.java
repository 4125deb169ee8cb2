/*
 * Converts an ordered list of pattern cells to a digit string so a drawn pattern can be stored and
 * compared as text.
 */
package com.norvomex.module.locks.view;

import java.util.List;

/**
 * Turns a pattern into the text that is stored as its password.
 */
public class PatternUtils {

    /**
     * One character a cell, in order: '1' to '9' row by row, so the top row is "123".
     */
    public static String toText(List<LockPatternView.Cell> pattern) {
        StringBuilder text = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Index row * 3 + column is added to '1'; e.g. row 2, column 1 gives index 7 and the
            // character '8'.
            text.append((char) ('1' + cell.getRow() * 3 + cell.getColumn()));
        }
        return text.toString();
    }
}
