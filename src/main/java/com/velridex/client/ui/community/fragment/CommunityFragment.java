/*
 * Shows the community feed from one list request and publishes video posts through
 * CommunityDynamicPublishPresenter. The two paths meet at PushDynamicsSuccessEvent, which this
 * fragment both posts and subscribes to, so a finished upload reloads the feed. EventBus
 * registration in initViews is paired with unregistration in onDestroyView, which also drops the
 * list request and ends the presenter's work. Rows are bound by bindPost, which rebuilds a row's
 * image grid every time.
 */
package com.velridex.client.ui.community.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.event.PushDynamicsSuccessEvent;
import com.velridex.client.event.UploadVideoEvent;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.community.CommunityBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.community.CommunityService;
import com.velridex.client.ui.community.activity.CommunityDynamicPublishActivity;
import com.velridex.client.ui.community.contract.CommunityDynamicPublishContract;
import com.velridex.client.ui.community.presenter.CommunityDynamicPublishPresenter;
import com.velridex.client.ui.social.SocialPicDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import io.reactivex.disposables.Disposable;

/**
 * The community tab: the posts, newest first (text, topic, images; an image opens the pager), loaded
 * again after a post is published. The video posts the publish screen hands over (UploadVideoEvent)
 * are uploaded here, since that screen closes at once.
 */
public class CommunityFragment extends BaseFragment<CommunityDynamicPublishPresenter>
        implements CommunityDynamicPublishContract.PublishView {

    /**
     * Set in initViews and null until then, which is why onTabReselected checks it.
     */
    public RecyclerView rvCommunity;
    public BaseAdapter<CommunityBean.DataBean> adapter;
    /**
     * The feed request in flight, if any. It is disposed before each new load and when the view is
     * destroyed.
     */
    public Disposable loading;

    @Override
    public CommunityDynamicPublishPresenter createPresenter() {
        return new CommunityDynamicPublishPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        rvCommunity = view.findViewById(R.id.rv_community);
        rvCommunity.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts without data; lazyLoad fills it through update once the feed arrives.
        adapter = new BaseAdapter<CommunityBean.DataBean>(null) {
            @Override
            public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(getView(R.layout.item_community, parent));
            }

            @Override
            public void bindView(BaseViewHolder holder, int position) {
                bindPost(holder.itemView, getItem(position));
            }
        };
        rvCommunity.setAdapter(adapter);
        // Opens the publish screen with no topic.
        view.findViewById(R.id.tv_community_publish).setOnClickListener(v -> CommunityDynamicPublishActivity.launchActivity(getActivity(), null));
    }

    @Override
    public void lazyLoad() {
        // Disposing the previous request first means a reload, such as the one after publishing,
        // cannot be overwritten later by an older, slower reply.
        if (loading != null) loading.dispose();
        loading = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CommunityService.class).getDynamicList()
                .compose(RxSchedulers.ioMain()).subscribe(data -> {
                    // A reply counts as a success only when its message equals "success"; anything
                    // else, null included, is shown as a toast.
                    if ("success".equals(data.getMsg())) {
                        adapter.update(data.data);
                    } else {
                        showToast(data.getMsg());
                    }
                }, e -> showToast(e.getMessage()));
    }

    /**
     * One row: the text, the topic (hidden without one) and the images, each opening the pager at its place.
     */
    public void bindPost(View row, CommunityBean.DataBean post) {
        ((TextView) row.findViewById(R.id.tv_content)).setText(post.content);
        TextView topic = row.findViewById(R.id.tv_topic);
        // TextUtils.isEmpty counts both null and the empty string as no topic.
        topic.setVisibility(TextUtils.isEmpty(post.topicName) ? View.GONE : View.VISIBLE);
        topic.setText("#" + post.topicName + "#");
        GridLayout images = row.findViewById(R.id.gl_images);
        // Rows are recycled, so the grid is emptied first. Without this, a reused row would keep
        // the previous post's images next to the new ones.
        images.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.community_image);
        // One list per row, shared by every image's click listener. By the time a tap happens, it
        // holds all of the post's images in order.
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String url : post.images) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(url);
            photos.add(photo);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Read before addView, so the first image gets 0, the second 1, and so on, matching
            // its place in photos. With three images, tapping the third opens the pager at index
            // 2.
            int index = images.getChildCount();
            image.setOnClickListener(v -> SocialPicDetailActivity.start(getActivity(), photos, index));
            // Each cell is square, community_image pixels on both sides.
            images.addView(image, size, size);
            new ImageLoader(getContext()).loadImage(image, url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublished(PushDynamicsSuccessEvent event) {
        // Also runs after this fragment's own onPublishSuccess, because that method posts the same
        // event.
        lazyLoad();
    }

    /**
     * The video goes as the post's file: the compressed one once compression has finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadVideo(UploadVideoEvent event) {
        // The single video file goes through the same multipart call as images.
        presenter.publishDynamic(event.content, event.topicId, event.qwFlag,
                Collections.singletonList(new File(event.videoBean.getUrl())));
    }

    @Override
    public void onPublishSuccess(CommunityBean bean) {
        EventBus.getDefault().post(new PushDynamicsSuccessEvent(bean));
    }

    @Override
    public void onPublishError(String msg) {
        showToast(msg);
    }

    /**
     * The circle button was tapped while this tab is shown: back to the top of the list.
     */
    public void onTabReselected() {
        if (rvCommunity != null) {
            rvCommunity.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews, so a view created again can register anew.
        EventBus.getDefault().unregister(this);
        if (loading != null) loading.dispose();
        if (presenter != null) presenter.onDestroy();
        super.onDestroyView();
    }
}
