package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderManager {
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }
}
