package net.galnora.dealerapp.util;

import android.graphics.Bitmap;

import b.a.a.c.b.q;
import b.a.a.c.d.a.j;
import b.a.a.c.h;
import b.a.a.c.n;

public final class AppRequestOptions extends b.a.a.g.e_2 implements Cloneable
{

    @Override
    public final AppRequestOptions F() {
        super.F();
        return this;
    }

    @Override
    public final AppRequestOptions G() {
        return (AppRequestOptions) super.G();
    }

    @Override
    public final AppRequestOptions H() {
        return (AppRequestOptions) super.H();
    }

    @Override
    public final AppRequestOptions I() {
        return (AppRequestOptions) super.I();
    }

    @Override
    public final AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public final AppRequestOptions a(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public final AppRequestOptions a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public final AppRequestOptions a(q cacheStrategy) {
        return (AppRequestOptions) super.a(cacheStrategy);
    }

    @Override
    public final AppRequestOptions a(j scaleStrategy) {
        return (AppRequestOptions) super.a(scaleStrategy);
    }

    @Override
    public final AppRequestOptions a(h key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    public final <Y> AppRequestOptions a(b.a.a.c.j<Y> option, Y value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public final AppRequestOptions a(n<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    public final AppRequestOptions a(b.a.a.g.e_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final AppRequestOptions a(b.a.a.j priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public final AppRequestOptions a(Class<?> resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @Override
    public final AppRequestOptions a(boolean skip) {
        return (AppRequestOptions) super.a(skip);
    }

    @Override
    public final AppRequestOptions b(boolean retrieveFromCache) {
        return (AppRequestOptions) super.b(retrieveFromCache);
    }

    @Override
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }
}
