package com.velridex.client.base.view;

/**
 * Marker for the views a MvpPresenter is attached to.
 */
public interface IMvpBaseView {
}
