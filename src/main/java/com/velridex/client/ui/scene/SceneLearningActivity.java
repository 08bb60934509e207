/*
 * Runs a short scripted scene on one screen. initData shows the first background, types a line of
 * text, fades in the left figure and the topic panel, and starts media 0 and sound 0 through
 * MediaManager. Each tap on tvNext advances step, cross-fading the two background views, changing
 * text and playing the sound numbered by the new step. The voice icon replays the sound at the
 * current step. onStop pauses that sound and media 0, and onDestroy releases MediaManager.
 */
package com.velridex.client.ui.scene;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velridex.client.R;
import com.velridex.client.base.activity.BaseAudioActivity;
import com.velridex.client.utils.MediaManager;
import com.velridex.client.widgets.PrinterTextView;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class SceneLearningActivity extends BaseAudioActivity<SceneLearningPresenter> implements SceneLearningConstract.View{

    /**
     * ivBg and ivBgNext are the pair that showBackground alternates: one fades in with a new image
     * while the other fades out.
     */
    public ImageView ivBg;
    public ImageView ivBgNext;
    /**
     * Shared by fadeIn and fadeOut; each call replaces it, so it holds only the animation started
     * most recently.
     */
    public AlphaAnimation animation;
    public ImageView ivExtra;
    public ImageView ivLeft;
    public ImageView ivRight;
    public PrinterTextView ptvContent;
    public TextView tvNext;
    public RelativeLayout rlBgAll;
    public TextView tvTopicName;
    public ShadowRelativeLayout rlTopic;
    public ImageView ivVoice;


    // Current step of the scene; also the index of the sound being played
    public int step = 0;

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the public view fields through the generated SceneLearningActivity_ViewBinding,
        // which also hooks ivVoice to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaManager.getInstance(this).release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the sound numbered by step, the same index the click handler and onViewClicked
        // use, plus media 0 started in initData.
        MediaManager.getInstance(this).pauseSound(step);
        MediaManager.getInstance(this).pauseMedia(0);
    }

    @Override
    public SceneLearningPresenter createPresenter() {
        return new SceneLearningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenelearn_demo;
    }

    @Override
    public void initData() {
        ivBg.setImageResource(R.mipmap.aa1);
        ptvContent.setPrintText("hahahahah\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u554a\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8", 100," ");
        ptvContent.startPrint();
        fadeIn(ivLeft);
        fadeIn(rlTopic);
        MediaManager.getInstance(this).setOpenEffectState(true);
        MediaManager.getInstance(this).setOpenBgState(true);
        // Sound index 0 matches step 0; later taps play index step after incrementing it.
        MediaManager.getInstance(this).playMedia(0);
        MediaManager.getInstance(this).playSound(0,0);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (step==0){
                    ivRight.setVisibility(android.view.View.VISIBLE);
                    fadeOutView(SceneLearningActivity.this, ivLeft);
                    tvTopicName.setText("NPC");
                    fadeInView(SceneLearningActivity.this, rlTopic);
                    fadeInView(SceneLearningActivity.this, ivRight);
                    switchBackground(SceneLearningActivity.this, ivBgNext,ivBg, R.mipmap.aa2);
                    ptvContent.setPrintText("12345678\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u554a\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8", 100," ");
                    ptvContent.startPrint();
                    // Pre-increment: step goes from 0 to 1 before the call, so sound 1 plays and
                    // the next tap takes the step 1 branch; taps at steps 1 and 2 likewise play
                    // sounds 2 and 3.
                    MediaManager.getInstance(SceneLearningActivity.this).playSound(++step,0);
                } else if (step == 1) {
                    // Only the image changes here: ivExtra gets bb4 with no animation, and rlTopic
                    // fades in again.
                    ivExtra.setImageResource(R.mipmap.bb4);
                    fadeInView(SceneLearningActivity.this, rlTopic);
                    ptvContent.setPrintText("########\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u554a\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8", 100," ");
                    ptvContent.startPrint();
                    MediaManager.getInstance(SceneLearningActivity.this).playSound(++step,0);
                } else if (step == 2) {
                    fadeOutView(SceneLearningActivity.this, ivExtra);
                    fadeOutView(SceneLearningActivity.this, rlTopic);
                    fadeOutView(SceneLearningActivity.this, ivRight);
                    // The pairing flips: ivBg loads bb5 and fades in while ivBgNext fades out, so
                    // the view that faded out at step 0 comes back.
                    switchBackground(SceneLearningActivity.this, ivBg, ivBgNext,  R.mipmap.bb5);
                    MediaManager.getInstance(SceneLearningActivity.this).playSound(++step,0);
                } else {
                    // The roles swap: bb6 loads into ivBgNext while ivBg fades out. From step 3
                    // on, every tap repeats this with no sound, and step keeps rising.
                    switchBackground(SceneLearningActivity.this, ivBgNext,ivBg, R.mipmap.bb6);
                    ++step;
                }
            }
        });
    }

    public void onViewClicked() {
                // Replays the sound whose index equals step, without advancing it; after the first
                // tap step is 1, so sound 1 plays again.
                MediaManager.getInstance(this).playSound(step,0);
    }

    /**
     * 渐现
     */
    public final void fadeIn(android.view.View view) {
        // Alpha runs from 0 to 1 over 1100 ms; setFillAfter keeps the final alpha after the
        // animation ends, otherwise the view would snap back.
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(1100);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * These static helpers only forward to the instance methods of the activity passed in, which
     * the anonymous click listener reaches via SceneLearningActivity.this.
     */
    public static void fadeOutView(SceneLearningActivity v, android.view.View view) {
        v.fadeOut(view);
    }

    public static void fadeInView(SceneLearningActivity v, android.view.View view) {
        v.fadeIn(view);
    }

    public static void switchBackground(SceneLearningActivity v, ImageView view1, ImageView view2, int resId) {
        v.showBackground(view1, view2, resId);
    }


    /**
     * 渐隐
     */
    public final void fadeOut(android.view.View view) {
        // Runs 100 ms shorter than fadeIn. With fill-after the view stays transparent, but fadeOut
        // leaves its visibility flag unchanged.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public final void showBackground(ImageView view1, ImageView view2, int resId) {
        view1.setImageResource(resId);
        fadeIn(view1);
        if (view2!=null){
            fadeOut(view2);
        }
    }
}
