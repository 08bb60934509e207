/*
 * Loads image URLs into ImageViews through Glide, using the context given at construction. The
 * two-argument overload builds its request with GlideHelper and adds a listener that makes
 * animated GIFs loop forever. The four-argument overload calls Glide directly and adds placeholder
 * and error drawable resources.
 */
package com.velridex.client.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.GlideHelper;

public class ImageLoader {
    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(ImageView imageView, String url) {
        // The cast assumes GlideHelper.load returns a Drawable request builder.
        RequestBuilder<Drawable> request = (RequestBuilder<Drawable>) GlideHelper.load(context, url, false);
        GlideHelper.into(request.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves failure handling, such as showing an error drawable, to
                // Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still place the resource into the target after the
                // loop count is set.
                return setInfiniteLoop((Drawable) resource);
            }

            // GIFs loop forever
            public boolean setInfiniteLoop(Drawable resource) {
                // Only GifDrawable results are changed. Static drawables pass through untouched.
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                }
                return false;
            }
        }), imageView);
    }

    public void loadImage(ImageView imageView, String url, int placeholder, int error) {
        // placeholder is shown while loading and error if the load fails. Both are drawable
        // resource ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
