/*
 * Connects FiftyGameGateActivity to fifteen view fields and routes clicks on six views to
 * onViewClicked through one debounced listener. iv_back is found only so it can be clicked and is
 * never stored in a field. unbind first detaches the listeners through the kept array and then
 * nulls every field, so the array still works after target.btSkip and the others are gone. It
 * works once; a second call throws.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velridex.client.ui.fiftytones.widgets.SinglyTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;

/**
 * Binds the gate page's views and sends clicks on iv_back, bt_dialog_box_ok, bt_dialog_box_cancel,
 * bt_in_level, bt_skip and rl_dialog_box to onViewClicked.
 */
public class FiftyGameGateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public FiftyGameGateActivity target;

    /**
     * Holds all six click views, iv_back included, so unbind can detach it even though no field
     * refers to it.
     */
    public View[] clickViews;

    @UiThread
    public FiftyGameGateActivity_ViewBinding(final FiftyGameGateActivity target, View source) {
        this.target = target;

        // Looked up by the id videoview and checked as a SurfaceView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", SurfaceView.class);
        // The dialog container is itself clickable. A tap that lands on it outside its clickable
        // children reaches onViewClicked with the container as the view.
        target.rlDialogBox = Utils.findRequiredViewAsType(source, R.id.rl_dialog_box, "field 'rlDialogBox' and method 'onViewClicked'", RelativeLayout.class);
        target.btDialogBoxOk = Utils.findRequiredViewAsType(source, R.id.bt_dialog_box_ok, "field 'btDialogBoxOk' and method 'onViewClicked'", TextView.class);
        target.btDialogBoxCancel = Utils.findRequiredViewAsType(source, R.id.bt_dialog_box_cancel, "field 'btDialogBoxCancel' and method 'onViewClicked'", TextView.class);
        // Checked only as a plain View, so any view class at bt_in_level passes.
        target.btInLevel = Utils.findRequiredViewAsType(source, R.id.bt_in_level, "field 'btInLevel' and method 'onViewClicked'", View.class);
        target.ivHandAnim = Utils.findRequiredViewAsType(source, R.id.iv_hand_anim, "field 'ivHandAnim'", ImageView.class);
        target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.btSkip = Utils.findRequiredViewAsType(source, R.id.bt_skip, "field 'btSkip' and method 'onViewClicked'", ImageView.class);
        target.ivPracticeTop = Utils.findRequiredViewAsType(source, R.id.iv_practice_top, "field 'ivPracticeTop'", ImageView.class);
        // The view at tv_practice_tip2 must be the custom SinglyTextView, or binding throws.
        target.tvPracticeTip2 = Utils.findRequiredViewAsType(source, R.id.tv_practice_tip2, "field 'tvPracticeTip2'", SinglyTextView.class);
        target.ivBossTip = Utils.findRequiredViewAsType(source, R.id.iv_boss_tip, "field 'ivBossTip'", ImageView.class);
        target.ivBgTip = Utils.findRequiredViewAsType(source, R.id.iv_bg_tip, "field 'ivBgTip'", ImageView.class);
        // iv_back is found in place and kept only in this array.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
                target.btDialogBoxOk,
                target.btDialogBoxCancel,
                target.btInLevel,
                target.btSkip,
                target.rlDialogBox};
        // One shared instance; a second tap arriving before the first has been handled is dropped,
        // so the dialog buttons and bt_skip cannot fire twice from one quick double tap.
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
        FiftyGameGateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners go first here, then the fields; the order does not matter because the array
        // holds its own references to the views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.videoView = null;
        target.rlDialogBox = null;
        target.btDialogBoxOk = null;
        target.btDialogBoxCancel = null;
        target.btInLevel = null;
        target.ivHandAnim = null;
        target.rlPractice = null;
        target.tvDesc = null;
        target.rvOptions = null;
        target.ivBg = null;
        target.btSkip = null;
        target.ivPracticeTop = null;
        target.tvPracticeTip2 = null;
        target.ivBossTip = null;
        target.ivBgTip = null;
    }
}
