/*
 * onCreateView runs four steps in order: keep the activity as context, inflate the binding, ask
 * the subclass for the view model, then bind them and return the root. Lifecycle forwarding
 * happens only when the view model extends ViewModel; any other type gets nothing.
 */
package com.lanlalin.common.base.app;

import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalin.common.base.viewmodel.ViewModel;

/**
 * A page: inflates its layout through data binding, builds its view model and binds the two, and
 * forwards resume, pause and destroy to the view model. {@code context} is set before
 * getViewModel() runs.
 */
public abstract class TemplateFragment<VM, B extends ViewDataBinding> extends Fragment {
    protected Context context;
    private VM viewModel;

    protected abstract void bindViewModel(B binding, VM viewModel);

    protected abstract VM getViewModel();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        B binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewModel = getViewModel();
        bindViewModel(binding, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super runs first in each callback; viewModel is null if onCreateView never ran, and the
        // instanceof check then skips it.
        if (viewModel instanceof ViewModel) {
            ((ViewModel) viewModel).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel instanceof ViewModel) {
            ((ViewModel) viewModel).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel instanceof ViewModel) {
            ((ViewModel) viewModel).onDestroy();
        }
    }
}
