/*
 * Checks the presenter's disposable bookkeeping: a named disposable can be disposed on its own,
 * and onDestroy disposes every one still held, named or plain.
 */
package com.velridex.client.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

import org.junit.Test;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class MvpPresenterTest {

    @Test
    public void namedDisposablesAreCancelledOneByOneAndAllOnDestroy() {
        BasePresenter<?> presenter = new BasePresenter<>(message -> { });
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        Disposable plain = Disposables.empty();
        presenter.addNamedDisposable("first", first);
        presenter.addNamedDisposable("second", second);
        presenter.addDisposable(plain);

        // A name that was never registered is passed with a real one; it must be ignored, so only
        // "first" is disposed and "second" keeps running.
        presenter.removeDisposables("first", "unknown");
        assertTrue(first.isDisposed());
        assertFalse(second.isDisposed());

        presenter.onDestroy();
        assertTrue(second.isDisposed());
        assertTrue(plain.isDisposed());
    }
}
