/*
 * Small replacement for Glide's com.bumptech.glide.request.transition.Transition (type only; the
 * replacement always passes null).
 */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
