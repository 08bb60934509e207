/*
 * Binds each checked slot of the booking dialog to a row and registers the row's delete button as
 * a child click, so removal is handled by the item-child-click listener set on this adapter.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.utils.ShowDialogUtils;

import java.util.List;

/**
 * The checked slots in the booking dialog, each with a button that takes it out.
 */
public class TeacherTimeSelectAdapter extends BaseQuickAdapter<TeacherTimeBean.DataBean, BaseViewHolder> {

    public TeacherTimeSelectAdapter(List<TeacherTimeBean.DataBean> data) {
        super(R.layout.item_teacher_time_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherTimeBean.DataBean item) {
        // The start shows with its date, the end as HH:mm only.
        helper.setText(R.id.mTime, ShowDialogUtils.timeText(item, "yyyy/MM/dd HH:mm"))
                .addOnClickListener(R.id.mDelete);
    }
}
