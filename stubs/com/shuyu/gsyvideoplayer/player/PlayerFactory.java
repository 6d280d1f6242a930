/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (the library is not served): the engine class that
 * new playback uses.
 */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {

    /**
     * This stub starts with Exo2PlayerManager, unlike GSYVideoPlayer's PlayerFactory, which falls
     * back to IjkPlayerManager when none is set.
     */
    private static Class<? extends Exo2PlayerManager> playManager = Exo2PlayerManager.class;

    public static void setPlayManager(Class<? extends Exo2PlayerManager> manager) {
        playManager = manager;
    }

    /** A new engine of the chosen class. */
    public static Exo2PlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
