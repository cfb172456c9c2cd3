/*
 * Process-wide key-value map behind one eager instance; both methods synchronize on it so threads
 * can share it.
 */
package com.lanlalin.indiegame.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's in-memory store of data that outlives a page, such as the campaign's reward list.
 */
public class LocalDataStore {
    private static final LocalDataStore INSTANCE = new LocalDataStore();
    private final Map<String, Object> values = new HashMap<>();

    public static LocalDataStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) values.get(key);
    }
}
