/*
 * Binds one option row per item, with the row's shape and visibility chosen by questionType. The
 * sizes, margins and type must be set through the setters before data binds. The background comes
 * from three pieces of state. checkedPosition is a selection before answering, answerPosition is
 * the submitted option, and writeResult is the outcome of a writing question. resetState clears
 * all three between questions.
 */
package com.velridex.client.ui.fiftytones.fiftygame.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.event.NextQuestionEvent;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The options of a game question: text, a sound to play (types 5 and 6) or, for a writing question
 * (types 9 and 10), one writing board. submitAnswer marks the answer right or wrong and posts
 * NextQuestionEvent; positions are -1 while none.
 */
public class FiftyBreakThroughAdapter extends BaseQuickAdapter<FiftyGamePracticeBean.DataBean.OptionsBean, BaseViewHolder> {
    /**
     * Pixel sizes copied into each row's LayoutParams in convert. They default to 0, so rows have
     * zero size until the setters run.
     */
    public int itemSize, leftMargin, topMargin, rightMargin, bottomMargin, boardSize;
    public int questionType;
    /**
     * Highlights a row only while answerPosition is -1; once an answer exists, the answer
     * colouring takes over.
     */
    public int checkedPosition = -1;
    public int answerPosition = -1;
    /*写字结果 1 对 0 错*/
    public int writeResult = -1;

    public FiftyBreakThroughAdapter(List<FiftyGamePracticeBean.DataBean.OptionsBean> data) {
        super(R.layout.item_fifty_break_through, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiftyGamePracticeBean.DataBean.OptionsBean item) {
        // Subtracting the header count makes position match the getData index that submitAnswer
        // and the two state positions use.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Any type of 9 or more counts as writing, not only 9 and 10.
        boolean write = questionType >= 9;
        boolean sound = questionType == 5 || questionType == 6;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // A text or sound row is a 4:1 strip; for example itemSize 100 gives 400×100 px, while a
        // writing row is a boardSize square.
        lp.width = write ? boardSize : itemSize * 4;
        lp.height = write ? boardSize : itemSize;
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        helper.itemView.setLayoutParams(lp);
        helper.getView(R.id.writing_board).setVisibility(write ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_play).setVisibility(sound ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_option).setVisibility(write || sound ? View.GONE : View.VISIBLE);
        // A null option becomes an empty string; the text is set even when tv_option is hidden.
        helper.setText(R.id.tv_option, item.option == null ? "" : item.option);
        int background;
        if (write) {
            background = writeResult == 1 ? R.drawable.bg_practice_right : writeResult == 0 ? R.drawable.bg_practice_error : R.drawable.bg_practice_normal;
        } else if (answerPosition != -1) {
            // After answering, every correct option shows right and only the chosen wrong one
            // shows error. For example, with answer 2 wrong and option 0 correct, row 0 is right,
            // row 2 is error and the rest are normal.
            background = item.isCorrect ? R.drawable.bg_practice_right : position == answerPosition ? R.drawable.bg_practice_error : R.drawable.bg_practice_normal;
        } else {
            background = position == checkedPosition ? R.drawable.bg_practice_normal_select : R.drawable.bg_practice_normal;
        }
        helper.itemView.setBackgroundResource(background);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setBoardSize(int boardSize) {
        this.boardSize = boardSize;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebinds all rows so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    public int getAnswerPosition() {
        return answerPosition;
    }

    /**
     * Answers with that option, once per question.
     */
    public void submitAnswer(int position) {
        // Ignores a second answer and any out-of-range position, so NextQuestionEvent is posted at
        // most once until resetState.
        if (answerPosition != -1 || position < 0 || position >= getData().size()) {
            return;
        }
        answerPosition = position;
        notifyDataSetChanged();
        // Carries whether the chosen option is correct.
        EventBus.getDefault().post(new NextQuestionEvent(getData().get(position).isCorrect));
    }

    public void setWriteResult(int writeResult) {
        this.writeResult = writeResult;
        // Setting answerPosition to 0 blocks later submitAnswer calls, and no NextQuestionEvent is
        // posted for a writing result.
        answerPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so rows keep their old backgrounds until the next rebind.
     */
    public void resetState() {
        checkedPosition = -1;
        answerPosition = -1;
        writeResult = -1;
    }
}
