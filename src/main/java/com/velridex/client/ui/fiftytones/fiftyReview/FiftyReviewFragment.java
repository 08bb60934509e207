/*
 * Renders one page of the review screen, with its behaviour set by the type argument. Type 1
 * tracks studied items against a total of 104, and type 2 tracks mistakes and correct answers
 * against 416. Each fragment owns a FiftyReviewPresenter whose callbacks return to this fragment,
 * separate from the activity's presenter. initViews reads the arguments and then either requests
 * study data (type 1) or draws the passed-in mistake data (type 2); onResume reloads that data
 * after any earlier pause. The commit button starts a practice request or offers to clear the
 * review record, and each request shows a loading popup that its reply callback dismisses.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velridex.client.base.activity.MvpBaseActivity;
import com.velridex.client.base.fragment.BaseFragment;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.velridex.client.ui.fiftytones.fiftyPractice.FiftyWordPracticeActivity;
import com.velridex.client.utils.ShowPopWinowUtil;

import butterknife.BindView;
import butterknife.OnClick;

public class FiftyReviewFragment extends BaseFragment<FiftyReviewPresenter> implements FiftyReviewConstract.View {

    @BindView(R.id.pb_all_finish)
    public DecoView sbFinish;
    @BindView(R.id.rl_sb_finish)
    public RelativeLayout rlSbFinish;
    @BindView(R.id.tv_mysign_cl)
    public TextView tvMysignCl;
    @BindView(R.id.tv_all_count)
    public TextView tvAllCount;
    @BindView(R.id.tv_all_count_cl)
    public TextView tvAllCountCl;
    @BindView(R.id.tv_finish_num)
    public TextView tvFinishNum;
    @BindView(R.id.tv_learn_num)
    public TextView tvLearnNum;
    @BindView(R.id.pb_all_finish_1)
    public DecoView sbFinish1;
    @BindView(R.id.iv_left_circle)
    public RoundedImageView ivLeftCircle;
    @BindView(R.id.iv_right_circle)
    public RoundedImageView ivRightCircle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.ll_reviewNum)
    public LinearLayout rlReviewNum;
    @BindView(R.id.tv_percentage)
    public TextView tvPercentage;
    @BindView(R.id.tv_title)
    public TextView tvtitle;

    /**
     * The host activity, cast in initViews. It supplies the drawer's question-type code and
     * anchors the popups.
     */
    public FiftyReviewActivity activity;
    public UserPracticeBean practiceData;
    /**
     * 1 for the studied-items review and 2 for mistakes. It is read from the arguments in
     * initViews and stays 0 until then.
     */
    public int type = 0;
    /**
     * Set to 1 on the first pause and never cleared, so every resume after that reloads the page.
     */
    public int paused = 0;
    /**
     * Holds the loading popup of the latest request. The reply callbacks dismiss whatever this
     * reference holds.
     */
    public PopupWindow popupWindow;


    /**
     * Stores the response and page type in the arguments so initViews can read them back, also
     * after the system re-creates the fragment.
     */
    public static FiftyReviewFragment newInstance(UserPracticeBean practiceData, int type) {
        Bundle args = new Bundle();
        args.putSerializable("data", practiceData);
        args.putInt("type", type);
        FiftyReviewFragment fragment = new FiftyReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public FiftyReviewPresenter createPresenter() {
        return new FiftyReviewPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the page data when coming back from another screen
        if (paused == 1) {
            // Type 1 reloads study data and any other type reloads mistake data. Each reply
            // redraws the page through showStudyData or showReviewData.
            if (type != 1) {
                presenter.loadReviewData();
            } else {
                presenter.loadStudyData();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fifty_review;
    }

    @Override
    public void initViews(View view) {
        activity = (FiftyReviewActivity) getActivity();
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        type = getArguments().getInt("type");
        practiceData = (UserPracticeBean) getArguments().getSerializable("data");
        tvPercentage.setVisibility(View.INVISIBLE);
        if (type == 1) { //复习题目
            presenter.loadStudyData();
            // These labels are fixed. The counts, percentages and chart arrive later in
            // showStudyData.
            tvAllCount.setText("104");
            tvMysignCl.setText("日语语音汇总");
            tvAllCountCl.setText("个");

        } else {
            ivLeftCircle.setImageResource(R.color.colorRed);
            ivRightCircle.setImageResource(R.color.colorBlue);
            // The percentage is rounded from float division. For 52 mistakes, 52/416 = 0.125,
            // times 100 is 12.5, and Math.round gives 13.
            tvFinishNum.setText("错题数" + practiceData.getData().getMistake() + "(" + Math.round(practiceData.getData().getMistake() * 1.0f / 416 * 100) + "%)");
            tvLearnNum.setText("正确题数" + practiceData.getData().getCorrect() + "(" + Math.round(practiceData.getData().getCorrect() * 1.0f / 416 * 100) + "%)");
            // Mistakes go in as value1 and are drawn in the second colour; correct answers go in
            // as value2 and are drawn in the first colour.
            setupChart(416, practiceData.getData().getMistake(), practiceData.getData().getCorrect(), "#95d3ff","#ff5155");
            tvMysignCl.setText("题库总数");
            tvAllCount.setText("416");
            tvAllCountCl.setText("题");
            tvCommit.setText("复习错题");
            // The button turns grey when there are no mistakes or all 416 answers are correct, and
            // looks active otherwise.
            if (practiceData.getData().getMistake() > 0) {
                if (practiceData.getData().getCorrect() == 416) {
                    setCommitEnabled(false);
                } else {
                    setCommitEnabled(true);
                }
                tvTips.setText("刷完所有错题，拿下50音哦~");
            } else {
                setCommitEnabled(false);
                tvTips.setText("你还没有错题哦，继续保持呀");
            }
        }
    }

    public void initListeners() {

    }

    /**
     * Nothing to load lazily: initViews and onResume load the page's data.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void showReviewData(UserPracticeBean practiceData) {
        // Repeats the drawing of the type-2 branch in initViews for replies to reloads after a
        // pause or a cleared record.
        this.practiceData = practiceData;
        tvFinishNum.setText("错题数" + practiceData.getData().getMistake() + "(" + Math.round(this.practiceData.getData().getMistake() * 1.0f / 416 * 100) + "%)");
        tvLearnNum.setText("正确题数" + practiceData.getData().getCorrect() + "(" + Math.round(this.practiceData.getData().getCorrect() * 1.0f / 416 * 100) + "%)");
        setupChart(416, this.practiceData.getData().getMistake(), this.practiceData.getData().getCorrect(), "#95d3ff", "#ff5155");
        if (practiceData.getData().getMistake() > 0) {
            if (practiceData.getData().getCorrect() == 416) {
                setCommitEnabled(false);
            } else {
                setCommitEnabled(true);
            }
            tvTips.setText("刷完所有错题，拿下50音哦~");
        } else {
            setCommitEnabled(false);
            tvTips.setText("你还没有错题哦，继续保持呀");
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showStudyError(String s) {

    }

    @Override
    public void showWordPractice(FiftyWordPracticeBean practiceWords) {
        // Dismisses the loading popup first, then hands the words to the practice screen under the
        // key "errorData".
        popupWindow.dismiss();
        if (practiceWords.getData() != null && practiceWords.getData().size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("errorData", practiceWords);
            openActivityWithExtras(FiftyWordPracticeActivity.class, bundle);
        } else {
            showToast("当前题库暂无，快去学习新的单词吧");
        }
    }

    @Override
    public void showRequestError(String msg) {
        // A failed clear only closes the loading popup; no message is shown.
        popupWindow.dismiss();
    }


    @Override
    public void showClearSuccess(BaseData response) {
        // Reloads this page's own data so the label, tips and chart reflect the cleared record.
        popupWindow.dismiss();
        showToast("清除成功");
        if (type != 1) {
            presenter.loadReviewData();
        } else {
            presenter.loadStudyData();
        }
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (type == 1) {//复习
                    MobclickAgent.onEvent(getContext(),"fiftysound_review_begin");
                    // With everything studied already reviewed (the button reads 重置), or with
                    // nothing studied, the tap can only offer to clear the record.
                    if (practiceData.getData().getStudyCount() > 0 && practiceData.getData().getAppReviewCount() != 104
                            && practiceData.getData().getAppReviewCount() != practiceData.getData().getStudyCount()) {
                        // The question type is read from the drawer choice at tap time. State "2"
                        // is sent by this page, while the mistakes page sends "1".
                        // Loading popup; showWordPractice or showMessage dismisses it.
                        popupWindow = ShowPopWinowUtil.ShowLoadView(activity, tvtitle);
                        presenter.loadPracticeWords(activity.getQuestionTypeCode(), "2");
                    } else {
                        // Here reviewCount is tested, not appReviewCount. With studyCount above 0
                        // the confirm popup always appears; for example, 40 studied and 40
                        // reviewed fails the first test and lands here. With studyCount 0 it
                        // appears only when reviewCount is 104.
                        if ((practiceData.getData().getReviewCount() == 104 || practiceData.getData().getStudyCount() > 0) && getActivity() != null) { //重置
                            ShowPopWinowUtil.showAlrtPopup((MvpBaseActivity) getActivity(),
                                    tvtitle, "您已经复习完50音的所有题目，是否清除您的复习记录", "再想想", "清除", () -> {
                                        // Confirming shows a loading popup and asks for the clear.
                                        // showClearSuccess or showRequestError then closes it.
                                        popupWindow = ShowPopWinowUtil.ShowLoadView(activity, tvtitle);
                                        presenter.clearReviewRecord();
                                    });

                        }
                    }
                } else if (type == 2) {//错题
                    MobclickAgent.onEvent(getContext(),"fiftysound_review_rmistakes");
                    if (practiceData.getData().getMistake() > 0) {
                        // The mistakes page always sends question type "0" and state "1", whatever
                        // the drawer choice.
                        popupWindow = ShowPopWinowUtil.ShowLoadView(activity, tvtitle);
                        presenter.loadPracticeWords("0", "1");
                    } else {
                        // With no mistakes and fewer than 416 correct, the tap does nothing.
                        if (practiceData.getData().getCorrect() == 416) {
                            showToast("您已经没有错题了");
                        }
                    }

                }
                break;
        }
    }

    /**
     * Only swaps the background drawable. The view stays clickable, so taps still reach
     * onViewClicked.
     */
    public final void setCommitEnabled(boolean enabled) {
        if (enabled) {
            tvCommit.setBackgroundResource(R.drawable.bg_practice_next);
        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_practice_start_grey);
        }

    }


    @Override
    public void showMessage(String s) {
        // Receives failed requests and empty practice-word replies alike, so the popup closes on
        // every outcome of loadPracticeWords.
        popupWindow.dismiss();
        showToast(s);
    }

    @Override
    public void showStudyData(UserPracticeBean practiceData) {
        this.practiceData = practiceData;
        // With a study count of 0 only the background is greyed. The label and tips keep their
        // earlier text.
        if (practiceData.getData().getStudyCount() > 0) {
            // When everything studied has been reviewed, or the count is 104, the button is
            // labelled for reset; otherwise (after a reset too) it starts the review.
            if (practiceData.getData().getAppReviewCount() == 104 ||
                    practiceData.getData().getAppReviewCount() == practiceData.getData().getStudyCount()) {  //重置
                tvCommit.setText("重置");
            } else {
                tvCommit.setText("开始复习");
                setCommitEnabled(true);
            }
            tvTips.setText("所有题都是已学过的50音中的题哦~");
        } else {
            setCommitEnabled(false);
        }
        if (type == 1) {
            // Reviewed percent is relative to studied items, and studied percent to 104. For
            // example, 26 reviewed of 52 studied gives 50%, and 52 of 104 gives 50%. When both
            // counts are 0, the float division gives NaN, which Math.round turns into 0.
            tvFinishNum.setText("已复习(" +  Math.round(practiceData.getData().getAppReviewCount()*1.0f/practiceData.getData().getStudyCount()*100) + "%)");
            tvLearnNum.setText("已学习("+Math.round(practiceData.getData().getStudyCount()*1.0f/104*100) +"%)");
            // value1 is the studied count and value2 the reviewed count, so the thick ring shows
            // studied first and reviewed drawn above it.
            setupChart(104, practiceData.getData().getStudyCount(), practiceData.getData().getAppReviewCount(), "#3b9cfc", "#ff8eb3");
        }
    }


    /**
     * Draws the animated rings. sbFinish gets value1 and value2 as thick arcs over a light
     * full-circle track, and sbFinish1 gets a thin copy of value1's arc. Percentages use integer
     * division and truncate: 52 of 416 gives 5200/416 = 12, while the text label rounds to 13.
     */
    public final void setupChart(int total, int value1, int value2, String color1, String color2) {

        int value2Percent = value2 * 100 / total;
        int value1Percent = value1 * 100 / total;

        SeriesItem item1 = new SeriesItem.Builder(Color.parseColor(color1))
                .setRange(0, 100, value2Percent)
                .setLineWidth(DensityUtil.dip2px(getContext(),13))
                .build();

        SeriesItem item2 = new SeriesItem.Builder(Color.parseColor(color2))
                .setRange(0, 100, value1Percent)
                .setLineWidth(DensityUtil.dip2px(getContext(),13))
                .build();

        SeriesItem item3 = new SeriesItem.Builder(Color.parseColor(color2))
                .setRange(0, 100, value1Percent)
                .setLineWidth(DensityUtil.dip2px(getContext(),2))
                .build();

        // Background tracks at 100%, kept hidden until the show events below reveal them.
        sbFinish.addSeries(new SeriesItem.Builder(Color.parseColor("#dcedff"))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(DensityUtil.dip2px(getContext(),13)).build());
        sbFinish1.addSeries(new SeriesItem.Builder(Color.parseColor("#dcedff"))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(DensityUtil.dip2px(getContext(),2)).build());


        // item2 is added before item1, so item1 draws above it. The returned indexes tie the move
        // events to each arc.
        int item2BackIndex = sbFinish.addSeries(item2);
        int item1BackIndex = sbFinish.addSeries(item1);

        int item3BackIndex = sbFinish1.addSeries(item3);

        // Timing: the tracks appear after 100 ms over 500 ms, the value1 arcs move at 500 ms, and
        // the value2 arc moves at 1000 ms.
        sbFinish.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(100L)
                .setDuration(500L)
                .build());
        sbFinish1.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(100L)
                .setDuration(500L)
                .build());

        sbFinish.addEvent(new DecoEvent.Builder((float) value1Percent)
                .setIndex(item2BackIndex)
                .setDelay(500L)
                .build());
        sbFinish1.addEvent(new DecoEvent.Builder((float) value1Percent)
                .setIndex(item3BackIndex)
                .setDelay(500L)
                .build());

        sbFinish.addEvent(new DecoEvent.Builder((float) value2Percent)
                .setIndex(item1BackIndex)
                .setDelay(1000L)
                .build());
        // Both rings sweep the full 360 degrees, rotated by 180 degrees.
        sbFinish.configureAngles(360, 180);
        sbFinish1.configureAngles(360, 180);
    }
}
