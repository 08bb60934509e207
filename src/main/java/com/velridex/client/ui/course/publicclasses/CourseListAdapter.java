/*
 * Fills one item_course_list row per course entry: a cover image loaded with Glide, a title, a
 * view count and an author. It also marks the row's layout_item as clickable so taps reach the
 * adapter's item-child listener.
 */
package com.velridex.client.ui.course.publicclasses;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.course.CourseListData;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseListData.DataBean.ListBean, BaseViewHolder> {

    public CourseListAdapter(List<CourseListData.DataBean.ListBean> data) {
        super(R.layout.item_course_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseListData.DataBean.ListBean itemData) {
        Glide.with(helper.itemView.getContext())
                .load(itemData.getCoverUrl())
                .into((ImageView) helper.getView(R.id.iv_video_pic));
        helper.setText(R.id.tv_video_title,itemData.getCoverTitle());
        // Concatenating with "" turns the count into a String, so setText receives text rather
        // than a number.
        helper.setText(R.id.tv_player_count, itemData.getPeopleCount()+"");
        helper.setText(R.id.tv_video_teacher, itemData.getAuthor());

        // PublicClassesActivity's child-click listener reacts only to this id, so a row tap does
        // nothing without it.
        helper.addOnClickListener(R.id.layout_item);
    }
}
