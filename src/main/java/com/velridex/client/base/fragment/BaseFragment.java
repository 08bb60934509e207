/*
 * Fragment base that inflates the layout named by getLayoutId, binds views with ButterKnife and
 * defers data loading to lazyLoad. isViewCreated and isDataLoaded gate that load, and
 * onDestroyView resets both so that a view made again loads again. The presenter from the parent
 * class gets onDestroy before the parent's own teardown runs.
 */
package com.velridex.client.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy-loading base. lazyLoad runs once per created view, on the first onResume() after onViewCreated.
 * It also runs whenever forceLoad is set.
 */
public abstract class BaseFragment<T extends BasePresenter> extends MvpBaseFragment<T> implements IBaseView {

    public Context context;
    public boolean isViewCreated;
    public boolean isDataLoaded;
    /**
     * Set it to true to make the next onResume call lazyLoad even if data is already loaded; that
     * call clears it.
     */
    public boolean forceLoad = false;
    public Unbinder unbinder;

    static {
        //解决在vector上使用background和tint的问题
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // Kept for subclasses; nothing here clears it on detach.
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Bind before initViews so the injected fields are set. isViewCreated goes true only after
        // both, so onResume() cannot load into an unbound view.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Both flags are reset so that when the view is built again, for example on return from
        // the back stack, its first onResume loads again.
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        // This must run before super.onDestroy(), where MvpBaseFragment sets presenter to null and
        // this call would be skipped.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastShort(getContext(), message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume with a view, !false && true gives true and lazyLoad runs. Later
        // resumes give false unless forceLoad is set.
        if ((!isDataLoaded && isViewCreated) || forceLoad) {
            // Flags are set before lazyLoad, so a forceLoad set to true inside lazyLoad is kept
            // for the next resume.
            isDataLoaded = true;
            forceLoad = false;
            lazyLoad();
        }
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    public void onSetupExtras() {
    }

    /**
     * 懒加载,初始化数据在这里执行
     */
    public abstract void lazyLoad();

    public abstract int getLayoutId();

    public abstract void initViews(View view);

}
