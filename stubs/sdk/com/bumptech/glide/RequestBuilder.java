/*
 * Small replacement for Glide's com.bumptech.glide.RequestBuilder (bitmaps only): the image at
 * the URL given to load is fetched and decoded on a worker thread; the Bitmap then goes to the
 * ImageView or Target on the main thread. A failed load leaves the ImageView as it is and calls
 * the Target's onLoadFailed.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<TranscodeType> {
    private String url;

    RequestBuilder() {
    }

    public RequestBuilder<TranscodeType> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        this.url = uri != null ? uri.toString() : null;
        return this;
    }

    /**
     * Earlier loads into the same view are not cancelled, so the last one to finish wins; Glide
     * clears the view's previous request first.
     */
    public void into(final ImageView view) {
        fetch(new Target<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<TranscodeType>> Y into(Y target) {
        fetch((Target<Bitmap>) target);
        return target;
    }

    /**
     * Each load starts its own thread with no cache, so the same URL is fetched again every time.
     */
    private void fetch(final Target<Bitmap> target) {
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (source != null && source.length() > 0) {
                    try {
                        InputStream in = new URL(source).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (Exception e) {
                        System.out.println("Glide load failed " + source + ": " + e);
                    }
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            target.onResourceReady(result, null);
                        } else {
                            target.onLoadFailed(null);
                        }
                    }
                });
            }
        }, "glide-stub-load").start();
    }
}
