/*
 * Draws each day cell from its WeekDayBean and the adapter's single selectedPosition; choosing a
 * day rebinds every cell, so the old highlight clears as the new one appears.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.WeekDayBean;

import java.util.List;

/**
 * The seven days of the week strip: the selected day dark, past days grey.
 */
public class TeacherWeekAdapter extends BaseQuickAdapter<WeekDayBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first day shows as selected until a position is set.
     */
    public int selectedPosition;

    public TeacherWeekAdapter(List<WeekDayBean> data) {
        super(R.layout.item_teacher_week, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekDayBean item) {
        // The position comes from indexOf, which finds the first item equal to this one.
        boolean selected = getData().indexOf(item) == selectedPosition;
        // Selected wins over past: a selected past day still gets white text on the blue
        // background.
        int textColor = selected ? Color.WHITE : item.isLast() ? 0xFFAAAAAA : 0xFF333333;
        // A tap anywhere on the cell goes to the child-click listener.
        helper.setText(R.id.mWeekDay, item.getWeekDay())
                .setText(R.id.mDay, TimeUtil.longToString(item.getDayTime(), "dd"))
                .addOnClickListener(R.id.mItem);
        helper.getView(R.id.mItem).setBackgroundColor(selected ? 0xFF5D68FF : Color.TRANSPARENT);
        ((TextView) helper.getView(R.id.mWeekDay)).setTextColor(textColor);
        ((TextView) helper.getView(R.id.mDay)).setTextColor(textColor);
    }
}
