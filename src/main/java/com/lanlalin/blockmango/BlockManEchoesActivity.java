/*
 * Activity that hosts the block game engine and its loading and party-invite overlays. onCreate
 * checks the session JSON and the controller type from the intent, sets engine type 1 or 2 from
 * the game's isNewEngine flag, and builds a FrameLayout that stacks the GL surface view, a loading
 * background, tips text, a progress row, version text and a hidden invite panel. It then
 * subscribes to MessageDispatcher topics, starts the ads timer and initialises MtpSdk. DoMainInit
 * either posts the copy-complete message (what 4) at once or first has ChildThread verify the game
 * resources. Dispatcher events are passed on to the GL surface view, and onDestroy cancels the
 * timer and every subscription keyed by this activity's hashCode().
 */
package com.lanlalin.blockmango;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlalin.blocky.entity.EnterRealmsResult;
import com.lanlalin.blocky.router.Controller;
import com.lanlalin.blocky.router.ControllerType;
import com.lanlalin.blocky.router.RealmsController;
import com.lanlalin.center.data.SessionHolder;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.common.utils.SizeUtil;
import com.lanlalin.common.utils.ToastUtils;
import com.lanlalin.game.R;
import com.lanlalin.greendao.entity.InviteMessage;
import com.lanlalin.messager.callback.EmptyCallback;
import com.lanlalin.messager.callback.ParamsCallback;
import com.lanlalin.messager.callback.MessageParams;
import com.lanlalin.messager.MessageDispatcher;
import com.lanlalin.mtp.MtpSdk;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.fmod.FMOD;

import rx.functions.Action1;

/**
 * mHandler, mChildHandler, mRenderer, mGLSurfaceView and mGameId are used here without being
 * declared in this class, so they come from EchoesActivity.
 */
public class BlockManEchoesActivity extends EchoesActivity {
    private final static String TAG = "EchoesActivity";
    private static final String CHILD_TAG = "ChildThread";
    private TextView mTextView;
    private TextView mVersionTextView;
    private LinearLayout mLinearLayout;
    private RelativeLayout mRelativeLayout;
    private ProgressBar mProgressBar;
    private View mBottomStripView;
    private View mBgView;
    /**
     * Stays null until adsTimer() creates it. stopTimer cancels it and sets it back to null, so a
     * later adsTimer() call would start a fresh Timer.
     */
    private Timer adsTimer;
    /**
     * Set to true only inside the MtpSdk init callback. onPause and onResume check it so that
     * neither pause nor resume is reported to the SDK before init has finished.
     */
    private boolean mtpInit = false;
    /**
     * Invite panel built by initInviteView. It stays GONE until setInviteMessage shows it.
     */
    private RelativeLayout mDialog;
    private ImageView ivInvitorHeader;
    private TextView tvInvitorName, tvGameName, tvCountDown;
    /**
     * The invite shown most recently. The agree button reads it, and it stays null until the first
     * invite arrives.
     */
    private InviteMessage inviteMessage;
    /**
     * The five-second auto-hide countdown for the current invite. Each new invite replaces it.
     */
    private CountDownTimer inviteTimer;
    /**
     * Root content view. Children added later draw above children added earlier.
     */
    private FrameLayout mFrameLayout;

