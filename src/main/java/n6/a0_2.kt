package n6

import kotlin.coroutines.CoroutineContext

/**
 * A [j2_2] element that can be copied or merged when a child coroutine context is built.
 */
public interface a0_2<S> : j2_2<S> {
    /**
     * Returns the copy of this element that is put into a new child coroutine context.
     */
    public fun x(): a0_2<S>

    /**
     * Combines this element with the element of the same key found in the context
     * that the child coroutine is started with.
     */
    public fun k(overridingElement: CoroutineContext.Element): CoroutineContext
}
