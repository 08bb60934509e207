package com.client.ytkorean.library_base.base.view;

import com.velridex.client.base.view.IMvpBaseView;

/**
 * The view side of every screen contract.
 */
public interface IBaseView extends IMvpBaseView {
    void showToast(String message);
}
