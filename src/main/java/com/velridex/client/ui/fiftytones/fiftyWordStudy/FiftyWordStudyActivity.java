/*
 * Shows the kana of one row one at a time. initView finds the views and routes five ids to
 * onClick, and initData reads the extras and asks the presenter for the row. The presenter answers
 * with showWords, which chooses the starting kana and calls showWord. showWord fills the views,
 * plays the sound and has the presenter record the kana. Until showWords has run, words is null
 * and every button but back does nothing.
 */
package com.velridex.client.ui.fiftytones.fiftyWordStudy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.R;
import com.velridex.client.module.fifty.FiftyWordDetailBean;
import com.velridex.client.ui.fiftytones.fiftyPractice.FiftyWordPracticeActivity;
import com.velridex.client.utils.MyMediaPlayerUtil;

import java.util.List;

/**
 * Learns the kana of one row (extra "id") one by one: each is shown with its sound and recorded as
 * studied. The start is the kana at "wordIndex", else the kana "wordId", else the first. The bottom
 * button practises the kana shown; opened from a practice ("isBack" 1) it goes back to it instead.
 */
public class FiftyWordStudyActivity extends BaseActivity<FiftyWordStudyPresenter> implements FiftyWordStudyConstract.View, View.OnClickListener {
    public TextView tvTitle;
    public TextView tvIndex;
    public TextView tvHiragana;
    public TextView tvKatakana;
    public TextView tvRomaji;
    public ImageView ivPlay;
    public TextView tvPrev;
    public TextView tvNext;
    public TextView tvPractice;
    /**
     * -1 when the intent has no "id" extra; the value is passed to loadWords as it is.
     */
    public int lineId;
    public String title;
    public int isBack;
    /**
     * Null until showWords; onClick checks it before anything that reads a kana.
     */
    public List<FiftyWordDetailBean.DataBean> words;
    /**
     * Position in words. It stays within 0 to size-1 because showWords clamps it and the prev and
     * next buttons are hidden at the ends.
     */
    public int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_word_study;
    }

    @Override
    public FiftyWordStudyPresenter createPresenter() {
        return new FiftyWordStudyPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvIndex = findViewById(R.id.tv_index);
        tvHiragana = findViewById(R.id.tv_hiragana);
        tvKatakana = findViewById(R.id.tv_katakana);
        tvRomaji = findViewById(R.id.tv_romaji);
        ivPlay = findViewById(R.id.iv_play);
        tvPrev = findViewById(R.id.tv_prev);
        tvNext = findViewById(R.id.tv_next);
        tvPractice = findViewById(R.id.tv_practice);
        for (int id : new int[]{R.id.iv_left, R.id.iv_play, R.id.tv_prev, R.id.tv_next, R.id.tv_practice}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        lineId = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        isBack = getIntent().getIntExtra("isBack", 0);
        tvTitle.setText(title + "行");
        tvPractice.setText(isBack == 1 ? "返回练习" : "去练习");
        presenter.loadWords(lineId);
    }

    @Override
    public void showWords(FiftyWordDetailBean wordDetailBean) {
        words = wordDetailBean.getData();
        int wordId = getIntent().getIntExtra("wordId", -1);
        // Clamps wordIndex into range: with 5 kana, wordIndex 7 gives min(7, 4) = 4, and -2 gives
        // max(0, -2) = 0. The presenter only calls this with a non-empty list, which keeps size-1
        // at 0 or more.
        index = Math.max(0, Math.min(getIntent().getIntExtra("wordIndex", 0), words.size() - 1));
        // A kana whose id equals wordId overrides wordIndex, and with duplicate ids the last match
        // wins. The default -1 only matches a kana whose id is -1.
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).id == wordId) {
                index = i;
            }
        }
        showWord();
    }

    public void showWord() {
        FiftyWordDetailBean.DataBean word = words.get(index);
        tvIndex.setText((index + 1) + "/" + words.size());
        tvHiragana.setText(word.hiraganaWord);
        tvKatakana.setText(word.katakanaWord);
        tvRomaji.setText(word.romaji);
        // INVISIBLE rather than GONE keeps the layout from shifting. Hiding the buttons at the
        // ends is what keeps index from leaving the list.
        tvPrev.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        tvNext.setVisibility(index < words.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Runs on every move, revisits included, so each kana shown plays its sound and sends
        // another recordStudy request.
        MyMediaPlayerUtil.PlayAudioMusic(word.audioUrl, null, this);
        presenter.recordStudy(word.id);
    }

    @Override
    public void onClick(View view) {
        // Back is handled first so it works even before the kana have loaded.
        if (view.getId() == R.id.iv_left) {
            finish();
        } else if (words == null) {
            return;
        } else if (view.getId() == R.id.iv_play) {
            MyMediaPlayerUtil.PlayAudioMusic(words.get(index).audioUrl, null, this);
        } else if (view.getId() == R.id.tv_prev || view.getId() == R.id.tv_next) {
            // +1 for next and -1 for prev; for example, index 2 and a tap on next gives 3, shown
            // as "4/n".
            index += view.getId() == R.id.tv_next ? 1 : -1;
            showWord();
        } else if (isBack == 1) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            // The row id travels under "lineId" here, not under the "id" key this page reads.
            bundle.putInt("lineId", lineId);
            bundle.putInt("wordId", words.get(index).id);
            bundle.putInt("wordIndex", index);
            bundle.putString("title", title);
            openActivityWithExtras(FiftyWordPracticeActivity.class, bundle);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
