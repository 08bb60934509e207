/*
 * Presenter base that holds its view weakly and tracks RxJava subscriptions so they can be
 * cancelled all together or by key. attachView sets the weak reference, detachView clears it, and
 * isViewAttached checks both the reference and its target. Subscriptions go into one
 * CompositeDisposable made on the first add. Named ones are also kept in a map so that
 * removeDisposables can find them by key, and onDestroy disposes all of them.
 */
package com.velridex.client.base.presenter;

import androidx.collection.ArrayMap;

import com.velridex.client.base.view.IMvpBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class MvpPresenter<T extends IMvpBaseView> implements IMvpPresenter {
    /**
     * Set by attachView and cleared by detachView; isViewAttached reads this field, not the view
     * field.
     */
    public WeakReference<T> viewRef;
    public T view;
    public CompositeDisposable disposables;
    public ArrayMap<String, Disposable> disposableMap;

    public MvpPresenter(T view) {
        this.view = view;
    }

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


    public void onDestroy() {
        clearDisposables();
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Nulled after dispose so that a later add makes a new container; a disposed
            // CompositeDisposable would dispose anything added to it.
            disposables = null;
        }
        if (disposableMap != null &&disposableMap.size()>0) {
            // Only the keys are removed here, since their disposables were already disposed above.
            disposableMap.clear();
        }
    }


    public void detachView() {
        // If the view was already collected, this check fails and viewRef is left as it is.
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 同一个页面出现多次相同的接口调用，无法用tag标识订阅。
     * 可以根据此方法传入不同key，然后再通过removeDisposables(key 取消对应presenter)
     */
    public void addNamedDisposable(String key, Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposableMap == null) {
            disposableMap = new ArrayMap<>();
        }
        // A repeated key replaces the map entry, but the old disposable stays in disposables until
        // they are cleared.
        disposableMap.put(key, disposable);
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    public void removeDisposables(String... keys) {
        if (disposableMap != null && disposableMap.size() > 0) {
            for (String key : keys) {
                if (disposableMap.containsKey(key)) {
                    Disposable removeDisposable = disposableMap.get(key);
                    // CompositeDisposable.remove also disposes the item it removes, so this
                    // cancels that subscription.
                    disposables.remove(removeDisposable);
                    disposableMap.remove(key);
                }
            }
        }
    }
}
