/*
 * Returns Glide's request manager for a context, cast to AppRequestManager. The cast throws if
 * Glide returns any other manager type.
 */
package net.galnora.dealerapp.util;

import android.content.Context;

public final class ImageLoader {

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager)com.bumptech.glide.Glide.with(context);
    }

}
