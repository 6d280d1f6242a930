package app.random

import java.util.Random

class PlatformRandom : AbstractRandom() {

    private val implStorage = ImplStorage()

    /**
     * Casts whatever ImplStorage holds; a value that is not a Random throws ClassCastException.
     */
    override fun getImpl(): Random = implStorage.get() as Random
}
