/*
 * Wires the email-binding screen to its view model: it supplies the fragment_bind_email layout,
 * creates a new BindEmailViewModel from the fragment's context, and sets it on the generated
 * binding so the layout's commands reach it.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import com.lanlalin.common.base.app.TemplateFragment;
import com.lanlalin.indiegame.databinding.FragmentBindEmailBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

public class BindEmailFragment extends TemplateFragment<BindEmailViewModel, FragmentBindEmailBinding> {
    @Override
    protected void bindViewModel(FragmentBindEmailBinding binding, BindEmailViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected BindEmailViewModel getViewModel() {
        return new BindEmailViewModel(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_email;
    }

}
