/*
 * A TemplateFragment that inflates fragment_page and binds it to a plain ViewModel. Each call of
 * getViewModel builds a new instance, and bindViewModel hands that instance to the generated
 * binding so the layout's expressions read from it.
 */
package com.lanlalin.indiegame.view.fragment.topup;

import com.lanlalin.common.base.app.TemplateFragment;
import com.lanlalin.common.base.viewmodel.ViewModel;
import com.lanlalin.indiegame.databinding.FragmentPageBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * The top-up page; ContainerActivity shows its title above it.
 */
public class TopUpFragment extends TemplateFragment<ViewModel, FragmentPageBinding> {
    @Override
    protected void bindViewModel(FragmentPageBinding binding, ViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected ViewModel getViewModel() {
        return new ViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page;
    }
}
