/*
 * Stand-in for the data binding runtime's ObservableArrayMap (not served here): a map whose
 * put() tells its callbacks which key changed.
 */
package android.databinding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only put notifies here; in the library, remove, removeAt, setValueAt and clear also tell
 * callbacks.
 */
public class ObservableArrayMap<K, V> extends LinkedHashMap<K, V> implements ObservableMap<K, V> {
    private final List<OnMapChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        V old = super.put(key, value);
        for (OnMapChangedCallback callback : callbacks) {
            callback.onMapChanged(this, key);
        }
        return old;
    }

    @Override
    public void addOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        callbacks.remove(callback);
    }
}
