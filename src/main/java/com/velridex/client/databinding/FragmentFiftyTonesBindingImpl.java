/*
 * Concrete binding for the fifty-tones layout. At construction it walks the inflated view tree
 * once, collects the root and the 26 views with ids into an array, and passes them to the base
 * class as typed fields. The layout has no variables or expressions, so a rebind does no view
 * work: invalidateAll sets one dirty bit and requests a rebind, and executeBindings only clears
 * the flags. mDirtyFlags is read and written under the instance lock.
 */
package com.velridex.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velridex.client.R;

public class FragmentFiftyTonesBindingImpl extends FragmentFiftyTonesBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for includes.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
        // ScrollView, which is found without an id. Example: R.id.bt_game maps to 25, so
        // bindings[25] becomes the btGame argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_fifty_title, 1);
        sViewsWithIds.put(R.id.ll_fifty_know_circle, 2);
        sViewsWithIds.put(R.id.ll_fifty_map, 3);
        sViewsWithIds.put(R.id.ic_yintu_hei, 4);
        sViewsWithIds.put(R.id.tv_fifty_intr, 5);
        sViewsWithIds.put(R.id.rl_learn_state, 6);
        sViewsWithIds.put(R.id.tv_learn_num, 7);
        sViewsWithIds.put(R.id.tv_learned_num, 8);
        sViewsWithIds.put(R.id.tv_remian_num, 9);
        sViewsWithIds.put(R.id.rl_learn_sign, 10);
        sViewsWithIds.put(R.id.ll_study, 11);
        sViewsWithIds.put(R.id.rl_study, 12);
        sViewsWithIds.put(R.id.tv_learn_current, 13);
        sViewsWithIds.put(R.id.rl_review, 14);
        sViewsWithIds.put(R.id.rl_help, 15);
        sViewsWithIds.put(R.id.iv_guide, 16);
        sViewsWithIds.put(R.id.tv_guide, 17);
        sViewsWithIds.put(R.id.tv_word_tool, 18);
        sViewsWithIds.put(R.id.ll_tool, 19);
        sViewsWithIds.put(R.id.rl_translate, 20);
        sViewsWithIds.put(R.id.iv_translate, 21);
        sViewsWithIds.put(R.id.tv_translate, 22);
        sViewsWithIds.put(R.id.bt_word_tool, 23);
        sViewsWithIds.put(R.id.tv_game, 24);
        sViewsWithIds.put(R.id.bt_game, 25);
        sViewsWithIds.put(R.id.iv_game, 26);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentFiftyTonesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size, slot 0 plus slots 1 to 26; adding a view with an id needs a new
        // entry above and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentFiftyTonesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the local observable field count. Each cast must match the
        // view type found at that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (top.limuyang2.shadowlayoutlib.ShadowLinearLayout) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (top.limuyang2.shadowlayoutlib.ShadowRelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (top.limuyang2.shadowlayoutlib.ShadowRelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root view's tag after mapping, and setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags holds all ones here and
        // invalidateAll narrows it to 0x1 before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the flag write is complete before a rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any variable id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
