// Stand-in for the pattern lock library, which no registry here serves: its pattern utilities.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    /**
     * The pattern as the string of its dots' indices, row by row from 0 at the top left.
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.row * PatternLockView.SIZE + dot.column);
        }
        return builder.toString();
    }
}
