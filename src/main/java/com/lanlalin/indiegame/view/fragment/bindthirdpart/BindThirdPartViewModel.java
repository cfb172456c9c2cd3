/*
 * Keeps only the context passed in and exposes no observable fields or commands to the layout.
 */
package com.lanlalin.indiegame.view.fragment.bindthirdpart;

import android.content.Context;

import com.lanlalin.common.base.viewmodel.ViewModel;

public class BindThirdPartViewModel extends ViewModel {

    private Context context;
    public BindThirdPartViewModel(Context context) {
        this.context = context;
    }
}
