/*
 * Wraps the page body's root view with no child lookups; setViewModel accepts any ViewModel and
 * only stores it, attaching no listener or observer.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanlalin.common.base.viewmodel.ViewModel;

/**
 * Binding of layout fragment_page, the body of a page that shows only its title: nothing to bind,
 * it keeps the view model as generated bindings do.
 */
public class FragmentPageBinding extends ViewDataBinding {
    private ViewModel viewModel;

    public FragmentPageBinding(View root) {
        super(root);
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
