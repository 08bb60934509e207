/*
 * Hosts the fifty-sounds review screen. The presenter's review-data request is fired from
 * initView, and its reply builds a non-swipeable pager with two FiftyReviewFragment pages: the
 * studied-items review (type 1) and the mistakes page (type 2). Only header buttons switch between
 * them. A drawer list of question types records the chosen index in selectedType, and
 * getQuestionTypeCode later maps that index to the code the review page sends when fetching
 * practice words. Most callbacks of the shared view contract stay empty here because the fragments
 * handle those replies themselves.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velridex.client.base.adapter.MyPagerAdapter;
import com.velridex.client.base.fragment.MvpBaseFragment;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.activity.BaseAudioActivity;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class FiftyReviewActivity extends BaseAudioActivity<FiftyReviewPresenter> implements FiftyReviewConstract.View {

    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.vp_review)
    public CustomViewPager vpReview;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.tv_change_review)
    public TextView tvChangeReview;
    @BindView(R.id.tv_change_error)
    public TextView tvChangeError;
    @BindView(R.id.headAll)
    public LinearLayout headAll;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.rv_right_top)
    public RecyclerView rvRightTop;
    /**
     * Filled by showReviewData and handed to the pager adapter, so page indexes 0 and 1 follow the
     * order of insertion.
     */
    public List<MvpBaseFragment> fragments = new ArrayList<>();

    /**
     * Drawer entries. A row's position becomes selectedType, so reordering this list changes the
     * codes getQuestionTypeCode returns.
     */
    public List<String> questionTypes = Arrays.asList("随机题型", "平假-片假", "发音-假名", "假名-发音", "假名-罗马音");
    /**
     * Stays -1 until the drawer's first row is bound. convert then sets it to 0, and a tap on a
     * row sets it to that row's position.
     */
    public int selectedType = -1;


    @Override
    public FiftyReviewPresenter createPresenter() {
        return new FiftyReviewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fiftyreview;
    }

    @Override
    public void initView() {
        rvRightTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tvTitle.setText("智能复习");
        // The pager's listener fires only on page changes, so the initial page-0 state, with no
        // switch-back-to-review button, has to be set here.
        tvChangeReview.setVisibility(View.INVISIBLE);
        CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.item_fifty_review_right_rv, questionTypes) {

            @Override
            public void convert(ViewHolder holder, final String item, final int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_content);

                // Binding row 0 while nothing is chosen highlights it and also writes 0 into
                // selectedType, so the first type becomes the default as soon as the list is
                // shown.
                if (selectedType == -1) {
                    if (position == 0) {
                        textView.setTextColor(Color.parseColor("#ff6699"));
                        selectedType = position;
                    } else {
                        textView.setTextColor(Color.parseColor("#333333"));
                    }


                } else {
                    if (position == selectedType) {
                        textView.setTextColor(Color.parseColor("#ff6699"));
                    } else {
                        textView.setTextColor(Color.parseColor("#333333"));
                    }

                }
                textView.setText(item + "");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // notifyDataSetChanged rebinds every row, which moves the highlight to the
                        // new choice. The header's right text shows the chosen label.
                        selectedType = position;
                        tvRight.setText(item);
                        notifyDataSetChanged();
                        drawerLayout.closeDrawers();
                    }
                });
            }
        };
        rvRightTop.setAdapter(adapter);

        // The reply arrives in showReviewData, which builds the pages. Until then the pager has no
        // adapter.
        presenter.loadReviewData();
    }

    /**
     * Maps a drawer index to the questionType code. -1 and 0 give "0", 1 gives "1", 2 gives "3", 3
     * gives "2", and 4 gives "4", so indexes 2 and 3 are swapped against the list order.
     */
    public String getQuestionTypeCode() {

        if (selectedType == -1) {
            return "0";
        } else if (selectedType == 2) {
            return "3";
        } else if (selectedType == 3) {
            return "2";
        } else {
            return selectedType + "";
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.iv_left, R.id.tv_change_review,
            R.id.tv_change_error, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_change_review:
                MobclickAgent.onEvent(this, "fiftysound_review_mistakes");
                vpReview.setCurrentItem(0);
                break;
            case R.id.tv_change_error:
                MobclickAgent.onEvent(this, "fiftysound_review_mistakes");
                vpReview.setCurrentItem(1);
                break;

            case R.id.tv_right:
                MobclickAgent.onEvent(this, "fiftysound_review_questiontypes");
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(leftLayout);
                }
                break;
        }
    }


    /**
     * This activity never asks for study data, practice words or a clear. The fragments' own
     * presenters deliver those replies to the fragments, so these methods stay empty.
     */
    @Override
    public void showStudyData(UserPracticeBean practiceData) {

    }

    @Override
    public void showStudyError(String msg) {

    }

    @Override
    public void showReviewData(UserPracticeBean practiceData) {
        // Both pages get the same response. Type 1 fetches its own study data in initViews, while
        // type 2 draws from this object directly.
        fragments.add(FiftyReviewFragment.newInstance(practiceData, 1));
        fragments.add(FiftyReviewFragment.newInstance(practiceData, 2));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), (ArrayList) fragments);
        vpReview.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through the two header switch buttons.
        vpReview.setPagingEnabled(false);
        vpReview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 shows the button to the mistakes page and the question-type picker. Page
                // 1 shows only the way back, since the mistakes request always sends type code
                // "0".
                if (position == 0) {
                    // 复习
                    tvChangeReview.setVisibility(View.INVISIBLE);
                    tvChangeError.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                } else {
                    tvChangeReview.setVisibility(View.VISIBLE);
                    tvChangeError.setVisibility(View.INVISIBLE);
                    tvRight.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showError(String msg) {
        // Only the activity's own presenter reports here, which means a failed review-data
        // request; the screen then stays without pages.
        showToast(msg);
    }

    @Override
    public void showWordPractice(FiftyWordPracticeBean practiceWords) {

    }

    @Override
    public void showRequestError(String msg) {

    }


    @Override
    public void showClearSuccess(BaseData response) {

    }

    @Override
    public void showMessage(String s) {

    }
}
