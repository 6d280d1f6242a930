package n6

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Base class for coroutines that are their own [Continuation] and scope.
 *
 * @param parentContext the context of the parent; this coroutine's context is `parentContext + this`.
 * @param initParentJob whether the parent job of [parentContext] is attached on creation.
 * @param active whether the coroutine is created in the active state.
 */
public abstract class a_2<in T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : v1_2(active), Continuation<T>, h0_2 {

    init {
        // This runs before context below is assigned, since initializers run in declaration order,
        // so context is still null during a0.
        if (initParentJob) a0(parentContext[o1_2.b])
    }

    /**
     * The context of this coroutine.
     */
    public final override val context: CoroutineContext = parentContext + this

    /**
     * Returns the context of this coroutine.
     **/
    public override val coroutineContext: CoroutineContext get() = context

    public override fun i0(): String {
        val coroutineName = n6.b(this.context) ?: return super.i0()
        // With the name "io", this yields "\"io\":" followed by super.i0().
        return "\"$coroutineName\":${super.i0()}"
    }

    /**
     * Called when the coroutine completes exceptionally.
     */
    protected open fun E0(cause: Throwable, handled: Boolean) {}

    /**
     * Called when the coroutine completes with a value.
     */
    protected open fun F0(value: T) {}

    public final override fun resumeWith(result: Result<T>) {
        val state = g0(z_2.d(result, null))
        // When g0 returns the w1.b marker, D0 is skipped.
        if (state === w1.b) return
        D0(state)
    }

    /**
     * Called from [resumeWith] with the resulting state.
     */
    protected open fun D0(state: Any?) = w(state)

    // Passes the final state to [E0] or [F0]
    protected final override fun n0(state: Any?) {
        // v_2 holds the exception in a, and a() supplies the handled flag passed to E0.
        if (state is v_2) {
            E0(state.a, state.a())
        } else {
            @Suppress("UNCHECKED_CAST")
            F0(state as T)
        }
    }

    /**
     * Starts this coroutine with the given block and receiver using [start].
     */
    public fun <R> G0(start: j0_2, receiver: R, block: suspend R.() -> T) {
        // this is passed as the completion of block.
        start.b(block, receiver, this)
    }

    override val isActive: Boolean
        get() = super.isActive

    override fun K(): String
            = "${l0_2.a(this)} was cancelled"

    final override fun Z(exception: Throwable) {
        // Exceptions reaching Z are handed to f0_2.a together with this coroutine's context.
        f0_2.a(context, exception)
    }
}
