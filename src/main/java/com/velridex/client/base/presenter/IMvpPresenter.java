package com.velridex.client.base.presenter;

/**
 * Marker for presenters.
 */
public interface IMvpPresenter {
}
