/*
 * Builds a GalleryFinal CoreConfig for the given context with no options set on the builder.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;

/**
 * The image picker's set-up for GalleryFinal.init.
 */
public class ImagePickerUtils {

    public CoreConfig initImagePicker2(Context context) {
        return new CoreConfig.Builder(context).build();
    }
}
