/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (the library is not served): keeps the context that
 * sources are opened with and the players in use, to release them all or leave fullscreen.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private final Set<GSYVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());
    private Context context;

    /**
     * In this stub the singleton comes from getInstance; in GSYVideoPlayer, GSYVideoManager gives
     * it through instance().
     */
    public static synchronized GSYVideoManager getInstance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context set by initContext, or null. */
    public Context getContext() {
        return context;
    }

    public void register(GSYVideoPlayer player) {
        players.add(player);
    }

    public void unregister(GSYVideoPlayer player) {
        players.remove(player);
    }

    /** Leaves fullscreen in the given activity; false when no player there is fullscreen. */
    public static boolean backFromFullscreen(Context context) {
        boolean back = false;
        for (GSYVideoPlayer player : new ArrayList<>(getInstance().players)) {
            GSYVideoPlayer full = player.getFullWindowPlayer();
            if (full != null && full.getContext() == context) {
                player.clearFullWindow();
                back = true;
            }
        }
        return back;
    }

    public static void releaseAll() {
        for (GSYVideoPlayer player : new ArrayList<>(getInstance().players)) {
            player.release();
        }
    }
}
