// Stand-in for the pattern lock library, which no registry here serves: a 3x3 grid of dots that
// reports the dots a finger drags across to its listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pattern as a list of Dot values and notifies listeners on touch-down, on each newly
 * reached dot and on lift; the grid is always 3x3 and the XML attributes are never read, unlike
 * the library, which takes its dot count and colours from them.
 */
public class PatternLockView extends View {
    public static final int SIZE = 3;
    final List<Dot> pattern = new ArrayList<Dot>();
    final List<PatternLockViewListener> listeners = new ArrayList<PatternLockViewListener>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }
    float centerX(int column) {
        return (column + 0.5f) * getWidth() / SIZE;
    }
    float centerY(int row) {
        return (row + 0.5f) * getHeight() / SIZE;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 8f);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(pattern.contains(new Dot(row, column)) ? Color.rgb(255, 160, 0) : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!pattern.isEmpty()) {
                pattern.clear();
                for (PatternLockViewListener listener : listeners) listener.onCleared();
            }
            for (PatternLockViewListener listener : listeners) listener.onStarted();
        }
        // A dot is passed when the finger comes within a third of a cell of its centre.
        int column = (int) (event.getX() * SIZE / getWidth());
        int row = (int) (event.getY() * SIZE / getHeight());
        Dot dot = new Dot(row, column);
        if (row >= 0 && row < SIZE && column >= 0 && column < SIZE && !pattern.contains(dot)
                && Math.hypot(event.getX() - centerX(column), event.getY() - centerY(row))
                < Math.min(getWidth(), getHeight()) / (SIZE * 3f)) {
            pattern.add(dot);
            for (PatternLockViewListener listener : listeners) listener.onProgress(pattern);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !pattern.isEmpty()) {
            for (PatternLockViewListener listener : listeners) listener.onComplete(pattern);
        }
        invalidate();
        return true;
    }
    public static class Dot {
        public final int row, column;
        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }
        @Override
        public int hashCode() {
            return row * SIZE + column;
        }
    }
}
