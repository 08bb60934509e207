/*
 * Shows a data group's detail page as a list: the first row is the group and the rest are its
 * comments. The caller sets the group with setDataGroup and fills the items with comment pages.
 * getItemViewType and bindView both key on position 0, so item 0 is never shown as a comment. Taps
 * on the head's buttons go through the holder to the listener given to the constructor.
 */
package com.velridex.client.ui.knowledgecircle.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.knowledgecircle.KnowCommentListData;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;

/**
 * A data group's page: row 0 (the first page's placeholder item) shows the group with its buttons
 * (copy the link, contact the consultant, write a comment), the other rows its comments. Button
 * taps report the button and row.
 */
public class KnowDetailCommentAdapter extends BaseAdapter<KnowCommentListData.DataBean> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMENT = 1;
    /**
     * Must be set before row 0 is bound, since bindView reads its title and file URL without a
     * null check.
     */
    private KnowledgeCircleData.DataBean.DataGroupsBean dataGroup;

    public KnowDetailCommentAdapter(Context context, ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    public void setDataGroup(KnowledgeCircleData.DataBean.DataGroupsBean dataGroup) {
        this.dataGroup = dataGroup;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = getView(R.layout.item_know_detail_head, parent);
            BaseViewHolder holder = new BaseViewHolder(view, getItemClickListener());
            // All five ids must exist in item_know_detail_head, or findViewById returns null and
            // setOnClickListener fails.
            for (int id : new int[]{R.id.tv_copy_link, R.id.tv_copy_link1, R.id.tv_post_teacher, R.id.tv_post_teacher1, R.id.tv_post_comment}) {
                view.findViewById(id).setOnClickListener(holder);
            }
            return holder;
        }
        // Comment rows get no listener, so taps on them report nothing.
        return new BaseViewHolder(getView(R.layout.item_know_comment, parent));
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(dataGroup.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_copy_link)).setText(dataGroup.getFileUrl());
            return;
        }
        KnowCommentListData.DataBean comment = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(comment.nickName);
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(comment.content);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(comment.createTime);
    }
}
