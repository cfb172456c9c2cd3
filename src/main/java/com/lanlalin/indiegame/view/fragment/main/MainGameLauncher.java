/*
 * Gathers the network and dialog calls the home screen makes for games. Each load method passes a
 * request to DispatchRequester, AccountApi or HomeDataLoader along with a listener object that
 * also holds this launcher, so results arrive later through listeners rather than as return
 * values. The more-games methods show any cached list at once and still request a fresh one. The
 * turntable dialog opens straight from turntableInfos when that list is non-empty and otherwise
 * fetches it first.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanlalin.center.cache.GameListCache;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.DateUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.Dispatch;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.greendao.entity.GameWarmUpResponse;
import com.lanlalin.indiegame.AdManager;
import com.lanlalin.indiegame.Flags;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.entity.AdsTurntableInfo;
import com.lanlalin.indiegame.web.AccountApi;
import com.lanlalin.indiegame.web.DispatchRequester;
import com.lanlalin.indiegame.web.HomeDataLoader;
import com.lanlalin.indiegame.interfaces.ResultCallback;
import com.lanlalin.indiegame.pixelRun3d.R;

import java.util.List;

public class MainGameLauncher {

    /**
     * Read by loadTurntableWithAds; when it holds entries, the dialog opens without a request.
     */
    List<AdsTurntableInfo> turntableInfos;

    private void requestDispatch(Context context, String gameId, OnResponseListener<Dispatch> listener) {
        DispatchRequester.getDispatch(context, gameId, listener);
    }

    public static boolean isValid() {
        switch ("g2024") {
            default:
                return true;
        }
    }

    public void showInterstitial(Activity activity) {
        AdManager.getInstance().onActivityStart(activity);
    }

    public void showAdsAt(Activity activity, int adPosition) {
        AdManager.getInstance().showAd(activity, adPosition);
    }

    /**
     * A user id of 0 counts as a visitor, who gets a toast and nothing else. The ad-support flag
     * is saved under "is.show.ads" before branching. A known game goes to a dispatch request, and
     * without one the game detail is loaded instead.
     */
    public void onGameEntered(Activity activity, Game currentGame, String gameId) {

        if (AccountCenter.newInstance().userId.get() == 0) {
            ToastUtils2.showText(activity, activity.getString(R.string.game_detail_visitor_info_fail));
            return;
        }

        SharedUtils.putBoolean(activity, "is.show.ads", AdManager.getInstance().isSupported());

        if (currentGame != null) {
            requestDispatch(activity, gameId, new GameDispatchListener(this, currentGame, activity));
        } else {
            loadGameAds(activity, gameId);
        }
    }

    public void loadGameAds(Activity activity, String gameId) {
        loadGame(activity, gameId, null, null);
    }

    @SuppressLint("CheckResult")
    public void loadGame(Activity activity, String gameId, final ObservableField<Game> observableGame, final ResultCallback<Game> resultCallback) {
        DispatchRequester.getGameDetail(activity, gameId,
                new GameDetailListener(this, observableGame, activity, gameId, resultCallback));
    }

    public void loadGameList(Context context) {
        AccountApi.getMoreGames(context, false, false, new GameListListener(this));
    }

    public void reportGameTime(Context context, String gameId, long playTime) {
        DialogHelper.getInstance().showPlayReward(context, gameId, playTime);
    }

    /**
     * The form without a callback; forceRefresh goes straight through to the ads-reward request.
     */
    public void loadGameField(final Context context, String gameId, final ObservableField<String> field, boolean forceRefresh) {
        loadGameFieldWithCallback(context, gameId, field, forceRefresh, null);
    }

    public void loadGameFieldWithCallback(final Context context, String gameId, final ObservableField<String> field,
                                          boolean forceRefresh, final ResultCallback<String> resultCallback) {
        DispatchRequester.getAdsReward(context, gameId, forceRefresh, new AdsRewardListener(this, field, context, resultCallback));
    }

    public void loadTurntable(Context context, String id, boolean isForce, final ResultCallback<List<AdsTurntableInfo>> resultCallbackInfo) {
        DispatchRequester.getTurntableInfo(context, id, isForce, new TurntableInfoListener(this, resultCallbackInfo, context));
    }

    /**
     * A non-empty cache is shown at once. The request always follows, with its first flag true
     * exactly when the cache was empty, and the listener receives that same cached list.
     */
    public void showMoreGames(Context context, boolean useCache) {
        List cacheResponse = GameListCache.getInstance().getGameList();
        if (cacheResponse.size() != 0) {
            DialogHelper.getInstance().showMoreGameDialog(context, cacheResponse);
        }

        AccountApi.getMoreGames(context, cacheResponse.size() == 0, useCache, new MoreGameListener(this, cacheResponse, context));
    }

    /**
     * The ad manager is closed only when it reports an ad as available; MainViewModel calls this
     * on every resume and on the game-back message.
     */
    public void onGameBack() {
        if (AdManager.getInstance().isAdAvailable()) {
            AdManager.getInstance().close();
        }
    }

    public void showBanner(Activity activity) {
        AdManager.getInstance().onActivityStop(activity);
    }

    /**
     * The dialog shows only when a previous date exists and differs from today. Because today's
     * date is written on every call, the very first call only records it, and repeat calls on the
     * same day show nothing.
     */
    public void showMoreGameDialogOnce(Context context) {
        String moreGameDialogTime = SharedUtils.getString(context, "is.show.more.game.dialog", null);
        String currentTime = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
        if (moreGameDialogTime != null && !moreGameDialogTime.equals(currentTime)) {
            showMoreGameDialog(context);
        }
        SharedUtils.putString(context, "is.show.more.game.dialog", currentTime);
    }

    public void showMoreGameDialog(Context context) {
        showMoreGames(context, false);
    }

    /**
     * Only runs when Flags.IS_CHINA is set. A cached JSON intro under "game.introduce.g2024" is
     * preferred over a network request.
     */
    public void loadGameIntroduce(Activity activity) {
        if (Flags.IS_CHINA) {
            String warmUp = SharedUtils.getString(activity, "game.introduce." + "g2024");
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
            // network request.
            if (!TextUtils.isEmpty(warmUp)) {
                DialogHelper.getInstance().showGameIntroduce(activity, new Gson().fromJson(warmUp, GameWarmUpResponse.class));
            } else {

                DispatchRequester.getGameDetail(activity, "g2024", new GameIntroduceListener(this, activity));
            }
        }
    }

    public void loadMoreGames(Context context) {
        List cacheResponse = GameListCache.getInstance().getGameList(); //缓存数据
        // Unlike showMoreGames, a null cache is tolerated here: the dialog is skipped and the
        // request's first flag becomes true. When the cached dialog's callback runs,
        // DialogHelper.onMoreGameDialogClosed is called.
        if (cacheResponse != null && cacheResponse.size() != 0) {
            DialogHelper.getInstance().showMoreGameDialogWithCallback(context, cacheResponse, () -> DialogHelper.getInstance().onMoreGameDialogClosed(context));
        }
        AccountApi.getMoreGames(context, cacheResponse == null || cacheResponse.size() == 0, false, new MoreGameDialogListener(this, cacheResponse, context));
    }


    /**
     * With a stored list, the dialog gets the caller's refreshReward. Otherwise the list is
     * fetched using refreshReward as the force flag, and the dialog gets true. An empty or null
     * fetch shows no dialog. In both paths, the callback given to the dialog reloads the reward
     * text into rewardTip.
     */
    public void loadTurntableWithAds(Context context, String gameId, ObservableField<String> rewardTip, boolean refreshReward) {
        if (turntableInfos != null && !turntableInfos.isEmpty()) {
            DialogHelper.getInstance().showTurntableDialog(context, turntableInfos, gameId, refreshReward, () -> {
                loadGameField(context, gameId, rewardTip, refreshReward);
            });
        } else {
            loadTurntable(context, gameId, refreshReward, list -> {
                if (null != list && !list.isEmpty()) {
                    DialogHelper.getInstance().showTurntableDialog(context, list, gameId, true, () ->
                            loadGameField(context, gameId, rewardTip, refreshReward));
                }
            });
        }
    }

    public void refreshUserInfo(Context context) {
        HomeDataLoader.getUserInfo(context, new UserInfoListener(this, context));
    }

}
