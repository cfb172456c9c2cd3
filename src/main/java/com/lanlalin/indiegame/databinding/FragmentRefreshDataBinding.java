/*
 * Shows a download's status and progress from CheckUpdateViewModel: setViewModel ties two texts
 * and a progress bar to four observable fields, so the page follows the view model as it changes
 * them.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.fragment.checkupdate.CheckUpdateViewModel;

public class FragmentRefreshDataBinding extends ViewDataBinding {
    public final TextView tvStatus;
    public final TextView tvProgress;
    public final ProgressBar progressBar;

    public FragmentRefreshDataBinding(View root) {
        super(root);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvProgress = root.findViewById(R.id.tvProgress);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public void setViewModel(CheckUpdateViewModel viewModel) {
        observe(viewModel.statusText, () -> TextViewBindingAdapter.setText(tvStatus, viewModel.statusText.get()));
        observe(viewModel.progressText, () -> TextViewBindingAdapter.setText(tvProgress, viewModel.progressText.get()));
        // ProgressBar clamps progress into 0..max, so the bar reads as currentSize out of
        // totalSize; for example, max 200 and progress 50 fill a quarter.
        observe(viewModel.totalSize, () -> progressBar.setMax(viewModel.totalSize.get()));
        observe(viewModel.currentSize, () -> progressBar.setProgress(viewModel.currentSize.get()));
    }
}
