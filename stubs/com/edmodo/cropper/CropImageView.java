// Stand-in for the cropper library's CropImageView: an ImageView over which the user drags out a
// rectangle with a finger. The static b, c, d and a_3 hold that rectangle's left, right, top and
// bottom in the view's pixels.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public static float b, c, d, a_3;
    private final Paint paint = new Paint();
    private float startX, startY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.YELLOW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a centred rectangle half the view's size until the user drags one
        setRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
    }

    /**
     * Each drag here draws a new rectangle. The library's view instead moves or resizes its crop
     * window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the finger's first point is one corner, where it is now the opposite one
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        } else {
            setRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        }
        return true;
    }

    private void setRect(float left, float top, float right, float bottom) {
        b = left;
        c = right;
        d = top;
        a_3 = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(b, d, c, a_3, paint);
    }
}
