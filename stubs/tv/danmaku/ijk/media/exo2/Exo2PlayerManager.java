/*
 * Stand-in for GSYVideoPlayer's ExoPlayer engine (the library is not served). It plays through
 * android.media.MediaPlayer and reports to one Listener on the main thread.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class Exo2PlayerManager {

    /** Events of one opened source. */
    public interface Listener {
        void onPrepared();

        void onPlayingChanged(boolean playing);

        void onCompletion();

        void onError(int what, int extra);
    }

    private MediaPlayer mediaPlayer;
    private Listener listener;
    private boolean prepared;
    private float speed = 1f;
    private float appliedSpeed = 1f;

    /** Opens url (http, file or android.resource) and prepares it asynchronously; it does not start. */
    public void open(Context context, String url, boolean looping, float speed, Listener listener) {
        this.listener = listener;
        this.speed = speed;
        appliedSpeed = 1f;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared();
        });
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what, extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mediaPlayer != null) {
                    listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Starts or resumes; ignored until the source is prepared. */
    public void start() {
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        applySpeed();
        listener.onPlayingChanged(true);
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            listener.onPlayingChanged(false);
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** A speed of 0 or less leaves the current speed. */
    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
            // While paused, the new speed is only stored and takes effect at the next start(),
            // unlike ExoPlayer, which applies a speed change at once whether playing or not.
            if (isPlaying()) {
                applySpeed();
            }
        }
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    // MediaPlayer sets speed from API 23; setting a speed on a paused player would start it.
    private void applySpeed() {
        if (speed > 0 && speed != appliedSpeed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            appliedSpeed = speed;
        }
    }
}
