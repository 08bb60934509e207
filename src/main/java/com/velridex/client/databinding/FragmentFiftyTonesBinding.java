package com.velridex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;
import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Base binding for the fifty-tones fragment layout. The constructor takes one view per layout id,
 * ordered by field name, and the Impl supplies them cast from its bindings array.
 */
public abstract class FragmentFiftyTonesBinding extends ViewDataBinding {
  public FragmentFiftyTonesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLinearLayout btGame, TextView btWordTool, TextView icYintuHei, ImageView ivGame,
      ImageView ivGuide, ImageView ivTranslate, LinearLayout llFiftyKnowCircle,
      LinearLayout llFiftyMap, LinearLayout llStudy, LinearLayout llTool,
      ShadowRelativeLayout rlHelp, LinearLayout rlLearnSign, LinearLayout rlLearnState,
      TextView rlReview, RelativeLayout rlStudy, ShadowRelativeLayout rlTranslate,
      TextView tvFiftyIntr, TextView tvFiftyTitle, TextView tvGame, TextView tvGuide,
      TextView tvLearnCurrent, TextView tvLearnedNum, TextView tvLearnNum, TextView tvRemianNum,
      TextView tvTranslate, TextView tvWordTool) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
