/*
 * BaseQuickAdapter that binds TypeLoginBean rows into the item_type_login layout.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.foreignlogin.module.TypeLoginBean;

import java.util.List;

/**
 * The login-method rows; a click on a row goes to the item-child listener.
 */
public class TypeLoginAdapter extends BaseQuickAdapter<TypeLoginBean, BaseViewHolder> {

    public TypeLoginAdapter(List<TypeLoginBean> data) {
        super(R.layout.item_type_login, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeLoginBean item) {
        // Each bind sets the icon resource, sets the label, and registers mItem for child clicks
        // again, so recycled rows show the right bean.
        helper.setImageResource(R.id.mIcon, item.getIcon())
                .setText(R.id.mContent, item.getContent())
                .addOnClickListener(R.id.mItem);
    }
}
