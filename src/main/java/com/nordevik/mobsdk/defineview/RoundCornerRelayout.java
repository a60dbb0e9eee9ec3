/*
 * A RelativeLayout that clips its own drawing to a rounded rectangle with a 20-pixel corner
 * radius. It uses the same clip-then-draw order as the rounded image view.
 */
package com.nordevik.mobsdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundCornerRelayout extends RelativeLayout {

    public RoundCornerRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public RoundCornerRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerRelayout(Context context) {
        super(context);
    }

    /**
     * The clip covers (0,0) to (width,height) and is recomputed on each draw, so it tracks
     * resizes. It only limits what is painted after it on this canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        path.addRoundRect(rect, 20, 20, Path.Direction.CW);

        canvas.clipPath(path);// 设置画布裁剪区域

        super.onDraw(canvas);
    }
}
