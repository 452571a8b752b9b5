package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import net.galnora.dealerapp.util.AppGlideModule;
import net.galnora.dealerapp.util.AppRequestManager;

/**
 * The class Glide looks up by name for the app's module, as its annotation processor would write it:
 * it hands Glide a request-manager factory that makes the app's AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule = new AppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
