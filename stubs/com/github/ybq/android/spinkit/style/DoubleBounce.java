/*
 * Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
 * two circles that grow and shrink in turn.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class DoubleBounce extends Spinner {

    public DoubleBounce() {
        super(2000);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        fade(0.6f);
        for (int i = 0; i < 2; i++) {
            float scale = (float) Math.sin(Math.PI * ((phase + i / 2f) % 1f));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * scale, paint);
        }
    }
}
