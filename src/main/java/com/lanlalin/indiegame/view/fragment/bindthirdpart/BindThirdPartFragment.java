/*
 * Hosts the third-party binding screen. It inflates fragment_bind_third_part, creates a
 * BindThirdPartViewModel from the fragment's context, and sets it on the generated binding. That
 * view model holds only the context, so the layout has no commands to call.
 */
package com.lanlalin.indiegame.view.fragment.bindthirdpart;

import com.lanlalin.common.base.app.TemplateFragment;
import com.lanlalin.indiegame.databinding.FragmentBindThirdPartBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

public class BindThirdPartFragment extends TemplateFragment<BindThirdPartViewModel, FragmentBindThirdPartBinding> {
    @Override
    protected void bindViewModel(FragmentBindThirdPartBinding binding, BindThirdPartViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected BindThirdPartViewModel getViewModel() {
        return new BindThirdPartViewModel(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_third_part;
    }

}
