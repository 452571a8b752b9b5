package net.galnora.dealerapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.a.a.d.i;
import b.a.a.d.o;
import b.a.a.p;

public class AppRequestManager extends p {

        public AppRequestManager(b.a.a.e_2 glide, i lifecycle, o requestTracker, Context context) {
            super(glide, lifecycle, requestTracker, context);
        }

        @Override
        public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceType) {

            return new AppRequestBuilder<ResourceType>(d, this, resourceType, e);
        }

        public AppRequestBuilder<Drawable> loadUrl(String url){
            return (AppRequestBuilder<Drawable>) super.a(url);
        }

        // Wraps plain options so that the app's own options type is always used
        @Override
        protected void a(b.a.a.g.e_2 options) {
            if (!(options instanceof AppRequestOptions)) {
                options = new AppRequestOptions().a(options);
            }

            super.a(options);
        }

        @Override
        public AppRequestBuilder<Bitmap> c() {
            return (AppRequestBuilder<Bitmap>)super.c();
        }

        @Override
        public AppRequestBuilder<Drawable> d() {
            return (AppRequestBuilder<Drawable>)super.d();
        }

    }
