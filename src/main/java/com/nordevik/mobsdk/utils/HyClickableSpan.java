/*
 * A ClickableSpan drawn in the paint's link color with no underline; clicking it does nothing
 * unless a subclass overrides onClick.
 */
package com.nordevik.mobsdk.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class HyClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); //不设置下划线
    }
    @Override
    public void onClick(View view) {
    }
}
