/*
 * Lists the user's works, one row each, through the rvhelper BaseAdapter. getData, setNewData and
 * addData forward to the base class's list methods, so callers can replace the list on refresh or
 * append a page. Each row holder registers both the row and its share icon with the base holder's
 * click handling.
 */
package com.velridex.client.ui.my.userrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.user.UserRecordBean;

import java.util.List;

/**
 * One row per work: its title and a share button; a tap on the row or on share goes to the
 * ItemClickListener with that view.
 */
public class UserRecordAdapter extends BaseAdapter<UserRecordBean.DataBean> {

    public UserRecordAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    public List<UserRecordBean.DataBean> getData() {
        return getDatas();
    }

    /**
     * Replaces the whole list, for example after a pull-to-refresh.
     */
    public void setNewData(List<UserRecordBean.DataBean> data) {
        update(data);
    }

    /**
     * Appends to the current list, for example when the next page is loaded.
     */
    public void addData(List<UserRecordBean.DataBean> data) {
        addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The listener given to the constructor is passed to each holder, and the holder reports
        // the clicks.
        return new ViewHolder(getView(R.layout.item_user_record, parent), getItemClickListener());
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        ((ViewHolder) holder).title.setText(getItem(position).getTitle());
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView title;

        /**
         * The row and the share icon both use this holder as their click listener, so the
         * ItemClickListener must check the view's id to tell a share tap from a row tap.
         */
        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            title = view.findViewById(R.id.tv_record_title);
            view.setOnClickListener(this);
            view.findViewById(R.id.iv_share).setOnClickListener(this);
        }
    }
}
