/*
 * Shows one teacher's profile and a bookable schedule for a chosen day, laid out in half-hour
 * cells. Days come from a seven-column week strip. Each day change or week change updates
 * weekOffset, selectedDayStart, selectedDayEnd and currentTime, and then calls loadSchedule. The
 * presenter answers through showTeacherTime, which caches the response in timeBean and rebuilds
 * the grid with buildTimeSlots. Checked cells stay in timeAdapter until the user submits them from
 * a confirmation dialog. A successful booking clears the checks and reloads the schedule. initData
 * has to create the adapters before its first loadWeekDays call, because that call writes into
 * weekAdapter.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.module.exclusive.TeachersListBean;
import com.client.ytkorean.netschool.module.exclusive.WeekDayBean;
import com.client.ytkorean.netschool.module.netBody.UploadCourseBody;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherTagAdapter;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherTimeAdapter;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherTimeLeftAdapter;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherTimeSelectAdapter;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.adapter.TeacherWeekAdapter;
import com.client.ytkorean.netschool.ui.center.activity.PlayVideoActivity;
import com.client.ytkorean.netschool.ui.my.activity.AllMyOneByOneCourseActivity;
import com.client.ytkorean.netschool.utils.ShowDialogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.manager.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.DialogCloseListener;

public class TeacherReserveActivity extends BaseActivity<TeacherReservePresenter> implements
        TeacherReserveConstract.View {

    @BindView(R.id.mVideo)
    public TextView mVideo;
    @BindView(R.id.mClear)
    public TextView mClear;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.mLastWeek)
    public TextView mLastWeek;
    @BindView(R.id.mNextWeek)
    public TextView mNextWeek;
    @BindView(R.id.mSubmit)
    public TextView mSubmit;
    @BindView(R.id.mShare)
    public ImageView mShare;
    @BindView(R.id.mTabLayout)
    public RelativeLayout mTabLayout;
    @BindView(R.id.mHourRecycle)
    public RecyclerView mHourRecycle;
    @BindView(R.id.mTimeRecycle)
    public RecyclerView mTimeRecycle;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView rlRecycle;
    @BindView(R.id.mClose)
    public ImageView mClose;
    @BindView(R.id.mTeacher)
    public ShadowRelativeLayout mTeacher;
    @BindView(R.id.mIcon)
    public RoundedImageView mIcon;
    @BindView(R.id.mName)
    public TextView mTeacherName;
    @BindView(R.id.mTagView)
    public RecyclerView mTagView;
    @BindView(R.id.mDesc)
    public TextView mDesc;
    @BindView(R.id.mStickyNestedScrollLayout)
    public StickyNestedScrollLayout mStickyNestedScrollLayout;
    @BindView(R.id.mTopView)
    public RelativeLayout mTopView;
    @BindView(R.id.mCurrentDayText)
    public TextView mCurrentDayText;
    @BindView(R.id.mToday)
    public TextView mToday;
    @BindView(R.id.mWeekView)
    public RecyclerView mWeekView;
    @BindView(R.id.ll_recycleview)
    public LinearLayout rlRecycleview;
    @BindView(R.id.mStatus)
    public LinearLayout mStatus;
    @BindView(R.id.mCl)
    public TextView mCl1;

    /**
     * Teacher record taken from the "data" intent extra; it supplies the user id, profile header,
     * subject list and price.
     */
    public TeachersListBean.DataBean teacherData;
    /**
     * Teacher's user id, sent with every schedule request.
     */
    public int userId;

    /**
     * Holds the moment the screen was created. todayIndex and every week come from it;
     * loadWeekDays works on a clone, so the value itself is only read.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public Calendar weekCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Last schedule response. buildTimeSlots reads it, so it must be non-null before that method
     * runs.
     */
    public TeacherTimeBean timeBean;
    /**
     * One "HH:mm" label per hour, matching two consecutive cells in timeSlots.
     */
    public List<String> hourLabels = new ArrayList<>();
    public List<TeacherTimeBean.DataBean> timeSlots = new ArrayList<>();
    public List<WeekDayBean> weekDays = new ArrayList<>();
    /**
     * Index of today in the week strip, with 0 for Monday through 6 for Sunday.
     */
    public int todayIndex;
    /**
     * Number of weeks after the current one. mLastWeek keeps it from going below 0 and mToday
     * resets it to 0.
     */
    public int weekOffset = 0;
    public TeacherWeekAdapter weekAdapter;
    public TeacherTimeAdapter timeAdapter;
    public TeacherTimeLeftAdapter timeLeftAdapter;
    /**
     * Midnight of the selected day in milliseconds; buildTimeSlots adds hour offsets to it.
     */
    public long currentTime;
    /**
     * Request range for the selected day; the end is start + 86,399,000 ms, one second before the
     * next midnight.
     */
    public long selectedDayStart;
    public long selectedDayEnd;
    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_reserve;
    }

    /**
     * Sends whatever range the fields hold, so callers set selectedDayStart and selectedDayEnd
     * first.
     */
    public void loadSchedule() {
        presenter.loadTeacherTime(userId, selectedDayStart, selectedDayEnd);
    }


    @Override
    public void initData() {
        weekCalendar.add(Calendar.WEEK_OF_MONTH, 1); // 推到下周
        // For example, on a Wednesday DAY_OF_WEEK is 4, which gives 2; on a Sunday it is 1, which
        // gives -1 and is turned into 6 below.
        todayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2; // Calendar.DAY_OF_WEEK 1=周日, 2=周一 ...
        if (todayIndex < 0) {
            // 处理周日等情况
            todayIndex = 6;
        }
        teacherData = (TeachersListBean.DataBean) getIntent().getSerializableExtra("data");
        userId = teacherData.getUserId();
        StatusBarUtil.setImmersionMode(getActivity());
        mClose.setOnClickListener(v -> finish());

        // Moves forward one week with no upper limit. loadWeekDays runs first because it picks
        // Monday of the new week and sets the request range that loadSchedule sends.
        mNextWeek.setOnClickListener(v -> {
            weekOffset++;
            loadWeekDays();
            loadSchedule();
        });

        // The video button shows only when the teacher has a non-empty video URL; the tap handler
        // checks the same condition again before opening the player.
        if(teacherData!=null&&teacherData.getTeacherExt()!=null&&!(TextUtils.isEmpty(teacherData.getTeacherExt().getVideoUrl()))) {
            mVideo.setVisibility(android.view.View.VISIBLE);
            mVideo.setOnClickListener(v -> {
                if(teacherData!=null&&teacherData.getTeacherExt()!=null&&!(TextUtils.isEmpty(teacherData.getTeacherExt().getVideoUrl()))) {
                    Bundle bundle = new Bundle();
                    bundle.putString(PlayVideoActivity.KEY_TITLE, "老师介绍");
                    bundle.putString(PlayVideoActivity.KEY_VIDEO_URL, teacherData.getTeacherExt().getVideoUrl());
                    openActivityWithExtras(PlayVideoActivity.class, bundle);
                }
            });
        }else{
            mVideo.setVisibility(android.view.View.GONE);
        }
        // Goes back one week but never before the current week, so past weeks cannot be shown.
        mLastWeek.setOnClickListener(v -> {
            if (weekOffset > 0) {
                weekOffset--;
                loadWeekDays();
                loadSchedule();
            } else {
                showToast("已经到头啦！");
            }
        });

        // Returns to the current week; loadWeekDays then selects today again.
        mToday.setOnClickListener(v -> {
            weekOffset = 0;
            loadWeekDays();
            loadSchedule();
        });

        // Drops every checked slot, then rebuilds the grid from the cached timeBean (once a schedule
        // has come) so no cell stays highlighted.
        mClear.setOnClickListener(v -> {
            if (timeAdapter != null) {
                timeAdapter.getCheckedList().clear();
            }
            if (timeBean != null) buildTimeSlots();
        });
        // Opens a confirmation dialog that lists the checked cells, a subject picker and a total
        // price. Confirming goes through ShowDialogUtils to listClick.onSubmit.
        mSubmit.setOnClickListener(v -> {
            if (timeAdapter == null) return;
            Context context = getActivity();
            TeachersListBean.DataBean item = teacherData;
            List<TeacherTimeBean.DataBean> checkedList = timeAdapter.getCheckedList();
            // onSubmit passes the chosen subject, course index and question ids to the presenter.
            // onReset redraws the grid so cell states match the checked list again.
            ShowDialogUtils.itemOnClick listClick = new ShowDialogUtils.itemOnClick() {
                @Override
                public void onSubmit(List<Integer> questionIds, String courseIndex, int subject) {
                    presenter.submitCourse(new UploadCourseBody(subject, courseIndex, questionIds));
                }

                @Override
                public void onReset() {
                    if (timeAdapter != null)
                        timeAdapter.notifyDataSetChanged();

                }
            };
            Dialog dialog = new Dialog(context, R.style.BaseDialogStyle);
            dialog.setContentView(android.view.View.inflate(context, R.layout.dialog_teacher_course_list, null));
            dialog.show();
            TextView mCancel = (TextView) dialog.findViewById(R.id.mCancel);
            // For the rest of this lambda, mSubmit means the dialog's button, not the activity
            // field.
            TextView mSubmit = (TextView) dialog.findViewById(R.id.mSubmit);
            TextView mName = (TextView) dialog.findViewById(R.id.mName);
            TextView mOrderNum = (TextView) dialog.findViewById(R.id.mOrderNum);
            RecyclerView mCourse = (RecyclerView) dialog.findViewById(R.id.mCourse);
            mCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            TeacherTimeSelectAdapter mCourseAdapter = new TeacherTimeSelectAdapter(checkedList);
            mCourse.setAdapter(mCourseAdapter);
            // With more than four chosen slots the list is held at 120dp tall; with four or fewer
            // it keeps the height set in the layout.
            if (checkedList.size() > 4) {
                ViewGroup.LayoutParams params = mCourse.getLayoutParams();
                params.height = DensityUtil.dip2px(context, 120);
                mCourse.setLayoutParams(params);
            }

            // Row clicks go to ShowDialogUtils along with mOrderNum, so the shown total can be
            // changed from there.
            mCourseAdapter.setOnItemChildClickListener((adapter, v1, position1) -> ShowDialogUtils.onCourseItemChildClick(mCourseAdapter, listClick, item, mOrderNum, adapter, v1, position1));
            Spinner mSpinner = (Spinner) dialog.findViewById(R.id.mTag);
            mSpinner.setDropDownVerticalOffset(DensityUtil.dip2px(context, 30));

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.item_select_tag);
            mSpinner.setAdapter(arrayAdapter);
            List<String> stringList = new ArrayList<>();
            // Spinner entries are the teacher's subject names in list order; stringList is also
            // given to the submit handler so the chosen entry can be matched back.
            for (int jj = 0; jj < item.getSubjects().size(); jj++) {
                stringList.add(item.getSubjects().get(jj).getName());
            }
            arrayAdapter.addAll(stringList);
            mName.setText(item.getUsername());
            double number = mCourseAdapter.getData().size();
            // For example, a price of 99.5 and 3 slots gives " 298.50": two decimals and a leading
            // space.
            mOrderNum.setText(String.format(" %.2f", item.getTeacherExt().getPriceDouble() * number));

            mCancel.setOnClickListener(new DialogCloseListener(dialog));
            mSubmit.setOnClickListener(view -> ShowDialogUtils.onCourseSubmitClick(mCourseAdapter, mSpinner, stringList, listClick, item, dialog, context, view));

        });


        new ImageLoader(this).loadImage(mIcon, teacherData.getTeacherExt().getIcon());
        mTeacherName.setText(teacherData.getUsername());
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagView.setLayoutManager(mManager);
        TeacherTagAdapter adapter = new TeacherTagAdapter(teacherData.getSubjects());
        mTagView.setAdapter(adapter);
        mDesc.setText(teacherData.getTeacherExt().getDescribe());

        // Header line with today's date followed by the weekday name picked by todayIndex.
        mCurrentDayText.setText(TimeUtil.dateToStr(calendar.getTime(), "yyyy/MM/dd") + " " +
                switch (todayIndex) {
                    case 0 -> "周一";
                    case 1 -> "周二";
                    case 2 -> "周三";
                    case 3 -> "周四";
                    case 4 -> "周五";
                    case 5 -> "周六";
                    case 6 -> "周日";
                    default -> null;
                });
        if(teacherData!=null&&teacherData.getTeacherExt()!=null) {
            tv_tip.setText(getString(R.string.one_by_one_tip, teacherData.getTeacherExt().getPrice()));
        }
        // Seven columns, so each week is one row running Monday to Sunday.
        GridLayoutManager mWeekManger = new GridLayoutManager(getActivity(), 7);
        mWeekView.setLayoutManager(mWeekManger);
        weekAdapter = new TeacherWeekAdapter(new ArrayList<>());
        // Selecting a day marks it, sets the request range and currentTime to that day, then
        // reloads the schedule.
        weekAdapter.setOnItemChildClickListener((clickedAdapter, clickedView, position) -> {
            weekAdapter.setSelectedPosition(position);
            selectedDayStart = weekAdapter.getItem(position).getDayTime();
            selectedDayEnd = selectedDayStart + 1000 * 60 * 60 * 24 - 1000;
            // Formatting to "yyyy/MM/dd" and parsing it back drops the time of day, which leaves
            // that day's local midnight.
            currentTime = TimeUtil.strToLong(TimeUtil.longToString(weekAdapter.getItem(position).getDayTime(), "yyyy/MM/dd"), "yyyy/MM/dd");
            loadSchedule();
        });
        mWeekView.setAdapter(weekAdapter);

        mHourRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTimeRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeAdapter = new TeacherTimeAdapter(new ArrayList<>());
        timeLeftAdapter = new TeacherTimeLeftAdapter(new ArrayList<>());
        mTimeRecycle.setAdapter(timeAdapter);
        mHourRecycle.setAdapter(timeLeftAdapter);

        // Only cells with status 1 toggle in the checked list. Any other status, including the 2
        // that buildTimeSlots gives to slots already started, ignores taps.
        timeAdapter.setOnItemChildClickListener((clickedAdapter, clickedView, position) -> {
            if (timeAdapter == null) return;
            if (timeAdapter.getItem(position).getStatus() == 1) {

                if (timeAdapter.isChecked(timeAdapter.getItem(position))) {
                    timeAdapter.removeChecked(timeAdapter.getItem(position));
                } else {
                    timeAdapter.addChecked(timeAdapter.getItem(position));
                }
                // Redraws just this cell rather than the whole grid.
                timeAdapter.notifyItemChanged(position);
            }
        });
        // First load shows the current week with today selected, then requests today's schedule.
        loadWeekDays();
        loadSchedule();
    }

    /**
     * Rebuilds the grid from timeBean as half-hour cells plus one label per hour. currentTime must
     * be the selected day's midnight.
     */
    public final void buildTimeSlots() {
        // Both lists are cleared and refilled in place, and these same list objects are handed to
        // the adapters on every rebuild.
        timeSlots.clear();
        hourLabels.clear();
        int startIndex = -1;
        if (timeBean.getData().size() > 0) {

            // Picks the first cell. Index 0 is used if the first slot has not started yet;
            // otherwise it is the first slot not ended yet (running now or next). It stays -1 if
            // every slot has ended.
            for (int i = 0; i < timeBean.getData().size(); i++) {
                if (timeBean.getData().get(0).getStartTime() > System.currentTimeMillis()) {
                    startIndex = 0;
                } else if (timeBean.getData().get(timeBean.getData().size() - 1).getEndTime() >= System.currentTimeMillis()) {
                    if (timeBean.getData().get(i).getEndTime() <= System.currentTimeMillis()) {
                        continue;
                    }
                } else {
                    // 最后一段也已结束，没有起始时段
                    break;
                }
                startIndex = i;
                break;
            }

            if (startIndex != -1) {
                Date startTime = new Date(timeBean.getData().get(startIndex).getStartTime());
                // Taking one second off the last end keeps an end exactly on the hour from adding
                // an extra hour.
                Date endTime = new Date(timeBean.getData().get(timeBean.getData().size() - 1).getEndTime() - 1000);
                // For example, a first slot at 10:00 and a last end at 12:00 (read as 11:59:59)
                // gives (11 - 10 + 1) * 2 = 4 cells: 10:00, 10:30, 11:00, 11:30.
                int slotCount = (endTime.getHours() - startTime.getHours() + 1) * 2; // 半小时一个
                // Starts from the selected day's midnight (the field stays there for later
                // rebuilds) at the first cell's hour. getHours() reads the local time zone.
                long currentTime = this.currentTime + startTime.getHours() * 3600000L;
                // Walks the day in 30-minute steps. A cell takes the next slot when that slot's
                // start is at or before the cell time, otherwise it gets an empty placeholder.
                // startIndex moves only when a slot is used, so gaps become empty cells. Slots at
                // 10:00 and 11:00 fill the 10:00 and 11:00 cells, with a placeholder at 10:30.
                for (int i = 0; i < slotCount; i++) {
                    // Each even cell starts a new hour, so every label lines up with two cells.
                    if (i % 2 == 0) {
                        hourLabels.add(TimeUtil.longToString(currentTime, "HH:mm"));
                    }
                    // After the last slot is used, the remaining cells are placeholders.
                    if (startIndex > timeBean.getData().size() - 1) {
                        timeSlots.add(new TeacherTimeBean.DataBean());
                    } else if (timeBean.getData().get(startIndex).getStartTime() > currentTime) {
                        timeSlots.add(new TeacherTimeBean.DataBean());
                    } else {
                        // Slots that have already started get status 2, so the tap handler in
                        // initData ignores them.
                        if (System.currentTimeMillis() > timeBean.getData().get(startIndex).getStartTime()) {
                            timeBean.getData().get(startIndex).setStatus(2);
                        }
                        timeSlots.add(timeBean.getData().get(startIndex));
                        startIndex++;
                    }
                    currentTime += 30 * 60 * 1000;
                }
            } else {
                // With no usable start, the grid shows six hour labels (09:00 to 14:00) with two
                // empty cells each.
                for (int i = 0; i < 6; i++) {
                    timeSlots.add(new TeacherTimeBean.DataBean());
                    timeSlots.add(new TeacherTimeBean.DataBean());
                    hourLabels.add(TimeUtil.longToString(currentTime + (i + 9) * 3600000L, "HH:mm"));
                }
            }
        } else {
            // An empty response gets the same six-hour placeholder grid as the case where every
            // slot has ended.
            for (int i = 0; i < 6; i++) {
                timeSlots.add(new TeacherTimeBean.DataBean());
                timeSlots.add(new TeacherTimeBean.DataBean());
                hourLabels.add(TimeUtil.longToString(currentTime + (i + 9) * 3600000L, "HH:mm"));
            }
        }

        // The adapters are refreshed together so each label stays aligned with its two cells.
        timeAdapter.setNewData(timeSlots);
        timeLeftAdapter.setNewData(hourLabels);

    }

    /**
     * 加载本周周几数据
     */
    public final void loadWeekDays() {
        weekDays.clear();
        // This clone shadows the weekCalendar field within this method, so calendar keeps the
        // creation moment for later calls.
        Calendar weekCalendar = (Calendar) calendar.clone();
        weekCalendar.add(Calendar.WEEK_OF_YEAR, weekOffset); // 按偏移切换周

        // Goes back to the Sunday before the week's Monday (todayIndex days back is Monday, on a
        // Sunday too); adding (i + 1) days below makes index 0 Monday.
        weekCalendar.add(Calendar.DAY_OF_MONTH, -todayIndex - 1); // 回到本周一的前一天（周日）
        // Hour, minute and second are zeroed; the millisecond field keeps its value from calendar,
        // and currentTime loses it later through the format and parse round trip.
        weekCalendar.set(Calendar.HOUR_OF_DAY, 0);
        weekCalendar.set(Calendar.MINUTE, 0);
        weekCalendar.set(Calendar.SECOND, 0);
        long weekTIme = weekCalendar.getTime().getTime();
        for (int i = 0; i < 7; i++) {
            WeekDayBean bean = new WeekDayBean();
            bean.setWeekDay(switch (i) {
                case 0 -> "一";
                case 1 -> "二";
                case 2 -> "三";
                case 3 -> "四";
                case 4 -> "五";
                case 5 -> "六";
                case 6 -> "日";
                default -> null;
            });
            // weekTIme is the Sunday before the week, so i = 0 lands on Monday and i = 6 on the
            // following Sunday.
            bean.setDayTime(weekTIme + (i + 1) * 86400000L);
            // Today's "今" label and the past-day flag apply only to the current week; later weeks
            // have neither.
            if (weekOffset == 0) {
                if (todayIndex == i) {
                    bean.setToday(true);
                    bean.setWeekDay("今");
                } else if (todayIndex > i) {
                    bean.setLast(true);
                }
            }
            weekDays.add(bean);
        }
        // The current week selects today; any later week selects its Monday, index 0.
        if (weekOffset == 0) {
            weekAdapter.setSelectedPosition(todayIndex);
            if (todayIndex >= 0 && todayIndex < weekDays.size()) {
                selectedDayStart = weekDays.get(todayIndex).getDayTime();
                currentTime = TimeUtil.strToLong(TimeUtil.longToString(weekDays.get(todayIndex).getDayTime(), "yyyy/MM/dd"), "yyyy/MM/dd");
            }
        } else {
            weekAdapter.setSelectedPosition(0);
            if (weekDays.size() > 0) {
                selectedDayStart = weekDays.get(0).getDayTime();
                currentTime = TimeUtil.strToLong(TimeUtil.longToString(weekDays.get(0).getDayTime(), "yyyy/MM/dd"), "yyyy/MM/dd");

            }
        }
        // One end calculation covers both branches: start plus 86,399,000 ms.
        selectedDayEnd = selectedDayStart + 1000 * 60 * 60 * 24 - 1000;
        weekAdapter.setNewData(weekDays);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public TeacherReservePresenter createPresenter() {
        return new TeacherReservePresenter(this);
    }

    /**
     * The response is cached so mClear can rebuild the grid later without a new request.
     */
    @Override
    public void showTeacherTime(TeacherTimeBean timeBean) {
        this.timeBean = timeBean;
        buildTimeSlots();
    }

    @Override
    public void showReserveSuccess(BaseData success) {
        //成功，刷新课表
        if (timeAdapter != null) {
            // Checks are cleared before the reload so the new grid starts with nothing selected.
            timeAdapter.getCheckedList().clear();
        }
        loadSchedule();

        BaseActivity context = getActivity();
        // The success dialog's "look" action opens the list of the user's one-to-one courses.
        ShowDialogUtils.OnViewClick listViewClick = new ShowDialogUtils.OnViewClick() {
            @Override
            public void onClick() {
                openActivity(AllMyOneByOneCourseActivity.class);
            }
        };
        Dialog dialog = new Dialog(context, R.style.BaseDialogStyle);
        dialog.setContentView(android.view.View.inflate(context, R.layout.dialog_exclusive_success, null));
        dialog.show();
        TextView mCancel = (TextView) dialog.findViewById(R.id.mCancel);
        TextView mLook = (TextView) dialog.findViewById(R.id.mLook);
        TextView mDesc = (TextView) dialog.findViewById(R.id.mDesc);
        // Shows the success message with the path to the course list drawn in a highlight colour.
        mDesc.setText(SpannableUtil.changeTextColor(Color.parseColor("#5d68ff"), "1对1课程预约成功，可通过 我的课程-1v1课程-全部预约查看 详情。", "我的课程-1v1课程-全部预约查看 "));
        mCancel.setOnClickListener(new DialogCloseListener(dialog));
        mLook.setOnClickListener(view -> ShowDialogUtils.onLookClick(listViewClick, dialog, view));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
