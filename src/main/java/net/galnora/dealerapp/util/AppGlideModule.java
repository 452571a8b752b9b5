/*
 * An empty subclass of Glide's AppGlideModule that adds no configuration.
 */
package net.galnora.dealerapp.util;

public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
