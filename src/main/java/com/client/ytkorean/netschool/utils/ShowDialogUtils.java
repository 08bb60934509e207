package com.client.ytkorean.netschool.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.module.exclusive.TeachersListBean;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherTimeSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The clicks of the 1-to-1 booking dialogs.
 */
public class ShowDialogUtils {

    public interface itemOnClick {
        /**
         * Books the slots with these ids for the subject (its id and name).
         */
        void onSubmit(List<Integer> ids, String courseIndex, int subject);

        /**
         * The checked slots changed: the grid redraws them.
         */
        void onReset();
    }

    public interface OnViewClick {
        void onClick();
    }

    /**
     * A slot's start (in the pattern) and end, e.g. "09:00-09:30".
     */
    public static String timeText(TeacherTimeBean.DataBean slot, String pattern) {
        return TimeUtil.longToString(slot.getStartTime(), pattern) + "-" + TimeUtil.longToString(slot.getEndTime(), "HH:mm");
    }

    /**
     * The delete button of a row: takes the slot out of the checked ones (the dialog's list is the
     * screen's checked list), shows the new total and lets the grid redraw.
     */
    public static void onCourseItemChildClick(TeacherTimeSelectAdapter courseAdapter, itemOnClick listClick, TeachersListBean.DataBean item,
                                              TextView orderNum, BaseQuickAdapter adapter, View view, int position) {
        courseAdapter.getData().remove(position);
        courseAdapter.notifyDataSetChanged();
        orderNum.setText(String.format(" %.2f", item.getTeacherExt().getPriceDouble() * courseAdapter.getData().size()));
        listClick.onReset();
    }

    /**
     * The dialog's submit button: books the listed slots for the subject chosen in the spinner
     * (subjectNames follows the order of the teacher's subjects) and closes the dialog.
     */
    public static void onCourseSubmitClick(TeacherTimeSelectAdapter courseAdapter, Spinner spinner, List<String> subjectNames, itemOnClick listClick,
                                           TeachersListBean.DataBean item, Dialog dialog, Context context, View view) {
        List<Integer> ids = new ArrayList<>();
        for (TeacherTimeBean.DataBean slot : courseAdapter.getData()) {
            ids.add(slot.getId());
        }
        int index = subjectNames.indexOf((String) spinner.getSelectedItem());
        listClick.onSubmit(ids, subjectNames.get(index), item.getSubjects().get(index).getId());
        dialog.dismiss();
    }

    public static void onLookClick(OnViewClick click, Dialog dialog, View view) {
        dialog.dismiss();
        click.onClick();
    }
}
