/*
 * Shows the fifty-tones study list. The presenter loads the list, showStudyList hands the rows to
 * FiftyStudyListAdapter, and a sticky-header decoration groups them into sections. The RadioGroup
 * and the list follow each other both ways: checking a button jumps to that section's first row,
 * and any scroll-state change checks the button for the section now at the top. Tapping a row's
 * play icon streams that row's audio through one shared MediaPlayer while the icon animates.
 * Pausing the screen, the end of the audio or another play tap resets the icon.
 */
package com.velridex.client.ui.fiftytones.fiftyStudyList;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.jiang.android.lib.adapter.expand.StickyRecyclerHeadersDecoration;
import com.velridex.client.R;
import com.velridex.client.base.activity.BaseAudioActivity;
import com.velridex.client.module.fifty.FiftyTonesBean;
import com.velridex.client.utils.MyMediaPlayerUtil;
import com.velridex.client.utils.ShowPopWinowUtil;
import com.velridex.client.widgets.TouchableRecyclerView;

import org.jetbrains.annotations.NotNull;

public class FiftyStudyListActivity extends BaseAudioActivity<FiftyStudyListPresenter> implements FiftyStudyListConstract.View, ItemClickListener {


    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public ImageView ivRight;
    public LinearLayout headAll;
    public TouchableRecyclerView rvStudyList;
    public RadioButton rbSquare;
    public RadioButton rbVibrant;
    public RadioButton rbBend;
    public RadioGroup rgListType;
    /**
     * Created in initData and anchored to the title. Both showStudyList and showError dismiss it.
     */
    public PopupWindow loadingPopup;
    public FiftyStudyListAdapter adapter;
    /**
     * Last successful reply. onItemClick reads audio URLs from its data by adapter position.
     */
    public FiftyTonesBean tonesBean;
    /**
     * Taken from MyMediaPlayerUtil on the first play tap and reused after that.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Icon of the row started last, so a new tap or onPause can reset it. It is null until the
     * first play.
     */
    public ImageView playingIcon;
    /**
     * Only one animation is tracked at a time. stopAudio stops whatever is stored here, whichever
     * view it is given.
     */
    public AnimationDrawable animationDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fiftystudylist;
    }

    @Override
    public void initView() {
        // Only starts the request. The result arrives later through showStudyList or showError.
        presenter.loadStudyList();
    }

    @Override
    public void showStudyList(FiftyTonesBean fiftyTonesBean) {
        loadingPopup.dismiss();
        tonesBean = fiftyTonesBean;
        adapter.update(fiftyTonesBean.getData());
    }

    @Override
    public void initData() {
        rvStudyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tvTitle.setText("学习列表");
        rgListType.setOnCheckedChangeListener(checkedChangeListener);
        loadingPopup = ShowPopWinowUtil.ShowLoadView(this, tvTitle);
        adapter = new FiftyStudyListAdapter(this, this);
        rvStudyList.setAdapter(adapter);
        // The group listener is already attached at this point, so this check also scrolls the
        // list to row 0 if it is idle.
        rbSquare.setChecked(true);
        rvStudyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Runs on every scroll-state change. The section bounds match the jumps in
                // checkedChangeListener: a first visible row of 0–10 means 清音, 11–15 means 浊音, and
                // 16 or later means 拗音. For example, row 13 at the top checks rbVibrant.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 10 && linearLayoutManager.findFirstVisibleItemPosition() <= 15) {
                    //浊音
                    selectRadioForLabel(FiftyStudyListActivity.this, "浊音");
                } else if (linearLayoutManager.findFirstVisibleItemPosition() > 15) {
                    //拗音
                    selectRadioForLabel(FiftyStudyListActivity.this, "拗音");
                } else {
                    //清音
                    selectRadioForLabel(FiftyStudyListActivity.this, "清音");
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // Kept final so the data observer below can reach it. Every adapter data change calls invalidateHeaders()
        // on this decoration.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvStudyList.addItemDecoration(headersDecoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
    }


    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // While the list is still moving, a check changes only the button and leaves the
            // scroll alone.
            if (rvStudyList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvStudyList.getLayoutManager();
                switch (checkedId) {
                    case R.id.rb_square: //清音
                        // scrollToPosition only brings the row into view.
                        // scrollToPositionWithOffset with offset 0 then pins it to the top edge,
                        // so the scroll listener sees it as the first visible row.
                        rvStudyList.scrollToPosition(0);
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        break;
                    case R.id.rb_vibrant: //浊音
                        // Rows 11 and 16 are the first rows of the 浊音 and 拗音 sections, the same
                        // bounds the scroll listener uses.
                        rvStudyList.scrollToPosition(11);
                        linearLayoutManager.scrollToPositionWithOffset(11, 0);
                        break;
                    case R.id.rb_bend: //拗音
                        rvStudyList.scrollToPosition(16);
                        linearLayoutManager.scrollToPositionWithOffset(16, 0);
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player cleanup is left to MyMediaPlayerUtil once the activity is destroyed.
        MyMediaPlayerUtil.clearPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback and resets the last icon when the screen leaves the foreground. With
        // no icon played yet, stopAudio gets null and does nothing.
        stopAudio(playingIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needReload comes from the base class. When it is set, the list reloads once and the flag
        // is cleared so later resumes skip the request.
        if (needReload) {
            presenter.loadStudyList();
            needReload = false;
        }
    }

    /**
     * The view binding wires this to the back icon iv_left.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showError(String msg) {
        loadingPopup.dismiss();
        showMessage(msg);
    }


    @Override
    public FiftyStudyListPresenter createPresenter() {
        return new FiftyStudyListPresenter(this);
    }

    /**
     * Returns early if the buttons are unbound. The group listener is detached around setChecked
     * so that matching the button to the scroll position does not fire checkedChangeListener and
     * scroll the list again. An unknown label checks nothing, but the listener is still
     * re-attached.
     */
    public static void selectRadioForLabel(FiftyStudyListActivity activity, String label) {
        if (activity.rbSquare == null || activity.rbVibrant == null || activity.rbBend == null) {
            return;
        }
        activity.rgListType.setOnCheckedChangeListener(null);
        switch (label) {
            case "清音": activity.rbSquare.setChecked(true); break;
            case "浊音": activity.rbVibrant.setChecked(true); break;
            case "拗音": activity.rbBend.setChecked(true); break;
        }
        activity.rgListType.setOnCheckedChangeListener(activity.checkedChangeListener);
    }

    /**
     * Does nothing for a null view. Otherwise it shows the static icon, stops the stored
     * animation, and stops the player only if it is playing. An IllegalStateException from the
     * player is caught and printed, so it does not escape to the caller.
     */
    public final void stopAudio(ImageView view) {
        if (view != null) {
            view.setImageResource(R.drawable.small3_190805);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the play icon is handled. Other views routed to this listener are ignored.
        switch (view.getId()) {
            case R.id.iv_play:
                // Resets the row that was playing before the new one starts.
                if (playingIcon != null) {
                    stopAudio(playingIcon);
                }
                ImageView imageView = (ImageView) view;
                String audioUrl = tonesBean.getData().get(position).getAudioUrl();
                if (mediaPlayer == null) {
                    mediaPlayer = MyMediaPlayerUtil.getMediaPlayer();
                }
                // Playback begins only once the player is prepared. On completion, only the icon
                // captured for this tap is reset.
                MyMediaPlayerUtil.PlayAudioAsync(audioUrl, 1.6f, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (imageView != null) {
                            stopAudio(imageView);
                        }
                    }
                });
                // The animation starts at once, before the audio is prepared.
                imageView.setImageResource(R.drawable.anim_word_play);
                animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
                if (playingIcon != view) {
                    playingIcon = imageView;
                }
                break;
        }
    }
}
