/*
 * A Glide request manager whose as() creates AppRequestBuilder. asBitmap, asDrawable and loadUrl
 * go through the base class and end in as(), so they can safely cast their results. Any options
 * stored on the manager are first converted to AppRequestOptions.
 */
package net.galnora.dealerapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;

public class AppRequestManager extends RequestManager {

        public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTracker, Context context) {
            super(glide, lifecycle, requestTracker, context);
        }

        @Override
        public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {

            // glide and context are fields inherited from RequestManager.
            return new AppRequestBuilder<ResourceType>(glide, this, resourceType, context);
        }

        public AppRequestBuilder<Drawable> loadUrl(String url){
            // The base load(String) builds through asDrawable and, in turn, the overridden as(),
            // which is why the cast holds.
            return (AppRequestBuilder<Drawable>) super.load(url);
        }

        // Wraps plain options so that the app's own options type is always used
        @Override
        protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
            // Plain RequestOptions become a new AppRequestOptions with the same settings applied.
            // An AppRequestOptions passes through unchanged.
            if (!(options instanceof AppRequestOptions)) {
                options = new AppRequestOptions().apply(options);
            }

            super.setRequestOptions(options);
        }

        @Override
        public AppRequestBuilder<Bitmap> asBitmap() {
            return (AppRequestBuilder<Bitmap>)super.asBitmap();
        }

        @Override
        public AppRequestBuilder<Drawable> asDrawable() {
            return (AppRequestBuilder<Drawable>)super.asDrawable();
        }

    }
