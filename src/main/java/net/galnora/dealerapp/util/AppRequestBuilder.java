package net.galnora.dealerapp.util;

import android.content.Context;

import b.a.a.m;
import b.a.a.p;

public class AppRequestBuilder<TranscodeType> extends m<TranscodeType> implements Cloneable {

        AppRequestBuilder(b.a.a.e_2 Glide, p requestManager, Class<TranscodeType> transcodeClass, Context context) {
            super(Glide, requestManager, transcodeClass, context);
        }

    @Override
    public AppRequestBuilder<TranscodeType> a(b.a.a.g.e_2 options) {
        super.a(options);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object object) {
        super.a(object);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }
}
