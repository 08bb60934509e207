/*
 * Holds typed references to the 26 views with ids in the fragment_fifty_tones layout, so fragment
 * code reaches them as fields. inflate builds the layout and its binding in one step, while bind
 * wraps a view that is already inflated. Both go through ViewDataBinding's static helpers with a
 * null binding component and return an instance of a concrete subclass such as the Impl.
 */
package com.velridex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velridex.client.R;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;
import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Base binding for the fifty-tones fragment layout. The constructor takes one view per layout id,
 * ordered by field name, and the Impl supplies them cast from its bindings array; they are kept
 * as fields.
 */
public abstract class FragmentFiftyTonesBinding extends ViewDataBinding {
  /**
   * The field types follow the layout, so a name prefix can mislead: rlReview is a TextView and
   * rlLearnSign is a LinearLayout.
   */
  public final ShadowLinearLayout btGame;
  public final TextView btWordTool;
  public final TextView icYintuHei;
  public final ImageView ivGame;
  public final ImageView ivGuide;
  public final ImageView ivTranslate;
  public final LinearLayout llFiftyKnowCircle;
  public final LinearLayout llFiftyMap;
  public final LinearLayout llStudy;
  public final LinearLayout llTool;
  public final ShadowRelativeLayout rlHelp;
  public final LinearLayout rlLearnSign;
  public final LinearLayout rlLearnState;
  public final TextView rlReview;
  public final RelativeLayout rlStudy;
  public final ShadowRelativeLayout rlTranslate;
  public final TextView tvFiftyIntr;
  public final TextView tvFiftyTitle;
  public final TextView tvGame;
  public final TextView tvGuide;
  public final TextView tvLearnCurrent;
  public final TextView tvLearnedNum;
  public final TextView tvLearnNum;
  public final TextView tvRemianNum;
  public final TextView tvTranslate;
  public final TextView tvWordTool;

  /**
   * _localFieldCount passes straight to ViewDataBinding; the Impl passes 0. Arguments are
   * positional, so reordering parameters here would silently swap views of the same type, such as
   * the many TextViews.
   */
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
    this.btGame = btGame;
    this.btWordTool = btWordTool;
    this.icYintuHei = icYintuHei;
    this.ivGame = ivGame;
    this.ivGuide = ivGuide;
    this.ivTranslate = ivTranslate;
    this.llFiftyKnowCircle = llFiftyKnowCircle;
    this.llFiftyMap = llFiftyMap;
    this.llStudy = llStudy;
    this.llTool = llTool;
    this.rlHelp = rlHelp;
    this.rlLearnSign = rlLearnSign;
    this.rlLearnState = rlLearnState;
    this.rlReview = rlReview;
    this.rlStudy = rlStudy;
    this.rlTranslate = rlTranslate;
    this.tvFiftyIntr = tvFiftyIntr;
    this.tvFiftyTitle = tvFiftyTitle;
    this.tvGame = tvGame;
    this.tvGuide = tvGuide;
    this.tvLearnCurrent = tvLearnCurrent;
    this.tvLearnedNum = tvLearnedNum;
    this.tvLearnNum = tvLearnNum;
    this.tvRemianNum = tvRemianNum;
    this.tvTranslate = tvTranslate;
    this.tvWordTool = tvWordTool;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate. The return relies on
   * inflateInternal's generic result type, with no explicit cast.
   */
  public static FragmentFiftyTonesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fifty_tones, root, attachToRoot, null);
  }

  /**
   * For a view already inflated from fragment_fifty_tones; the result is cast to this base type.
   */
  public static FragmentFiftyTonesBinding bind(View view) {
    return (FragmentFiftyTonesBinding) ViewDataBinding.bind(null, view, R.layout.fragment_fifty_tones);
  }
}
