/*
 * convert draws each slot from its status and from checkedList, which the screen changes through
 * addChecked and removeChecked. Matching is by slot id, so a bean from a fresh load counts as
 * checked if a slot with the same id was checked before.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.utils.ShowDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The half-hour cells of the selected day and the slots checked for booking (kept by id across
 * reloads). Free slots are light, checked ones dark, begun or booked ones grey; empty cells blank.
 */
public class TeacherTimeAdapter extends BaseQuickAdapter<TeacherTimeBean.DataBean, BaseViewHolder> {
    /**
     * Holds the beans as they were added, which may be objects from an earlier load; only their
     * ids are compared.
     */
    public List<TeacherTimeBean.DataBean> checkedList = new ArrayList<>();

    public TeacherTimeAdapter(List<TeacherTimeBean.DataBean> data) {
        super(R.layout.item_teacher_time, data);
    }

    public List<TeacherTimeBean.DataBean> getCheckedList() {
        return checkedList;
    }

    public boolean isChecked(TeacherTimeBean.DataBean item) {
        for (TeacherTimeBean.DataBean checked : checkedList) {
            if (checked.getId() == item.getId()) return true;
        }
        return false;
    }

    /**
     * Adds without a duplicate check, so calling it twice for one slot stores two entries.
     * removeChecked drops every entry with that id.
     */
    public void addChecked(TeacherTimeBean.DataBean item) {
        checkedList.add(item);
    }

    public void removeChecked(TeacherTimeBean.DataBean item) {
        checkedList.removeIf(checked -> checked.getId() == item.getId());
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherTimeBean.DataBean item) {
        TextView time = helper.getView(R.id.mTime);
        // checked can be true only for free slots. A slot that was checked and has since become
        // booked or begun draws grey, though it stays in checkedList.
        boolean free = item.getStatus() == 1, checked = free && isChecked(item);
        // A startTime of 0 marks an empty grid cell, which gets no text and a transparent
        // background.
        time.setText(item.getStartTime() == 0 ? "" : ShowDialogUtils.timeText(item, "HH:mm"));
        time.setBackgroundColor(item.getStartTime() == 0 ? Color.TRANSPARENT : checked ? 0xFF5D68FF : free ? 0xFFE8EAFF : 0xFFEEEEEE);
        time.setTextColor(checked ? Color.WHITE : free ? 0xFF333333 : 0xFFAAAAAA);
        // Clicks on mTime reach the adapter's child-click listener for every cell, empty and
        // booked cells included.
        helper.addOnClickListener(R.id.mTime);
    }
}
