/*
 * Maps a layout resource id to the data binding class generated for it, building a new binding
 * around the given root view on every call. Ten layouts are known: the main activity, the
 * Christmas and register dialogs, and four fragment pages. Any other id is refused.
 */
package android.databinding;

import android.view.View;

import com.lanlalin.indiegame.databinding.ActivityMainBinding;
import com.lanlalin.indiegame.databinding.ChristmasBuyBinding;
import com.lanlalin.indiegame.databinding.ChristmasOneButtonBinding;
import com.lanlalin.indiegame.databinding.ChristmasTwoButtonBinding;
import com.lanlalin.indiegame.databinding.ChristmasVideoBinding;
import com.lanlalin.indiegame.databinding.FragmentBindEmailBinding;
import com.lanlalin.indiegame.databinding.FragmentBindThirdPartBinding;
import com.lanlalin.indiegame.databinding.FragmentPageBinding;
import com.lanlalin.indiegame.databinding.FragmentRefreshDataBinding;
import com.lanlalin.indiegame.databinding.RegisterDetailBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * The app's binding mapper, in the shape the data binding compiler generates: the binding class of
 * each layout id.
 */
class DataBinderMapper {
    /**
     * The view is passed unchanged to the chosen binding's constructor, so it must be the root
     * inflated from that same layout. No binding is cached, so two calls give two objects.
     */
    ViewDataBinding getDataBinder(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(view);
            case R.layout.dialog_christmas_buy:
                return new ChristmasBuyBinding(view);
            case R.layout.dialog_christmas_one_button:
                return new ChristmasOneButtonBinding(view);
            case R.layout.dialog_christmas_two_button:
                return new ChristmasTwoButtonBinding(view);
            case R.layout.dialog_christmas_video:
                return new ChristmasVideoBinding(view);
            case R.layout.dialog_register_detail:
                return new RegisterDetailBinding(view);
            case R.layout.fragment_bind_email:
                return new FragmentBindEmailBinding(view);
            case R.layout.fragment_bind_third_part:
                return new FragmentBindThirdPartBinding(view);
            case R.layout.fragment_page:
                return new FragmentPageBinding(view);
            case R.layout.fragment_refresh_data:
                return new FragmentRefreshDataBinding(view);
            default:
                // An id not listed here, such as 0 or a layout without a binding, fails at once
                // with the id in the message instead of returning null.
                throw new IllegalArgumentException("No binding for layout " + layoutId);
        }
    }
}
