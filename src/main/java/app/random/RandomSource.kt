package app.random

import platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {

    public abstract fun nextInt(): Int

    /**
     * Default random implementation based on a default RandomSource instance.
     */
    public companion object DefaultRandom : RandomSource(), Serializable {

        /**
         * Resolved once when the companion initialises; every nextInt call delegates to it.
         */
        private val defaultImpl: RandomSource = PlatformSupport.implementations.defaultRandom()

        public override fun nextInt(): Int = defaultImpl.nextInt()
    }
}
