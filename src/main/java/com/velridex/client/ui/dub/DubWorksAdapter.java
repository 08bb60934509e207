/*
 * Fills item_dub_work rows from DubWorksBean items for the dub lists.
 */
package com.velridex.client.ui.dub;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.dub.DubWorksBean;

import java.util.List;

/**
 * Rows of dub works: cover and title.
 */
public class DubWorksAdapter extends BaseQuickAdapter<DubWorksBean.DataBean, BaseViewHolder> {
    /**
     * The screens here pass an empty list and fill it later with setNewData.
     */
    public DubWorksAdapter(List<DubWorksBean.DataBean> data) {
        super(R.layout.item_dub_work, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DubWorksBean.DataBean item) {
        helper.setText(R.id.tv_work_title, item.getTitle());
        // Glide's into replaces any load still pending for the same ImageView, so a recycled row
        // does not end up with an earlier item's cover.
        Glide.with(helper.itemView.getContext()).load(item.getCoverUrl()).into(helper.<ImageView>getView(R.id.iv_cover));
    }
}
