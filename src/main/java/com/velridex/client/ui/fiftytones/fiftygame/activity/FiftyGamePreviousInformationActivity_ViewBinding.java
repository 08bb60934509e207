/*
 * Butter Knife binder for the pre-level page. The constructor looks up twelve views in source and
 * writes each into a field of target; Utils.findRequiredView* throws when an id is missing. It
 * then gives five clickable views a single shared debouncing listener. unbind reverses this: it
 * detaches the listeners and nulls every bound field. The binder must be created once after the
 * layout exists and unbound at most once.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velridex.client.ui.fiftytones.widgets.SinglyTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;

/**
 * Binds the pre-level page's views and sends clicks on iv_back, bt_skip, rl_dialog_box, bt_next and
 * bt_dialog_box_ok to onViewClicked.
 */
public class FiftyGamePreviousInformationActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here is the marker that bindings were cleared.
     */
    public FiftyGamePreviousInformationActivity target;

    /**
     * iv_back and bt_skip are not fields of target, so this array is the only reference unbind has
     * for detaching their listener.
     */
    public View[] clickViews;

    @UiThread
    public FiftyGamePreviousInformationActivity_ViewBinding(final FiftyGamePreviousInformationActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'videoView'", SurfaceView.class);
        target.ivBossTip = Utils.findRequiredViewAsType(source, R.id.iv_boss_tip, "field 'ivBossTip'", ImageView.class);
        target.tvPracticeTip2 = Utils.findRequiredViewAsType(source, R.id.tv_practice_tip_2, "field 'tvPracticeTip2'", SinglyTextView.class);
        target.ivDialogBg = Utils.findRequiredViewAsType(source, R.id.iv_dialog_bg, "field 'ivDialogBg'", ImageView.class);
        // Typed as plain View, so any view class may carry the iv_dialog_bg_2 id.
        target.ivDialogBg2 = Utils.findRequiredViewAsType(source, R.id.iv_dialog_bg_2, "field 'ivDialogBg2'", View.class);
        target.ivPaper = Utils.findRequiredViewAsType(source, R.id.iv_paper, "field 'ivPaper'", ImageView.class);
        // The description string is used only in the exception message when the id is missing or
        // has the wrong type.
        target.btDialogBoxOk = Utils.findRequiredViewAsType(source, R.id.bt_dialog_box_ok, "field 'btDialogBoxOk' and method 'onViewClicked'", TextView.class);
        target.btDialogBoxCancel = Utils.findRequiredViewAsType(source, R.id.bt_dialog_box_cancel, "field 'btDialogBoxCancel'", TextView.class);
        target.ivBgTip = Utils.findRequiredViewAsType(source, R.id.iv_bg_tip, "field 'ivBgTip'", ImageView.class);
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        target.rlDialogBox = Utils.findRequiredViewAsType(source, R.id.rl_dialog_box, "field 'rlDialogBox' and method 'onViewClicked'", RelativeLayout.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'", TextView.class);
        // Three entries reuse views already bound above, so each id is looked up once.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.bt_skip, "method 'onViewClicked'"),
                target.rlDialogBox,
                target.btNext,
                target.btDialogBoxOk};
        // Butter Knife's debouncing uses one shared enabled flag, so a second click before its
        // re-enable post runs is dropped, even on another of these views.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the target usable below after the field is nulled, which makes a
        // second unbind throw.
        FiftyGamePreviousInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener drops the views' path to the activity, because the listener
        // captures target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        // After unbind the activity's view fields are null, so any later use by the activity must
        // expect null.
        target.videoView = null;
        target.ivBossTip = null;
        target.tvPracticeTip2 = null;
        target.ivDialogBg = null;
        target.ivDialogBg2 = null;
        target.ivPaper = null;
        target.btDialogBoxOk = null;
        target.btDialogBoxCancel = null;
        target.ivBgTip = null;
        target.rlTip = null;
        target.rlDialogBox = null;
        target.btNext = null;
    }
}
