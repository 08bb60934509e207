/*
 * A BaseQuickAdapter that inflates item_teacher_tag for each subject of a teacher and writes the
 * subject's name into its mTag view.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.TeachersListBean;

import java.util.List;

/**
 * The subjects a teacher teaches, as tags.
 */
public class TeacherTagAdapter extends BaseQuickAdapter<TeachersListBean.DataBean.SubjectsBean, BaseViewHolder> {

    public TeacherTagAdapter(List<TeachersListBean.DataBean.SubjectsBean> data) {
        super(R.layout.item_teacher_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachersListBean.DataBean.SubjectsBean item) {
        // Only the name is shown; the subject id plays no part in the view.
        helper.setText(R.id.mTag, item.getName());
    }
}
