/*
 * Lists a scene's dialogue pages through BaseQuickAdapter, numbering each row from its adapter
 * position. Pages not marked to show keep their row, but the name view is hidden. A tap on the
 * name is reported as a child click.
 */
package com.velridex.client.ui.scene.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.client.R;
import com.velridex.client.module.scene.SceneActionInfoBean;

import java.util.List;

/**
 * The pages of a scene to jump to; only pages marked to show are listed.
 */
public class SceneDebugAdapter extends BaseQuickAdapter<SceneActionInfoBean.DialoguePages, BaseViewHolder> {
    public SceneDebugAdapter(List<SceneActionInfoBean.DialoguePages> data) {
        super(R.layout.item_scene_debug_page, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SceneActionInfoBean.DialoguePages item) {
        // The number comes from the row's position, so hidden pages still use up a number. For
        // example, if the second of three pages is hidden, the rows shown read "1." and "3.".
        helper.setText(R.id.tv_page_name, (helper.getAdapterPosition() + 1) + ". " + item.getName());
        helper.getView(R.id.tv_page_name).setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        // A tap reaches the adapter's OnItemChildClickListener with this view's id, not the item
        // click listener.
        helper.addOnClickListener(R.id.tv_page_name);
    }
}
