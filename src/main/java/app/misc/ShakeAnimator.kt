/*
 * Plays one ObjectAnimator on a view that combines a scale pulse with a rotation wobble over the
 * same duration.
 */
package app.misc

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object ShakeAnimator {
    fun playPulseShake(
        view: View?,
        firstScale: Float = 0.6f,
        scale: Float = 1f,
        angle: Float = 0.8f,
        duration: Long = 1000,
    ) {
        // Scale starts and ends at 1. With the defaults over 1000 ms, it shrinks to 0.6 by 250 ms,
        // returns to 1 at 500 ms, holds until 750 ms and ends at 1.
        val pvhFirstX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, firstScale),
            Keyframe.ofFloat(0.5f, scale),
            Keyframe.ofFloat(0.75f, scale),
            Keyframe.ofFloat(1f, 1f)
        )

        val pvhFirstY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, firstScale),
            Keyframe.ofFloat(0.5f, scale),
            Keyframe.ofFloat(0.75f, scale),
            Keyframe.ofFloat(1f, 1f)
        )

        // Rotation alternates sign every tenth of the run, giving nine swings of ±angle degrees
        // (100 ms apart by default), and settles back at 0 so the view ends unrotated.
        val pvhShake = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -angle),
            Keyframe.ofFloat(0.2f, angle),
            Keyframe.ofFloat(0.3f, -angle),
            Keyframe.ofFloat(0.4f, angle),
            Keyframe.ofFloat(0.5f, -angle),
            Keyframe.ofFloat(0.6f, angle),
            Keyframe.ofFloat(0.7f, -angle),
            Keyframe.ofFloat(0.8f, angle),
            Keyframe.ofFloat(0.9f, -angle),
            Keyframe.ofFloat(1f, 0f)
        )

        ObjectAnimator.ofPropertyValuesHolder(view, pvhFirstX, pvhFirstY, pvhShake).apply {
            setDuration(duration)
            start()
        }
    }
}
