package app.callback

/**
 * Three-argument callback; contravariant inputs let broader handlers be reused.
 */
interface TripleParamFunction<in P1, in P2, in P3, out R> : Function<R> {
    fun invokeWith(p1: P1, p2: P2, p3: P3): R
}
