/*
 * Wraps the bind third-party page's root view without looking up any child view; setViewModel only
 * stores the view model and attaches no listener or observer.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanlalin.indiegame.view.fragment.bindthirdpart.BindThirdPartViewModel;

/**
 * Binding of layout fragment_bind_third_part, a page with nothing to bind: it keeps the view model
 * as generated bindings do.
 */
public class FragmentBindThirdPartBinding extends ViewDataBinding {
    private BindThirdPartViewModel viewModel;

    public FragmentBindThirdPartBinding(View root) {
        super(root);
    }

    public void setViewModel(BindThirdPartViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
