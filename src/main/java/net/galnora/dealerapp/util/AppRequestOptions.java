/*
 * A Glide RequestOptions subclass that overrides the chained setters and clone to return
 * AppRequestOptions, so a chain such as centerCrop().override(w, h).priority(p) keeps the subtype.
 * Each override delegates to the base method and casts the result. The casts rely on the base
 * setters returning either this object or a clone of it, whose runtime class is still
 * AppRequestOptions. The class is final, so no further subtype can break that assumption.
 * AppRequestManager relies on this type when it wraps plain options.
 */
package net.galnora.dealerapp.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable
{

    @Override
    public final AppRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy scaleStrategy) {
        return (AppRequestOptions) super.downsample(scaleStrategy);
    }

    @Override
    public final AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public final <Y> AppRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * Copies the settings that the given options have set onto these. AppRequestManager uses this
     * to turn a plain RequestOptions into this type.
     */
    @Override
    public final AppRequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final AppRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestOptions onlyRetrieveFromCache(boolean retrieveFromCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(retrieveFromCache);
    }

    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }
}
