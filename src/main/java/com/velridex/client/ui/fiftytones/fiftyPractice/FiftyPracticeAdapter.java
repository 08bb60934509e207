package com.velridex.client.ui.fiftytones.fiftyPractice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.event.NextQuestionEvent;
import com.velridex.client.module.fifty.FiftyWordPracticeBean.DataBean.OptionsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The options of one practice question. A tap on a row goes to the listener (the row's id is
 * rl_options_all). submitAnswer answers the question once: the rows then show the right option and
 * a wrong choice, and a NextQuestionEvent carries the result. Types 3 and 4 offer sounds (a play
 * icon per row), type 9 (writing) has one row the learner taps once the kana is written.
 */
public class FiftyPracticeAdapter extends BaseAdapter<OptionsBean> {
    public int questionType;
    public int answeredIndex = -1;

    public FiftyPracticeAdapter(ItemClickListener listener) {
        super(listener);
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setOptions(List<OptionsBean> options) {
        update(options);
    }

    public List<OptionsBean> getOptions() {
        return getDatas();
    }

    public int getAnsweredIndex() {
        return answeredIndex;
    }

    public void resetAnswer() {
        answeredIndex = -1;
    }

    public void submitAnswer(int index) {
        if (answeredIndex != -1 || index < 0 || index >= getDatas().size()) {
            return;
        }
        answeredIndex = index;
        notifyDataSetChanged();
        OptionsBean option = getItem(index);
        // A written kana is checked by the learner, so the tap that says it is written counts as right.
        EventBus.getDefault().post(new NextQuestionEvent(questionType == 9 || option.isIsCorrect(), option.getOption()));
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(getView(R.layout.item_fifty_practice_option, parent), getItemClickListener());
        holder.itemView.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        OptionsBean option = getItem(position);
        boolean sound = questionType == 3 || questionType == 4;
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        TextView tvOption = holder.itemView.findViewById(R.id.tv_option);
        ivPlay.setVisibility(sound ? View.VISIBLE : View.GONE);
        ivPlay.setImageResource(R.drawable.play1_190805);
        tvOption.setText(sound ? String.valueOf((char) ('A' + position)) : questionType == 9 ? "我写好了" : option.getOption());
        if (answeredIndex != -1 && (option.isIsCorrect() || questionType == 9)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_practice_right);
        } else if (answeredIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_practice_error);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_practice_normal);
        }
    }
}
