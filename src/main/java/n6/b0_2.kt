@file:JvmName("b0_2")

package n6

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref

private fun a(
    rigidContext: CoroutineContext,
    looseContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val rigidHasCopyElement = c(rigidContext)
    val looseHasCopyElement = c(looseContext)
    // With no a0_2 element on either side, plain plus is used and looseContext wins on equal keys.
    if (!rigidHasCopyElement && !looseHasCopyElement) { // 没有需要处理的元素
        return rigidContext + looseContext
    }

    val looseRemaining = Ref.ObjectRef<CoroutineContext>()
    looseRemaining.element = looseContext
    val merged = rigidContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, rigidElement ->
        if (rigidElement !is a0_2<*>) return@fold acc.plus(rigidElement)
        // 不是需要处理的元素，不需要查询
        val looseElement = looseRemaining.element[rigidElement.key]
        // With no match, a new coroutine gets the x() copy; otherwise the element is kept as it
        // is.
        if (looseElement == null) {
            // looseContext 中没有同 key 的元素
            acc.plus(if (isNewCoroutine) rigidElement.x() else rigidElement)
        } else { // 产生冲突：
            // The matched key is removed from looseRemaining so the loose element is not added
            // again after k has merged it.
            looseRemaining.element = looseRemaining.element.minusKey(rigidElement.key)
            // 记住查询过的要删除的元素，并应用处理冲突的逻辑
            acc.plus(rigidElement.k(looseElement))
        }
    }
    // Leftover loose a0_2 elements are copied with x() even when isNewCoroutine is false.
    return if (looseHasCopyElement) { // looseContext 中剩余的可复制元素也要复制
        merged.plus(looseRemaining.element.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            if (element is a0_2<*>) {
                acc.plus(element.x())
            } else {
                acc.plus(element)
            }
        })
    } else merged.plus(looseRemaining.element)
}

public fun b(coroutineContext: CoroutineContext): String? = null

// 上下文中是否含有可复制元素
private fun c(context: CoroutineContext): Boolean {
    return context.fold(false) { accumulator, element ->
        accumulator || element is a0_2<*>
    }
}

public fun h0_2.d(context: CoroutineContext): CoroutineContext {
    val combined = a(coroutineContext, context, true)
    // If the merged context has no ContinuationInterceptor, w0_2.a() is appended. The identity
    // check skips this when the context is that element alone.
    return if (combined !== w0_2.a() &&
        combined[ContinuationInterceptor] == null
    ) combined.plus(w0_2.a()) else combined
}

public fun CoroutineContext.e(context: CoroutineContext): CoroutineContext {
    // Only the added context is scanned. Without an a0_2 element there, this context's a0_2
    // elements stay as they are, neither copied nor merged.
    return if (c(context)){
        a(this, context, false)
    }else {
        this.plus(context)
    }
}

// 沿调用帧向上查找 m2_2，遇到 t0_2 或没有上层帧时返回 null
public fun CoroutineStackFrame.f(): m2_2<*>? {
    // A t0_2 frame ends the search, including when it is the starting frame.
    if (this is t0_2<*>) return null
    var frame: CoroutineStackFrame = this
    while (true) {
        frame = frame.callerFrame ?: return null
        if (frame is m2_2<*>) return frame
        if (frame is t0_2<*>) return null
    }
}

public fun g(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): m2_2<*>? {
    if (continuation !is CoroutineStackFrame) return null
    // Without an n2_2.f element, or when the continuation is not a stack frame, no lookup happens
    // and null is returned.
    if (context[n2_2.f] == null) return null
    val completion = continuation.f()
    // J0 receives context and oldValue on the m2_2 found, if there is one.
    completion?.J0(context, oldValue)
    return completion
}
