/*
 * Binds the booking activity's views. The constructor looks up each id under the source view and
 * assigns it, cast to the expected class, to a field of the activity. unbind clears the same
 * fields. The constructor must run after the layout is set so every id can be found. unbind works
 * once; after it the activity holds no view references from this class.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.netschool.R;

/**
 * Fills the booking screen's @BindView fields by id.
 */
public class TeacherReserveActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from binding until unbind. unbind uses it both to reach the fields and to
     * detect a second call.
     */
    public TeacherReserveActivity target;

    @UiThread
    public TeacherReserveActivity_ViewBinding(TeacherReserveActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception raised when the id is absent or the
        // view is not of the given class.
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.mVideo, "field 'mVideo'", TextView.class);
        target.mClear = Utils.findRequiredViewAsType(source, R.id.mClear, "field 'mClear'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.mLastWeek = Utils.findRequiredViewAsType(source, R.id.mLastWeek, "field 'mLastWeek'", TextView.class);
        target.mNextWeek = Utils.findRequiredViewAsType(source, R.id.mNextWeek, "field 'mNextWeek'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.mSubmit, "field 'mSubmit'", TextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.mShare, "field 'mShare'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", RelativeLayout.class);
        target.mHourRecycle = Utils.findRequiredViewAsType(source, R.id.mHourRecycle, "field 'mHourRecycle'", RecyclerView.class);
        target.mTimeRecycle = Utils.findRequiredViewAsType(source, R.id.mTimeRecycle, "field 'mTimeRecycle'", RecyclerView.class);
        // For this field and for mTeacherName, rlRecycleview and mCl1, the id differs from the
        // field name (nestedScrollView, mName, ll_recycleview, mCl). Renaming such an id means
        // changing the lookup, not the field.
        target.rlRecycle = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'rlRecycle'", NestedScrollView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.mClose, "field 'mClose'", ImageView.class);
        // The casts succeed only if the layout declares these library classes or their subclasses
        // for the ids.
        target.mTeacher = Utils.findRequiredViewAsType(source, R.id.mTeacher, "field 'mTeacher'", ShadowRelativeLayout.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.mIcon, "field 'mIcon'", RoundedImageView.class);
        target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mTeacherName'", TextView.class);
        target.mTagView = Utils.findRequiredViewAsType(source, R.id.mTagView, "field 'mTagView'", RecyclerView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
        // StickyNestedScrollLayout resizes its content only if it finds its nav and content ids
        // among its own descendants. Those views are not bound here.
        target.mStickyNestedScrollLayout = Utils.findRequiredViewAsType(source, R.id.mStickyNestedScrollLayout, "field 'mStickyNestedScrollLayout'", StickyNestedScrollLayout.class);
        target.mTopView = Utils.findRequiredViewAsType(source, R.id.mTopView, "field 'mTopView'", RelativeLayout.class);
        target.mCurrentDayText = Utils.findRequiredViewAsType(source, R.id.mCurrentDayText, "field 'mCurrentDayText'", TextView.class);
        target.mToday = Utils.findRequiredViewAsType(source, R.id.mToday, "field 'mToday'", TextView.class);
        target.mWeekView = Utils.findRequiredViewAsType(source, R.id.mWeekView, "field 'mWeekView'", RecyclerView.class);
        target.rlRecycleview = Utils.findRequiredViewAsType(source, R.id.ll_recycleview, "field 'rlRecycleview'", LinearLayout.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.mStatus, "field 'mStatus'", LinearLayout.class);
        target.mCl1 = Utils.findRequiredViewAsType(source, R.id.mCl, "field 'mCl1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the field be nulled before the activity's fields are
        // cleared.
        TeacherReserveActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. The two lists must change together
        // when a binding is added or removed.
        target.mVideo = null;
        target.mClear = null;
        target.tv_tip = null;
        target.mLastWeek = null;
        target.mNextWeek = null;
        target.mSubmit = null;
        target.mShare = null;
        target.mTabLayout = null;
        target.mHourRecycle = null;
        target.mTimeRecycle = null;
        target.rlRecycle = null;
        target.mClose = null;
        target.mTeacher = null;
        target.mIcon = null;
        target.mTeacherName = null;
        target.mTagView = null;
        target.mDesc = null;
        target.mStickyNestedScrollLayout = null;
        target.mTopView = null;
        target.mCurrentDayText = null;
        target.mToday = null;
        target.mWeekView = null;
        target.rlRecycleview = null;
        target.mStatus = null;
        target.mCl1 = null;
    }
}
