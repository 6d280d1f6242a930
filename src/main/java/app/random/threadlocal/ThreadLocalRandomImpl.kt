package app.random.threadlocal

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl : AbstractRandom() {

    /**
     * Fetched per call, so each thread uses its own generator without sharing.
     */
    override fun getImpl(): Random = ThreadLocalRandom.current()
}
