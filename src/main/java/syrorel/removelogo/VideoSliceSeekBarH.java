/*
 * Keeps the slice as integer values on a 0..maxValue scale and maps them to pixels with toX and
 * the inverse toValue, leaving one thumb radius free at each end. On ACTION_DOWN the nearer thumb
 * is selected; it then follows the finger until any other action clears the selection. Each move
 * clamps the thumb against the bar's ends and against the other thumb plus progressMinDiff. Drags
 * and the two progress setters all report through changed().
 */
package syrorel.removelogo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over 0..max with two thumbs that the user drags to choose a slice, and a marker for the
 * play position. The thumbs never come closer than the minimum difference.
 */
public class VideoSliceSeekBarH extends View {

    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(int leftThumb, int rightThumb);
    }

    /**
     * NO_THUMB marks that no drag is active, so ACTION_MOVE changes nothing.
     */
    static final int NO_THUMB = 0, LEFT_THUMB = 1, RIGHT_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // thumb radius, also the bar's margin at each end
    private final float radius;
    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    /**
     * Read only while dragging; setLeftProgress and setRightProgress store their values without
     * this check.
     */
    private int progressMinDiff = 0;
    /**
     * A negative value hides the play marker, and onDraw skips it.
     */
    private int playProgress = -1;
    private int selectedThumb = NO_THUMB;
    private boolean sliceBlocked = false;

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp, so 20 px at density 2 and 10 px at density 1.
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Neither thumb is clamped to the new maximum and the listener is not told; only a redraw
        // is requested.
        invalidate();
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
        // Goes through changed(), so a value set in code reaches the listener just as a drag does.
        changed();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        changed();
    }

    public void setProgressMinDiff(int diff) {
        progressMinDiff = diff;
    }

    /** While blocked, touches don't move the thumbs. */
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    public void setPlayProgress(int progress) {
        playProgress = progress;
        invalidate();
    }

    public void clearPlayProgress() {
        playProgress = -1;
        invalidate();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onSeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float toX(int value) {
        // Example: width 220, radius 10, maxValue 6000, value 2000 gives 10 + 200 * 2000 / 6000 =
        // 76.7 px.
        return radius + (getWidth() - 2 * radius) * value / maxValue;
    }

    private int toValue(float x) {
        float fraction = (x - radius) / (getWidth() - 2 * radius);
        // The fraction is clamped to 0..1 before scaling, so a finger past either end yields 0 or
        // maxValue; 76.7 px in the example above rounds back to 2000.
        return Math.round(Math.max(0, Math.min(1, fraction)) * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // Returning false leaves the gesture to other handlers, and any earlier selectedThumb
            // stays as it was.
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb is taken
                selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress)) ? LEFT_THUMB : RIGHT_THUMB;
                // falls through: the thumb moves to the finger
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == LEFT_THUMB) {
                    // Example: right at 5000 and minimum difference 1000, a finger at 5500 leaves
                    // the left thumb at 4000.
                    leftProgress = Math.max(0, Math.min(toValue(x), rightProgress - progressMinDiff));
                } else if (selectedThumb == RIGHT_THUMB) {
                    // This mirrors the left case: at least leftProgress + progressMinDiff and at
                    // most maxValue.
                    rightProgress = Math.min(maxValue, Math.max(toValue(x), leftProgress + progressMinDiff));
                }
                // Fires on every down and move, even when the value did not change.
                changed();
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and every other action end the drag, so later moves
                // without a new down are ignored.
                selectedThumb = NO_THUMB;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing order puts the grey track first, then the purple slice, then the white
        // thumbs, and the yellow play line on top.
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawRect(radius, y - 2, getWidth() - radius, y + 2, paint);
        paint.setColor(Color.rgb(0xAB, 0x47, 0xBC));
        canvas.drawRect(toX(leftProgress), y - 5, toX(rightProgress), y + 5, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(leftProgress), y, radius, paint);
        canvas.drawCircle(toX(rightProgress), y, radius, paint);
        if (playProgress >= 0) {
            paint.setColor(Color.YELLOW);
            canvas.drawRect(toX(playProgress) - 2, 0, toX(playProgress) + 2, getHeight(), paint);
        }
    }
}
