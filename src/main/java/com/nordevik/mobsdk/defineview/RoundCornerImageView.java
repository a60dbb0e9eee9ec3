/*
 * Draws the image clipped to a rounded rectangle covering the whole view: onDraw clips the canvas
 * first, then lets the ImageView superclass paint the drawable inside that clip. Each constructor
 * sets up the same stroke, anti-aliased paint.
 */
package com.nordevik.mobsdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView{

    private Paint paint = new Paint();

    public RoundCornerImageView(Context context) {
        super(context);

        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }


    /**
     * The path is rebuilt on every draw from the current width and height, so the clip follows
     * size changes. The corner radius is 15 pixels on both axes. The clip must be applied before
     * super.onDraw, or the corners would be painted unclipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        path.addRoundRect(rect, 15, 15, Path.Direction.CW);
        canvas.clipPath(path);// 设置画布裁剪区域
        super.onDraw(canvas);
    }
}
