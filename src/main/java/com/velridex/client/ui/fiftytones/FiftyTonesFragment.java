package com.velridex.client.ui.fiftytones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.databinding.FragmentFiftyTonesBinding;

/**
 * The fifty-tones tab, on its data-binding layout.
 */
public class FiftyTonesFragment extends BaseFragment<BasePresenter<?>> {

    public FragmentFiftyTonesBinding binding;

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fifty_tones;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFiftyTonesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void lazyLoad() {
    }
}
