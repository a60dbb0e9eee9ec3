/*
 * Small replacement for Glide's com.bumptech.glide.request.target.Target: where a loaded resource
 * (or a failure) goes.
 */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadFailed(Drawable errorDrawable);
}
