/* Replacement for SpinKit's Circle (see Sprite): one circle. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Circle extends Sprite {

    @Override
    protected void drawShape(Canvas canvas, float centreX, float centreY, float radius) {
        canvas.drawCircle(centreX, centreY, radius, paint);
    }
}
