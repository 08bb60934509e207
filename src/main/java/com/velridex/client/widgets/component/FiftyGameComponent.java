package com.velridex.client.widgets.component;

import android.view.LayoutInflater;
import android.view.View;

import com.client.ytkorean.library_base.widgets.guideview.GuideBuilder;
import com.velridex.client.R;

/**
 * The fifty-tones game guide's text, shown by the highlighted tab.
 */
public class FiftyGameComponent implements GuideBuilder.Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_fifty_game_guide, null);
    }
}
