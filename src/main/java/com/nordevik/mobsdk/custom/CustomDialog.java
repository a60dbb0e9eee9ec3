/*
 * A plain SDK dialog type; only used as the type of an unused field.
 */
package com.nordevik.mobsdk.custom;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
