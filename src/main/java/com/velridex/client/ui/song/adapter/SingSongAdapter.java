/*
 * Binds song rows that each show the song name, a collect button and one button per section. A row
 * is highlighted when its id equals selectedSongId, or when locating is on and the song's spread
 * is 1. Picking a section selects that song and redraws every row, so the highlight moves, and
 * then passes the song name and section to the listener.
 */
package com.velridex.client.ui.song.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.song.SongDetailDataBean;

import java.util.List;

/**
 * Song rows, each with its section buttons and a collect button. The selected song, and while
 * locating the song being learnt (spread 1), is highlighted.
 */
public class SingSongAdapter extends BaseQuickAdapter<SongDetailDataBean, BaseViewHolder> {
    /**
     * Called from row clicks without a null check, so it must be set before the list can be
     * tapped.
     */
    public OnSongSubButtonClickListener listener;
    /**
     * -1 selects no row unless a song's id is itself -1.
     */
    public long selectedSongId = -1;
    /**
     * While true, every song with spread 1 is highlighted as well as the selected one.
     */
    public boolean locating;

    public interface OnSongSubButtonClickListener {
        void onSectionPicked(String songName, SongDetailDataBean.KorSongSection section);

        void onSongCollected(int id);
    }

    public SingSongAdapter(List<SongDetailDataBean> data) {
        super(R.layout.item_sing_song, data);
    }

    public void setListener(OnSongSubButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the whole list, because both the newly selected row and the previously selected row
     * change colour.
     */
    public void setSelectedSongId(long selectedSongId) {
        this.selectedSongId = selectedSongId;
        notifyDataSetChanged();
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, SongDetailDataBean item) {
        // For example, with selectedSongId 7 and locating off, only the song with id 7 is lit;
        // with locating on, a song with spread 1 and id 9 is lit as well.
        boolean highlighted = item.getId() == selectedSongId || (locating && item.getSpread() == 1);
        helper.itemView.setBackgroundColor(highlighted ? Color.parseColor("#FFF3D6") : Color.WHITE);
        helper.setText(R.id.tv_song_name, item.getName());
        helper.setText(R.id.tv_collect, item.collected ? "已收藏" : "收藏");
        // The flag and label change at once, before the listener runs, and nothing sets the flag
        // back, so the row stays marked as collected even if the request fails. The long id is
        // narrowed to int here.
        helper.getView(R.id.tv_collect).setOnClickListener(v -> {
            item.collected = true;
            helper.setText(R.id.tv_collect, "已收藏");
            listener.onSongCollected((int) item.getId());
        });
        ViewGroup sections = helper.getView(R.id.ll_sections);
        // Rows are recycled, so the section buttons from the last bound song must be removed or
        // they would pile up.
        sections.removeAllViews();
        // A song with no section list shows no section buttons, but its name and collect button
        // are still bound.
        if (item.getKorSongSections() == null) {
            return;
        }
        for (SongDetailDataBean.KorSongSection section : item.getKorSongSections()) {
            TextView button = (TextView) LayoutInflater.from(sections.getContext()).inflate(R.layout.item_song_section, sections, false);
            button.setText(section.getName());
            button.setOnClickListener(v -> {
                // Selecting first redraws the list; the listener then gets the song name and the
                // picked section.
                setSelectedSongId(item.getId());
                listener.onSectionPicked(item.getName(), section);
            });
            sections.addView(button);
        }
    }
}
