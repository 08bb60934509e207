/*
 * Binds each data group's title into one cell of the materials circle grid; the holder passes taps
 * on the cell to the listener given to the constructor.
 */
package com.velridex.client.ui.knowledgecircle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData.DataBean.DataGroupsBean;

/**
 * The grid of the materials circle: one cell per data group; a tap reports the cell's position.
 */
public class KnowCircleAdapter extends BaseAdapter<DataGroupsBean> {

    public KnowCircleAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same listener that was handed to BaseAdapter's constructor.
        return new ViewHolder(getView(R.layout.item_know_circle, parent), getItemClickListener());
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        ((ViewHolder) holder).title.setText(getItem(position).getTitle());
    }

    static class ViewHolder extends BaseViewHolder {
        final TextView title;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // tv_title must exist in item_know_circle, or title stays null and bindView fails on
            // setText.
            title = itemView.findViewById(R.id.tv_title);
            // The whole cell is the click target, and the holder itself is the
            // View.OnClickListener that forwards the tap.
            itemView.setOnClickListener(this);
        }
    }
}
