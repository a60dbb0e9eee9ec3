/*
 * Small replacement for Glide's com.bumptech.glide.RequestManager: only asBitmap.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>();
    }
}
