/*
 * Builds a loading indicator entirely in code. This view holds a full-width RelativeLayout, which
 * holds a fixed-size horizontal row with a spinning image and a text label. The four-argument
 * constructor does all the building. The XML constructor adds no children.
 */
package com.nordevik.mobsdk.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.utils.ImageUtils;

/**
 * @description 加载进度样式
 */
public class ProgressDialogView extends LinearLayout{


    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dialogBgRes and imgRes are resource ids; a value of zero or less skips that resource.
     * pgContentStr becomes the label text.
     */
    public ProgressDialogView(Context context, int  dialogBgRes, int imgRes,String pgContentStr) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // 居中
        layoutParams.gravity = Gravity.CENTER;
        LayoutParams layoutParamsRl = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(layoutParamsRl);

        // The row is fixed at 220 by 80 dp, converted to pixels through ImageUtils.dip2px.
        RelativeLayout.LayoutParams layoutParamsLl = new RelativeLayout.LayoutParams(ImageUtils.dip2px(context, 220), ImageUtils.dip2px(context, 80));
        // The row is placed below the sibling with id 100000001.
        layoutParamsLl.addRule(RelativeLayout.BELOW,100000001);
        // -1 is the value of RelativeLayout.TRUE, which turns horizontal centering on.
        layoutParamsLl.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

        // LinearLayout defaults to horizontal orientation, so the image and text sit side by side.
        LinearLayout ll = new LinearLayout(context);
        // Valid resource ids are positive, so zero or less means no background.
        if (dialogBgRes > 0) {
            ll.setBackgroundResource(dialogBgRes);
        }


        LayoutParams dImageParams = new LayoutParams(ImageUtils.dip2px(context, 45),ImageUtils.dip2px(context,45));
        dImageParams.gravity = Gravity.CENTER;
        dImageParams.leftMargin = ImageUtils.dip2px(context,10);
        ImageView dImage = new ImageView(context);
        // Rotates a full turn around the image's own center, using 0.5 of its width and height as
        // the pivot.
        Animation operatingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // A linear interpolator with 1200 ms gives a steady speed of 300 degrees per second.
        operatingAnim.setDuration(1200);
        operatingAnim.setFillAfter(true);
        // -1 is Animation.INFINITE, so the spin repeats until the animation is cleared.
        operatingAnim.setRepeatCount(Animation.INFINITE);
        if (imgRes > 0) {
            dImage.setImageResource(imgRes);
        }
        // The animation starts at build time, before the view is attached.
        dImage.startAnimation(operatingAnim);

        ll.addView(dImage,dImageParams);

        LayoutParams dTVParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        dTVParams.gravity = Gravity.CENTER;
        // A 20 dp gap separates the text from the 45 dp image, which has its own 10 dp left
        // margin.
        dTVParams.leftMargin = ImageUtils.dip2px(context,20);

        TextView dPTV = new TextView(context);
        dPTV.setText(pgContentStr);
        // With no unit given, the text size is 18 sp.
        dPTV.setTextSize(18);
        dPTV.setTextColor(Color.parseColor("#313431"));

        ll.addView(dPTV,dTVParams);

        rl.addView(ll,layoutParamsLl);

        addView(rl,layoutParams);

    }
}
