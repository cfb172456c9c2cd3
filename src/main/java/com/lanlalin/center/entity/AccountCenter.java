/*
 * newInstance always returns the same instance, which holds the account as observable fields so
 * bound layouts follow each set. getAccountInfo loads the saved values into it, putAccountInfo
 * writes the current ones back, and updateAccount copies a User in and then saves. All three take
 * the context from BaseApplication, so the application's onCreate must have run first.
 */
package com.lanlalin.center.entity;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.common.base.app.BaseApplication;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.User;

/**
 * The signed-in account, one shared instance, kept in the app's settings between runs. A userId
 * of 0 means no account yet.
 */
public class AccountCenter {
    private static final AccountCenter INSTANCE = new AccountCenter();

    /**
     * Defaults before loading: userId 0, sex 0, authentication 0, nickname and email null.
     */
    public final ObservableField<Long> userId = new ObservableField<>(0L);
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<Integer> sex = new ObservableField<>(0);
    public final ObservableField<Integer> authentication = new ObservableField<>(0);

    public static AccountCenter newInstance() {
        return INSTANCE;
    }

    public void setAuthentication(int status) {
        authentication.set(status);
    }

    public static void getAccountInfo() {
        Context context = BaseApplication.getContext();
        // Each key matches one written in putAccountInfo; values never saved come back as
        // SharedUtils' defaults.
        INSTANCE.userId.set(SharedUtils.getLong(context, "account.user.id"));
        INSTANCE.nickName.set(SharedUtils.getString(context, "account.nick.name"));
        INSTANCE.email.set(SharedUtils.getString(context, "account.email"));
        INSTANCE.sex.set(SharedUtils.getInt(context, "account.sex"));
        INSTANCE.authentication.set(SharedUtils.getInt(context, "account.authentication"));
    }

    public static void putAccountInfo() {
        Context context = BaseApplication.getContext();
        SharedUtils.putLong(context, "account.user.id", INSTANCE.userId.get());
        SharedUtils.putString(context, "account.nick.name", INSTANCE.nickName.get());
        SharedUtils.putString(context, "account.email", INSTANCE.email.get());
        SharedUtils.putInt(context, "account.sex", INSTANCE.sex.get());
        SharedUtils.putInt(context, "account.authentication", INSTANCE.authentication.get());
    }

    public static void updateAccount(User user) {
        INSTANCE.userId.set(user.getUserId());
        INSTANCE.nickName.set(user.getNickName());
        INSTANCE.email.set(user.getEmail());
        INSTANCE.sex.set(user.getSex());
        INSTANCE.authentication.set(user.getAuthentication());
        // Saving after the sets stores the new user's values, not the previous account's.
        putAccountInfo();
    }
}
