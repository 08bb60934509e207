/*
 * Empty app-level Glide module, registered through the @GlideModule annotation.
 */
package com.velridex.client.manager;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class CustomGlideModule extends AppGlideModule { }