    // Sends the ads timer message once a minute after the first minute
    private void adsTimer() {
        // The null check keeps this to a single Timer, so repeated calls do not stack extra
        // schedules.
        if (adsTimer == null) {
            adsTimer = new Timer();
            // The TimerTask runs on the Timer's own background thread, not on the UI thread.
            adsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MessageDispatcher.getInstance().send("com.lanlalin.IndieGame.pixelRun3d.is.show.ads.timer");
                }
            }, 1000 * 60, 1000 * 60);
        }
    }

    /**
     * Creates the engine config directory if needed. Engine type 1 posts the what 4 CopyComplete
     * message straight to mHandler. Any other type starts ChildThread, which posts the same
     * message only after the resources check passes.
     */
    @Override
    public void DoMainInit() {
        String curEnginePath = EngineEnv.getInstance(EngineEnv.getCurUseEngineTypeInGame(this)).getConfigPath();
        File curGameEngineRoot = new File(curEnginePath);
        // The result of mkdirs is ignored, so if the directory cannot be created, initialisation
        // carries on anyway.
        if (!curGameEngineRoot.exists()) {
            curGameEngineRoot.mkdirs();
        }

        // The engine type was stored in onCreate: isNewEngine 0 becomes type 1, and anything else
        // becomes type 2.
        if (EngineEnv.getCurUseEngineTypeInGame(this) == 1) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new EchoesHandler.CopyComplete();
            mHandler.sendMessage(msg);
        }else{
            ChildThread thread = new ChildThread();
            thread.start();
        }
    }


    /**
     * Compares the resource version stored locally for the game with resVersion from the
     * enter-realms result. Only when the two are equal does prepareAndCheckGameRes run. For
     * example, stored 3 against server 4 goes straight to the download_map_failed tips, and no
     * copy-complete message is sent.
     */
    class ChildThread extends Thread {
        public void run() {
            // Reads the result that onCreate stored with setEnterRealmsResult, or the one already
            // held if the controller was initialised before.
            Controller controller = RealmsController.getMe();
            int oldVersion;

            int resVersion = controller.getEnterRealmsResult().getResVersion();

            String gameId = controller.getEnterRealmsResult().getGame().getGameId();

            GameResManager gameResManager = new GameResManager(BlockManEchoesActivity.this, gameId);
            oldVersion = gameResManager.getResVersion(gameId);
            if (oldVersion == resVersion) {
                // A true result posts the copy-complete message. A false result shows the failure
                // tips with retry set to true, so they appear in a dialog.
                gameResManager.prepareAndCheckGameRes(gameId, new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGameResReady) {
                        if (isGameResReady) {
                            sendPrepareGameResSucess();
                        } else {
                            // onLoadingTips only posts a message to mChildHandler, so this thread
                            // never touches views directly.
                            onLoadingTips(getResources().getString(R.string.download_map_failed), true);
                        }
                    }
                });
            } else {
                onLoadingTips(getResources().getString(R.string.download_map_failed), true);
            }
        }

        /**
         * Sends the same what 4 CopyComplete message as the type 1 branch of DoMainInit, so both
         * engine paths end up at the same handler case.
         */
        void sendPrepareGameResSucess() {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new EchoesHandler.CopyComplete();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The order matters. mRenderer must exist before onCreateView passes it to the surface view,
     * and mFrameLayout must exist before initInviteView adds the panel to it. The z-order from
     * bottom to top is GL view, background, tips text, relative layout (bottom strip and progress
     * row), version text, invite panel.
     */
    public void init(String channel, String serverUrl) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(params);
        mRenderer = new EchoesRenderer(this, channel);
        // FMOD is initialised before the surface view is created.
        FMOD.init(this);
        onCreateView(serverUrl);
        mFrameLayout.addView(mGLSurfaceView);
        mBgView = LayoutInflater.from(this).inflate(R.layout.activity_start_mc, null);
        mFrameLayout.addView(mBgView);
        mTextView = new TextView(this);
        mVersionTextView = new TextView(this);
        mLinearLayout = new LinearLayout(this);
        mRelativeLayout = new RelativeLayout(this);
        mBottomStripView = new View(this);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mTextView.setTextSize(12);
        mTextView.setTextColor(getResources().getColor(R.color.white));
        mTextView.setText(getString(R.string.download_map_successfull));
        mFrameLayout.addView(mTextView);
        mVersionTextView.setText("");
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeLayout.setLayoutParams(relativeLayoutParams);
        mFrameLayout.addView(mRelativeLayout);
        // The strip height of 200 is in raw pixels, not dp. The same holds for the 50/35 margins
        // and the 10 px bar height below.
        RelativeLayout.LayoutParams bottomStripParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
        bottomStripParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomStripView.setLayoutParams(bottomStripParams);
        mBottomStripView.setBackground(getResources().getDrawable(R.drawable.bg_item_little_funding));
        RelativeLayout.LayoutParams progressRowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressRowParams.setMargins(50, 0, 50, 35);
        progressRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLinearLayout.setLayoutParams(progressRowParams);
        mLinearLayout.setBackgroundColor(getResources().getColor(R.color.black));
        mLinearLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        progressBarParams.setMargins(2, 2, 2, 2);
        mProgressBar.setLayoutParams(progressBarParams);
        // With max 110 and progress 105 the bar shows about 95% full (105/110 ≈ 0.955). This class
        // never changes either value afterwards.
        mProgressBar.setMax(110);
        mProgressBar.setProgress(105);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.enter_game_progress_bar));
        mLinearLayout.addView(mProgressBar);
        mRelativeLayout.addView(mBottomStripView);
        mRelativeLayout.addView(mLinearLayout);
        // Added after mRelativeLayout, so the version lines draw above the bottom strip.
        mFrameLayout.addView(mVersionTextView);
        initInviteView();
        // The content view is set only after every child has been attached.
        setContentView(mFrameLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Panel of 200x120 dp placed screenHeight/10 from the top; on a 1080 px tall screen that is
     * 108 px. Its children are positioned only by margins: header 40 dp at the left, name at 45 dp
     * from the left, game name at 45/18 dp, countdown at 80/45 dp, refuse at 0/70 dp and agree at
     * 95/70 dp.
     */
    private void initInviteView(){
        mDialog = new RelativeLayout(this);
        int screenHeight = SizeUtil.getDeviceHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) SizeUtil.dp2px(this, 200), (int) SizeUtil.dp2px(this, 120));
        layoutParams.setMargins(0, screenHeight / 10, 0, 0);
        mDialog.setLayoutParams(layoutParams);
        mDialog.setPadding((int) SizeUtil.dp2px(this, 10), (int) SizeUtil.dp2px(this, 10), (int) SizeUtil.dp2px(this, 10), (int) SizeUtil.dp2px(this, 10));
        mDialog.setBackgroundColor(getResources().getColor(R.color.inviteDialogBg));

        ivInvitorHeader = new ImageView(this);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams((int) SizeUtil.dp2px(this, 40), (int) SizeUtil.dp2px(this, 40));
        ivInvitorHeader.setLayoutParams(headerParams);
        ivInvitorHeader.setBackground(getResources().getDrawable(R.drawable.bg_party_invite_friend_head_shape));
        mDialog.addView(ivInvitorHeader);

        tvInvitorName = new TextView(this);
        RelativeLayout.LayoutParams invitorNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        invitorNameParams.setMargins((int) SizeUtil.dp2px(this, 45), 0, 0, 0);
        tvInvitorName.setLayoutParams(invitorNameParams);
        tvInvitorName.setTextColor(getResources().getColor(R.color.invitorNameColor));
        tvInvitorName.setTextSize(SizeUtil.sp2px(this, 4));
        tvInvitorName.setTypeface(Typeface.DEFAULT_BOLD);
        mDialog.addView(tvInvitorName);

        tvGameName = new TextView(this);
        RelativeLayout.LayoutParams gameNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gameNameParams.setMargins((int) SizeUtil.dp2px(this, 45), (int) SizeUtil.dp2px(this, 18), 0, 0);
        tvGameName.setLayoutParams(gameNameParams);
        tvGameName.setTextColor(getResources().getColor(R.color.invitorGameNameColor));
        tvGameName.setTextSize(SizeUtil.sp2px(this, 3));
        // Long game names are cut to two lines and end in an ellipsis.
        tvGameName.setMaxLines(2);
        tvGameName.setEllipsize(TextUtils.TruncateAt.END);
        mDialog.addView(tvGameName);

        tvCountDown = new TextView(this);
        RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countDownParams.setMargins((int) SizeUtil.dp2px(this, 80), (int) SizeUtil.dp2px(this, 45), 0, 0);
        tvCountDown.setLayoutParams(countDownParams);
        tvCountDown.setTextColor(getResources().getColor(R.color.white));
        tvCountDown.setTextSize(SizeUtil.sp2px(this, 4));
        tvCountDown.setTypeface(Typeface.DEFAULT_BOLD);
        mDialog.addView(tvCountDown);

        ImageView ivRefuse = new ImageView(this);
        RelativeLayout.LayoutParams ivRefuseParams = new RelativeLayout.LayoutParams((int) SizeUtil.dp2px(this, 85), (int) SizeUtil.dp2px(this, 30));
        ivRefuseParams.setMargins(0, (int) SizeUtil.dp2px(this, 70), 0, 0);
        ivRefuse.setLayoutParams(ivRefuseParams);
        ivRefuse.setBackground(getResources().getDrawable(R.mipmap.bg_party_invite_refuse_nor));
        // Hides the panel but leaves inviteTimer running; its onFinish later sets GONE again,
        // which changes nothing. Stored counts 0, 1 and 2 become 1, 2 and 3. Once the stored value
        // is 3, it is greater than 2, so the fourth refusal and every one after it show the toast.
        ivRefuse.setOnClickListener((v) -> {
            mDialog.setVisibility(View.GONE);
            // After several refusals a guide toast is shown instead of counting further
            int count = SharedUtils.getInt(this, "party.invite.refuse.count", 0);
            if (count > 2){
                ToastUtils.showShortToast(BlockManEchoesActivity.this, R.string.party_refuse_invite_guide);
            }else{
                count++;
                SharedUtils.putInt(BlockManEchoesActivity.this, "party.invite.refuse.count", count);
            }
        });
        mDialog.addView(ivRefuse);

        ImageView ivAgree = new ImageView(this);
        RelativeLayout.LayoutParams ivAgreeParams = new RelativeLayout.LayoutParams((int) SizeUtil.dp2px(this, 85), (int) SizeUtil.dp2px(this, 30));
        ivAgreeParams.setMargins((int) SizeUtil.dp2px(this, 95), (int) SizeUtil.dp2px(this, 70), 0, 0);
        ivAgree.setLayoutParams(ivAgreeParams);
        ivAgree.setBackground(getResources().getDrawable(R.mipmap.bg_party_invite_agree_nor));
        // The invite's gameVersion is checked against v1's engine version when isNewEngine is 0
        // and against v2's otherwise. If inviteMessage is null or the versions differ, the panel
        // stays visible and the toast is shown.
        ivAgree.setOnClickListener((v) -> {
            // The invite can only be accepted when the engine versions match
            if (inviteMessage != null && inviteMessage.getGameVersion() == (inviteMessage.getIsNewEngine() == 0 ? EngineEnv.v1() : EngineEnv.v2()).getEngineVersion()) {
                MessageParams params = new MessageParams();
                params.putObject("invite.team.message", inviteMessage);
                MessageDispatcher.getInstance().sendWithParams("com.lanlalin.IndieGame.pixelRun3d.show.invite.message.next", params);
                mDialog.setVisibility(View.GONE);
            }else{
                ToastUtils.showShortToast(BlockManEchoesActivity.this, R.string.party_version_different);
            }
        });
        mDialog.addView(ivAgree);

        // Added last, so the invite panel draws above every loading view.
        mFrameLayout.addView(mDialog);

        mDialog.setVisibility(View.GONE);
    }

    @Override
    public void SetUpdateTips(String message) {
        mTextView.setText(message);
    }

    @Override
    public void SetVersionText(String localVersionName, String serverVersionName) {
        // Produces two lines: the local label and local version, then the server label and server
        // version.
        String format = "%s %s \n%s %s";
        String versionNumberString = String.format(format, getString(R.string.local_version_text), localVersionName, getString(R.string.server_version_text), serverVersionName);
        mVersionTextView.setText(versionNumberString);
    }

    @Override
    public void addLoadingView() {
        // Only makes the background visible again. The views taken out by RemoveLoadingView are
        // not added back.
        mBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void RemoveLoadingView() {
        // onLoadMapComplete runs first, so enter.game.success is dispatched before the overlays
        // go.
        onLoadMapComplete();
        // mBottomStripView, mProgressBar and mLinearLayout are not direct children of
        // mFrameLayout, so removing them here has no effect. They go away together with
        // mRelativeLayout. mBgView is only hidden, which lets addLoadingView show it again.
        mFrameLayout.removeView(mTextView);
        mFrameLayout.removeView(mBottomStripView);
        mBgView.setVisibility(View.GONE);
        mFrameLayout.removeView(mProgressBar);
        mFrameLayout.removeView(mLinearLayout);
        mFrameLayout.removeView(mRelativeLayout);
        mFrameLayout.removeView(mVersionTextView);
    }

    /**
     * Needs mRenderer and mHandler to be set already. onCreate creates mHandler before it calls
     * init.
     */
    public void onCreateView(String serverUrl) {
        mGLSurfaceView = new EchoesGLSurfaceView(this, serverUrl);
        mGLSurfaceView.setEchoesRenderer(mRenderer);
        mGLSurfaceView.SetMainHandler(mHandler);
    }

    /**
     * Posts what 1 to mHandler, so the dialog is built on that handler's thread rather than on the
     * caller's.
     */
    @Override
    public void showDialog(String title, String content) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new EchoesHandler.DialogMessage(title, content);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts what 2, carrying every edit-box setting, to mHandler.
     */
    @Override
    public void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = new EchoesHandler.EditBoxMessage(title, content, inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    /**
     * Posts what 17 to mChildHandler. The retry flag is stored under the key "showInDialog", which
     * matches the parameter of showFailedDialogForEngine2.
     */
    @Override
    public void onLoadingTips(String message, boolean retry) {
        Message msg = new Message();
        msg.what = 17;
        Bundle b = new Bundle();
        b.putString("tips", message);
        b.putBoolean("showInDialog", retry);
        msg.setData(b);
        mChildHandler.sendMessage(msg);
    }

    /**
     * With false, the tips replace the loading text. With true, the background is shown again and
     * a GameFailedDialog opens on top.
     */
    @Override
    protected void showFailedDialogForEngine2(String tips, boolean showInDialog) {
        if (!showInDialog) {
            mTextView.setText(tips);
        } else {
            mBgView.setVisibility(View.VISIBLE);
            new GameFailedDialog(this)
                    .setText(tips)
                    .show();
        }
    }

    /**
     * Posts what 16 to mChildHandler with no payload.
     */
    @Override
    public void onEngine2GetServerInfo() {
        Message msg = new Message();
        msg.what = 16;
        mChildHandler.sendMessage(msg);
    }

    /**
     * Every subscription uses hashCode() as its key, so a single unsubscribe(hashCode()) in
     * onDestroy removes them all.
     */
    @Override
    protected void initBroadcastReceiver() {
        super.initBroadcastReceiver();

        // The friend-result codes passed to onFriendOperationForAppHttpResult are: 2 when already
        // a friend and 1 when not, 3 when an accept succeeds, 10000 when an accept fails, 4 when a
        // request succeeds and 10001 when a request fails. Each handler reads the id with a
        // default of 0 and calls the surface view on the UI thread only when an instance exists.
        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.enter.game.check.back", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                long id = params.getLong("game.friend.id.back", 0L);
                if (params.getBoolean("game.is.friend.back", false)) {
                    runOnUiThread(() -> {
                        if (EchoesGLSurfaceView.getInstance() != null) {
                            EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(2, id);
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        if (EchoesGLSurfaceView.getInstance() != null) {
                            EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(1, id);
                        }
                    });
                }

                Log.e("EchoesGLSurfaceView", "getFriendDetailNotNull");
            }
        });

        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.agree.add.friend.back", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                long id = params.getLong("game.friend.id.back", 0L);
                runOnUiThread(() -> {
                    if (EchoesGLSurfaceView.getInstance() != null) {
                        EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(3, id);
                    }
                });
                Log.e("EchoesGLSurfaceView", "getFriendDetailNotNull");
            }
        });

        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.agree.add.friend.error.back", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                long id = params.getLong("game.friend.id.back", 0L);
                runOnUiThread(() -> {
                    if (EchoesGLSurfaceView.getInstance() != null) {
                        EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(10000, id);
                    }
                });
            }
        });

        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.request.add.friend.back", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                long id = params.getLong("game.friend.id.back", 0L);
                runOnUiThread(() -> {
                    if (EchoesGLSurfaceView.getInstance() != null) {
                        EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(4, id);
                    }
                });
            }
        });

        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.request.add.friend.error.back", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                long id = params.getLong("game.friend.id.back", 0L);
                runOnUiThread(() -> {
                    if (EchoesGLSurfaceView.getInstance() != null) {
                        EchoesGLSurfaceView.getInstance().onFriendOperationForAppHttpResult(10001, id);
                    }
                });
            }
        });

        // Saves is.show.ads as true and triggers game action 4. The hide topic below saves false
        // and triggers action 5.
        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.show.ads", new EmptyCallback() {
            @Override
            public void onCall() {
                SharedUtils.putBoolean(BlockManEchoesActivity.this, "is.show.ads", true);
                mGLSurfaceView.onGameActionTrigger(4);
            }
        });

        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.hide.ads", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                SharedUtils.putBoolean(BlockManEchoesActivity.this, "is.show.ads", false);
                mGLSurfaceView.onGameActionTrigger(5);
            }
        });

        // Results 1 and 2 both count as a watched ad, and 3 means the ad was closed. Any other
        // result is ignored. adType defaults to 0.
        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.show.engine2.ads.success", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                int adType = params.getInt("game.ads.type", 0);
                int result = params.getInt("game.ads.result", 0);
                switch (result){
                    case 1:
                    case 2:
                        EchoesGLSurfaceView.getInstance().onWatchAdSuccess(adType);
                        break;
                    case 3:
                        EchoesGLSurfaceView.getInstance().onCloseAd(adType);
                        break;
                }
            }
        });

        // Triggers game action 1, and only when the surface view exists.
        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.game.refresh.dress", new EmptyCallback() {
            @Override
            public void onCall() {
                if (mGLSurfaceView != null) {
                    mGLSurfaceView.onGameActionTrigger(1);
                }
            }
        });

        // A missing invite object is ignored. Otherwise the panel shows and its countdown
        // restarts.
        MessageDispatcher.getInstance().subscribe(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.show.invite.message.game", new ParamsCallback() {
            @Override
            public void onCall(MessageParams params) {
                InviteMessage message = (InviteMessage) params.getObject("invite.team.message");
                if (message != null){
                    setInviteMessage(message);
                }
            }
        });

        // Reports a recharge result of (1, 1). The failure topic further down, which has a
        // different prefix, reports (1, 0).
        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.game.recharge.success", new EmptyCallback() {
            @Override
            public void onCall() {
                if (mGLSurfaceView != null) {
                    mGLSurfaceView.onRechargeResult(1, 1);
                }
            }
        });

        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.party.exit.game", new EmptyCallback() {
            @Override
            public void onCall() {
                if (mGLSurfaceView != null) {
                    mGLSurfaceView.gameExit();
                }
            }
        });

        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "com.lanlalin.game.game.recharge.failed", new EmptyCallback() {
            @Override
            public void onCall() {
                if (mGLSurfaceView != null) {
                    mGLSurfaceView.onRechargeResult(1, 0);
                }
            }
        });

        // Finishes the activity and then kills its own process.
        MessageDispatcher.getInstance().subscribeEmpty(hashCode(), "token.mtp.kill.process", () -> {
            finish();
            Process.killProcess(Process.myPid());
        });
    }

    /**
     * Must run after initInviteView, since it writes to the panel's views. It stores the invite
     * before the agree button can read it, and it loads the captain picture into the header with
     * Glide.
     */
    public void setInviteMessage(InviteMessage inviteMessage){
        mDialog.setVisibility(View.VISIBLE);
        this.inviteMessage = inviteMessage;
        Glide.with(this).load(inviteMessage.getCaptainPicUrl()).into(ivInvitorHeader);
        tvInvitorName.setText(inviteMessage.getCaptainName());
        tvGameName.setText(getString(R.string.party_join_game_introduce, inviteMessage.getGameName()));
        // Hides the dialog after five seconds. Integer division truncates, so the first tick, just
        // under 5000 ms, shows "4s". A new invite stops the previous invite's timer.
        if (inviteTimer != null) {
            inviteTimer.cancel();
        }
        inviteTimer = new CountDownTimer(5000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText((millisUntilFinished / 1000) +"s");
            }

            @Override
            public void onFinish() {
                // Skips hiding once the activity is finishing.
                if (!isFinishing() && mDialog != null){
                    mDialog.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * The base class handles every action first. Action 8 additionally sends the screen-shot token
     * through Messenger.
     */
    @Override
    public void onAppActionTrigger(int action, String payLoad) {
        super.onAppActionTrigger(action, payLoad);
        if (action == 8){
            Messenger.getDefault().sendNoMsg("token.game.screen.shot");
        }
    }

    /**
     * Hides the system bars and re-hides them whenever the fullscreen flag is cleared. A missing
     * session JSON or controllerType ends the activity and kills the process before any view is
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toggleHideBar();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                toggleHideBar();
            }
        });
        Intent intent = getIntent();
        String json = SessionHolder.getInstance().getEnterRealmsResultJson();
        ControllerType controllerType = (ControllerType) intent.getSerializableExtra("controllerType");
        if (json == null || controllerType == null) {
            finish();
            Process.killProcess(Process.myPid());
            return;
        }

        String channel = intent.getStringExtra("flavor");
        String serverUrl = intent.getStringExtra("baseUrl");

        EnterRealmsResult enterRealmsResult = null;
        Controller controller;
        switch (controllerType) {
            case BLOCK_MAN:
                controller = RealmsController.newInstance(this);
                enterRealmsResult = CommonHelper.formatObject(json, EnterRealmsResult.class);
                // JSON that cannot be parsed, or a result with no game, finishes the activity
                // without killing the process.
                if (enterRealmsResult == null || enterRealmsResult.getGame() == null) {
                    finish();
                    return;
                }
                EngineEnv.setCurUseEngineTypeInGame(this, enterRealmsResult.getGame().getIsNewEngine() == 0 ? 1 : 2);
                // A controller that is already initialised keeps its existing result. mGameId is
                // still taken from the newly parsed one.
                if (!controller.isInit()) {
                    controller.setEnterRealmsResult(ControllerType.BLOCK_MAN, enterRealmsResult);
                }
                mGameId = enterRealmsResult.getGame().getGameId();
                break;
            // Any other controller type leaves mGameId and the engine type as they were and goes
            // on to init.
            default:
                break;
        }
        // Created before init, because onCreateView hands mHandler to the surface view.
        mHandler = new EchoesHandler(this);
        // A missing flavor extra falls back to the channel "google".
        if (channel == null) {
            channel = "google";
        }
        init(channel, serverUrl);
        EchoesHelper.init(this);
        initBroadcastReceiver();
        adsTimer();
        MtpSdk.preInit();
        // The callback logs in the current userId, sets mtpInit and then calls onAppResume itself,
        // because any onResume that ran before this point skipped the call while mtpInit was
        // false.
        MtpSdk.init(Integer.valueOf(getString(R.string.mtp_game_id)), getString(R.string.mtp_game_key), () -> {
            MtpSdk.onUserLogin(99, 0, String.valueOf(AccountCenter.newInstance().userId.get()), "");
            mtpInit = true;
            MtpSdk.onAppResume();
        });
    }

    /**
     * Cancels the ads timer and drops every dispatcher subscription made in initBroadcastReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        MessageDispatcher.getInstance().unsubscribe(this.hashCode());
    }

    private void stopTimer() {
        if (adsTimer != null) {
            adsTimer.cancel();
            adsTimer = null;
        }
    }

    /**
     * Sends the game id from onCreate with enter.game.success and records the enter_game_success
     * event.
     */
    @Override
    public void onLoadMapComplete(){
        super.onLoadMapComplete();
        MessageParams params = new MessageParams();
        params.putString("game.id", mGameId);
        MessageDispatcher.getInstance().sendWithParams("com.lanlalin.IndieGame.pixelRun3d.enter.game.success", params);
        ReportDataAdapter.onEvent(this, "enter_game_success");
    }

    /**
     * Reports pause to the SDK only after its init callback has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mtpInit){
            MtpSdk.onAppPause();
        }
    }

    /**
     * Reports resume to the SDK only after init. The init callback covers the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mtpInit){
            MtpSdk.onAppResume();
        }
    }
}
