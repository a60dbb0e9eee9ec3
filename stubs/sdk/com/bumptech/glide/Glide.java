/*
 * Small replacement for Glide's com.bumptech.glide.Glide (4.x call shape): loads an image from its
 * URL off the main thread and hands the Bitmap to the target on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
