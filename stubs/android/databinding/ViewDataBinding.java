/*
 * Stand-in for the data binding runtime's ViewDataBinding (not served here). A binding holds the
 * inflated root; observe() runs an update at once and again on the main thread each time the
 * observed field changes, as the generated bindings' rebinding does.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ViewDataBinding {
    private final View root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected void observe(Observable field, Runnable update) {
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs at once on the main thread; the library defers rebinds to the next frame,
                // merging repeats.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    update.run();
                } else {
                    mainHandler.post(update);
                }
            }
        });
        update.run();
    }
}
