/*
 * Narrows Glide's RequestBuilder so that apply, load and clone return AppRequestBuilder. Chained
 * calls then keep this type instead of falling back to the base builder.
 */
package net.galnora.dealerapp.util;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

        /**
         * Package-private, so builders come only from AppRequestManager.as.
         */
        AppRequestBuilder(com.bumptech.glide.Glide Glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
            super(Glide, requestManager, transcodeClass, context);
        }

    @Override
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        super.apply(options);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object object) {
        super.load(object);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast relies on the clone having the same runtime class as this builder.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }
}
