/*
 * Shows one course banner handed in as fragment arguments: the banner image, an optional learner
 * count, and a tap that opens the banner's web page. newInstance stores the banner data, and
 * initViews reads it back and fills the views, so the fragment must be built through newInstance;
 * without arguments, getArguments() is null and initViews fails. The view fields are filled by
 * MidBannerFragment_ViewBinding when onCreateView binds the inflated layout. onDestroyView
 * releases them through the Unbinder kept from that call.
 */
package com.velridex.client.ui.course.midbanner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.ui.web.WebViewActivity;

public class MidBannerFragment extends BaseFragment<MidBannerPresenter> implements MidBannerConstract.View {


    public ImageView ivTopbanner;
    public TextView tvPeopleCount;
    public LinearLayout rlPeopleCount;
    public ImageView ivPeople;
    public MidBannerData.DataBean bannerData;

    public static MidBannerFragment newInstance(MidBannerData.DataBean midData) {
        Bundle args = new Bundle();
        // The key "midData" must match the one initViews reads back, or the banner comes back
        // null.
        args.putSerializable("midData",midData);
        MidBannerFragment fragment = new MidBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initViews(View view) {
        bannerData = (MidBannerData.DataBean) getArguments().getSerializable("midData");
        Glide.with(MidBannerFragment.this)
                .load(bannerData.getImgUrl())
                .into(ivTopbanner);
        // A count of zero hides the whole count row. A count of 120 shows "120人已学" and tints the
        // people icon white.
        if (bannerData.getParticipation()!=0){
            tvPeopleCount.setText(bannerData.getParticipation() + "人已学");
            ivPeople.setColorFilter(Color.parseColor("#ffffff"));
        }else {
            rlPeopleCount.setVisibility(View.GONE);
        }

        // Each tap first logs a "course_banner" event with the banner id as text, then opens the
        // jump URL. "&h5version=1" is appended as an extra query parameter after the URL's
        // existing ones.
        ivTopbanner.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(),"course_banner",""+bannerData.getId());
            WebViewActivity.start(getContext(),bannerData.getJumpUrl()+"&h5version=1","定制学习",true,true,"零基础系统学日语","在星辰学苑课堂高效学习，N3~N1快速进阶。");
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_midbanner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields, so onDestroyView
        // relies on onCreateView having run first.
        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }

    public Unbinder unbinder2;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder2.unbind();
    }

    @Override
    public MidBannerPresenter createPresenter() {
        return new MidBannerPresenter(this);
    }
}
