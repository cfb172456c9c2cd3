/*
 * A HashMap of named values, filled by the put methods and read by typed getters that convert each
 * value as it is read.
 */
package com.lanlalin.messager.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values carried by a MessageDispatcher message. Numbers and booleans may arrive as their
 * boxed type or as text; a missing or unreadable value gives the default.
 */
public class MessageParams {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        // Any Number is narrowed with longValue, so a Double of 7.9 reads as 7.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        // The long is cast, so a value beyond the int range keeps only its low 32 bits: 4294967297
        // reads as 1.
        return (int) getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // parseBoolean ignores case, so "TRUE" gives true. Any other text, such as "yes", gives
        // false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }
}
