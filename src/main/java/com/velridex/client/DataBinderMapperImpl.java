/*
 * Maps the one binding layout to its binding class and back: getDataBinder checks the layout id
 * and the root view's tag, and getLayoutId turns the tag into the id.
 */
package com.velridex.client;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velridex.client.databinding.FragmentFiftyTonesBindingImpl;

/**
 * The app's data-binding mapper, as the data-binding compiler generates it for its one binding
 * layout, fragment_fifty_tones (root tag "layout/fragment_fifty_tones_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG = "layout/fragment_fifty_tones_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_fifty_tones) {
            if (TAG.equals(view.getTag())) {
                return new FragmentFiftyTonesBindingImpl(component, view);
            }
            // The right layout id with any other root tag is an error, not a null.
            throw new IllegalArgumentException("The tag for fragment_fifty_tones is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views get no binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG.equals(tag) ? R.layout.fragment_fifty_tones : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR id 0 is _all, the id that stands for every property; other ids give null.
        return id == 0 ? "_all" : null;
    }
}
