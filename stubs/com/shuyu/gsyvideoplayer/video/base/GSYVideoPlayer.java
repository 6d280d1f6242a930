/*
 * Stand-in for GSYVideoPlayer's player view (the library is not served). A plain FrameLayout: the
 * picture (TextureView), a thumb, a top bar with back button and title, a start button and a bottom
 * bar with lock and fullscreen buttons. It keeps url, state, speed and looping, plays through the
 * PlayerFactory's engine and tells the VideoAllCallBack when the source is prepared, ends or fails
 * and when fullscreen is entered or left. Fullscreen is a copy of the player laid over the
 * activity's content.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GSYVideoPlayer extends FrameLayout implements Exo2PlayerManager.Listener {

    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mLooping;
    protected float mSpeed = 1f;
    /** Controls locked: taps on the start button do nothing. */
    protected boolean mLockCurScreen;
    /** Paused by onVideoPause, so onVideoResume starts again. */
    protected boolean mPauseByLifecycle;
    protected boolean mNeedLockFull;
    protected boolean mStartAfterPrepared = true;

    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected Exo2PlayerManager mPlayManager;

    /** On the player: its fullscreen copy while fullscreen. */
    protected GSYVideoPlayer mFullWindowPlayer;
    /** On a fullscreen copy: the player it shows. */
    protected GSYVideoPlayer mSourcePlayer;

    protected Surface mSurface;
    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected TextView mBackButton;
    protected TextView mStartButton;
    protected TextView mLockScreen;
    protected TextView mFullscreenButton;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                Exo2PlayerManager manager = getGSYVideoManager();
                if (manager != null) {
                    manager.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = newButton(context, "返回");
        mBackButton.setVisibility(GONE);
        topContainer.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setPadding(16, 8, 16, 8);
        topContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = newButton(context, "播放");
        mStartButton.setOnClickListener(v -> source().clickStartIcon());
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottomContainer = new LinearLayout(context);
        mLockScreen = newButton(context, "锁定");
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(v -> {
            GSYVideoPlayer player = source();
            player.mLockCurScreen = !player.mLockCurScreen;
            player.updateUi();
            if (player.mLockClickListener != null) {
                player.mLockClickListener.onClick(v, player.mLockCurScreen);
            }
        });
        bottomContainer.addView(mLockScreen);
        mFullscreenButton = newButton(context, "全屏");
        mFullscreenButton.setOnClickListener(v -> {
            if (mSourcePlayer != null) {
                mSourcePlayer.clearFullWindow();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        bottomContainer.addView(mFullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setPadding(24, 12, 24, 12);
        return button;
    }

    /** The callback of the player whose state this view shows; one that ignores every event when none is set. */
    private VideoAllCallBack callBack() {
        VideoAllCallBack callBack = source().mVideoAllCallBack;
        return callBack != null ? callBack : new GSYSampleCallBack();
    }

    /** The player whose state this view shows: itself, or for a fullscreen copy its player. */
    private GSYVideoPlayer source() {
        return mSourcePlayer != null ? mSourcePlayer : this;
    }

    /** The view that shows the picture: the fullscreen copy while there is one. */
    private GSYVideoPlayer display() {
        GSYVideoPlayer player = source();
        return player.mFullWindowPlayer != null ? player.mFullWindowPlayer : player;
    }

    private void updateUi() {
        GSYVideoPlayer player = source();
        player.showState();
        if (player.mFullWindowPlayer != null) {
            player.mFullWindowPlayer.showState();
        }
    }

    private void showState() {
        GSYVideoPlayer player = source();
        int state = player.mCurrentState;
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : state == CURRENT_STATE_PREPAREING ? "加载中" : "播放");
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        mTitleTextView.setText(player.mTitle);
        mLockScreen.setText(player.mLockCurScreen ? "解锁" : "锁定");
        mLockScreen.setVisibility(mSourcePlayer != null && player.mNeedLockFull ? VISIBLE : GONE);
        mFullscreenButton.setText(mSourcePlayer != null ? "退出全屏" : "全屏");
    }

    private void clickStartIcon() {
        if (mLockCurScreen) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPlayManager.pause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            mPlayManager.start();
        } else if (mCurrentState == CURRENT_STATE_NORMAL && !TextUtils.isEmpty(mUrl)) {
            startPlayLogic();
        }
    }

    /** Sets the source; the stand-in has no cache, so cacheWithPlay changes nothing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // This stub's setUp returns nothing, unlike GSYVideoPlayer's setUp, which returns a
        // boolean.
        releaseManager();
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    /** Opens the url set by setUp and plays it once prepared. */
    public void startPlayLogic() {
        GSYVideoPlayer player = source();
        if (player != this) {
            player.startPlayLogic();
            return;
        }
        releaseManager();
        GSYVideoManager.getInstance().register(this);
        mPauseByLifecycle = false;
        mCurrentState = CURRENT_STATE_PREPAREING;
        mPlayManager = PlayerFactory.getPlayManager();
        Context context = GSYVideoManager.getInstance().getContext();
        mPlayManager.open(context != null ? context : getContext().getApplicationContext(), mUrl, mLooping, mSpeed, this);
        Surface surface = display().mSurface;
        if (surface != null) {
            mPlayManager.setSurface(surface);
        }
        updateUi();
    }

    @Override
    public void onPrepared() {
        mCurrentState = CURRENT_STATE_PAUSE;
        callBack().onPrepared(mUrl, mTitle, this);
        if (mStartAfterPrepared && !mPauseByLifecycle && mPlayManager != null) {
            mPlayManager.start();
        }
        updateUi();
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        mCurrentState = playing ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE;
        updateUi();
    }

    @Override
    public void onCompletion() {
        // The stub returns to the normal state, so the thumb shows again and a tap on start opens
        // the source anew; GSYVideoPlayer keeps a separate auto-complete state for this.
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
        callBack().onAutoComplete(mUrl, mTitle, this);
    }

    @Override
    public void onError(int what, int extra) {
        // The stub drops the engine and returns to the normal state, so start opens the source
        // again; GSYVideoPlayer keeps a separate error state instead.
        releaseManager();
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
        callBack().onPlayError(mUrl, mTitle, this);
    }

    private void releaseManager() {
        if (mPlayManager != null) {
            mPlayManager.release();
            mPlayManager = null;
        }
    }

    /** The engine of the current source, or null before one is opened. */
    public Exo2PlayerManager getGSYVideoManager() {
        // This stub returns the engine itself, whereas GSYVideoPlayer's getGSYVideoManager gives
        // the shared GSYVideoManager.
        return source().mPlayManager;
    }

    public long getCurrentPositionWhenPlaying() {
        Exo2PlayerManager manager = getGSYVideoManager();
        return manager != null ? manager.getCurrentPosition() : 0;
    }

    public long getDuration() {
        Exo2PlayerManager manager = getGSYVideoManager();
        return manager != null ? manager.getDuration() : 0;
    }

    public void onVideoPause() {
        GSYVideoPlayer player = source();
        if (player.mCurrentState == CURRENT_STATE_PLAYING || player.mCurrentState == CURRENT_STATE_PREPAREING) {
            player.mPauseByLifecycle = true;
            if (player.mPlayManager != null) {
                player.mPlayManager.pause();
            }
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Plays again what onVideoPause paused; the engine keeps the position, so seek changes nothing. */
    public void onVideoResume(boolean seek) {
        GSYVideoPlayer player = source();
        if (player.mPauseByLifecycle) {
            player.mPauseByLifecycle = false;
            if (player.mPlayManager != null) {
                player.mPlayManager.start();
            }
        }
    }

    /** Stops and drops the source and the fullscreen copy. */
    public void release() {
        GSYVideoPlayer player = source();
        if (player != this) {
            player.release();
            return;
        }
        removeFullWindow();
        releaseManager();
        GSYVideoManager.getInstance().unregister(this);
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    /**
     * Lays a copy of this player over the activity's content and shows the picture there. The
     * activities have no action bar, so actionBar changes nothing; statusBar hides the status bar.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mSourcePlayer != null) {
            return this;
        }
        if (mFullWindowPlayer != null) {
            return mFullWindowPlayer;
        }
        Activity activity = activityOf(context);
        GSYVideoPlayer full = new GSYVideoPlayer(activity, null);
        full.mSourcePlayer = this;
        full.mBackButton.setVisibility(VISIBLE);
        full.mBackButton.setOnClickListener(v -> clearFullWindow());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mFullWindowPlayer = full;
        GSYVideoManager.getInstance().register(this);
        updateUi();
        callBack().onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Leaves fullscreen: the copy is removed and the picture comes back to this player. */
    public void clearFullWindow() {
        if (mFullWindowPlayer == null) {
            return;
        }
        removeFullWindow();
        updateUi();
        callBack().onQuitFullscreen(mUrl, mTitle, this);
    }

    private void removeFullWindow() {
        GSYVideoPlayer full = mFullWindowPlayer;
        if (full == null) {
            return;
        }
        mFullWindowPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        activityOf(full.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mPlayManager != null && mSurface != null) {
            mPlayManager.setSurface(mSurface);
        }
    }

    /** Turned to landscape the player goes fullscreen, turned back to portrait it leaves. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            source().clearFullWindow();
        }
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return source().mFullWindowPlayer;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getBackButton() {
        return mBackButton;
    }

    public TextView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Shown until playback starts. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayManager != null) {
            mPlayManager.setLooping(looping);
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayManager != null) {
            mPlayManager.setSpeed(speed);
        }
    }

    /** Always: the stand-in has no setting for it, so rotation follows the system's auto-rotate. */
    public boolean isRotateWithSystem() {
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    /** The lock button shows in fullscreen only when set. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    // The stand-in has no list position, own rotation, gestures, animations, wifi tip or audio
    // focus: these options change nothing.

    public void setPlayPosition(int playPosition) {
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }
}
