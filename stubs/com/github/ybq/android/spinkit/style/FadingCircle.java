/*
 * Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
 * a ring of twelve dots, each lighting up in turn and fading out.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class FadingCircle extends Spinner {
    private static final int DOTS = 12;

    public FadingCircle() {
        super(1200);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float dot = size / 12f;
        float ring = size / 2f - dot;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            fade(1f - (phase + 1f - (float) i / DOTS) % 1f);
            canvas.drawCircle(bounds.exactCenterX() + ring * (float) Math.sin(angle),
                    bounds.exactCenterY() - ring * (float) Math.cos(angle), dot, paint);
        }
    }
}
