/*
 * Feeds the course list. Position 0 is a banner row holding two ViewPagers, the last position is a
 * footer with a load-more image, and positions in between are course rows. Banner data reaches the
 * adapter through setLiveVideo and setMidBanner and is read only when the banner row is bound. A
 * pager is rebuilt only when it has no adapter yet or needRefresh is set, and the flag is cleared
 * after each banner bind. The pages are fragments kept in two lists that are shared with
 * MyPagerAdapter and hosted by the owning fragment's child fragment manager.
 */
package com.velridex.client.ui.course;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.dreamliner.rvhelper.adapter.BaseMixtureAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;
import com.velridex.client.base.fragment.MvpBaseFragment;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.ui.course.midbanner.MidBannerFragment;
import com.velridex.client.ui.course.topbanner.TopBannerFragment;
import com.client.ytkorean.library_base.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter1 extends BaseMixtureAdapter<CourseListData.DataBean.ListBean> {

    /**
     * Each list gets one page per live video or mid banner entry. On rebuild it is cleared and
     * refilled in place, and the pager adapter keeps a reference to the same list.
     */
    public List<MvpBaseFragment> topBannerFragments = new ArrayList<>();
    public List<MvpBaseFragment> midBannerFragments = new ArrayList<>();

    public MvpBaseFragment fragment;
    public ZoomOutPageTransformer pageTransformer;

    public LiveVideoData liveVideo;
    public MidBannerData midBanner;
    /**
     * Set through setNeedRefresh and reset to false at the end of each banner bind, so one request
     * causes one rebuild.
     */
    public boolean needRefresh = false;

    public CourseListAdapter1(MvpBaseFragment fragment, ItemClickListener listener) {
        super(listener);
        this.fragment = fragment;
        pageTransformer = new ZoomOutPageTransformer();
    }

    public void setLiveVideo(LiveVideoData liveVideo) {
        this.liveVideo = liveVideo;
    }

    public void setMidBanner(MidBannerData midBanner) {
        this.midBanner = midBanner;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new BannerViewHolder(getView(R.layout.item_classes_banner, viewGroup));
            case 1:
                // Course rows and the footer get the item listener; the banner row gets none.
                return new ItemViewHolder(getView(R.layout.item_course_list, viewGroup), getItemClickListener());
            case 2:
                return new BottomViewHolder(getView(R.layout.item_course_list_bottom, viewGroup), getItemClickListener());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with five entries: position 0 gives 0, position 4 gives 2, and positions 1 to 3
        // give 1. If the base class reports Integer.MAX_VALUE for a position, that value is passed
        // through unchanged.
        if (position == 0) {
            return 0;
        }
        if (position == getDatas().size() - 1) {
            return 2;
        }
        if (super.getItemViewType(position) != Integer.MAX_VALUE) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Once the pager has an adapter, new live video data is shown only on a bind where
            // needRefresh is set.
            if (bannerHolder.vpTopbannner.getAdapter() == null || needRefresh) {
                topBannerFragments.clear();
                CustomViewPager vpTopbannner = bannerHolder.vpTopbannner;
                List<MvpBaseFragment> fragments = topBannerFragments;
                LiveVideoData dataList = liveVideo;
                // With no live video entries the top pager is hidden and its page list stays
                // empty.
                if (dataList == null || dataList.getData() == null || dataList.getData().size() <= 0) {
                    vpTopbannner.setVisibility(View.GONE);
                } else {
                    vpTopbannner.setVisibility(View.VISIBLE);
                    for (int i = 0; i < dataList.getData().size(); i++) {
                        fragments.add(TopBannerFragment.newInstance(dataList.getData().get(i)));
                    }
                    // Using the host fragment's child fragment manager ties the page fragments to
                    // the host's lifecycle.
                    vpTopbannner.setAdapter(new MyPagerAdapter(fragment.getChildFragmentManager(), fragments));
                    vpTopbannner.setPageTransformer(true, pageTransformer);
                    vpTopbannner.setOffscreenPageLimit(3);
                    // A negative page margin makes neighbouring pages overlap instead of leaving a
                    // gap, and the side margins then inset the pager within its row.
                    vpTopbannner.setPageMargin(-DensityUtil.dip2px(getContext(), 12f));
                    vpTopbannner.setPagingEnabled(true);
                    // The cast needs the pager's parent to be a LinearLayout; any other parent
                    // throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpTopbannner.getLayoutParams();
                    layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 13f);
                    layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 15f);
                    vpTopbannner.setLayoutParams(layoutParams);
                }
            }
            if (bannerHolder.vpMidbannner.getAdapter() == null || needRefresh) {
                CustomViewPager vpMidbannner = bannerHolder.vpMidbannner;
                List<MvpBaseFragment> fragments = midBannerFragments;
                MidBannerData purchaseData = midBanner;
                // Unlike the top pager, empty mid banner data leaves the pager's visibility,
                // adapter and pages as they were.
                if (purchaseData != null && purchaseData.getData() != null && purchaseData.getData().size() > 0) {
                    midBannerFragments.clear();
                    for (int i = 0; i < purchaseData.getData().size(); i++) {
                        fragments.add(MidBannerFragment.newInstance(purchaseData.getData().get(i)));
                    }
                    MyPagerAdapter pagerAdapter = new MyPagerAdapter(fragment.getChildFragmentManager(), fragments);
                    // getPageWidth returns this fraction, so each mid banner page takes 70% of the
                    // pager width and part of the next page shows in the rest.
                    pagerAdapter.setPageScale(0.7f);
                    vpMidbannner.setAdapter(pagerAdapter);
                    vpMidbannner.setPageTransformer(true, pageTransformer);
                    vpMidbannner.setOffscreenPageLimit(3);
                    vpMidbannner.setPagingEnabled(true);
                }
            }
            // The flag is cleared after both pagers are handled, even when empty mid banner data
            // left that pager untouched.
            needRefresh = false;
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // position indexes the same list as getDatas, so position 1 is the first course.
            CourseListData.DataBean.ListBean listBean = getItem(position);
            Glide.with(getContext()).load(listBean.getCoverUrl()).into(itemHolder.ivVideoPic);
            itemHolder.tvVideoTitle.setText(listBean.getCoverTitle());
            itemHolder.ivClPlay.setColorFilter(Color.parseColor("#ffcce0"));
            // Concatenating with an empty string makes a CharSequence; setText would take an int
            // alone as a string resource id.
            itemHolder.tvPlayerCount.setText(listBean.getPeopleCount() + "");
            itemHolder.tvVideoTeacher.setText(listBean.getAuthor());
        } else {
            // The footer has nothing to bind; its click is set up in BottomViewHolder.
            BottomViewHolder bottomHolder = (BottomViewHolder) holder;

        }
    }

    public static class BannerViewHolder extends BaseViewHolder {
        public TextView liveSign;
        public CustomViewPager vpTopbannner;
        public TextView courseSign;
        public CustomViewPager vpMidbannner;
        public TextView publicSign;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BottomViewHolder extends BaseViewHolder {
        public ImageView ivLoadMore;

        public BottomViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
            // Only the load-more image reacts to taps, not the whole footer row.
            ivLoadMore.setOnClickListener(this);
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        public RoundedImageView ivVideoPic;
        public TextView tvVideoTitle;
        public TextView tvPlayerCount;
        public TextView tvVideoTeacher;
        public ImageView ivClPlay;

        public ItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // The whole course row is the tap target, and the holder handles the click.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public List<MvpBaseFragment> fragments = new ArrayList<>();
        public float pageScale = 1.0f;

        public void setPageScale(float pageScale) {
            this.pageScale = pageScale;
        }

        public MyPagerAdapter(FragmentManager fragmentManager, List<MvpBaseFragment> fragmentList) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            // This replaces the empty list with the caller's list, so clearing and refilling that
            // list changes what this adapter serves.
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
         * so replaced fragments are not kept.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            //由于顶部和中部的新建都需要重新调用所以这里需要刷新
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return pageScale;
        }
    }

}
