/*
 * Hosts the update-check screen with the fragment_refresh_data layout. It builds a
 * CheckUpdateViewModel from the host activity and the fragment itself, binds it, and reports an
 * enter_update_page event every time the fragment resumes.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import com.lanlalin.common.base.app.TemplateFragment;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.indiegame.databinding.FragmentRefreshDataBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

public class CheckUpdateFragment extends TemplateFragment<CheckUpdateViewModel, FragmentRefreshDataBinding> {
    @Override
    protected void bindViewModel(FragmentRefreshDataBinding binding, CheckUpdateViewModel viewModel) {
        binding.setViewModel(viewModel);
    }

    @Override
    protected CheckUpdateViewModel getViewModel() {
        // Passes getActivity() rather than the context field, plus this fragment itself.
        return new CheckUpdateViewModel(getActivity(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_data;
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportDataAdapter.onEvent(context, "enter_update_page");
    }
}
