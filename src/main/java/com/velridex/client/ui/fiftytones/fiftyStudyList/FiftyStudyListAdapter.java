/*
 * Binds each FiftyTonesBean.DataBean row to a card. The card shows the row name, a 0–5 heart
 * rating from its test score, its words coloured by study state, and a play icon when audio
 * exists. The card's practice and learn buttons open other screens through the host
 * MvpBaseActivity, while play-icon taps go to the ItemClickListener. The adapter also supplies
 * sticky headers that group rows by type into 清音, 浊音 and 拗音 sections for
 * StickyRecyclerHeadersDecoration.
 */
package com.velridex.client.ui.fiftytones.fiftyStudyList;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velridex.client.base.activity.MvpBaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.jiang.android.lib.adapter.expand.StickyRecyclerHeadersAdapter;
import com.jiang.android.lib.widget.SwipeItemLayout;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.fifty.FiftyTonesBean;
import com.velridex.client.ui.fiftytones.fiftyPractice.FiftyWordPracticeActivity;
import com.velridex.client.ui.fiftytones.fiftyWordStudy.FiftyWordStudyActivity;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class FiftyStudyListAdapter extends BaseAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Used to open the practice and study screens and as the context for SharedPreferenceUtil.
     */
    public MvpBaseActivity activity;
    public List<SwipeItemLayout> swipeLayouts = new ArrayList<>();

    public FiftyStudyListAdapter(MvpBaseActivity activity, ItemClickListener listener) {
        super(listener);
        this.activity = activity;
    }

    /**
     * Closes each tracked layout, then empties the list so the same layouts are not closed again
     * on a later call.
     */
    public void closeSwipeLayouts() {
        for (SwipeItemLayout element : swipeLayouts) {
            element.close();
        }
        swipeLayouts.clear();
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        // The cast holds because createCustomViewHolder builds only the inner ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(getView(R.layout.item_fifty_rv, parent), getItemClickListener());
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }


    public void bindItem(ViewHolder viewHolder, final int position) {
        FiftyTonesBean.DataBean dataBean = (FiftyTonesBean.DataBean) getDatas().get(position);
        // Hearts come from correctNum / testCount in steps of 0.2. For example, 7 of 10 gives 0.7,
        // which falls below 0.8 and shows 3 hearts. Only an exact 1.0 gives 5. With testCount 0
        // the float division yields NaN or Infinity, no comparison matches, and the rating falls
        // to 0.
        if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() < 0.2) {
            //0颗心
            viewHolder.ratingBar.setRating(0);
        } else if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() < 0.4) {
            //1颗心
            viewHolder.ratingBar.setRating(1);
        } else if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() < 0.6) {
            //2颗心
            viewHolder.ratingBar.setRating(2);
        } else if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() < 0.8) {
            //3颗心
            viewHolder.ratingBar.setRating(3);
        } else if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() < 1.0) {
            //4颗心
            viewHolder.ratingBar.setRating(4);
        } else if ((float) dataBean.getCorrectNum() / (float) dataBean.getTestCount() == 1.0) {
            //5颗心
            viewHolder.ratingBar.setRating(5);
        } else {
            //0颗心
            viewHolder.ratingBar.setRating(0);
        }
        viewHolder.tvWord.setText(dataBean.getName());
        SpannableStringBuilder strings = new SpannableStringBuilder();
        // Blank entries are skipped. Every shown word gets a trailing hyphen unless it sits at the
        // list's last index. Studied words get one colour and the rest another.
        for (int i = 0; i < dataBean.getVocabularys().size(); i++) {
            FiftyTonesBean.DataBean.VocabularysBean vocabularysBean = dataBean.getVocabularys().get(i);
            if (vocabularysBean.getIsBlank() == 1) {
                //空白
            } else{
                Spannable spannable;
                if (i == dataBean.getVocabularys().size() - 1) {
                    spannable = Spannable.Factory.getInstance().newSpannable(vocabularysBean.getHiraganaWord());
                } else {
                    spannable = Spannable.Factory.getInstance().newSpannable(vocabularysBean.getHiraganaWord() + "-");
                }
                if (vocabularysBean.isStudy()) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6699")), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                strings.append(spannable);
            }

        }

        viewHolder.tvWordsDetail.setText(strings);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // there is no audio.
        if (dataBean.getAudioUrl() != null) {
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlay.setVisibility(View.INVISIBLE);
        }
        // isTest is decided here at bind time from testCount, and openStudyPage later reads it.
        // The button label changes with it.
        if (dataBean.getTestCount() != 0) {
            dataBean.setIsTest(true);
            viewHolder.tvGoPractice.setText("再测验");
        } else {
            dataBean.setIsTest(false);
            viewHolder.tvGoPractice.setText("去测验");
        }
        //去测验
        viewHolder.tvGoPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before leaving the list.
                MobclickAgent.onEvent(getContext(), "fiftysound_go_testing");
                String lastLearnLine = null;
                // Stores e.g. "清音 - " + name + "行". A type outside 1–6 leaves it null, and
                // null is stored as lastLearnLine.
                if (dataBean.getType() == 1 || dataBean.getType() == 2) {
                    lastLearnLine = new StringBuilder().append("清音" + " - ").append(dataBean.getName()).append("行").toString();
                } else if (dataBean.getType() == 3 || dataBean.getType() == 4) {
                    lastLearnLine = new StringBuilder().append("浊音" + " - ").append(dataBean.getName()).append("行").toString();
                } else if (dataBean.getType() == 5 || dataBean.getType() == 6) {
                    lastLearnLine = new StringBuilder().append("拗音" + " - ").append(dataBean.getName()).append("行").toString();
                }
                SharedPreferenceUtil.put(activity, "lastLearnLine", lastLearnLine);
                Bundle bundle = new Bundle();
                // The practice screen receives the row id under "lineId", while the study page
                // uses "id".
                bundle.putInt("lineId", dataBean.getId());
                bundle.putString("title", dataBean.getName());
                bundle.putInt("type", dataBean.getType());
                activity.openActivityWithExtras(FiftyWordPracticeActivity.class, bundle);
            }
        });
        //去学习
        viewHolder.tvGoLearn.setOnClickListener(view -> openStudyPage(dataBean));
        // A view keeps only one click listener, so these listeners and the practice one replace
        // the holder-level listener set in the ViewHolder constructor.
        viewHolder.viewEmpty.setOnClickListener(view -> openStudyPage(dataBean));
        // The last row gets an 80dp bottom margin and all other rows 8dp. Both branches set all
        // four margins because holders are recycled and would otherwise keep the last row's
        // spacing.
        if (position == getDatas().size() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rlItemAll.getLayoutParams();
            layoutParams.setMargins(
                    DensityUtil.dip2px(getContext(), 12),
                    DensityUtil.dip2px(getContext(), 8),
                    DensityUtil.dip2px(getContext(), 12),
                    DensityUtil.dip2px(getContext(), 80));
            viewHolder.rlItemAll.setLayoutParams(layoutParams);

        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rlItemAll.getLayoutParams();
            layoutParams.setMargins(
                    DensityUtil.dip2px(getContext(), 12),
                    DensityUtil.dip2px(getContext(), 8),
                    DensityUtil.dip2px(getContext(), 12),
                    DensityUtil.dip2px(getContext(), 8));
            viewHolder.rlItemAll.setLayoutParams(layoutParams);

        }
    }

    /**
     * Opens the study page with the row id, title and the isTest flag set during binding. The row
     * must have been bound first, which is the case when the page is opened from the row's own
     * views.
     */
    public final void openStudyPage(FiftyTonesBean.DataBean dataBean) {
        MobclickAgent.onEvent(getContext(), "fiftysound_go_study");
        Bundle bundle = new Bundle();
        bundle.putInt("id", dataBean.getId());
        bundle.putString("title", dataBean.getName());
        bundle.putBoolean("isTest", dataBean.isIsTest());
        activity.openActivityWithExtras(FiftyWordStudyActivity.class, bundle);
    }


    /*-------------- RecyclerView悬浮头 --------------*/

    @Override
    public long getHeaderId(int position) {
        // Rows with the same header id share one sticky header. Types 1–2 map to 1, 3–4 to 2, 5–6
        // to 3, and any other type maps to 0.
        if (((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 1 || ((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 2) {
            return 1;
        } else if (((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 3 || ((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 4) {
            return 2;
        } else if (((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 5 || ((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 6) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // The root of contact_header must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_header, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The labels follow the same type pairs as getHeaderId. A type outside 1–6 leaves the text
        // unchanged.
        TextView textView = (TextView) viewholder.itemView;
        if (((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 1 || (((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 2)) {
            textView.setText("清音");
        } else if ((((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 3 || ((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 4)) {
            textView.setText("浊音");
        } else if ((((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 5 || ((FiftyTonesBean.DataBean) getDatas().get(position)).getType() == 6)) {
            textView.setText("拗音");
        }
    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_word)
        public TextView tvWord;
        @BindView(R.id.tv_words_detail)
        public TextView tvWordsDetail;
        @BindView(R.id.iv_play)
        public ImageView ivPlay;
        @BindView(R.id.tv_go_practice)
        public TextView tvGoPractice;
        @BindView(R.id.tv_go_learn)
        public TextView tvGoLearn;
        @BindView(R.id.rating_bar)
        public RatingBar ratingBar;
        @BindView(R.id.view_empty)
        public View viewEmpty;
        @BindView(R.id.rl_item_all)
        public ShadowRelativeLayout rlItemAll;

        public ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
            // Registers the holder as click listener on several views. bindItem later replaces the
            // listeners on tvGoPractice, tvGoLearn and viewEmpty, so only ivPlay and the whole
            // item keep reaching the ItemClickListener.
            ivPlay.setOnClickListener(this);
            tvGoLearn.setOnClickListener(this);
            tvGoPractice.setOnClickListener(this);
            itemView.setOnClickListener(this);
            viewEmpty.setOnClickListener(this);
        }

    }
}
