/*
 * Builds the home screen around a MainViewModel. The binding receives the model, the model's
 * glView is placed in avatarContainer, and the activity's pause, resume and destroy calls are
 * passed on to the model.
 */
package com.lanlalin.indiegame.view.activity.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.indiegame.databinding.ActivityMainBinding;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.authentication.AuthenticationHelper;
import com.lanlalin.indiegame.view.fragment.main.MainViewModel;
import com.trello.rxlifecycle.components.RxActivity;

/**
 * The home screen: shows MainViewModel with the avatar surface and hands it the lifecycle.
 */
public class MainActivity extends RxActivity {
    private MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created before the binding because the layout binds to it and its glView
        // must exist before it is added below.
        viewModel = new MainViewModel(this);
        // The layout is inflated with a null parent and attached later through setContentView, so
        // the binding's root becomes the whole content view.
        ActivityMainBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        binding.setViewModel(viewModel);
        binding.avatarContainer.addView(viewModel.glView);
        setContentView(binding.getRoot());
        // The view model's first load only refreshes a known user; logging in, which announces
        // token.login.success, happens here.
        if (AccountCenter.newInstance().userId.get() != 0) {
            new AuthenticationHelper().updateUserInfo(this, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle calls are passed on one-to-one, and the model gets no other pause, resume or
        // teardown signal from this activity.
        viewModel.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }
}
