/*
 * Shows a toast with the given message and duration on the given context.
 */
package com.fenravo.textonphotos.app;

import android.content.Context;
import android.widget.Toast;

public class Util {

    public static void mToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
