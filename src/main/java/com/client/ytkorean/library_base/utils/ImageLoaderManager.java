package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class ImageLoaderManager {

    /**
     * Plays an animated GIF resource in the view.
     */
    public static void loadGifImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }
}
