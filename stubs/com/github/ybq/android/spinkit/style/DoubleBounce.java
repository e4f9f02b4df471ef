/* Replacement for SpinKit's DoubleBounce (see Sprite): two circles, a faint large one behind a small one. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {

    @Override
    protected void drawShape(Canvas canvas, float centreX, float centreY, float radius) {
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha / 2);
        canvas.drawCircle(centreX, centreY, radius, paint);
        paint.setAlpha(alpha);
        canvas.drawCircle(centreX, centreY, radius / 2, paint);
    }
}
