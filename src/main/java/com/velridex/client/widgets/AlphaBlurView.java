package com.velridex.client.widgets;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image layer of a scene. Its degree (0 to 1) veils the picture: 0 shows it clear, 1 hides it.
 */
public class AlphaBlurView extends AppCompatImageView {
    public AlphaBlurView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImage(String path, double degree) {
        Glide.with(getContext()).load(path).into(this);
        setDegree(degree);
    }

    public void setDegree(double degree) {
        setImageAlpha((int) (255 * (1 - Math.max(0, Math.min(1, degree)))));
    }
}
