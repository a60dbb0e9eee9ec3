/*
 * Small replacement for Glide's com.bumptech.glide.request.target.SimpleTarget: a Target whose
 * only abstract method is onResourceReady.
 */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<Z> implements Target<Z> {
    public SimpleTarget() {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
