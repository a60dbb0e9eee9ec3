/*
 * Enlarges a small view's touch area (for example a close icon) by size dp on every side, through
 * a TouchDelegate set on its parent once the layout is done.
 */
package com.nordevik.mobsdk.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class DealTouchDelegate {

    public static void expandViewTouchDelegateCom(final View view, final int size) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                int px = ImageUtils.dip2px(view.getContext(), size);
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= px;
                bounds.bottom += px;
                bounds.left -= px;
                bounds.right += px;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
