/*
 * Pages through a list of photos in a ViewPager, one ImageView per page, loaded by Glide and
 * scaled to fit the page. Pages are built on demand and removed when the pager lets them go.
 */
package com.velridex.client.ui.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * One page per photo (a file path or an address), fitted to the screen.
 */
public class SocialPicDetailAdapter extends PagerAdapter {
    private final List<PhotoInfo> photos;

    public SocialPicDetailAdapter(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getPhotoPath is handed to Glide as a string, so a local path and a web address load
        // through the same call.
        Glide.with(container.getContext()).load(photos.get(position).getPhotoPath()).into(image);
        // The view must be in the container before it is returned, because the pager only tracks
        // the object and never adds the page itself.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the ImageView returned by instantiateItem, so removing it undoes
        // exactly what that method added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because the key object and the page view are the same
        // ImageView.
        return view == object;
    }
}
